/*
 * Gson serializes these four fields under their snake_case keys as the send_message request body.
 * Callers fill it through the setters, and a field left unset stays null, which Gson by default
 * omits from the JSON.
 */
package com.alritix.cdocprovider.me.securemessages.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of send_message. patient_id carries the patient's e-mail.
 */
public class RequestSendMessage {
    @SerializedName("msg_body")
    private String msgBody;
    @SerializedName("msg_subject")
    private String msgSubject;
    @SerializedName("patient_id")
    private String patientId;
    @SerializedName("provider_id")
    private String providerId;

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgSubject(String msgSubject) {
        this.msgSubject = msgSubject;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }
}

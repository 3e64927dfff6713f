/*
 * Holds one inbox message as Gson fills it from the received_message JSON, with each
 * SerializedName key mapping a snake_case field. The class also writes itself to a Parcel and
 * reads itself back. writeToParcel and the Parcel constructor must handle the six strings in the
 * same order, because a Parcel carries values by position, not by name.
 */
package com.alritix.cdocprovider.me.securemessages.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One message a patient sent the provider. Parcelable, so a sender's messages travel to
 * MessageListingFragment in its arguments.
 */
public class ReceivedMessagesItem implements Parcelable {
    @SerializedName("msg_from")
    private String msgFrom;
    @SerializedName("msg_subject")
    private String msgSubject;
    @SerializedName("msg_body")
    private String msgBody;
    @SerializedName("msg_date")
    private String msgDate;
    @SerializedName("patient_id")
    private String patientId;
    @SerializedName("provider_id")
    private String providerId;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same place in both methods.
     */
    protected ReceivedMessagesItem(Parcel in) {
        msgFrom = in.readString();
        msgSubject = in.readString();
        msgBody = in.readString();
        msgDate = in.readString();
        patientId = in.readString();
        providerId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgFrom);
        dest.writeString(msgSubject);
        dest.writeString(msgBody);
        dest.writeString(msgDate);
        dest.writeString(patientId);
        dest.writeString(providerId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing but strings is written, with no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild single items and arrays of them from a
     * Parcel.
     */
    public static final Creator<ReceivedMessagesItem> CREATOR = new Creator<ReceivedMessagesItem>() {
        @Override
        public ReceivedMessagesItem createFromParcel(Parcel in) {
            return new ReceivedMessagesItem(in);
        }

        @Override
        public ReceivedMessagesItem[] newArray(int size) {
            return new ReceivedMessagesItem[size];
        }
    };

    public String getMsgFrom() {
        return msgFrom;
    }

    public String getMsgSubject() {
        return msgSubject;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public String getMsgDate() {
        return msgDate;
    }
}

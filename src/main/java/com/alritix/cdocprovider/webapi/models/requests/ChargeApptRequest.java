/*
 * Holds an org code, an integer appointment id, a portal user id and an integer amount. The
 * constructor sets every field, and no getters or setters are declared.
 */
package com.alritix.cdocprovider.webapi.models.requests;

public class ChargeApptRequest {

    private String org_code;
    private int appt_id;
    private String portal_user_id;

    private int amount;

    public ChargeApptRequest(String org_code, int appt_id, String portal_user_id, int amount) {
        this.org_code = org_code;
        this.appt_id = appt_id;
        this.portal_user_id = portal_user_id;
        this.amount = amount;
    }

}

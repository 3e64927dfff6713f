/*
 * A plain Gson target: each private field receives the JSON value under its SerializedName key,
 * and read-only getters expose it. Every field is a String, including date_of_birth, online_status
 * and zip, so callers must format or compare them as text. Any key missing from the response
 * leaves its field null.
 */
package com.alritix.cdocprovider.patientProfile;

import com.google.gson.annotations.SerializedName;

/**
 * A patient's demographics as the REST call hub/patient/PatientInfo_v1 returns them.
 */
public class PatientProfile {
    @SerializedName("account")
    private String account;
    @SerializedName("email")
    private String email;
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * First name, last name and middle initial are stored separately; nothing here joins them into
     * a full name.
     */
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("mi_init")
    private String miInit;
    /**
     * The date is kept as the server's text, with no parsing, so its format is whatever the
     * response carries.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @SerializedName("addr1")
    private String addr1;
    @SerializedName("addr2")
    private String addr2;
    @SerializedName("city")
    private String city;
    @SerializedName("online_status")
    private String onlineStatus;
    @SerializedName("sex")
    private String sex;
    @SerializedName("state")
    private String state;
    @SerializedName("zip")
    private String zip;

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiInit() {
        return miInit;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getCity() {
        return city;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getSex() {
        return sex;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }
}

/*
 * Holds the provider profile that Gson reads from the "data" object of the provider info response,
 * with each field mapped from its snake_case JSON key by @SerializedName. Data binding reads it
 * through plain getters. Fields typed Object accept whatever JSON value arrives, so Gson fills
 * them with a String, a Double, a list or map, or null, as the JSON dictates. A static binding
 * adapter loads an image URL into an ImageView for layouts that set app:imageUrl.
 */
package com.alritix.cdocprovider.me.myAccount;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alritix.cdocprovider.R;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("addr1")
    private String mAddr1;
    /**
     * Typed Object unlike addr1, so a string, number or null under addr2 all parse without error.
     */
    @SerializedName("addr2")
    private Object mAddr2;
    /**
     * Kept as the raw text from the server; nothing here interprets the charge mode.
     */
    @SerializedName("charge_mode")
    private String mChargeMode;
    @SerializedName("city")
    private String mCity;
    /**
     * Facility address fields are strings except facility_city, which is typed Object.
     */
    @SerializedName("facility_addr1")
    private String mFacilityAddr1;
    @SerializedName("facility_addr2")
    private String mFacilityAddr2;
    @SerializedName("facility_city")
    private Object mFacilityCity;
    @SerializedName("facility_name")
    private String mFacilityName;
    @SerializedName("facility_state")
    private String mFacilityState;
    @SerializedName("facility_zip")
    private String mFacilityZip;
    @SerializedName("first_name")
    private String mFirstName;
    /**
     * Charge and minute amounts stay strings, so any arithmetic on them must parse them first.
     */
    @SerializedName("incremental_charge")
    private String mIncrementalCharge;
    @SerializedName("incremental_min")
    private String mIncrementalMin;
    @SerializedName("initial_charge")
    private String mInitialCharge;
    @SerializedName("initial_min")
    private String mInitialMin;
    /**
     * Boxed Boolean, so a missing or null is_favorite leaves it null rather than false, and
     * unboxing it would then throw.
     */
    @SerializedName("is_favorite")
    private Boolean mIsFavorite;
    @SerializedName("languages")
    private String mLanguages;
    @SerializedName("last_name")
    private String mLastName;
    /**
     * Like prefix, suffix, sex, online_room and provider_desc, this is typed Object: a JSON number
     * here comes back as a Double and a string as a String.
     */
    @SerializedName("mi_init")
    private Object mMiInit;
    @SerializedName("online_room")
    private Object mOnlineRoom;
    /**
     * Raw status text; no values are checked here.
     */
    @SerializedName("online_status")
    private String mOnlineStatus;
    @SerializedName("org_code")
    private String mOrgCode;
    @SerializedName("prefix")
    private Object mPrefix;
    /**
     * Typed Object, so a caller must cast it or call toString before using it as an image URL
     * string.
     */
    @SerializedName("profile_img")
    private Object mProfileImg;
    @SerializedName("provider_code")
    private String mProviderCode;
    @SerializedName("provider_desc")
    private Object mProviderDesc;
    /**
     * The review score is held as text, not a number.
     */
    @SerializedName("review_score")
    private String mReviewScore;
    @SerializedName("sex")
    private Object mSex;
    /**
     * Specialties and languages are each held as one string, and nothing here splits them.
     */
    @SerializedName("specialties")
    private String mSpecialties;
    @SerializedName("state")
    private String mState;
    @SerializedName("suffix")
    private Object mSuffix;
    @SerializedName("zip")
    private String mZip;

    /**
     * Each getter and setter below only reads or writes its matching field, with no checks or
     * conversion.
     */
    public String getAddr1() {
        return mAddr1;
    }

    public void setAddr1(String addr1) {
        mAddr1 = addr1;
    }

    public Object getAddr2() {
        return mAddr2;
    }

    public void setAddr2(Object addr2) {
        mAddr2 = addr2;
    }

    public String getChargeMode() {
        return mChargeMode;
    }

    public void setChargeMode(String chargeMode) {
        mChargeMode = chargeMode;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getFacilityAddr1() {
        return mFacilityAddr1;
    }

    public void setFacilityAddr1(String facilityAddr1) {
        mFacilityAddr1 = facilityAddr1;
    }

    public String getFacilityAddr2() {
        return mFacilityAddr2;
    }

    public void setFacilityAddr2(String facilityAddr2) {
        mFacilityAddr2 = facilityAddr2;
    }

    public Object getFacilityCity() {
        return mFacilityCity;
    }

    public void setFacilityCity(Object facilityCity) {
        mFacilityCity = facilityCity;
    }

    public String getFacilityName() {
        return mFacilityName;
    }

    public void setFacilityName(String facilityName) {
        mFacilityName = facilityName;
    }

    public String getFacilityState() {
        return mFacilityState;
    }

    public void setFacilityState(String facilityState) {
        mFacilityState = facilityState;
    }

    public String getFacilityZip() {
        return mFacilityZip;
    }

    public void setFacilityZip(String facilityZip) {
        mFacilityZip = facilityZip;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getIncrementalCharge() {
        return mIncrementalCharge;
    }

    public void setIncrementalCharge(String incrementalCharge) {
        mIncrementalCharge = incrementalCharge;
    }

    public String getIncrementalMin() {
        return mIncrementalMin;
    }

    public void setIncrementalMin(String incrementalMin) {
        mIncrementalMin = incrementalMin;
    }

    public String getInitialCharge() {
        return mInitialCharge;
    }

    public void setInitialCharge(String initialCharge) {
        mInitialCharge = initialCharge;
    }

    public String getInitialMin() {
        return mInitialMin;
    }

    public void setInitialMin(String initialMin) {
        mInitialMin = initialMin;
    }

    public Boolean getIsFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    public String getLanguages() {
        return mLanguages;
    }

    public void setLanguages(String languages) {
        mLanguages = languages;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public Object getMiInit() {
        return mMiInit;
    }

    public void setMiInit(Object miInit) {
        mMiInit = miInit;
    }

    public Object getOnlineRoom() {
        return mOnlineRoom;
    }

    public void setOnlineRoom(Object onlineRoom) {
        mOnlineRoom = onlineRoom;
    }

    public String getOnlineStatus() {
        return mOnlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        mOnlineStatus = onlineStatus;
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public void setOrgCode(String orgCode) {
        mOrgCode = orgCode;
    }

    public Object getPrefix() {
        return mPrefix;
    }

    public void setPrefix(Object prefix) {
        mPrefix = prefix;
    }

    public Object getProfileImg() {
        return mProfileImg;
    }

    public void setProfileImg(Object profileImg) {
        mProfileImg = profileImg;
    }

    public String getProviderCode() {
        return mProviderCode;
    }

    public void setProviderCode(String providerCode) {
        mProviderCode = providerCode;
    }

    public Object getProviderDesc() {
        return mProviderDesc;
    }

    public void setProviderDesc(Object providerDesc) {
        mProviderDesc = providerDesc;
    }

    public String getReviewScore() {
        return mReviewScore;
    }

    public void setReviewScore(String reviewScore) {
        mReviewScore = reviewScore;
    }

    public Object getSex() {
        return mSex;
    }

    public void setSex(Object sex) {
        mSex = sex;
    }

    public String getSpecialties() {
        return mSpecialties;
    }

    public void setSpecialties(String specialties) {
        mSpecialties = specialties;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public Object getSuffix() {
        return mSuffix;
    }

    public void setSuffix(Object suffix) {
        mSuffix = suffix;
    }

    public String getZip() {
        return mZip;
    }

    public void setZip(String zip) {
        mZip = zip;
    }

    /**
     * Runs wherever a layout sets app:imageUrl; requireAll false lets it run with that single
     * attribute.
     */
    @BindingAdapter(value = {"app:imageUrl"}, requireAll = false)
    public static void loadImage(ImageView imageView, String url) {
        // Glide shows ic_doc until the image loads and skips the fade-in animation; a null url
        // leaves the placeholder showing.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_doc)
                        .dontAnimate())
                .into(imageView);
    }
}

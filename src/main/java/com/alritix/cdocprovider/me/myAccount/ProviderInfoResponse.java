/*
 * Wraps the response's "data" object, which Gson parses into Data; if that key is missing, getData
 * returns null.
 */
package com.alritix.cdocprovider.me.myAccount;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ProviderInfoResponse {
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

}

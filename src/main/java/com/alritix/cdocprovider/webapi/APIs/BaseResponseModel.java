/*
 * Gson wrapper that puts the data key into object and also holds a record count.
 */
package com.alritix.cdocprovider.webapi.APIs;

import com.google.gson.annotations.SerializedName;

public class BaseResponseModel<T>{
    @SerializedName("data")
    private T object;

    /**
     * Stays 0 when the reply omits totalRecords.
     */
    @SerializedName("totalRecords")
    private int totalRecords;

    public T getObject() {
        return object;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}

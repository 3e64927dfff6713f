/*
 * Holds one error string, readable only through its getter.
 */
package com.alritix.cdocprovider.webapi.models.responses;

public class ErrorResponse {
    private String error;
    public String getError() {
        return error;
    }
}

/*
 * Holds one card_id string, readable only through its getter.
 */
package com.alritix.cdocprovider.webapi.models.responses;

public class CardId {
    private String card_id;

    public String getCard_id() {
        return card_id;
    }
}

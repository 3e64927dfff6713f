/*
 * Declares one method that returns a filter string, with or without a prefix.
 */
package com.alritix.cdocprovider.me.securemessages;

public interface Filterable {
    public  String getFilter(boolean withPrefix);
}

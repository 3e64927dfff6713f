/*
 * Callbacks DocumentFragment implements: reload the list, optionally clearing it first, and
 * recheck record status.
 */
package com.alritix.cdocprovider.document;

public interface DocumentCallback {
    void onRefreshList(boolean isclearlist);

    void onUpdateRecordStatus();
}

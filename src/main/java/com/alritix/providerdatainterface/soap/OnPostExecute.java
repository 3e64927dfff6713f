package com.alritix.providerdatainterface.soap;

/**
 * Execute code after doInBackground has finished.
 */
public interface OnPostExecute {
    /**
     * Run after background task has finished.
     *
     * @param result Result of DoInBackground method.
     */
    void onPostExecute(Object result);
}

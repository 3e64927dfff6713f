package com.alritix.providerdatainterface.soap;

/**
 * Execute code in background.
 */
public interface DoInBackground {
    /**
     * Run in background.
     *
     * @return Optional result to be handled in onPostExecute.
     */
    Object doInBackground();
}

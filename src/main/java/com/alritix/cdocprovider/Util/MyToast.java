/*
 * Shows a short or long Android Toast with the given message in the given Context.
 */
package com.alritix.cdocprovider.Util;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void shortToast(Context mContext, String strMsg) {
        Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context mContext, String strMsg) {
        Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();
    }
}

/*
 * A dialog with no title whose only content is one ProgressBar, built when the dialog is first
 * created.
 */
package com.alritix.cdocprovider.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading spinner shown over a screen while a request runs.
 */
public class CdocProgressBar extends Dialog {

    public CdocProgressBar(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be dropped before setContentView installs the window's decor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
    }
}

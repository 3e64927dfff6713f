/*
 * Builds a Dialog from a layout resource with a transparent window background and returns it
 * without showing it, so the caller must call show().
 */
package com.alritix.cdocprovider.Util

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import kotlin.jvm.JvmStatic

object DialogUtil {
    @JvmStatic
    fun dialogShow(context: Context, layout: Int): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(layout)
        // Assumes the new Dialog already has a window; without a window this throws.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        return dialog
    }
}

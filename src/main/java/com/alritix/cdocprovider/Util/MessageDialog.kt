/*
 * Builds and shows alert dialogs in three styles: a custom-layout one with a heading, an optional
 * message and OK and close controls; a platform dialog whose single OK button runs an optional
 * callback; and a platform dialog with two labelled buttons, each running its own Runnable. Every
 * method shows its dialog at once and returns nothing.
 */
package com.alritix.cdocprovider.Util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alritix.cdocprovider.R
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object MessageDialog {

    @JvmStatic
    fun alertDialogWithOK(context: Context, title: String?, message: String?) {
        var dialogBox = AlertDialog.Builder(context).create()
        val view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_with_ok_layout, null)
        val window = dialogBox.getWindow()
        window?.setBackgroundDrawableResource(android.R.color.transparent)


        var heading = view.findViewById<TextView>(R.id.heading)
        var info = view.findViewById<TextView>(R.id.info)
        var btn_cancel = view.findViewById<ImageView>(R.id.btn_cancel)
        var okayBtn = view.findViewById<TextView>(R.id.okayBtn)

        heading.text = title
        // With no message, the close icon is hidden and the text view is removed from the layout,
        // leaving only the heading and OK.
        if (message != null) {
            info.visibility = View.VISIBLE
            info.setText(message)
        } else {
            btn_cancel.visibility = View.INVISIBLE
            info.visibility = View.GONE
        }
        btn_cancel.setOnClickListener {
            dialogBox.dismiss()
        }
        okayBtn.setOnClickListener {
            dialogBox.dismiss()
        }

        dialogBox.setView(view)
        dialogBox.show()

    }

    @JvmStatic
    fun alertDialogWithOKCallBack(context: Context, title: String?, message: String?, callback: Runnable?) {
        val dialogBox = AlertDialog.Builder(context).create()
        dialogBox.setTitle(title)
        dialogBox.setMessage(message)
        // The callback runs before the dismiss; a null callback just closes the dialog.
        dialogBox.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.appt_vital_save_complete_ok), { dialog: DialogInterface?, which: Int ->
            callback?.run()
            dialogBox.dismiss()
        })
        dialogBox.show()
    }

    @JvmStatic
    @JvmOverloads
    fun alertDialogTwoButtons(context: Context, title: String?, message: String?, positiveText: String = context.getString(R.string.appt_vital_save_complete_ok), positiveRunnable: Runnable, negativeText: String = context.getString(R.string.cancel), negativeRunnable: Runnable = Runnable {}) {
        val dialogBox = AlertDialog.Builder(context).create()
        dialogBox.setTitle(title)
        dialogBox.setMessage(message)
        // Unlike the callback variant, both buttons dismiss first and then run their Runnable.
        dialogBox.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, { dialog, which ->
            dialog.dismiss()
            positiveRunnable.run()
        })
        dialogBox.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, { dialog, which ->
            dialog.dismiss()
            negativeRunnable.run()
        })
        dialogBox.show()
    }


}

/*
 * Builds three Android dialogs and passes each user choice back through lambdas supplied by the
 * caller. The email/phone dialog and the search dialog hand the dialog itself to those lambdas, so
 * the caller decides when it closes. The email/phone dialog prefills both fields and forwards them
 * only when at least one is filled. The patient search dialog fills a SearchPatientAdapter with
 * results from WS.searchPatient, run on Enter and on edits longer than two characters, and a
 * tapped row's PatientInfo is passed out. The last dialog wires call, send and cancel buttons on a
 * layout obtained from DialogUtil.
 */
package com.alritix.cdocprovider.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alritix.cdocprovider.R
import com.alritix.cdocprovider.Util.DialogUtil
import com.alritix.cdocprovider.Util.MyToast
import com.alritix.cdocprovider.common.CDocProviderApplication
import com.alritix.cdocprovider.main.SearchPatientAdapter
import com.alritix.cdocprovider.ws.WS
import com.alritix.providerdatainterface.moudle.PatientInfo
import com.alritix.providerdatainterface.moudle.SoapObjectVector
import com.alritix.providerdatainterface.soap.OnPostExecute

import org.ksoap2.serialization.SoapObject

object CustomDialog {

    /**
     * Read from the application's login info on every access; nothing here caches it.
     */
    val onlineStatus: Int
        get() = CDocProviderApplication.getLogInfo().onlineStatus

    @JvmStatic
    fun EmailPhoneDialog(context: Context, name: String?, initialEmail: String?, initialPhone: String?, send: (String, String, Dialog) -> Unit, cancel: (Dialog) -> Unit) {
        // create() builds the dialog without showing it, so the view and listeners are attached
        // first and show() runs last.
        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.dialog_link_email_phone_input, null)
        dialog.setView(contentView)

        val emailInput: EditText = contentView.findViewById(R.id.email_input)
        val phoneInputET: EditText = contentView.findViewById(R.id.phone_input)
        val info: TextView = contentView.findViewById(R.id.info)
        info.text = context.getString(R.string.do_you_want_to_send_a_video_call_link_to_s, name)
        emailInput.setText(initialEmail)
        phoneInputET.setText(initialPhone)

        contentView.findViewById<View>(R.id.close_dialog).setOnClickListener { cancel(dialog) }
        contentView.findViewById<View>(R.id.send_link).setOnClickListener {
            // Only emptiness is checked, so a single non-empty field of any format is enough to
            // reach send.
            if (emailInput.text.isEmpty() && phoneInputET.text.isEmpty()) {
                MyToast.shortToast(context, "Please enter a valid Email address or a valid phone number.")
                return@setOnClickListener
            }
            // The dialog is handed over so the caller can dismiss it, for example after a
            // successful send; this method never dismisses it.
            send(emailInput.text.toString(), phoneInputET.text.toString(), dialog)
        }
        dialog.show()
    }

    @JvmStatic
    fun searchPatientListDialog(activity: Activity, clickPatientInfo: (PatientInfo, Dialog) -> Unit, cancel: (Dialog) -> Unit) {
        val view = activity.layoutInflater.inflate(R.layout.home_dialog_search_patient, null)
        val searchInput = view.findViewById<EditText>(R.id.searchInput)
        val patientList = view.findViewById<ListView>(R.id.patientList)
        val closeBtn = view.findViewById<ImageView>(R.id.closeBtn)
        val searchPopup = view.findViewById<LinearLayout>(R.id.searchPopup)
        // Later builder calls override earlier ones, so the dialog ends up cancelable (for example
        // with the back key) as well as closable through closeBtn. show() returns the dialog that
        // the callbacks below capture.
        val dialog = AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .setView(view)
                .setCancelable(true)
                .show()
        val adapter = SearchPatientAdapter(activity, false)
        patientList.adapter = adapter
        patientList.onItemClickListener = AdapterView.OnItemClickListener { parent, v: View?, position: Int, id: Long ->
            val info = parent.getItemAtPosition(position) as PatientInfo
            clickPatientInfo(info, dialog)
        }
        // Enter or D-pad center searches at once with the current text, even when it has two
        // characters or fewer, and consumes the key. Other keys return false, so the EditText
        // still handles them.
        searchInput.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        // The result is cast to SoapObject, wrapped as a PatientInfo vector and
                        // replaces the adapter's list.
                        WS.searchPatient(searchInput.text.toString(), OnPostExecute { `object`: Any? ->
                            val soapObject = `object` as SoapObject
                            val list = SoapObjectVector(PatientInfo::class.java, soapObject)
                            adapter.setList(list)
                        })
                        return@setOnKeyListener true
                    }
                    else -> {
                    }
                }
            }
            false
        }
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Each edit is checked on its own. Typing "smi" searches on the third character,
            // "smit" searches again, and deleting back to "sm" clears the list.
            override fun afterTextChanged(s: Editable) {
                // Search only once more than two characters are entered
                if (s.length > 2) {
                    WS.searchPatient(searchInput.text.toString(), OnPostExecute { `object`: Any? ->
                        val soapObject = `object` as SoapObject
                        val list = SoapObjectVector(PatientInfo::class.java, soapObject)
                        adapter.setList(list)
                    })
                } else {
                    adapter.clearList()
                }
            }
        })
        // A touch down anywhere on the popup hides the keyboard. Returning false lets the touch
        // carry on to child views such as list rows.
        searchPopup.setOnTouchListener { v: View?, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(patientList.windowToken, 0)
            }
            false
        }
        // Closing is left to the caller's cancel lambda rather than done here.
        closeBtn.setOnClickListener { cancel(dialog) }
    }

    @JvmStatic
    fun searchPatientListClickDialog(activity: Activity, callButton: (Dialog) -> Unit, sendButton: (Dialog) -> Unit) {
        // Views are looked up on the dialog itself. Cancel dismisses directly, while call and send
        // leave dismissal to their lambdas.
        val dialog = DialogUtil.dialogShow(activity, R.layout.dialog_search_patient_click)
        val callBackBtn = dialog.findViewById<View>(R.id.callBackBtn)
        val sendBtn = dialog.findViewById<View>(R.id.send_link)
        val cancel = dialog.findViewById<View>(R.id.btn_cancel)
        cancel.setOnClickListener { v: View? -> dialog.dismiss() }
        callBackBtn.setOnClickListener { v: View? -> callButton(dialog) }
        sendBtn.setOnClickListener { v: View? -> sendButton(dialog) }
        dialog.show()
    }
}

/*
 * Activity that asks whether to keep adding to a SOAP note and, if the answer is yes, shows an
 * editor for it. The intent must carry a caret-separated payload of at least four fields and a
 * device id. On Continue, showNoteEditor loads the current note with a read request; Save sends
 * the editor's content back as HTML with a write request. Both requests go through
 * Provider_AccessSOAPNote, which uses the request kind to decide whether to fill the editor or
 * close the screen. Cancel at either stage closes the activity.
 */
package com.alritix.cdocprovider.notification;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseActivity;
import com.alritix.providerdatainterface.soap.WebService;

import java.io.InputStream;
import java.net.URL;

public class SOAPNoteDialog extends BaseActivity {

    EditText SOAPNote;
    ImageView save, clearAll, cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The confirmation dialog is shown before any layout is set, so nothing is loaded until
        // Continue is tapped.
        new AlertDialog.Builder(this)
                .setTitle("Notification from EHR")
                .setMessage("Would you like to continue adding to SOAP notes?")
                .setPositiveButton("Continue", (dialog, which) -> showNoteEditor())
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).show();
    }

    private void showNoteEditor() {
        // Stops a touch outside the window from finishing the activity and losing an unsaved note.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.soapnote_intake);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SOAPNote = findViewById(R.id.SOAPNote);
        cancel = findViewById(R.id.btnCancel);
        save = findViewById(R.id.btnSave);
        clearAll = findViewById(R.id.btnClearAll);

        final String payload = getIntent().getStringExtra("payload");
        // The caret is escaped because split takes a regex, where ^ is an anchor. Example:
        // "C1^P2^E3^S4" gives clientcode C1, provider_code P2, encounter_id E3 and note_section
        // S4; fewer than four fields throws ArrayIndexOutOfBoundsException below.
        final String[] fields = payload.split("\\^");

        final String deviceId = getIntent().getStringExtra("device_id");
        String clientcode = fields[0];
        String provider_code = fields[1];
        String encounter_id = fields[2];
        String note_section = fields[3];
        String pendingbody = "";
        // Read request: empty note text and mode "1"; the reply fills the editor.
        Provider_AccessSOAPNote(clientcode, provider_code, encounter_id, note_section, pendingbody, "1", deviceId, SOAPNote);

        cancel.setOnClickListener(v -> finish());

        clearAll.setOnClickListener(v -> SOAPNote.setText(""));

        save.setOnClickListener(v -> {
            // On N and above, the overload with option 1 writes each line as its own paragraph;
            // older versions have only the one-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Provider_AccessSOAPNote(fields[0], fields[1], fields[2], fields[3], Html.toHtml(SOAPNote.getText(), 1), "2", deviceId, SOAPNote);
            }else{
                Provider_AccessSOAPNote(fields[0], fields[1], fields[2], fields[3], Html.toHtml(SOAPNote.getText()), "2", deviceId, SOAPNote);
            }
        });
    }

    /**
     * Runs the request off the main thread. Only a read ("1") writes the result into the editor; a
     * read that fails closes the screen, so an empty editor can't be saved over the note. A save
     * ("2") closes it once the server has answered, and one that fails keeps the edit open.
     */
    private void Provider_AccessSOAPNote(String clientcode, String provider_code, String encounter_id, String note_section, String note_text, String getorset, String device_id, EditText SOAPNote) {
        new AsyncTask<Void, Void, SpannableStringBuilder> () {
            Exception e;

            @Override
            protected SpannableStringBuilder doInBackground(Void... voids) {
                try {

                    // Html.fromHtml calls this getter for each img tag while it runs in
                    // doInBackground, so the downloads happen off the main thread; each image is
                    // sized to 1000 by 1000, and an image that fails to load gives null.
                    Html.ImageGetter imgGetter = source -> {
                        Drawable drawable;
                        try {
                            InputStream inputStream = (InputStream) new URL(source).getContent();
                            drawable = Drawable.createFromStream(inputStream, "Img");
                            drawable.setBounds(0, 0, 1000, 1000);
                            return drawable;
                        } catch (Exception e1) {
                        }
                        return null;
                    };

                    String result = WebService.getInstance().Provider_AccessSOAPNote(clientcode, provider_code, encounter_id, note_section, note_text, getorset, device_id);
                    Spanned span;
                    SpannableStringBuilder sp;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        span = Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY, imgGetter, null);
                        sp = new SpannableStringBuilder(span);
                        return sp;
                    } else {
                        span = Html.fromHtml(result, imgGetter, null);
                        sp = new SpannableStringBuilder(span);
                        return sp;
                    }
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            protected void onPostExecute(SpannableStringBuilder result) {
                // e is tested first because an exception leaves result null; a save whose reply
                // converts to empty text also counts as failed.
                if (e != null || (getorset.equals("2") && result.length() == 0)) {
                    Toast.makeText(SOAPNoteDialog.this, getorset.equals("1") ? "The SOAP note could not be loaded." : "The SOAP note could not be saved. Please try again.", Toast.LENGTH_LONG).show();
                    if (getorset.equals("1")) finish();
                } else if(getorset.equals("1")) {
                    SOAPNote.setText(result);
                } else {
                    finish();
                }
            }
        }.execute();
    }

}

/*
 * Shows, in a dialog, the images stored for one patient and appointment. onCreate sets the title
 * and close button, then starts get_patient_imagelist_V1 with the user id, appointment id and date
 * range. The reply is parsed into PatientImage entries and handed to showImages. showImages fills
 * the list with one row per image, each with its Base64 body decoded to a bitmap and a caption, or
 * shows a "none" message when the reply is empty.
 */
package com.alritix.cdocprovider.imageRetrieve;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritix.cdocprovider.R;
import com.alritix.providerdatainterface.moudle.PatientImage;
import com.alritix.providerdatainterface.moudle.SoapObjectVector;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;

import org.ksoap2.serialization.SoapObject;

/**
 * The patient's images of one appointment (get_patient_imagelist_V1), such as the screenshots
 * taken in a call, each with its description and time. Empty dates take every day.
 */
public class DisplayPhotoDialog extends Dialog {
    /**
     * Held from construction until onCreate; patientUserId, apptId, startDate and endDate are
     * passed to the service in that order.
     */
    private final String patientUserId, apptId, startDate, endDate, patientName;

    /**
     * fullScreen: the dialog fills the screen instead of floating over it.
     */
    public static DisplayPhotoDialog newInstance(Context context, String patientUserId, String apptId, String startDate, String endDate, boolean fullScreen, String patientName) {
        return new DisplayPhotoDialog(context, patientUserId, apptId, startDate, endDate, fullScreen, patientName);
    }

    private DisplayPhotoDialog(Context context, String patientUserId, String apptId, String startDate, String endDate, boolean fullScreen, String patientName) {
        // A theme of 0 makes Dialog use the context's default dialog theme, so only the
        // full-screen case names one.
        super(context, fullScreen ? android.R.style.Theme_Material_Light_NoActionBar_Fullscreen : 0);
        this.patientUserId = patientUserId;
        this.apptId = apptId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.patientName = patientName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_display_photo);
        // Set after setContentView so the window takes the full width and height in both the
        // full-screen and the floating case.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((TextView) findViewById(R.id.photo_title)).setText(patientName);
        findViewById(R.id.photo_close).setOnClickListener(v -> dismiss());

        WebService.webServiceAsyncTask(WebServiceID.get_patient_imagelist_V1,
                result -> showImages(new SoapObjectVector<>(PatientImage.class, (SoapObject) result)),
                patientUserId, apptId, startDate, endDate);
    }

    private void showImages(SoapObjectVector<PatientImage> images) {
        TextView status = findViewById(R.id.photo_status);
        LinearLayout list = findViewById(R.id.photo_list);
        // Clears any rows already in the list so it holds only this reply's images.
        list.removeAllViews();
        // An empty reply keeps the status text visible with the "none" message and adds no rows.
        if (images.isEmpty()) {
            status.setText(R.string.photo_none);
            return;
        }
        status.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (PatientImage image : images) {
            View row = inflater.inflate(R.layout.adapter_display_photo, list, false);
            // An image with no body still gets a row with only its caption. The caption joins
            // description and time with two spaces, so "Wound" and "10:30" give "Wound  10:30". A
            // null description drops out together with its gap, and a null time leaves just the
            // description and the two spaces.
            if (image.image_body != null) {
                byte[] bytes = Base64.decode(image.image_body, Base64.DEFAULT);
                ((ImageView) row.findViewById(R.id.photo_image)).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
            ((TextView) row.findViewById(R.id.photo_caption)).setText(
                    (image.image_desc == null ? "" : image.image_desc + "  ") + (image.image_dateAndtime == null ? "" : image.image_dateAndtime));
            list.addView(row);
        }
    }
}

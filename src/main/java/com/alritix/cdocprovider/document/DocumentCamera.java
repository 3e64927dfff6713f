/*
 * Runs a document scan and lets the user confirm the result. onCreate wires the three buttons and
 * at once launches ScanActivity. An OK result reads the "scannedResult" file path into filePath,
 * decodes it and shows the preview. Done and Next return that path in the "DOCUMENTIMAGE" extra,
 * Retake launches the scanner again, and cancel, retake or document codes from the scanner close
 * this screen and pass a code on. filePath is set only by a successful scan, so Done pressed
 * before one returns a null path.
 */
package com.alritix.cdocprovider.document;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import com.adityaarora.liveedgedetection.activity.ScanActivity;
import com.adityaarora.liveedgedetection.util.ScanUtils;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseActivity;
import com.alritix.cdocprovider.main.FragmentMainActivity;

public class DocumentCamera extends BaseActivity implements View.OnClickListener {

    private ImageView scannedImageView;
    private Button doneBtn;
    private Button retakeBtn;
    private Button nextBtn;
    private ViewPager2 viewPager;
    private ProgressBar progressBar;
    /**
     * Request code for the scanner; onActivityResult ignores results that carry any other code.
     */
    private static final int REQUEST_CODE = 101;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_camera);
        scannedImageView = findViewById(R.id.scanned_image);
        doneBtn = findViewById(R.id.doneBtn);
        retakeBtn = findViewById(R.id.retakeBtn);
        nextBtn = findViewById(R.id.nextBtn);
        viewPager = findViewById(R.id.viewPagerTwo);
        doneBtn.setOnClickListener(this);
        retakeBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        startScan();
    }

    private void startScan() {
        Intent intent = new Intent(this, ScanActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE){
            switch (resultCode){
                case Activity.RESULT_OK:
                    // An OK result without extras leaves filePath and the preview as they were,
                    // for example from an earlier scan before a retake.
                    if(data != null && data.getExtras() != null){
                        filePath = data.getExtras().getString("scannedResult");
                        Bitmap bitmap = ScanUtils.decodeBitmapFromFile(filePath, "image");
                        scannedImageView.setImageBitmap(bitmap);
                        scannedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    break;
                // A cancelled scan closes this screen with CAMERA_CANCEL, the same code as the
                // scanner's own CAMERA_CANCEL.
                case Activity.RESULT_CANCELED:
                    Log.d("photodebug2", "bad");
                    setResult(CAMERA_CANCEL);
                    finish();
                    break;
                // CAMERA_RETAKE, CAMERA_CANCEL and CAMERA_DOCUMENT come from BaseActivity. Each is
                // handed unchanged to this screen's caller, which closes the screen. A result code
                // matched by no case does nothing and leaves the screen open.
                case CAMERA_RETAKE:
                    setResult(CAMERA_RETAKE);
                    finish();
                    break;
                case CAMERA_CANCEL:
                    setResult(CAMERA_CANCEL);
                    finish();
                    break;
                case CAMERA_DOCUMENT:
                    setResult(CAMERA_DOCUMENT);
                    finish();
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.doneBtn:
                Intent docsDoneintent;
                // The intent's target activity is never started here; the intent only carries the
                // extra back to whoever launched this screen.
                docsDoneintent = new Intent(getApplicationContext(), FragmentMainActivity.class);
                docsDoneintent.putExtra("DOCUMENTIMAGE", filePath);
                // DocumentFragment.onActivityResult acts on CAMERA_DONE by encoding the file and
                // opening the save dialog.
                setResult(CAMERA_DONE, docsDoneintent);
                finish();
                break;
            case R.id.retakeBtn:
                // Relaunches the scanner with the same request code, so a new OK result overwrites
                // filePath and the preview.
                startScan();
                break;
            case R.id.nextBtn:
                Intent docsAddCharge;
                docsAddCharge = new Intent(getApplicationContext(), FragmentMainActivity.class);
                docsAddCharge.putExtra("DOCUMENTIMAGE", filePath);
                // Carries the same extra as Done, so the caller can tell Next from Done only by
                // the code CAMERA_NEXT.
                setResult(CAMERA_NEXT, docsAddCharge);
                finish();
                break;
            default:
                break;
        }
    }
}

// Stand-in for the document scanner com.adityaarora.liveedgedetection (a camera device, which this
// host has not): instead of finding a page's edges in the camera picture, it writes a plain page
// picture as a JPEG file and returns its path under "scannedResult", as the scanner returns the
// cropped page it saved.
package com.adityaarora.liveedgedetection.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet of paper with lines of "text" on a darker background.
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint();
        ink.setColor(Color.GRAY);
        for (int y = 80; y < 760; y += 40) {
            canvas.drawRect(60, y, 540, y + 12, ink);
        }
        File file = new File(getCacheDir(), "scanned/image.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("scannedResult", file.getAbsolutePath()));
        finish();
    }
}

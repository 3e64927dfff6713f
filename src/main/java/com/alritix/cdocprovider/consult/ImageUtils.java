package com.alritix.cdocprovider.consult;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a captured screen into the text the image upload takes.
 */
public class ImageUtils {

    /** Decodes compressed image bytes (PNG, JPEG); null when they are not an image. */
    public static Bitmap convertCompressedByteArrayToBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The bitmap as PNG in Base64, the form the app uploads every image in. */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}

// Stand-in for the document scanner com.adityaarora.liveedgedetection (a camera device): reads back
// the picture its ScanActivity saved.
package com.adityaarora.liveedgedetection.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ScanUtils {

    /** The picture at path (when path is a folder, the one named imageName in it); null if unreadable. */
    public static Bitmap decodeBitmapFromFile(String path, String imageName) {
        File file = new File(path);
        if (file.isDirectory()) file = new File(file, imageName);
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Runs in the foreground for one capture: onStartCommand posts the notification before capture
 * asks MediaProjectionManager for a projection, then capture wires the projection, an ImageReader
 * and a mirrored VirtualDisplay together on a main-thread handler. The reader's listener turns the
 * first frame into a PNG and broadcasts it, while the capture itself stays open. stopCapture
 * releases the three pieces in the reverse order of their creation and leaves their fields null,
 * so ACTION_STOP, the projection's stop and onDestroy can each call it.
 */
package com.alritix.cdocprovider.consult;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alritix.cdocprovider.R;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Takes one screenshot of the call. "ACTION_START" carries the capture consent (its result code in
 * "EXTRA_RESULT_CODE" and the consent's own extras); the service, in the foreground, mirrors the
 * screen into an image reader, takes the first frame and sends it as PNG bytes
 * ("screenshot_bitmap") in a local "ACTION_QUERY_STATUS_RESULT" broadcast. "ACTION_STOP" ends the
 * capture and the service.
 */
public class ScreenCaptureService extends Service {
    /**
     * Id of the ongoing notification startForeground shows; startForeground does not accept 0.
     */
    private static final int NOTIFICATION_ID = 804;
    /**
     * Channel of that notification; Android 8.0 and later need one before it can be shown.
     */
    private static final String CHANNEL_ID = "screen_capture";

    private MediaProjection projection;
    private VirtualDisplay display;
    private ImageReader reader;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Foreground comes first: on Android 10 and later a media projection may only run inside a
        // foreground service of type mediaProjection.
        if (intent != null && "ACTION_START".equals(intent.getAction())) {
            startInForeground();
            capture(intent);
        } else if (intent != null && "ACTION_STOP".equals(intent.getAction())) {
            stopCapture();
            stopForeground(true);
            stopSelf();
        }
        // START_NOT_STICKY: if the process dies the system does not restart the service, so no
        // capture resumes without a new consent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Releases the capture when the service ends without an ACTION_STOP.
        stopCapture();
        super.onDestroy();
    }

    private void startInForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.screen_capture_channel), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_camera)
                .setContentTitle(getString(R.string.screen_capture_running));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 on, the media projection type has to be named when the service
            // enters the foreground.
            startForeground(NOTIFICATION_ID, notification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification.build());
        }
    }

    private void capture(Intent intent) {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // The start intent itself serves as the consent's result data, so it must carry the
        // consent's own extras; a missing code reads as 0, which is Activity.RESULT_CANCELED.
        projection = manager.getMediaProjection(intent.getIntExtra("EXTRA_RESULT_CODE", 0), intent);
        Handler handler = new Handler(Looper.getMainLooper());
        // Ends the capture when the system or the user stops the projection.
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopCapture();
            }
        }, handler);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        // Full-screen RGBA frames; room for two images lets acquireLatestImage drop an older frame
        // for the newest.
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        reader.setOnImageAvailableListener(imageReader -> {
            Image image = imageReader.acquireLatestImage();
            // Null when no new frame is waiting.
            if (image == null)
                return;
            // One frame is enough.
            imageReader.setOnImageAvailableListener(null, null);
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            // A row may be longer than the screen's width; the extra pixels are cut off.
            int rowPixels = plane.getRowStride() / plane.getPixelStride();
            Bitmap padded = Bitmap.createBitmap(rowPixels, height, Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            // The pixels are copied, so the image goes back to the reader.
            image.close();
            Bitmap screen = Bitmap.createBitmap(padded, 0, 0, width, height);

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
            // Sent through LocalBroadcastManager, so it reaches only receivers inside this app.
            Intent result = new Intent("ACTION_QUERY_STATUS_RESULT");
            result.putExtra("screenshot_bitmap", png.toByteArray());
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }, handler);
        // Created last, after the listener is in place, so the first mirrored frame finds it.
        display = projection.createVirtualDisplay("screenshot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, handler);
    }

    private void stopCapture() {
        if (display != null) {
            display.release();
            display = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (projection != null) {
            // stop() leads to onStop, which calls stopCapture again; with the field already null
            // that nested call does nothing.
            MediaProjection stopping = projection;
            projection = null;
            stopping.stop();
        }
    }
}

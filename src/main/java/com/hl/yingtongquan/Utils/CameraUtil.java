/*
 * Wraps the camera, gallery and crop steps for one activity. The two onDlg methods start the
 * external apps with their request codes. The activity's onActivityResult forwards here, which
 * saves the camera bitmap or copies the picked image into the cache directory and reports the
 * path. cropImageUri then decodes an image, cuts and scales it, saves a JPEG and reports that
 * path. Every file goes to getCacheDir under a timestamped name.
 */
package com.hl.yingtongquan.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app or picks one from the gallery, then crops it, handing each
 * file's path to the listener. The activity passes its onActivityResult here.
 */
public class CameraUtil {
    /**
     * The activity must forward these request codes unchanged; onActivityResult ignores all other
     * codes.
     */
    private static final int REQUEST_TAKE = 1001;
    private static final int REQUEST_PICK = 1002;
    private Activity activity;
    private CameraDealListener listener;
    /**
     * The last photo taken, which cropImageUri(aspectX, aspectY, size) crops.
     */
    private File takeFile;

    public CameraUtil(Activity activity, CameraDealListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 打开相机: the camera app answers with its picture in the "data" extra.
     */
    public void onDlgCameraClick() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE);
    }

    /**
     * 打开相册
     */
    public void onDlgPhotoClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results return silently, and the listener hears nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE:
                // The bitmap in the "data" extra is the only image saved, because the capture
                // intent sets no output uri; it is the camera app's small preview image.
                if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    // Replaces the previous photo, so the cropImageUri overload without a uri
                    // crops this one.
                    takeFile = newFile("take");
                    // The listener is called only when the JPEG was written.
                    if (save((Bitmap) data.getExtras().get("data"), takeFile)) {
                        listener.onCameraTakeSuccess(takeFile.getAbsolutePath());
                    }
                }
                break;
            case REQUEST_PICK:
                if (data.getData() != null) {
                    // The picked image is copied into the app's cache, so a file path exists for
                    // any kind of uri.
                    File file = newFile("pick");
                    if (copy(data.getData(), file)) {
                        listener.onCameraPickSuccess(file.getAbsolutePath());
                    }
                }
                break;
        }
    }

    /**
     * Crops the last photo taken.
     */
    public void cropImageUri(int aspectX, int aspectY, int size) {
        // Does nothing until a photo has been taken.
        if (takeFile != null) {
            cropImageUri(Uri.fromFile(takeFile), aspectX, aspectY, size);
        }
    }

    /**
     * Cuts the largest centred aspectX:aspectY part of the image, scales it to size pixels wide and
     * saves it as a JPEG.
     */
    public void cropImageUri(Uri uri, int aspectX, int aspectY, int size) {
        Bitmap src = null;
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            src = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An image that cannot be read or decoded stops here with no callback.
        if (src == null) {
            return;
        }
        // Starts at full width and shrinks to fit the height. For a 1000x800 image at 1:1, h =
        // 1000 > 800, so h becomes 800 and w = 800, and the cut starts at x = 100, y = 0. aspectX
        // and aspectY must be non-zero.
        int w = src.getWidth();
        int h = w * aspectY / aspectX;
        if (h > src.getHeight()) {
            h = src.getHeight();
            w = h * aspectX / aspectY;
        }
        Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        // The height follows the ratio: size 300 at 4:3 gives 300x225. Integer division rounds
        // down.
        Bitmap scaled = Bitmap.createScaledBitmap(cut, size, size * aspectY / aspectX, true);
        File file = newFile("cut");
        if (save(scaled, file)) {
            listener.onCameraCutSuccess(file.getAbsolutePath());
        }
    }

    private File newFile(String name) {
        // The millisecond timestamp keeps names apart between calls; two calls with the same
        // prefix in the same millisecond would get the same file.
        return new File(activity.getCacheDir(), name + "_" + System.currentTimeMillis() + ".jpg");
    }

    private boolean save(Bitmap bitmap, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            // Writes JPEG at quality 90. The method returns false only when an IOException occurs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean copy(Uri uri, File file) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each callback receives an absolute path inside the activity's cache directory.
     */
    public interface CameraDealListener {
        /**
         * 拍照成功, with the photo's path.
         */
        void onCameraTakeSuccess(String path);

        /**
         * 获取照片成功, with the picked image's path.
         */
        void onCameraPickSuccess(String path);

        /**
         * 裁剪照片成功, with the cropped image's path.
         */
        void onCameraCutSuccess(String path);
    }
}

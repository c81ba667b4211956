package com.zaldator.imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shrinks a picked or captured image to at most MAX_SIZE pixels on its longest side and stores it
 * as a JPEG in the app's pictures folder (the cache folder when there is no external storage).
 * Reads from disk and writes to disk, so call it off the main thread.
 */
public class SiliCompressor {
    private static final int MAX_SIZE = 1024;
    private static final int QUALITY = 80;

    private final Context mContext;

    private SiliCompressor(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * @param uriString a file:// or content:// URI of the image
     * @return the absolute path of the compressed JPEG, or null when the image cannot be read
     */
    public String compress(String uriString) {
        Uri uri = Uri.parse(uriString);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap;
            try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                Log.e("SiliCompressor", "cannot decode " + uriString);
                return null;
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > MAX_SIZE) {
                float scale = (float) MAX_SIZE / longest;
                int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
                int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = mContext.getCacheDir();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            }
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e("SiliCompressor", "cannot compress " + uriString, e);
            return null;
        }
    }
}

package com.valmerix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Shrinks a picture before upload: decodes it, scales it down (keeping its proportions) to fit
 * within the maximum width and height, and writes it as a JPEG at the given quality into the
 * app's cache. Runs off the main thread and answers on it, with the written file or an error
 * message.
 */
public class ImageCompressor {

    public interface Callback {
        void onSuccess(ArrayList<File> files);

        void onFailure(String message);
    }

    public static class Builder {
        private final Context context;
        private float maxWidth = 1000f;
        private float maxHeight = 1000f;
        private int quality = 80;
        private File file;
        private Callback callback;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder maxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder maxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder quality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        public Builder listener(Callback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    final File out = compress(context, file, maxWidth, maxHeight, quality);
                    final ArrayList<File> files = new ArrayList<>();
                    files.add(out);
                    main.post(() -> {
                        if (callback != null) callback.onSuccess(files);
                    });
                } catch (final Exception e) {
                    main.post(() -> {
                        if (callback != null) callback.onFailure(String.valueOf(e.getMessage()));
                    });
                }
            }).start();
        }
    }

    /**
     * The scale that fits width x height within the maxima (1 when it already fits).
     */
    static float fitScale(int width, int height, float maxWidth, float maxHeight) {
        return Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
    }

    static File compress(Context context, File source, float maxWidth, float maxHeight, int quality) throws Exception {
        if (source == null || !source.exists()) {
            throw new Exception("file not found");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new Exception("not an image");
        }
        float scale = fitScale(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= bounds.outWidth * scale && bounds.outHeight / (sample * 2) >= bounds.outHeight * scale) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (decoded == null) {
            throw new Exception("not an image");
        }
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        File dir = new File(context.getCacheDir(), "compressed");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new Exception("can't write to the cache");
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_" + UUID.randomUUID() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        if (scaled != decoded) scaled.recycle();
        decoded.recycle();
        return out;
    }
}

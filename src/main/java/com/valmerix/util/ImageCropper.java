package com.valmerix.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * ImageCompressor under the names the profile screen uses (setMaxWidth ... setListener,
 * Listener.onError): the same scaling and JPEG writing.
 */
public class ImageCropper {

    public interface Listener {
        void onSuccess(ArrayList<File> files);

        void onError(String error);
    }

    public static class Builder {
        private final ImageCompressor.Builder builder;

        public Builder(Context context) {
            builder = new ImageCompressor.Builder(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            builder.maxWidth(maxWidth);
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            builder.maxHeight(maxHeight);
            return this;
        }

        public Builder setQuality(int quality) {
            builder.quality(quality);
            return this;
        }

        public Builder setFile(File file) {
            builder.file(file);
            return this;
        }

        public Builder setListener(final Listener listener) {
            builder.listener(new ImageCompressor.Callback() {
                @Override
                public void onSuccess(ArrayList<File> files) {
                    listener.onSuccess(files);
                }

                @Override
                public void onFailure(String message) {
                    listener.onError(message);
                }
            });
            return this;
        }

        public void start() {
            builder.start();
        }
    }
}

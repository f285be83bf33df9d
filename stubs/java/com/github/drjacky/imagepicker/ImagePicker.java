package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.github.drjacky.imagepicker.constant.ImageProvider;

import java.io.File;

/**
 * Stand-in for com.github.drjacky.imagepicker.ImagePicker (JitPack com.github.Drjacky:ImagePicker), which no registry
 * these machines reach serves. The builder keeps the calls the app makes (provider, crop, maximum size) and
 * {@link Builder#createIntent()} gives the system's own picker for the chosen source: the camera writes the photo to a
 * file in the app's cache (its Uri is the intent's data and its EXTRA_OUTPUT), the gallery returns the picked Uri.
 * There is no crop or resize step. A failed pick answers {@link #RESULT_ERROR} with the text in "extra.error".
 */
public final class ImagePicker {

    public static final int RESULT_ERROR = 64;

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private ImageProvider provider = ImageProvider.BOTH;
        private boolean crop;
        private int maxWidth;
        private int maxHeight;
        private boolean keepRatio;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder provider(ImageProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder cameraOnly() {
            return provider(ImageProvider.CAMERA);
        }

        public Builder crop() {
            this.crop = true;
            return this;
        }

        public Builder maxResultSize(int width, int height, boolean keepRatio) {
            this.maxWidth = width;
            this.maxHeight = height;
            this.keepRatio = keepRatio;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return maxResultSize(width, height, false);
        }

        public Intent createIntent() {
            if (provider == ImageProvider.GALLERY) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                return intent;
            }
            File photo = new File(activity.getCacheDir(), "image_picker_" + System.currentTimeMillis() + ".jpg");
            Uri output = Uri.fromFile(photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setData(output);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            return intent;
        }
    }
}

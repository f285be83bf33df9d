package co.caldefen.driver.base;

import android.content.Context;

import androidx.annotation.NonNull;

import co.caldefen.driver.DriverApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * Glide loads the images the code names by absolute URL (avatars, sliders, logos) through the
 * app's own OkHttp client, so they reach the backend_url server like every other request.
 * The manifest names it (meta-data "GlideModule").
 */
public class BackendGlideModule implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        DriverApplication app = (DriverApplication) context.getApplicationContext();
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(app.getHttpClient()));
    }
}

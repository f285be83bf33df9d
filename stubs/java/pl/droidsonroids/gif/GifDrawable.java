package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable, whose AAR decodes in native code that cannot
 * load on the JVM): decodes the GIF's first frame with BitmapFactory and shows it, not animated.
 */
public class GifDrawable extends BitmapDrawable {

    public GifDrawable(AssetFileDescriptor afd) throws IOException {
        super(null, decode(afd));
    }

    private static Bitmap decode(AssetFileDescriptor afd) throws IOException {
        try (InputStream in = afd.createInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("not a GIF image");
            return bitmap;
        }
    }
}

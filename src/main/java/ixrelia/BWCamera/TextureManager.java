package ixrelia.BWCamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import lib.helper.Toast;

/** Decodes the pictures of gallery mode; the renderer takes each one to draw it. */
public class TextureManager {

    static final int maxsize = 2048;
    public static String Lastimagepath;
    private static Bitmap pending;

    public static void LoadGalImage(String path) {
        Lastimagepath = path;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (o.outWidth / o.inSampleSize > maxsize || o.outHeight / o.inSampleSize > maxsize)
            o.inSampleSize *= 2;
        Bitmap b = BitmapFactory.decodeFile(path, o);
        if (b == null) {
            Toast.makeText(App.ctx, Var.somethingWentWrong, Toast.LENGTH_SHORT).show();
            return;
        }
        synchronized (TextureManager.class) {
            pending = b;
        }
    }

    /** The picture loaded since the last call, or null. */
    static synchronized Bitmap take() {
        Bitmap b = pending;
        pending = null;
        return b;
    }
}

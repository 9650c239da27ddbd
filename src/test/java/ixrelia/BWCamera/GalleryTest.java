package ixrelia.BWCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import host.Start;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends AppRun {

    /** The phone's picture picker: a picked item's file is in its _data column. */
    public static class Pictures extends ContentProvider {
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[] { uri.getPath() });
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private ShadowActivity.IntentForResult browse() throws Exception {
        UIElementManager.broim.performClick();
        Start.until(() -> shadowOf(app.get()).peekNextStartedActivityForResult() != null);
        return shadowOf(app.get()).getNextStartedActivityForResult();
    }

    @Test
    public void pickedPictureIsDrawnAndNextPreviousWalkItsFolder() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        for (String name : new String[] { "a.jpg", "b.png", "c.jpg", "notes.txt" }) {
            Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Robolectric.setupContentProvider(Pictures.class, "pictures");
        ShadowActivity.IntentForResult pick = browse();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(View.VISIBLE, UIElementManager.galholder.getVisibility());

        String picked = new File(dir, "b.png").getPath();
        shadowOf(app.get()).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://pictures" + picked)));
        assertEquals(picked, TextureManager.Lastimagepath);
        assertTrue(UIElementManager.sb1.isShown());
        UIElementManager.sb1.setProgress(100);
        Start.frames(1);
        // a 2:1 picture fitted into the view, zoomed four times in software
        float ratio = 2f * Var.cursHeight / Var.cursWidth;
        assertEquals(4 * Math.min(ratio, 1), Var.mat4[0], 1e-4);
        assertEquals(4 * Math.min(1 / ratio, 1), Var.mat4[5], 1e-4);

        Start.until(() -> Var.FileListloaded);
        assertEquals(3, Var.files.size());
        int at = Var.files.indexOf(picked);
        UIElementManager.next.performClick();
        assertEquals(Var.files.get((at + 1) % 3), TextureManager.Lastimagepath);
        UIElementManager.prev.performClick();
        UIElementManager.prev.performClick();
        assertEquals(Var.files.get((at + 2) % 3), TextureManager.Lastimagepath);
    }

    @Test
    public void cancelledPickReturnsToTheCamera() throws Exception {
        ShadowActivity.IntentForResult pick = browse();
        shadowOf(app.get()).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.showedToast(Var.noImagePicked));
        assertTrue(Var.imagefromcamera);
        assertEquals(View.VISIBLE, UIElementManager.uiholder.getVisibility());
        assertEquals(View.GONE, UIElementManager.galholder.getVisibility());
    }
}

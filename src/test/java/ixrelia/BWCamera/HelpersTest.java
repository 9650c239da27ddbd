package ixrelia.BWCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.gms.ads.reward.RewardItem;

import java.io.File;

import lib.helper.alertmgr;
import lib.helper.share;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

public class HelpersTest extends AppRun {

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean back() {
        return key(app.get(), KeyEvent.KEYCODE_BACK, false);
    }

    @Test
    public void backQuitsDirectlyOrAsksFirst() {
        assertTrue(back());
        assertEquals(Var.quit1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(app.get().isFinishing());
        back();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(app.get().isFinishing());
    }

    @Test
    public void backInGalleryModeReturnsToTheCamera() {
        Var.imagefromcamera = false;
        back();
        assertTrue(Var.imagefromcamera);
        Var.directquit = true;
        back();
        assertTrue(app.get().isFinishing());
    }

    @Test
    public void rateDialogRatesOrAsksToQuit() {
        alertmgr.showr();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=ixrelia.ThermalCamera", shadowOf(app.get()).getNextStartedActivity().getDataString());
        alertmgr.showr();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Var.quit1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void sharePostOffersThePromotionText() {
        share.share_post(app.get(), "shared");
        Intent chooser = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(Var.promomessage, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("shared", toast());
    }

    @Test
    public void saveToSdWritesTheFileAndTellsTheScanner() throws Exception {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        share.savetosd(b, app.get());
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/pocketlens");
        assertEquals("Snap saved to " + dir, toast());
        String saved = dir.listFiles()[0].getPath();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
    }

    @Test
    public void saveToSdFallsBackOrSaysWhyNot() throws Exception {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // a file where the folder should be: the direct write fails, the media store takes the picture
        new File(Environment.getExternalStorageDirectory(), "DCIM").createNewFile();
        share.savetosd(b, app.get());
        assertEquals("Snap saved to camera folder", toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        share.savetosd(b, app.get());
        assertEquals("Card in read only mode cant save snap", toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        share.savetosd(b, app.get());
        assertEquals("Card unavaiable  cant save snap", toast());
    }

    @Test
    public void rewardedVideoUnlocks() {
        new rewardedvideo().onRewarded(new RewardItem() {
            public String getType() { return "points"; }
            public int getAmount() { return 1; }
        });
        assertEquals(1, App.preferences.getInt("demo", 2));
        assertEquals(Var.unlocked, toast());
    }
}

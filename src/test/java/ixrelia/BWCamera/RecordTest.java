package ixrelia.BWCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;

import host.Start;

import java.io.File;

import org.junit.Test;

public class RecordTest extends AppRun {

    private int recordIcon() {
        return shadowOf(UIElementManager.record.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void snapSavesTheDrawnFrameAndGalleryOpensIt() throws Exception {
        UIElementManager.snapPic.performClick();
        assertTrue(Start.until(() -> Var.lastfilepath != null && !Var.saving));
        assertTrue(Var.lastfilepath.endsWith(".jpg"));
        assertNotNull(BitmapFactory.decodeFile(Var.lastfilepath));
        assertEquals(Var.lastfilepath, App.preferences.getString("lastfilepath", null));
        assertEquals(Var.Message[2], toast());

        UIElementManager.gallery.performClick();
        assertEquals(Var.intentfailedmessage, toast());
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(android.net.Uri.parse("file://" + Var.lastfilepath), "image/*");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = viewer.activityInfo.name = "viewer";
        shadowOf(app.get().getPackageManager()).addResolveInfoForIntent(view, viewer);
        UIElementManager.gallery.performClick();
        assertEquals(view.getData(), shadowOf(app.get()).getNextStartedActivity().getData());
    }

    @Test
    public void snapIsRefusedWhileThePreviousSaves() {
        Var.saving = true;
        UIElementManager.snapPic.performClick();
        assertEquals(Var.preimagem, toast());
        assertFalse(Var.screenshot);
    }

    @Test
    public void recordGivesAnMp4WithFramesAndSound() throws Exception {
        Var.VideoQuality = 0;
        UIElementManager.record.performClick();
        Start.frames(1);
        assertEquals(R.drawable.camerarec1, recordIcon());
        Start.frames(5);
        Thread.sleep(300);
        UIElementManager.record.performClick();
        assertTrue(Start.until(() -> Var.realrecordingend));
        assertEquals(R.drawable.camerarec, recordIcon());
        assertEquals(Var.Message[3], toast());
        assertTrue(Var.lastfilepath.endsWith(".mp4"));
        assertEquals(1, App.preferences.getInt("storedInt", 0));
        // the host's codecs pass the samples through: six grey frames, then some of the tone
        byte[] file = java.nio.file.Files.readAllBytes(new File(Var.lastfilepath).toPath());
        int w = Var.cursWidth & ~15, h = Var.cursHeight & ~15, frame = w * h * 3 / 2;
        assertTrue(file.length > 6 * frame);
        int video = 0, tone = 0;
        for (int i = 0; i < file.length - 2; i++) {
            if (file[i] == 16)
                video++;
            if (file[i] == 7 && file[i + 1] == 14 && file[i + 2] == 21)
                tone++;
        }
        assertTrue(video >= 6 * w * h);
        assertTrue(tone > 0);
    }

    @Test
    public void browseWhileRecordingOpensThePickerOnceTheRecordingEnds() throws Exception {
        UIElementManager.record.performClick();
        Start.frames(3);
        UIElementManager.broim.performClick();
        Thread.sleep(500);
        assertTrue(Start.until(() -> shadowOf(app.get()).peekNextStartedActivityForResult() != null));
        assertTrue(Var.realrecordingend);
        assertTrue(new File(Var.lastfilepath).length() > 0);
        assertEquals(1561, shadowOf(app.get()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void recordIsRefusedWhileTheLastOneFinishes() {
        Var.lastrecord = true;
        UIElementManager.record.performClick();
        assertEquals(Var.Message[5], toast());
        assertFalse(Var.Recording);
    }

    @Test
    public void pauseFinishesTheRecordingAndReleasesTheCamera() {
        UIElementManager.record.performClick();
        Start.frames(2);
        app.pause();
        assertTrue(Var.realrecordingend);
        assertFalse(Var.Recording);
        assertTrue(new File(Var.lastfilepath).length() > 0);
        assertNull(Var.mCamera);
    }

    @Test
    public void shareSendsTheLastFileOrSaysThereIsNone() {
        UIElementManager.share.performClick();
        assertEquals(Var.nomedia, toast());
        Var.lastfilepath = "/sdcard/x.jpg";
        UIElementManager.share1.performClick();
        Intent chooser = shadowOf(app.get()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("file:///sdcard/x.jpg", send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString());
    }
}

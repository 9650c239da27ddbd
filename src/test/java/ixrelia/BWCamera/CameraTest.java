package ixrelia.BWCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CameraTest extends AppRun {

    @Test
    public void startShowsCameraControlsAfterSplash() {
        assertEquals(View.VISIBLE, UIElementManager.uiholder.getVisibility());
        assertEquals(View.GONE, UIElementManager.galholder.getVisibility());
        assertEquals(100, UIElementManager.pb.getProgress());
        assertNotNull(Var.mCamera);
        // 320x240 and 640x480 both come near the view's shape: the smaller is taken
        assertEquals(320, Var.mCamera.getParameters().getPreviewSize().width);
        assertEquals(1, ((LinearLayout) app.get().findViewById(R.id.adView)).getChildCount());
        assertEquals(1, ((LinearLayout) app.get().findViewById(R.id.adView1)).getChildCount());
    }

    @Test
    public void effectButtonCyclesTheNineEffectsByName() {
        for (int i = 1; i <= 9; i++) {
            UIElementManager.effectchange.performClick();
            assertEquals(i % 9, Var.cool);
            assertEquals(" " + Var.Effect[i % 9], toast());
        }
    }

    @Test
    public void lockedEffectsRefuseTheSnapForTheFreeUser() {
        Var.cool = 2;
        UIElementManager.effectchange.performClick();
        assertEquals(View.VISIBLE, UIElementManager.freeapp.getVisibility());
        UIElementManager.snapPic.performClick();
        assertEquals(Var.Unlock, toast());
        Var.cool = 6;
        UIElementManager.effectchange1.performClick();
        UIElementManager.snapPic.performClick();
        assertEquals(Var.Unlock1, toast());
        assertTrue(!Var.screenshot);
    }

    @Test
    public void zoomSliderZoomsTheCamera() {
        android.hardware.Camera.Parameters p = Var.mCamera.getParameters();
        p.set("zoom-supported", "true");
        p.set("max-zoom", "30");
        Var.mCamera.setParameters(p);
        UIElementManager.sb1.setProgress(50);
        assertEquals(15, Var.mCamera.getParameters().getZoom());
        assertEquals("Zoom 50%", UIElementManager.text_seekbar2.getText().toString());
    }

    @Test
    public void volumeKeysZoomOrChangeTheOffset() {
        app.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals(View.VISIBLE, UIElementManager.text_seekbar2.getVisibility());
        app.get().onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals(20, UIElementManager.sb1.getProgress());
        assertEquals(View.GONE, UIElementManager.text_seekbar2.getVisibility());
        Var.rockerzoom = false;
        app.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals(10, UIElementManager.sb.getProgress());
        assertEquals(10, UIElementManager.sb2.getProgress());
        assertEquals(0.6f, Var.offset, 1e-6);
    }

    @Test
    public void cameraKeySnapsOrRecordsAndHeldFocusesAndSnaps() throws Exception {
        key(app.get(), KeyEvent.KEYCODE_CAMERA, false);
        assertTrue(Var.screenshot);
        host.Start.until(() -> !Var.screenshot && !Var.saving);
        Var.camerarec = true;
        key(app.get(), KeyEvent.KEYCODE_CAMERA, true);
        assertTrue(Var.screenshot);
        assertTrue(ShadowToast.showedToast(Var.autofocus));
        assertFalse(Var.Recording);
        key(app.get(), KeyEvent.KEYCODE_CAMERA, false);
        assertTrue(Var.Recording);
    }

    @Test
    public void offsetSliderSetsTheOffsetAndMovesItsLabel() {
        UIElementManager.sb.setProgress(50);
        assertEquals(1f, Var.offset, 1e-6);
        assertEquals("Offset50", UIElementManager.text_seekbar1.getText().toString());
        UIElementManager.sb2.setProgress(100);
        assertEquals(1.5f, Var.offset, 1e-6);
    }

    @Test
    public void verticalSeekBarTakesProgressFromTouchBottomUp() {
        lib.vsb.VerticalSeekBar bar = UIElementManager.sb1;
        assertTrue(bar.getHeight() > bar.getWidth());
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 5, bar.getHeight() * 0.25f, 0));
        assertEquals(75, bar.getProgress());
        assertEquals(View.VISIBLE, UIElementManager.text_seekbar2.getVisibility());
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 2, 5, bar.getHeight(), 0));
        assertEquals(0, bar.getProgress());
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 1, 5, bar.getHeight(), 0));
        assertEquals(View.GONE, UIElementManager.text_seekbar2.getVisibility());
    }

    @Test
    public void swapOpensTheFrontCameraMirrored() {
        UIElementManager.swapCamera.performClick();
        assertEquals(1, Var.currentCameraId);
        assertEquals(View.GONE, UIElementManager.flash.getVisibility());
        assertEquals(R.drawable.swap1, shadowOf(UIElementManager.swapCamera.getDrawable()).getCreatedFromResId());
        assertEquals(-1f, Var.mat4iS[0], 0);
    }

    @Test
    public void flashTogglesTheTorch() {
        UIElementManager.flash.performClick();
        assertEquals("torch", Var.mCamera.getParameters().getFlashMode());
        assertEquals(R.drawable.flashon, shadowOf(UIElementManager.flash.getDrawable()).getCreatedFromResId());
        UIElementManager.flash.performClick();
        assertEquals("off", Var.mCamera.getParameters().getFlashMode());
        UIElementManager.focus.performClick();
        assertEquals(Var.autofocus, toast());
    }

    @Test
    public void torchGoesOffWhenLeavingCameraMode() {
        UIElementManager.flash.performClick();
        UIElementManager.broim.performClick();
        assertEquals("off", Var.mCamera.getParameters().getFlashMode());
        assertFalse(Var.flashmode);
        assertEquals(R.drawable.flashoff, shadowOf(UIElementManager.flash.getDrawable()).getCreatedFromResId());
        assertFalse(ShadowToast.showedToast(Var.flashoffm));
    }

    @Test
    public void pauseReleasesTheCameraAndResumeReopensIt() {
        app.pause();
        assertNull(Var.mCamera);
        app.resume();
        host.Start.surface();
        assertNotNull(Var.mCamera);
    }
}

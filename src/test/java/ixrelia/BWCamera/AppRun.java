package ixrelia.BWCamera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import host.Start;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** App started on the phone of the start, permissions granted, the splash drawn away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public abstract class AppRun {

    ActivityController<App> app;

    @Before
    public void startApp() throws Exception {
        // the app keeps its state in static fields, which outlive one test here
        Var.Recording = Var.lastrecord = Var.realrecordingend = Var.saving = Var.screenshot = false;
        Var.imagefromcamera = true;
        Var.lastfilepath = null;
        Var.files = null;
        Var.currentCameraId = 0;
        Var.maxframe = 10;
        Var.offset = 0;
        TextureManager.Lastimagepath = null;
        Start.phone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app = Start.launch();
        Start.surface();
        Start.until(() -> UIElementManager.splashholder.getVisibility() == View.GONE);
    }

    /** A key as the phone sends it: down, a repeat flagged long press when held, then up; true when the down is taken. */
    static boolean key(Activity a, int keyCode, boolean held) {
        KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0);
        boolean taken = a.dispatchKeyEvent(down);
        if (held)
            a.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, 500, 1, KeyEvent.FLAG_LONG_PRESS));
        a.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        return taken;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

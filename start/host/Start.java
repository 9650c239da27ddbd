// The start: runs App under Robolectric as a phone would. It plays the phone's part (two cameras,
// the store app with the billing stand-in, the codecs and the microphone, a user who grants the
// permissions, and the GL thread that Robolectric never runs), then snaps, records and writes the
// screen to target/start.png. Run: mvn -q test -Dtest=Start
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.StoreStandIn;

import ixrelia.BWCamera.App;
import ixrelia.BWCamera.UIElementManager;
import ixrelia.BWCamera.Var;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The phone: its cameras, store app, codecs and microphone (sound at its real pace). */
    public static void phone() {
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "StoreStandIn"), new StoreStandIn(app));
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 21, 1 << 21, (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i < offset + size; i++)
                    data[i] = (byte) (i * 7);
                try {
                    Thread.sleep(size * 1000L / 2 / 44100);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    /** Starts App as a user does: asked for the permissions, the user grants them and the app restarts. */
    public static ActivityController<App> launch() {
        ActivityController<App> first = Robolectric.buildActivity(App.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(first.get()).getLastRequestedPermission();
        if (asked == null)
            return first;
        shadowOf(first.get()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        first.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent restart = shadowOf(first.get()).getNextStartedActivity();
        first.pause().stop().destroy();
        return Robolectric.buildActivity(App.class, restart).setup();
    }

    /** The GL thread: the surface is made, then frames are drawn, each followed by the UI's turn. */
    public static void surface() {
        View v = App.mView;
        App.mView.mRenderer.onSurfaceCreated(null, null);
        App.mView.mRenderer.onSurfaceChanged(null, Math.max(v.getWidth(), 16), Math.max(v.getHeight(), 16));
    }

    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            App.mView.mRenderer.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Draws frames until what is to happen happens, or gives up after about ten seconds. */
    public static boolean until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            frames(1);
            Thread.sleep(20);
        }
        frames(1);
        return done.getAsBoolean();
    }

    @Test
    public void start() throws Exception {
        phone();
        ActivityController<App> app = launch();
        surface();
        until(() -> UIElementManager.splashholder.getVisibility() == View.GONE);
        System.out.println("splash: " + (UIElementManager.splashholder.getVisibility() == View.GONE ? "gone" : "shown"));
        System.out.println("camera: " + (Var.mCamera != null ? "open" : "none"));

        UIElementManager.snapPic.performClick();
        until(() -> !Var.screenshot && !Var.saving);
        System.out.println("snap: " + Var.lastfilepath + " (" + new File(Var.lastfilepath).length() + " bytes)");

        UIElementManager.record.performClick();
        until(() -> !Var.realrecordingend);
        frames(30);
        UIElementManager.record.performClick();
        until(() -> Var.realrecordingend);
        System.out.println("record: " + Var.lastfilepath + " (" + new File(Var.lastfilepath).length() + " bytes)");
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());

        StringBuilder shown = new StringBuilder();
        collect(app.get().findViewById(android.R.id.content), shown);
        System.out.println("controls shown: " + shown);

        View root = app.get().getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        app.pause().stop().destroy();
    }

    private static void collect(View v, StringBuilder shown) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), shown);
        } else if (v.getId() != View.NO_ID) {
            shown.append(v.getResources().getResourceEntryName(v.getId())).append(' ');
        }
    }
}

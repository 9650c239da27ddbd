package ixrelia.BWCamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void asksForWhatIsMissingAndRestartsOnlyOnceGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        App app = Robolectric.buildActivity(App.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
        assertArrayEquals(new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE },
                asked.requestedPermissions);

        shadowOf(app).clearNextStartedActivities();
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { denied, denied });
        assertFalse(app.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { granted, denied });
        assertTrue(app.isFinishing());
        assertEquals(App.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PermissionManager.granted, ShadowToast.getTextOfLatestToast());
    }
}

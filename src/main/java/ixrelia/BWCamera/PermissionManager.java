package ixrelia.BWCamera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Asks for the permissions the camera needs, and restarts the app once they are granted. */
public class PermissionManager {

    static final int REQUEST = 1;
    static final String granted = "Permissions granted, restarting";
    static final String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    public static void init(Context ctx) {
        List<String> missing = new ArrayList<String>();
        for (String p : permissions)
            if (ctx.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED)
                missing.add(p);
        if (!missing.isEmpty())
            ((Activity) ctx).requestPermissions(missing.toArray(new String[0]), REQUEST);
    }

    // The camera opens only when the renderer starts, so any newly granted permission needs a restart.
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST)
            return;
        for (int result : grantResults)
            if (result == PackageManager.PERMISSION_GRANTED) {
                Var.runonuithread(granted);
                return;
            }
    }
}

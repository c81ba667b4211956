// Stands in for the permissions library (com.nabinbhandari.android.permissions), which no registry here serves.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the handler's onGranted() when all permissions are already granted; otherwise asks for the
 * missing ones (when the context is an Activity), and the caller checks again on its next call.
 */
public class Permissions {
    private static final int REQUEST_CODE = 6739;

    private Permissions() {
    }

    public static void check(Context context, String[] permissions, String rationale, Object options,
                             PermissionHandler handler) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}

// Stands in for the permissions library (com.nabinbhandari.android.permissions), which no registry here serves.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the handler's onGranted() when all permissions are already granted; otherwise asks for the
 * missing ones (when the context is a FragmentActivity) and calls it once the user grants them all.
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
        } else if (context instanceof FragmentActivity) {
            Request request = new Request();
            request.missing = missing.toArray(new String[0]);
            request.handler = handler;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
        }
    }

    /** A fragment without a view that asks for the missing permissions and receives the user's answer. */
    public static class Request extends Fragment {
        private String[] missing;
        private PermissionHandler handler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing != null) { // null when the system recreates it, without its handler
                requestPermissions(missing, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            requireFragmentManager().beginTransaction().remove(this).commit();
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                handler.onGranted();
            }
        }
    }
}

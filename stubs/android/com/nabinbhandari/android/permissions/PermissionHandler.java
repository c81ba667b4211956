// Stands in for the permissions library (com.nabinbhandari.android.permissions), which no registry here serves.
package com.nabinbhandari.android.permissions;

/**
 * Told by {@link Permissions#check} when every asked permission is granted.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();
}

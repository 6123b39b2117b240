/*
 * Checks, explains and requests two runtime permissions, external-storage writing and camera,
 * against the activity that UnityPlayer currently holds. Each method reads
 * UnityPlayer.currentActivity, so it must be set before any call.
 */
package com.prisania.permissionhelper;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;

public class PermissionHelper {

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isTargetPermissionsGranted() {
        // Runtime checks exist only from API 23 (M); earlier versions grant permissions at
        // install, so both count as granted.
        boolean canAskForPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        if (canAskForPermissions) {
            boolean isWritePermissionGranted = UnityPlayer.currentActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==  PackageManager.PERMISSION_GRANTED;
            boolean isCameraPermissionGranted = UnityPlayer.currentActivity.checkSelfPermission(Manifest.permission.CAMERA) ==  PackageManager.PERMISSION_GRANTED;

            // Both permissions must be granted; one missing gives false.
            return isWritePermissionGranted && isCameraPermissionGranted;
        } else {
            return true;
        }
    }

    public static boolean shouldShowTargetPermissionsRationale() {
        // True if either permission warrants an explanation.
        return ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity, Manifest.permission.CAMERA);
    }

    public static void requestTargetPermissions() {
        // The result arrives in that activity's onRequestPermissionsResult with request code 0.
        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, 0);
    }
}

/*
 * Sets up the activity's permission state from system properties, then prints each helper result
 * for that state. This lets someone see by hand what a game's script would get for a chosen case.
 * Both properties take full permission names, since they go straight to the shadows, for example
 * -Dgranted=android.permission.CAMERA.
 */
package com.prisania.permissionhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays Unity's part: builds the game's activity, hands it to the plug-in as Unity does, then
 * calls the three methods as a game's script would. Run it with
 * mvn -q test -Dtest=UnityScriptExample [-Dgranted=...] [-Drationale=...]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        for (String permission : permissions("granted")) {
            shadowOf(activity.getApplication()).grantPermissions(permission);
        }
        for (String permission : permissions("rationale")) {
            // A permission can be flagged here without being granted, so cases can be mixed that a
            // real device might not produce.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }

        System.out.println("isTargetPermissionsGranted: " + PermissionHelper.isTargetPermissionsGranted());
        System.out.println("shouldShowTargetPermissionsRationale: " + PermissionHelper.shouldShowTargetPermissionsRationale());
        PermissionHelper.requestTargetPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("requestTargetPermissions: " + Arrays.toString(request.requestedPermissions) + " code " + request.requestCode);
    }

    private static String[] permissions(String input) {
        // A missing property becomes the empty default, and trim makes a value of only spaces
        // count as empty too.
        String list = System.getProperty(input, "").trim();
        // The empty check is needed because "".split gives one empty string, which would grant a
        // blank name. For example, " a , b " trims to "a , b" and splits to [a, b].
        return list.isEmpty() ? new String[0] : list.split("\\s*,\\s*");
    }
}

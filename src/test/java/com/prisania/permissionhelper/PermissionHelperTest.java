/*
 * Robolectric tests for PermissionHelper's three static calls, run against a live activity that
 * setUp places in UnityPlayer.currentActivity before each test. Each test sets permission state
 * through a Robolectric shadow and then asserts what the helper reports. Grants go through the
 * application's shadow, rationale flags through the package manager's shadow, and requests are
 * read back from the activity's shadow.
 */
package com.prisania.permissionhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through its create, start and resume steps, so the helper
        // sees a running activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The field is static and outlives a test, so it is set again here and no test sees an
        // activity left from an earlier one.
        UnityPlayer.currentActivity = activity;
    }

    @Test
    public void grantedOnlyWhenBothPermissionsAre() {
        assertFalse(PermissionHelper.isTargetPermissionsGranted());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // CAMERA alone is not enough; the helper must see both permissions before it reports true.
        assertFalse(PermissionHelper.isTargetPermissionsGranted());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionHelper.isTargetPermissionsGranted());
    }

    @Test
    public void grantedBelowApi23() {
        int sdk = Build.VERSION.SDK_INT;
        // 22 is below API 23, where runtime permissions begin, so nothing is granted here and yet
        // true is expected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            assertTrue(PermissionHelper.isTargetPermissionsGranted());
        } finally {
            // SDK_INT is static and shared by every later test in this JVM, so it is put back even
            // when the assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void rationaleWhenAndroidWantsOneForEitherPermission() {
        assertFalse(PermissionHelper.shouldShowTargetPermissionsRationale());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertTrue(PermissionHelper.shouldShowTargetPermissionsRationale());

        // CAMERA is cleared first, so this case shows that WRITE_EXTERNAL_STORAGE alone is enough.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertTrue(PermissionHelper.shouldShowTargetPermissionsRationale());
    }

    @Test
    public void requestsBothPermissionsWithCodeZero() {
        PermissionHelper.requestTargetPermissions();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // assertArrayEquals compares in order, so the helper must ask for WRITE_EXTERNAL_STORAGE
        // before CAMERA.
        assertArrayEquals(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, request.requestedPermissions);
        assertEquals(0, request.requestCode);
    }
}

/*
 * Checks the launcher PermissionsActivity, which gates the app on location permission. With the
 * permission already granted, Allow starts StartActivity and finishes. Without it, Allow asks for
 * the permission and goes on to StartActivity once the result reports the grant. A denial opens a
 * dialog leading to this app's details page in Settings, back leaves the screen open, and Deny
 * ends the process. launch() builds each activity from the package's launch intent, as a tap on
 * the home screen would.
 */
package com.quanelin.airquality.kk;

import static com.quanelin.airquality.kk.TestSupport.app;
import static com.quanelin.airquality.kk.TestSupport.grantLocation;
import static com.quanelin.airquality.kk.TestSupport.show;
import static com.quanelin.airquality.kk.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.quanelin.airquality.kk.activity.PermissionsActivity;
import com.quanelin.airquality.kk.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.Arrays;

/** The launcher's permission gate. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private PermissionsActivity launch() {
        // The intent comes from the package manager, so the activity is started with the same
        // intent the launcher would send.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(PermissionsActivity.class, launcher).setup().get();
    }

    @Test
    public void allowWithPermissionOpensStartScreen() throws Exception {
        // The local weather server is set up first because StartActivity is built from the
        // forwarded intent at the end of this test.
        TestSupport.useWeatherServer();
        grantLocation();
        // Confirms that Robolectric created the application as FireBaseInitializeApp, so that
        // class's setup has run before any activity.
        assertTrue(app() instanceof FireBaseInitializeApp);
        PermissionsActivity launcher = launch();
        // show only prints the visible texts; no assertion depends on it.
        show(launcher);

        launcher.findViewById(R.id.permissions_rel_allow).performClick();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        show(Robolectric.buildActivity(StartActivity.class, next).setup().get());
    }

    @Test
    public void allowWithoutPermissionAsksAndGoesOnOnceGranted() {
        PermissionsActivity launcher = launch();
        launcher.findViewById(R.id.permissions_rel_allow).performClick();

        // The shadow records the permission request; Robolectric also logs it as a started
        // activity with ACTION_REQUEST_PERMISSIONS.
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(launcher).getNextStartedActivity().getAction());

        // The grant is recorded on the application before the callback, so a permission check made
        // inside the callback also passes.
        grantLocation();
        launcher.onRequestPermissionsResult(shadowOf(launcher).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(StartActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalForGoodOpensSettingsDialog() {
        PermissionsActivity launcher = launch();
        // The callback is called directly with request code 101 and a single denial, with no
        // request made first.
        launcher.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog header must be the lbl_permission_denied string resource.
        assertEquals(launcher.getString(R.string.lbl_permission_denied), text(dialog.getWindow().getDecorView(), R.id.dialog_conform_txt_header));
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        // The yes button opens the details settings page of this package, addressed by a
        // "package:" URI.
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }

    @Test
    public void backIsIgnoredAndDenyEndsTheApp() {
        PermissionsActivity launcher = launch();
        // Back is ignored here: the activity must not start finishing.
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());

        // Deny ends the process with System.exit, which is stopped here so that the test runs on.
        SecurityManager before = System.getSecurityManager();
        // checkPermission accepts everything, so only checkExit changes behaviour: it turns
        // System.exit into a SecurityException that carries the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            launcher.findViewById(R.id.permissions_rel_deny).performClick();
            // Reached only when no exit was attempted.
            fail("Deny did not end the app");
        } catch (SecurityException expected) {
            // The message holds the status, so this checks that the app exits with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The earlier manager is restored even when the assertion fails, so later tests can
            // exit normally.
            System.setSecurityManager(before);
        }
        // The activity is already finishing, so finish ran before System.exit was reached.
        assertTrue(launcher.isFinishing());
    }
}

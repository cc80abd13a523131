/*
 * Wraps the runtime checks and the request for fine and coarse location around one static Activity
 * field. Constructing a PermissionClass stores the activity, and every static method reads it, so
 * the constructor must run before any of them. Constructing it again redirects all later calls to
 * the newer activity.
 */
package com.quanelin.airquality.kk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Location permission checks for the activity last passed to the constructor; the methods are
 * static and all act on that activity.
 */
public class PermissionClass {
    static Activity mActivity;
    /**
     * Passed along with the request. The activity's onRequestPermissionsResult receives the same
     * code and can match the result to this request.
     */
    static final int PERMISSION_REQUEST_CODE = 101;

    public PermissionClass(Activity activity) {
        mActivity = activity;
    }

    public static boolean HasPermission() {
        // Both permissions must be granted; fine location alone, or coarse location alone, returns
        // false.
        return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void RequestPermissions() {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    public static boolean checkRequestPermissionRationale() {
        // True when the system advises explaining either permission, which happens after a plain
        // refusal. It is false both before the first request and after a permanent refusal, and
        // the permanent refusal is the case openSettingDialog serves.
        return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Shown once the system no longer asks; the yes button opens this app's settings page.
     */
    public static void openSettingDialog() {
        final Dialog permission_dialog = new Dialog(mActivity, R.style.TransparentBackground);
        // The no-title feature has to be requested before setContentView, otherwise the framework
        // throws.
        permission_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permission_dialog.setContentView(R.layout.dialog_permissions);

        Button btn_yes = permission_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = permission_dialog.findViewById(R.id.dialog_conform_btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: scheme with this app's name makes the settings screen open on this
                // app's own details page.
                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                mActivity.startActivity(intent);
                permission_dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permission_dialog.dismiss();
            }
        });

        permission_dialog.show();
    }
}

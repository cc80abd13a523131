/*
 * Asks for permissions through PermissionClass before the app continues. Allow moves on to
 * StartActivity if the permissions are already granted, or requests them. The result callback
 * continues on a grant, or opens a settings dialog once a rationale is no longer offered. Deny
 * ends the process, and the back key is ignored, so these two buttons are the only way out.
 */
package com.quanelin.airquality.kk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quanelin.airquality.kk.PermissionClass;
import com.quanelin.airquality.kk.R;

public class PermissionsActivity extends AppCompatActivity {
    Animation push_animation;
    RelativeLayout rel_allow, rel_deny;
    PermissionClass mPermissionClass;

    public PermissionsActivity() {
        // PermissionClass is built with this activity in the constructor, before onCreate runs.
        mPermissionClass = new PermissionClass(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_permissions);
            push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
            rel_allow = findViewById(R.id.permissions_rel_allow);
            rel_deny = findViewById(R.id.permissions_rel_deny);

            rel_allow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (PermissionClass.HasPermission()) {
                        NextScreen();
                        return;
                    }
                    PermissionClass.RequestPermissions();
                }
            });
            rel_deny.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ExitApp();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionClass.HasPermission()) {
            NextScreen();
        } else if (!PermissionClass.checkRequestPermissionRationale()) {
            PermissionClass.openSettingDialog();
        }
    }

    private void NextScreen() {
        // Finishing after the start keeps this screen off the back stack.
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    /**
     * Removes the task and then kills this process, so nothing after the kill is expected to run.
     */
    public void ExitApp() {
        finishAndRemoveTask();
        Process.killProcess(Process.myPid());
        System.exit(0);
        finishAffinity();
    }

    public void FinishApp() {
        finishAffinity();
    }

    /**
     * Left empty so the back key cannot skip the permission choice.
     */
    public void onBackPressed() {
    }
}

/*
 * Static helpers for the screens that keep no state between calls. isOnline reads the active
 * network from ConnectivityManager, and ShowErrorToast shows a short toast. ExitDialog builds a
 * transparent, title-less dialog from dialog_exit whose two buttons either just dismiss it or end
 * the app's task.
 */
package com.quanelin.airquality.kk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Helpers shared by the screens: the online check, the error toast and the exit dialog.
 */
public class EUGeneralClass {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first; a network that exists but is still connecting also counts as offline here.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Continue dismisses the dialog and closes the app with finishAffinity; cancel only dismisses.
     */
    public static void ExitDialog(Activity activity, final Activity exit_activity) {
        final Dialog exit_dialog = new Dialog(activity, R.style.TransparentBackground);
        // The no-title feature has to be requested before setContentView, otherwise the framework
        // throws.
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.dialog_exit);

        // Both ids must exist in dialog_exit, since the listeners below are set without a null
        // check.
        RelativeLayout rel_continue = exit_dialog.findViewById(R.id.dialog_exit_rel_continue);
        RelativeLayout rel_cancel = exit_dialog.findViewById(R.id.dialog_exit_rel_cancel);

        rel_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.dismiss();
                // The dialog is dismissed first so no window stays attached to a finishing
                // activity. finishAffinity then closes exit_activity and the activities below it
                // in its task, which need not be the activity hosting the dialog.
                exit_activity.finishAffinity();
            }
        });

        rel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.dismiss();
            }
        });

        exit_dialog.show();
    }
}

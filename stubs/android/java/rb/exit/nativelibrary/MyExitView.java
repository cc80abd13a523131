/*
 * Stand-in for MyExitView of the exit-screen ad library (rb.exit.nativelibrary), which no registry
 * reachable here serves. It shows a plain full-screen exit screen with no ad: "Exit" closes the
 * activity given to init, "Cancel" stays. Only the members the app calls.
 */
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyExitView {

    private static Activity activity;

    public static void init(Activity act) {
        activity = act;
    }

    /**
     * The purchase flag, the install source and the ad id only chose the ad of the real screen;
     * the stand-in has no ad, so it shows the same screen for all of them.
     */
    public static void OpenExitScreen(boolean is_purchased, boolean is_google_play_user, String ad_id) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#263238"));

        TextView message = new TextView(activity);
        message.setText("Do you want to exit?");
        message.setTextColor(Color.WHITE);
        message.setTextSize(20);
        message.setGravity(Gravity.CENTER);
        message.setPadding(32, 32, 32, 32);
        layout.addView(message);

        Button exit = new Button(activity);
        exit.setText("Exit");
        exit.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finishAffinity();
        });
        layout.addView(exit);

        Button cancel = new Button(activity);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> dialog.dismiss());
        layout.addView(cancel);

        dialog.setContentView(layout);
        dialog.show();
    }
}

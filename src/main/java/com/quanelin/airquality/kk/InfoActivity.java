/*
 * Shows the static activity_info layout under a custom toolbar whose back icon plays the view_push
 * animation and then goes back. onCreate must set the content view before SetUpToolBar, because
 * the toolbar views are looked up in that layout.
 */
package com.quanelin.airquality.kk;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The app's info screen; its header and version come from the layout.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        SetUpToolBar();
    }

    private void SetUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        ImageView img_back = findViewById(R.id.toolbar_img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(InfoActivity.this, R.anim.view_push));
                onBackPressed();
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The default title is hidden so that only the layout's own header shows in the toolbar.
        actionBar.setDisplayShowTitleEnabled(false);
    }
}

/*
 * Displays the activity_aqi_info guide under a toolbar whose back icon animates and then returns
 * to the previous screen. The content view is set before SetUpToolBar because the toolbar and its
 * back icon are found in that layout.
 */
package com.quanelin.airquality.kk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quanelin.airquality.kk.R;

/**
 * The AQI guide; the six bands with their ranges, colours and descriptions are in the layout.
 */
public class AQIInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aqi_info);
        SetUpToolBar();
    }

    private void SetUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        ImageView img_back = findViewById(R.id.toolbar_img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(AQIInfoActivity.this, R.anim.view_push));
                // When nothing else consumes back, this finishes the guide, which the guide test
                // checks with isFinishing.
                onBackPressed();
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
    }
}

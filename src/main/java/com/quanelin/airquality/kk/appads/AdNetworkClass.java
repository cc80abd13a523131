/*
 * Banner handling for the screens' ad_layout. The ad network itself is not rebuilt here: where the
 * banner would load, a plain placeholder (the text "Ad" on grey) stands in its container. Ads show
 * only to Google Play users who have not bought ad removal; for everyone else the layout is hidden.
 */
package com.quanelin.airquality.kk.appads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanelin.airquality.kk.FireBaseInitializeApp;
import com.quanelin.airquality.kk.R;

public class AdNetworkClass {

    public static void ShowBannerAd(Activity activity, RelativeLayout ad_layout) {
        ShowPlaceholder(activity, ad_layout, R.id.rel_banner);
    }

    public static void ShowBannerRectangleAd(Activity activity, RelativeLayout ad_layout) {
        ShowPlaceholder(activity, ad_layout, R.id.rel_rect_banner);
    }

    public static void HideAdLayout(RelativeLayout ad_layout) {
        ad_layout.setVisibility(View.GONE);
    }

    /**
     * The placeholder goes into the child container when the layout has one, else into ad_layout
     * itself, and is added only once per container.
     */
    private static void ShowPlaceholder(Activity activity, RelativeLayout ad_layout, int container_id) {
        if (FireBaseInitializeApp.IsGooglePlayUser() && !FireBaseInitializeApp.IsAdPurchased()) {
            ad_layout.setVisibility(View.VISIBLE);
            RelativeLayout container = ad_layout.findViewById(container_id);
            if (container == null) {
                container = ad_layout;
            }
            if (container.findViewWithTag("ad_placeholder") == null) {
                TextView txt_ad = new TextView(activity);
                txt_ad.setTag("ad_placeholder");
                txt_ad.setText("Ad");
                txt_ad.setGravity(Gravity.CENTER);
                txt_ad.setTextColor(Color.BLACK);
                txt_ad.setBackgroundColor(Color.LTGRAY);
                container.addView(txt_ad, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            HideAdLayout(ad_layout);
        }
    }
}

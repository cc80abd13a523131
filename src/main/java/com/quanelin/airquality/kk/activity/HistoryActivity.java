/*
 * Lists the places saved by DBHelper.GetHistoryPlaces in a RecyclerView. Tapping a row opens
 * CityDetailsActivity, and one row or all rows can be deleted after a confirmation dialog.
 * action_name, and selected_row_id for a single delete, must be set before ConformDialog runs,
 * because it reads them to choose both the dialog text and the action run on confirm. Banner
 * visibility follows whether the list is empty, both after loading and on every resume. Back
 * handling goes through the interstitial manager and then BackScreen, which finishes the activity.
 */
package com.quanelin.airquality.kk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanelin.airquality.kk.EUGeneralClass;
import com.quanelin.airquality.kk.EUGeneralHelper;
import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.adapters.HistoryAdapter;
import com.quanelin.airquality.kk.appads.AdNetworkClass;
import com.quanelin.airquality.kk.appads.MyInterstitialAdsManager;
import com.quanelin.airquality.kk.helper.db.DBHelper;
import com.quanelin.airquality.kk.model.LatLongModel;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {
    TextView tv_history;
    RecyclerView rv_places;
    ImageView img_clear_all;
    HistoryAdapter adapter_history;
    MyInterstitialAdsManager interstitialAdManager;
    /**
     * Starts as an empty non-null list and is replaced by each FillHistoryData call.
     */
    ArrayList<LatLongModel> array_history = new ArrayList<>();
    /**
     * Holds which delete the confirmation dialog will perform. It is compared case-insensitively
     * with the two constants below.
     */
    String action_name = "";
    String action_single_delete = "SINGLE_DELETE";
    String action_all_delete = "ALL_DELETE";
    /**
     * The database row id of the entry chosen for single delete, not its position in the list.
     */
    int selected_row_id;
    DBHelper dbHelper;
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    /**
     * SetUpToolBar must run before FillHistoryData because it assigns img_clear_all, which
     * FillHistoryData shows or hides.
     */
    private void SetView() {
        setContentView(R.layout.activity_history);

        EUGeneralHelper.is_show_open_ad = true;
        LoadInterstitialAd();
        dbHelper = new DBHelper(this);

        SetUpToolBar();

        tv_history = findViewById(R.id.tv_history);
        rv_places = findViewById(R.id.rv_places);
        rv_places.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
         mProgressBar=findViewById(R.id.progress);
         // The spinner is hidden at the end of FillHistoryData, which loads the data synchronously
         // within this same call.
         mProgressBar.setVisibility(View.VISIBLE);
        FillHistoryData();
    }

    private void FillHistoryData() {
        // Reloads from the database and builds a new adapter each time, so callers need not update
        // the list themselves.
        array_history = dbHelper.GetHistoryPlaces();

        if (array_history != null && array_history.size() != 0) {
            tv_history.setVisibility(View.GONE);
            rv_places.setVisibility(View.VISIBLE);
            img_clear_all.setVisibility(View.VISIBLE);
            adapter_history = new HistoryAdapter(HistoryActivity.this, array_history) {
                @Override
                public void onHistoryAdapterClickItem(int pos, View view) {
                    if (view.getId() == R.id.row_history_card_main) {
                        // Set to false before opening details from history, while the search
                        // dialog sets it to true.
                        EUGeneralHelper.is_show_interstitial_ad = false;
                        Intent intent = new Intent(HistoryActivity.this, CityDetailsActivity.class);
                        intent.putExtra("LAT", "" + array_history.get(pos).getUserLatitude());
                        intent.putExtra("LONG", "" + array_history.get(pos).getUserLongitude());
                        startActivity(intent);
                    }
                    if (view.getId() == R.id.row_history_img_delete) {
                        action_name = action_single_delete;
                        // Records the row's database id before ConformDialog, which the Delete
                        // button later passes to DeleteHistoryPlace.
                        selected_row_id = array_history.get(pos).getRowID();
                        ConformDialog();
                    }
                }
            };
            rv_places.setAdapter(adapter_history);
        } else {
            // When the list is empty, the banner, the list and the clear-all icon are hidden and
            // the empty-state text is shown.
            HideBannerAd();
            rv_places.setVisibility(View.GONE);
            tv_history.setVisibility(View.VISIBLE);
            img_clear_all.setVisibility(View.GONE);
        }
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Reuses the dialog_rate layout and fills its buttons and text according to action_name. If
     * neither action matches, the header and message stay blank.
     */
    public void ConformDialog() {
        final Dialog dialog_conform = new Dialog(this, R.style.TransparentBackground);
        dialog_conform.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_conform.setContentView(R.layout.dialog_rate);

        Button yes = dialog_conform.findViewById(R.id.dialog_conform_btn_yes);
        Button no = dialog_conform.findViewById(R.id.dialog_conform_btn_no);
        TextView heder_txt = dialog_conform.findViewById(R.id.dialog_conform_txt_header);
        TextView body_txt = dialog_conform.findViewById(R.id.dialog_conform_txt_message);
        String dialog_txt = "", body_message = "";

        if (action_name.equalsIgnoreCase(action_single_delete)) {
            yes.setText("Delete");
            no.setText("Cancel");
            dialog_txt = "Delete Record";
            body_message = "Are you sure, you want delete this record?";

        } else if (action_name.equalsIgnoreCase(action_all_delete)) {
            yes.setText("Clear All");
            no.setText("Cancel");
            dialog_txt = "Delete All Records";
            body_message = "Are you sure, you want delete all records?";

        }
        heder_txt.setText(dialog_txt);
        body_txt.setText(body_message);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action_name.equalsIgnoreCase(action_single_delete)) {
                    dbHelper.DeleteHistoryPlace(selected_row_id);
                    // Reloading after the delete also hides the clear-all icon and the banner once
                    // the last row is gone.
                    FillHistoryData();

                } else if (action_name.equalsIgnoreCase(action_all_delete)) {
                    if (array_history != null && array_history.size() != 0) {
                        dbHelper.DeleteAllHistory();
                        // Reloading empties array_history and shows the empty state.
                        FillHistoryData();
                    }
                }
                dialog_conform.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_conform.dismiss();
            }
        });
        dialog_conform.show();

    }

    private void SetUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.lbl_header_history));

        ImageView img_back = findViewById(R.id.toolbar_img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(HistoryActivity.this, R.anim.view_push));
                onBackPressed();
            }
        });

        img_clear_all = findViewById(R.id.toolbar_img_delete);
        img_clear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(HistoryActivity.this, R.anim.view_push));
                // The confirmation is offered only when rows are loaded; otherwise a toast is
                // shown.
                if (array_history != null && array_history.size() != 0) {
                    action_name = action_all_delete;
                    ConformDialog();
                } else {
                    EUGeneralClass.ShowErrorToast(HistoryActivity.this, "No Records found to clear!");
                }
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * Decides from array_history as last filled, which onCreate has already done before the first
     * onResume.
     */
    private void AdMobConsent() {
        if (array_history.size()>0) {
            LoadBannerAd();
        } else {
            HideBannerAd();
        }
    }

    private void LoadBannerAd() {
        RelativeLayout rel_ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, rel_ad_layout);
    }

    private void HideBannerAd() {
        RelativeLayout rel_ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.HideAdLayout(rel_ad_layout);
    }

    private void LoadInterstitialAd() {
        // A shown interstitial closes the screen through BackScreen; a failure does nothing.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {
            }
        };
    }

    @Override
    public void onBackPressed() {
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }

        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}

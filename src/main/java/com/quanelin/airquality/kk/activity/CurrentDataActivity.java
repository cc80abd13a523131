/*
 * Hosts a three-tab screen whose bottom ChipNavigationBar swaps fragments in R.id.container, and
 * whose toolbar opens a city search dialog. Typing in the dialog calls FetchCityID, which sends a
 * Volley GET to the weather search endpoint, parses the JSON array into SearchLocationObject items
 * and hands them to the shared SearchAdapter. Tapping a result stores its coordinates through
 * DBHelper and opens CityDetailsActivity. The dialog views live in fields so the asynchronous
 * response can reach them, so SearchDialog must run before FetchCityID. Back presses and a
 * successful interstitial both end in BackScreen, which sets the open-ad flag and finishes.
 */
package com.quanelin.airquality.kk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.quanelin.airquality.kk.EUGeneralClass;
import com.quanelin.airquality.kk.EUGeneralHelper;
import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.adapters.SearchAdapter;
import com.quanelin.airquality.kk.appads.AdNetworkClass;
import com.quanelin.airquality.kk.appads.MyInterstitialAdsManager;
import com.quanelin.airquality.kk.fragments.MapFragment;
import com.quanelin.airquality.kk.fragments.MyLocFragment;
import com.quanelin.airquality.kk.fragments.StatisticsFragment;
import com.quanelin.airquality.kk.helper.AqcinRequestService;
import com.quanelin.airquality.kk.helper.db.DBHelper;
import com.quanelin.airquality.kk.model.search.SearchGlobalObject;
import com.quanelin.airquality.kk.model.search.SearchLocationObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentDataActivity extends AppCompatActivity {
    /**
     * Created in LoadInterstitialAd during SetView, so it is non-null for the rest of the
     * activity's life.
     */
    MyInterstitialAdsManager interstitialAdManager;
    /**
     * Reassigned from findViewById on every ShowAdViews or HideViews call.
     */
    public RelativeLayout rel_ad_layout;
    ChipNavigationBar bottomNavMenu;
    MyLocFragment myLocFragment;
    MapFragment mapFragment;
    StatisticsFragment statisticsFragment;
    /**
     * Created lazily on the first search and reused for every later query.
     */
    private RequestQueue mRequestQueue;
    AqcinRequestService async;
    DBHelper dbHelper;
    /**
     * The adapter and the three dialog views below are replaced each time SearchDialog runs;
     * FetchCityID's response updates whichever dialog was opened last.
     */
    SearchAdapter searchAdapter;
    EditText dialog_et_search;
    TextView dialog_lbl_info;
    RecyclerView dialog_rv_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    /**
     * setContentView must come first because SetUpToolBar and the navigation bar lookup both need
     * views from this layout.
     */
    private void SetView() {
        setContentView(R.layout.activity_current_data);
        EUGeneralHelper.is_show_open_ad = true;
        LoadInterstitialAd();
        async = new AqcinRequestService(this);

        dbHelper = new DBHelper(this);

        SetUpToolBar();

        bottomNavMenu = findViewById(R.id.current_data_bottom_menu);
        // The three fragments are built once, so switching tabs re-attaches the same instances
        // instead of creating new ones.
        myLocFragment = new MyLocFragment();
        mapFragment = new MapFragment();
        statisticsFragment = new StatisticsFragment();
        // Shows MyLocFragment at start, matching the city chip that is marked selected on the next
        // line.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, myLocFragment).commit();
        // These selections are made before the listener is attached, so they cannot trigger a
        // fragment swap.
        bottomNavMenu.setItemSelected(R.id.nav_action_city, true);
        bottomNavMenu.setItemSelected(R.id.nav_action_map, false);
        bottomNavMenu.setItemSelected(R.id.nav_action_statistics, false);
        bottomNavMenu.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {
                // The map tab hides the ad layout, while the city and statistics tabs show it
                // again.
                switch (id) {
                    case R.id.nav_action_city:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, myLocFragment).commit();
                        ShowAdViews();
                        break;
                    case R.id.nav_action_map:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, mapFragment).commit();
                        HideViews();
                        break;
                    case R.id.nav_action_statistics:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, statisticsFragment).commit();
                        ShowAdViews();
                        break;
                }
            }
        });
    }

    /**
     * Builds a new borderless dialog each time it is called, wires the text watcher, result click
     * and close button, then shows it.
     */
    private void SearchDialog() {
        final Dialog search_dialog = new Dialog(this, R.style.TransparentBackground);
        search_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        search_dialog.setContentView(R.layout.dialog_city_search);

        ImageView imgClose = search_dialog.findViewById(R.id.dialog_search_img_close);
        dialog_et_search = search_dialog.findViewById(R.id.dialog_search_et_input);
        dialog_lbl_info = search_dialog.findViewById(R.id.dialog_search_lbl_info);
        dialog_rv_data = search_dialog.findViewById(R.id.dialog_search_rv_data);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        dialog_rv_data.setLayoutManager(linearLayoutManager);

        searchAdapter = new SearchAdapter();


        dialog_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strName = editable.toString();

                if (TextUtils.isEmpty(strName)) {
                    dialog_lbl_info.setVisibility(View.VISIBLE);
                    dialog_rv_data.setVisibility(View.GONE);
                } else {
                    dialog_lbl_info.setVisibility(View.GONE);
                    dialog_rv_data.setVisibility(View.VISIBLE);
                    // When offline, the list is still made visible but no request is sent; only a
                    // toast appears.
                    if (EUGeneralClass.isOnline(CurrentDataActivity.this)) {
                        FetchCityID(strName);
                    } else {
                        EUGeneralClass.ShowErrorToast(CurrentDataActivity.this, "There's No Internet Connection!");
                    }
                }
            }
        });

        searchAdapter.setOnItemClickListener(new SearchAdapter.OnClickListener() {
            @Override
            public void onClick(ArrayList<SearchLocationObject> data_list, int pos) {
                dialog_rv_data.setVisibility(View.GONE);
                dialog_lbl_info.setVisibility(View.VISIBLE);
                dialog_et_search.setText("");
                // The double is turned into a string by concatenation, for example 48.85 becomes
                // "48.85".
                String strLatitude = data_list.get(pos).getLat() + "";
                String strLongitude = data_list.get(pos).getLon() + "";
                // The place is saved to history before the details screen opens, so it appears in
                // HistoryActivity even if the user leaves at once.
                dbHelper.addPlaces(strLatitude, strLongitude);

                // Set to true here, while the history screen sets it to false before opening the
                // same details screen.
                EUGeneralHelper.is_show_interstitial_ad = true;
                Intent intent = new Intent(CurrentDataActivity.this, CityDetailsActivity.class);
                intent.putExtra("LAT", strLatitude);
                intent.putExtra("LONG", strLongitude);
                startActivity(intent);

                if (search_dialog.isShowing()) {
                    search_dialog.dismiss();
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(CurrentDataActivity.this, R.anim.view_push));
                search_dialog.cancel();
            }
        });

        search_dialog.show();
    }


    /**
     * Sends one asynchronous search and fills the dialog's list on success. It depends on
     * searchAdapter and dialog_rv_data already being set by SearchDialog.
     */
    public void FetchCityID(String city) {

        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        // A new query cancels the replies still awaited for older ones, so they cannot replace
        // its results.
        mRequestQueue.cancelAll(this);
        // Uri.encode escapes the query, so "New York" is sent as New%20York.
        String strUrl = EUGeneralHelper.WEATHER_BASE_URL + "search.json?key=" + EUGeneralHelper.WEATHER_API_KEY + "&q=" + Uri.encode(city);

        // The response is parsed on the main thread as a top-level JSON array. Every element must
        // carry id, name, region, country, lat and lon, otherwise getX throws and the whole list
        // is dropped.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, strUrl, response -> {
            Log.e("TAG", "response: " + response);
            ArrayList<SearchLocationObject> dataList = new ArrayList<>();

            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Get values from the object
                    int id = jsonObject.getInt("id");
                    String name = jsonObject.getString("name");
                    String region = jsonObject.getString("region");
                    String country = jsonObject.getString("country");
                    double lat = jsonObject.getDouble("lat");
                    double lon = jsonObject.getDouble("lon");

                    SearchLocationObject searchLocationObject = new SearchLocationObject();
                    searchLocationObject.setId(id);
                    searchLocationObject.setName(name);
                    searchLocationObject.setRegion(region);
                    searchLocationObject.setCountry(country);
                    searchLocationObject.setLat(lat);
                    searchLocationObject.setLon(lon);
                    dataList.add(searchLocationObject);
                }
                Log.e("TAG", "fetchCityID: " + dataList.size());
                new SearchGlobalObject().setData(dataList);

                // An empty result hides the list, so no earlier results stay on screen.
                if (dataList.size() > 0) {
                    searchAdapter.setData(this, dataList, false);
                    dialog_rv_data.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    dialog_rv_data.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // A reply that is not a JSON array of places is dropped, and the list stays as it
                // was.
                Log.e("TAG", "error >> " + e.getMessage());
            }
        }, error -> error.printStackTrace());

        stringRequest.setTag(this);
        mRequestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search queue's threads end with this screen.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    private void ShowAdViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * The toolbar uses its own title TextView and icons, so the built-in title and up arrow are
     * turned off below.
     */
    private void SetUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.lbl_header_places));

        ImageView img_back = findViewById(R.id.toolbar_img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(CurrentDataActivity.this, R.anim.view_push));
                // The back icon follows the same interstitial-then-finish path as the system back
                // key.
                onBackPressed();
            }
        });

        ImageView img_search = findViewById(R.id.toolbar_img_search);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(CurrentDataActivity.this, R.anim.view_push));
                SearchDialog();
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // Assumes getSupportActionBar is non-null, which holds once setSupportActionBar has been
        // given the toolbar.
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

    /**
     * The banner is reloaded on every resume, including the return from CityDetailsActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout rel_ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, rel_ad_layout);
    }

    private void LoadInterstitialAd() {
        // A shown interstitial closes this screen through BackScreen, while a failed one does
        // nothing further.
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

    /**
     * Asks the manager to show an interstitial when it exists, otherwise finishes directly. In
     * both cases it then runs the default back handling with no transition animation.
     */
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

    /**
     * Re-arms the open-ad flag before finishing, so the next screen may show its open ad.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

}

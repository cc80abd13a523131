/*
 * Home screen with three routes: air data for the current location, the history screen, and a city
 * search whose results open a details screen. Each route first stores its target in activityName
 * and then checks the permission, so NextProcessScreen can resume the same route once permission
 * arrives, either right away or in onRequestPermissionsResult. Typing in the search field sends a
 * web request whose JSON reply fills the shared SearchAdapter, and tapping a row records its
 * coordinates. A billing client sells one ad-removal product and writes the REMOVE_ADS flag, which
 * onResume reads when it chooses which ads and icon to show.
 */
package com.quanelin.airquality.kk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.espresso.core.internal.deps.guava.collect.ImmutableList;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appizona.yehiahd.fastsave.FastSave;
import com.quanelin.airquality.kk.EUGeneralClass;
import com.quanelin.airquality.kk.EUGeneralHelper;
import com.quanelin.airquality.kk.FireBaseInitializeApp;
import com.quanelin.airquality.kk.InfoActivity;
import com.quanelin.airquality.kk.PermissionClass;
import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.adapters.SearchAdapter;
import com.quanelin.airquality.kk.appads.AdNetworkClass;
import com.quanelin.airquality.kk.helper.AqcinRequestService;
import com.quanelin.airquality.kk.helper.GpsTracker;
import com.quanelin.airquality.kk.helper.db.DBHelper;
import com.quanelin.airquality.kk.model.search.SearchGlobalObject;
import com.quanelin.airquality.kk.model.search.SearchLocationObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rb.exit.nativelibrary.MyExitView;

/**
 * Implements PurchasesUpdatedListener so the billing client built here reports purchase results
 * back to onPurchasesUpdated, and SearchAdapter.OnClickListener so taps on search rows arrive in
 * onClick.
 */
public class StartActivity extends AppCompatActivity implements PurchasesUpdatedListener, SearchAdapter.OnClickListener {
    /**
     * Static reference to the most recently created instance, set in SetView; it is also the
     * context given to DBHelper and the activity passed to the exit dialog.
     */
    public static Activity start_activity;
    PermissionClass mPermissionClass = new PermissionClass(this);
    /**
     * Route chosen by the last click, compared by NextProcessScreen against the three constants
     * below; while it is empty, NextProcessScreen opens nothing.
     */
    String activityName = "";
    String CURRENT_DATA = "current_data";
    String HISTORY_DATA = "history_data";
    String SEARCH_CITY = "search_city";
    RelativeLayout rel_get_current_data, rel_history_data;
    RelativeLayout rel_main, rel_header, rel_main_layout;
    RelativeLayout ad_layout, rel_banner, rel_rect_banner;
    DBHelper dbHelper;
    RecyclerView rv_search;
    EditText edt_search;
    Animation push_animation;
    ImageView img_info, img_ad_free;
    SearchAdapter searchAdapter;
    private RequestQueue queue;

    /**
     * Coordinates of the tapped search row, written by onClick and read by
     * SearchCityDetailsScreen; both stay 0 until a row has been tapped.
     */
    double selectedLatitude = 0;
    double selectedLongitude = 0;

    private BillingClient mBillingClient;

    AqcinRequestService async;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SetView();

    }

    /**
     * setContentView must run before every findViewById below, otherwise the lookups return null
     * and the listener setup fails.
     */
    private void SetView() {
        setContentView(R.layout.activity_start);
        start_activity = this;

        EUGeneralHelper.is_show_open_ad = false;

        MyExitView.init(this);

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);


        img_info = findViewById(R.id.img_info);
        img_ad_free = findViewById(R.id.img_ad_free);

        // Starts billing early so the owned-purchase query can update REMOVE_ADS, which
        // ShowHideAdFreeIcon reads when the screen resumes.
        InAppBillingSetup();

        rel_main = findViewById(R.id.app_rel_main);

        rel_header = findViewById(R.id.app_rel_header);

        rel_main_layout = findViewById(R.id.app_main_layout);

        ad_layout = findViewById(R.id.ad_layout);

        rel_banner = findViewById(R.id.rel_banner);

        rel_rect_banner = findViewById(R.id.rel_rect_banner);

        dbHelper = new DBHelper(start_activity);

        async = new AqcinRequestService(this);

        rel_get_current_data = findViewById(R.id.start_rel_current_air_quality);
        rel_history_data = findViewById(R.id.start_rel_history);

        edt_search = findViewById(R.id.edt_search);
        rv_search = findViewById(R.id.rv_search);
        // A plain top-to-bottom vertical list, not reversed.
        rv_search.setLayoutManager(
                new LinearLayoutManager(StartActivity.this,
                        LinearLayoutManager.VERTICAL, false));
        // A single adapter instance is reused, and each search reply replaces its data.
        searchAdapter = new SearchAdapter();

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs with the whole current text after each edit. Typing "Par" sends three
                // requests, and fetchCityID cancels the earlier ones if they are still pending.
                String searchCity = editable.toString();

                // Empty text hides the list and sends no request; this case is also reached when
                // SearchCityDetailsScreen clears the field.
                if (TextUtils.isEmpty(searchCity)) {
                    rv_search.setVisibility(View.GONE);
                } else {
                    rv_search.setVisibility(View.VISIBLE);
                    if (EUGeneralClass.isOnline(StartActivity.this)) {
                        fetchCityID(searchCity);
                    } else {
                        EUGeneralClass.ShowErrorToast(StartActivity.this, "No Internet Connected");
                    }
                }
            }
        });

        searchAdapter.setOnItemClickListener(StartActivity.this);

        // Current data needs both a network connection and the permission; the offline toast stops
        // the flow before activityName changes.
        rel_get_current_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EUGeneralClass.isOnline(StartActivity.this)) {
                    activityName = CURRENT_DATA;

                    if (PermissionClass.HasPermission()) {
                        NextProcessScreen();
                    } else {
                        mPermissionClass.RequestPermissions();
                    }
                } else {
                    EUGeneralClass.ShowErrorToast(StartActivity.this, "No Internet Connected");
                }
            }
        });

        // Unlike the current-data route, history does not check the network before asking for
        // permission.
        rel_history_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityName = HISTORY_DATA;

                if (PermissionClass.HasPermission()) {
                    NextProcessScreen();
                } else {
                    mPermissionClass.RequestPermissions();
                }
            }
        });

        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activityIntent = new Intent(StartActivity.this, InfoActivity.class);
                startActivity(activityIntent);
            }
        });

        // The icon only opens a confirmation dialog; the purchase starts only when its Purchase
        // button is pressed.
        img_ad_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConformPurchaseDialog();
            }
        });
    }

    private void HistoryScreen() {
        Intent activityIntent = new Intent(StartActivity.this, HistoryActivity.class);
        startActivity(activityIntent);
    }

    /**
     * Each text change sends a new request and cancels the ones still awaited, so an older reply
     * cannot replace the results of a newer query. The queue is created on first use and reused
     * afterwards.
     */
    public void fetchCityID(String cityName) {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        queue.cancelAll(this);

        // Uri.encode escapes the typed name for the query string, so "New York" is sent as
        // "New%20York".
        String url = EUGeneralHelper.WEATHER_BASE_URL + "search.json?key=" + EUGeneralHelper.WEATHER_API_KEY + "&q=" + Uri.encode(cityName);

        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                response -> {
                    Log.e("TAG", "response: " + response);

                    ArrayList<SearchLocationObject> searchLocationObjectArrayList = new ArrayList<>();

                    try {
                        // Each element must carry all six fields. A missing one makes the getter
                        // throw JSONException, which drops the whole reply, including the entries
                        // already parsed.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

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

                            searchLocationObjectArrayList.add(searchLocationObject);
                        }

                        SearchGlobalObject searchGlobalObject = new SearchGlobalObject();
                        searchGlobalObject.setData(searchLocationObjectArrayList);

                        // When there are no matches the list is hidden, so no earlier
                        // suggestions stay on screen.
                        if(searchLocationObjectArrayList.size() > 0){
                            // The adapter is attached again on every reply, so the list shows the
                            // newest results even before any adapter was set.
                            searchAdapter.setData(StartActivity.this, searchLocationObjectArrayList, false);
                            rv_search.setAdapter(searchAdapter);
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            rv_search.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A reply that is not a JSON array of places is dropped, and the list
                        // stays as it was.
                        Log.e("TAG", "error >> " + e.getMessage());
                    }
                },
                error -> {
                    // Network errors are only printed, and the list keeps what it already showed.
                    error.printStackTrace();
                });

        // The activity is the tag, matched by queue.cancelAll(this) on the next keystroke.
        stringRequest.setTag(this);
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search queue's threads end with this screen.
        if (queue != null) {
            queue.stop();
        }
    }

    /**
     * The request code is not checked; the permission state is read again. If granted, the route
     * stored in activityName continues. If denied and no rationale should be shown (for example,
     * the user chose not to be asked again), the settings dialog opens. Otherwise nothing happens,
     * and the user can tap again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionClass.HasPermission()) {
            NextProcessScreen();
        } else {
            boolean shouldShowRationale = mPermissionClass.checkRequestPermissionRationale();
            if (!shouldShowRationale) {
                mPermissionClass.openSettingDialog();
            }
        }
    }

    /**
     * Single dispatch point shared by the click handlers, the search row tap and the permission
     * result.
     */
    private void NextProcessScreen() {
        if (activityName.equalsIgnoreCase(CURRENT_DATA)) {
            getCurrentLocation();
        } else if (activityName.equalsIgnoreCase(HISTORY_DATA)) {

            HistoryScreen();
        } else if (activityName.equalsIgnoreCase(SEARCH_CITY)) {

            SearchCityDetailsScreen();
        }
    }

    /**
     * The coordinates are saved as strings under "LAT" and "LONG" in FastSave rather than passed
     * as extras; a latitude of 12.5 is stored as "12.5".
     */
    public void getCurrentLocation() {
        GpsTracker gpsTracker = new GpsTracker(this);

        if (gpsTracker.canGetLocation()) {

            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();

            FastSave.getInstance().saveString("LAT", latitude + "");
            FastSave.getInstance().saveString("LONG", longitude + "");

            Intent activityIntent = new Intent(StartActivity.this, CurrentDataActivity.class);
            startActivity(activityIntent);
        } else {
            // Without a location fix no screen opens; only the tracker's settings alert is shown.
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * The position indexes the list the adapter passes in, not a copy kept here.
     */
    @Override
    public void onClick(ArrayList<SearchLocationObject> searchLocationObjectArrayList, int position) {
        selectedLatitude = searchLocationObjectArrayList.get(position).getLat();
        selectedLongitude = searchLocationObjectArrayList.get(position).getLon();
        activityName = SEARCH_CITY;

        if (PermissionClass.HasPermission()) {
            NextProcessScreen();
        } else {
            mPermissionClass.RequestPermissions();
        }
    }

    /**
     * Clearing the text triggers afterTextChanged with empty input, so the list stays hidden when
     * the user returns. The place is stored in the database as two strings before the details
     * screen receives the same values as "LAT" and "LONG" extras.
     */
    private void SearchCityDetailsScreen() {
        rv_search.setVisibility(View.GONE);
        edt_search.setText("");

        dbHelper.addPlaces(selectedLatitude + "", selectedLongitude + "");

        // A shared flag set just before the details screen starts.
        EUGeneralHelper.is_show_interstitial_ad = true;

        Intent activityIntent = new Intent(StartActivity.this, CityDetailsActivity.class);
        activityIntent.putExtra("LAT", selectedLatitude + "");
        activityIntent.putExtra("LONG", selectedLongitude + "");
        startActivity(activityIntent);
    }

    /**
     * Enables pending purchases for one-time products and registers this activity as the purchase
     * listener. Both connection-state callbacks are empty, and queryPurchases is sent as soon as
     * startConnection returns.
     */
    private void InAppBillingSetup() {
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts().build();

        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(pendingPurchasesParams)
                .setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

        queryPurchases();
    }

    /**
     * Reuses the dialog_rate layout and overwrites its header, message and button labels for the
     * purchase prompt.
     */
    private void ConformPurchaseDialog() {

        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);

        TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_msg = conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        txt_header.setText("In-App Purchase");
        txt_msg.setText("With purchasing this item all ads from application will be removed.");

        btn_yes.setText("Purchase");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while starting the purchase is printed, and the dialog closes in
                // either case.
                try {
                    InAppPurchase();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                conform_dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    /**
     * Two asynchronous steps: product details are fetched for the id "ad.free_remove.ads", and the
     * billing flow is launched only from the callback, for a detail with that same id. An empty
     * detail list launches nothing. The outcome of the purchase arrives in onPurchasesUpdated, not
     * here.
     */
    private void InAppPurchase() {
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("ad.free_remove.ads")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        for (ProductDetails productDetails : productDetailsList) {
                            if ("ad.free_remove.ads".equals(productDetails.getProductId())) {
                                ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                        ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(productDetails)
                                                        .build());

                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();

                                BillingResult billingResult1 = mBillingClient.launchBillingFlow(
                                        StartActivity.this,
                                        billingFlowParams);

                                int responseCode = billingResult1.getResponseCode();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Asks for owned in-app purchases; any purchase whose products include the ad-free id sets
     * REMOVE_ADS to true. The flag is never set back to false here, and a null list returns
     * without change.
     */
    private void queryPurchases() {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (purchases == null) {
                    return;
                } else {
                    if (!purchases.isEmpty()) {
                        for (Purchase purchase : purchases) {
                            List<String> products = purchase.getProducts();
                            if (products.contains("ad.free_remove.ads")) {
                                FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                            }
                        }
                    }
                }
            }
        };

        // query unconsumed in-apps
        mBillingClient.queryPurchasesAsync(queryPurchasesParams, purchasesResponseListener);
    }

    /**
     * OK with a list sends each purchase to handlePurchase. ITEM_ALREADY_OWNED sets the flag and
     * hides the ad views directly. Every other code, such as a cancelled purchase, changes
     * nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);

            HideViews();
        }
    }

    /**
     * Only purchases in the PURCHASED state are handled, so pending ones wait for a later update.
     * An unacknowledged purchase sets the flag only once acknowledgement returns OK, without a
     * product check. An already acknowledged one must list the ad-free id.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // mark as purchased
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new
                    AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                FastSave.getInstance().saveBoolean("REMOVE_ADS", true);

                                HideViews();
                            }
                        }
                    };

            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            } else {
                if (purchase.getProducts().contains("ad.free_remove.ads")) {
                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);

                    HideViews();
                }
            }
        }
    }

    /**
     * Runs each time the screen is shown, so a purchase flag saved while away changes the ads and
     * icon on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AdMobConsent();
    }


    private void AdMobConsent() {

        EUGeneralHelper.is_ad_closed = true;

        AdsProcess();
        ShowHideAdFreeIcon();
    }

    /**
     * The ad-free icon shows only for a Play user who has not yet set REMOVE_ADS; every other case
     * hides it.
     */
    private void ShowHideAdFreeIcon() {
        if (FireBaseInitializeApp.IsGooglePlayUser()) {
            boolean isAdPurchased = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
            if (isAdPurchased) {
                img_ad_free.setVisibility(View.GONE);
            } else {
                img_ad_free.setVisibility(View.VISIBLE);
            }
        } else {
            img_ad_free.setVisibility(View.GONE);
        }
    }

    /**
     * Non-Play users get the ad area and icon hidden. Play users get an ad chosen by free space;
     * REMOVE_ADS is not checked on this path.
     */
    private void AdsProcess() {
        if (FireBaseInitializeApp.IsGooglePlayUser()) {
            LoadBannerOrRectBanner();
        } else {
            HideViews();
        }
    }

    private void LoadBannerAd() {

        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(StartActivity.this, ad_layout);

    }

    /**
     * View heights are known only after layout, so the check runs in a global layout listener that
     * removes itself on its first call. Each resume registers a new one. Example: main 1800 px,
     * content 1000, padding 40 and header 160 leave 600 px. If that exceeds the
     * ad_rectangle_height dimension, a rectangle ad loads and the banner slot is hidden; otherwise
     * a banner loads and the rectangle slot is hidden.
     */
    private void LoadBannerOrRectBanner() {
        rel_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rel_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int main_height = rel_main.getHeight();
                int main_layout_height = rel_main_layout.getHeight();

                int normal_padding = getResources().getDimensionPixelSize(R.dimen.normalPadding);

                int available_height = main_height - main_layout_height - normal_padding - rel_header.getHeight();

                if (available_height > getResources().getDimensionPixelSize(R.dimen.ad_rectangle_height)) {
                    LoadBannerRectangleAd();
                    rel_banner.setVisibility(View.GONE);
                } else {
                    LoadBannerAd();
                    rel_rect_banner.setVisibility(View.GONE);
                }
            }
        });
    }

    private void LoadBannerRectangleAd() {

        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerRectangleAd(StartActivity.this, ad_layout);

    }

    /**
     * Called from billing callbacks and AdsProcess; it looks up the icon again before hiding it
     * together with the ad container.
     */
    private void HideViews() {
        ad_layout.setVisibility(View.GONE);

        img_ad_free = findViewById(R.id.img_ad_free);
        img_ad_free.setVisibility(View.GONE);
    }

    /**
     * super is not called, so back never closes the screen directly. Exit always goes through a
     * dialog, except for an online Play user without a purchase, who gets the exit screen with the
     * rectangle ad id; in that branch bprem is always false.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        boolean bprem = FireBaseInitializeApp.IsAdPurchased();

        if (bprem) {
            EUGeneralClass.ExitDialog(this, start_activity);
        } else {
            if (!EUGeneralClass.isOnline(this)) {
                EUGeneralClass.ExitDialog(this, start_activity);
            } else {
                boolean is_google_play_user = FireBaseInitializeApp.IsGooglePlayUser();

                if (is_google_play_user) {
                    MyExitView.OpenExitScreen(bprem, is_google_play_user, EUGeneralHelper.ad_mob_banner_rectangle_ad_id);
                } else {
                    EUGeneralClass.ExitDialog(this, start_activity);
                }
            }
        }
    }

}

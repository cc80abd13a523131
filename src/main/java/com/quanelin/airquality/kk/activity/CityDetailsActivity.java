/*
 * Shows air quality, current weather and forecasts for the latitude and longitude passed as string
 * extras in the launching intent. onCreate hands off to SetView, which binds the views, parses the
 * coordinates and, when online, calls retrieveCityAroundMe. That method's callback fills the
 * summary card, colours it by the US EPA index and then calls getForecast with the coordinates the
 * response reports. getForecast parses the raw forecast JSON into the two shared lists, feeds the
 * day and hourly lists and hides the progress view. All requests go through the one
 * AqcinRequestService created in SetView.
 */
package com.quanelin.airquality.kk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanelin.airquality.kk.EUGeneralClass;
import com.quanelin.airquality.kk.EUGeneralHelper;
import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.adapters.DayWeatherAdapter;
import com.quanelin.airquality.kk.adapters.HourlyWeatherAdapter;
import com.quanelin.airquality.kk.appads.AdNetworkClass;
import com.quanelin.airquality.kk.helper.AqcinRequestService;
import com.quanelin.airquality.kk.model.ForeCast;
import com.quanelin.airquality.kk.model.HourlyForeCast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDetailsActivity extends AppCompatActivity {

    /**
     * Summary card views; only the callback in retrieveCityAroundMe writes to them.
     */
    TextView tv_city, tv_time, tv_aq_level, tv_aq_status, txt_temperature, txt_wind, txt_humidity;
    /**
     * Both adapters are built anew on each forecast response rather than updated in place.
     */
    DayWeatherAdapter dayWeatherAdapter;
    HourlyWeatherAdapter hourlyAdapter;
    RecyclerView rv_day_weather, rv_hourly_weather;

    CardView card_details;
    /**
     * Created in SetView before any fetch, so SetView must run before retrieveCityAroundMe or
     * getForecast.
     */
    private AqcinRequestService async;

    /**
     * Both lists are cleared at the start of every forecast callback, so a second response
     * replaces the rows instead of appending to them.
     */
    ArrayList<ForeCast> foreCastArrayList = new ArrayList<>();
    ArrayList<HourlyForeCast> hourlyForeCastArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_city_details);
        // Set to true here and again in BackScreen.
        EUGeneralHelper.is_show_open_ad = true;
        async = new AqcinRequestService(this);
        foreCastArrayList = new ArrayList<>();
        hourlyForeCastArrayList = new ArrayList<>();

        SetUpToolBar();
        card_details = findViewById(R.id.city_details_card_details);
        tv_city = findViewById(R.id.city_details_txt_city);
        tv_time = findViewById(R.id.city_details_txt_time);
        tv_aq_level = findViewById(R.id.city_details_txt_aq_level);
        tv_aq_status = findViewById(R.id.city_details_txt_aq_status);
        txt_temperature = findViewById(R.id.city_details_txt_temperature);
        txt_wind = findViewById(R.id.city_details_txt_wind);
        txt_humidity = findViewById(R.id.city_details_txt_humidity);
        rv_day_weather = findViewById(R.id.city_details_rv_day_weather);
        // Day forecasts scroll sideways while the hourly forecasts scroll down the screen.
        rv_day_weather.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_hourly_weather = findViewById(R.id.city_details_rv_hourly_weather);
        rv_hourly_weather.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // These zeros stay in use only when there is no intent.
        double LAT = 0;
        double LONG = 0;


        Intent intent = this.getIntent();
        if (intent != null) {
            // Extras arrive as text and are parsed with Double.parseDouble, so "51.5" becomes 51.5
            // and non-numeric text throws NumberFormatException.
            LAT = Double.parseDouble(this.getIntent().getStringExtra("LAT"));
            LONG = Double.parseDouble(this.getIntent().getStringExtra("LONG"));
        }

        // Offline, only a toast is shown and no request starts, so the card keeps its layout
        // defaults.
        if (EUGeneralClass.isOnline(this)) {
            retrieveCityAroundMe(LAT, LONG);
        } else {
            EUGeneralClass.ShowErrorToast(this, "There's No Internet Connection!");
        }

    }

    /**
     * retrieve current city around me
     *
     * @param lat latitude of current place
     * @param lng longitude of current place
     */
    private void retrieveCityAroundMe(double lat, double lng) {
        // The progress view shown here is hidden at the end of the getForecast callback, or here
        // when no forecast is requested.
        View v = findViewById(R.id.progress);
        v.setVisibility(View.VISIBLE);
        async.fetchCitiesPosition(lat, lng, position -> {
            // A null result (a failed or unreadable reply) ends the callback before any other view
            // is touched or any forecast is requested.
            if (position == null) {
                v.setVisibility(View.GONE);
                return;
            }
            // display weather Details
            txt_temperature.setText(String.format("%s", position.getCurrent().getTemp_c()) + " \u2103");
            txt_wind.setText(String.format("%s", position.getCurrent().getWind_kph()) + "km/h");
            txt_humidity.setText(String.format("%s", position.getCurrent().getHumidity()) + "%");

            // This index picks the labels and colours below and is also passed to both forecast
            // adapters.
            int us_epa = position.getCurrent().getAir_quality().getUs_epa_index();

            // 1 = good, 2 = moderate, 3 = unhealthy for sensitive group, 4 = unhealthy, 5 = very unhealthy, 6 = hazardous
            if (us_epa == 1) {
                // Every branch sets the level string, a fixed status text in white, and the band's
                // colour on both the level text and the card. An index outside 1 to 6 matches no
                // branch, so the card keeps whatever texts and colours it already had.
                tv_aq_level.setText(getResources().getString(R.string.lbl_air_quality_good_level));
                tv_aq_status.setText("Good");
                tv_aq_status.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_aq_level.setTextColor(ContextCompat.getColor(this, R.color.air_quality_good));
                card_details.setCardBackgroundColor(ContextCompat.getColor(this, R.color.air_quality_good));
            } else if (us_epa == 2) {
                tv_aq_level.setText(getResources().getString(R.string.lbl_air_quality_moderate_level));
                tv_aq_status.setText("Moderate");
                tv_aq_status.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_aq_level.setTextColor(ContextCompat.getColor(this, R.color.air_quality_moderate));
                card_details.setCardBackgroundColor(ContextCompat.getColor(this, R.color.air_quality_moderate));
            } else if (us_epa == 3) {
                tv_aq_level.setText(getResources().getString(R.string.lbl_air_quality_unhealthy_sensitive_level));
                tv_aq_status.setText("Unhealthy for sensitive groups");
                tv_aq_status.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_aq_level.setTextColor(ContextCompat.getColor(this, R.color.air_quality_unhealthy_for_sensitive));
                card_details.setCardBackgroundColor(ContextCompat.getColor(this, R.color.air_quality_unhealthy_for_sensitive));
            } else if (us_epa == 4) {
                tv_aq_level.setText(getResources().getString(R.string.lbl_air_quality_unhealthy_level));
                tv_aq_status.setText("Unhealthy");
                tv_aq_status.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_aq_level.setTextColor(ContextCompat.getColor(this, R.color.air_quality_unhealthy));
                card_details.setCardBackgroundColor(ContextCompat.getColor(this, R.color.air_quality_unhealthy));
            } else if (us_epa == 5) {
                tv_aq_level.setText(getResources().getString(R.string.lbl_air_quality_very_unhealthy_level));
                tv_aq_status.setText("Very Unhealthy");
                tv_aq_status.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_aq_level.setTextColor(ContextCompat.getColor(this, R.color.air_quality_very_unhealthy));
                card_details.setCardBackgroundColor(ContextCompat.getColor(this, R.color.air_quality_very_unhealthy));
            } else if (us_epa == 6) {
                tv_aq_level.setText(getResources().getString(R.string.lbl_air_quality_hazardous_level));
                tv_aq_status.setText("Hazardous");
                tv_aq_status.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_aq_level.setTextColor(ContextCompat.getColor(this, R.color.air_quality_hazardous));
                card_details.setCardBackgroundColor(ContextCompat.getColor(this, R.color.air_quality_hazardous));
            }

            // Name, region and country are joined with ", ", so "Paris", "Ile-de-France" and
            // "France" give "Paris, Ile-de-France, France".
            String country = position.getLocation().getName() + ", " + position.getLocation().getRegion() + ", " + position.getLocation().getCountry();

            tv_city.setText(country);
            // get local time
            String targetPattern = "yyyy-MM-dd HH:mm";
            // The response's local time is expected as year-month-day, then 24-hour hours and
            // minutes, as targetPattern describes.
            String localtimeDateStr = position.getData().getLocaltime();

            // Parsing and formatting both use the device's default time zone, so the clock time
            // shown matches the text received and is not shifted.
            SimpleDateFormat sdf = new SimpleDateFormat(targetPattern);
            Date localtimeDate = null;
            try {
                localtimeDate = sdf.parse(localtimeDateStr);
                // Output shows day of month, short month name, year, short weekday, then 12-hour
                // time with an AM/PM marker.
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy EEE h:mm a");
                String date = null;
                // If the text cannot be parsed, ParseException jumps past setText, so tv_time
                // keeps its previous content.
                if (localtimeDate != null) {
                    date = sdf2.format(localtimeDate);
                } else date = localtimeDateStr;
                tv_time.setText(String.format("%s", date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // get forecast details
            if (EUGeneralClass.isOnline(this)) {
                // The forecast uses the coordinates from the response's location, not the ones
                // from the intent, and passes on the index to tint the rows.
                getForecast(position.getLocation().getLat(), position.getLocation().getLon(), us_epa);
            } else {
                v.setVisibility(View.GONE);
                EUGeneralClass.ShowErrorToast(this, "There's No Internet Connection!");
            }

        });
    }

    /**
     * get forecast of current city
     *
     * @param lat    latitude of current place
     * @param lng    longitude of current place
     * @param us_epa AQI level
     */
    private void getForecast(double lat, double lng, int us_epa) {
        // The callback receives the forecast as a raw JSON string and parses it here.
        async.fetchForecastDetails(lat, lng, s -> {
            try {

                foreCastArrayList.clear();
                hourlyForeCastArrayList.clear();

                // Expected shape: forecast.forecastday is an array whose items hold date,
                // day.avgtemp_c and day.condition with text and icon, all read as strings.
                JSONObject rootObject = new JSONObject(s);
                JSONObject forecastObject = rootObject.getJSONObject("forecast");
                JSONArray forecastDayArray = forecastObject.getJSONArray("forecastday");

                for (int i = 0; i < forecastDayArray.length(); i++) {
                    JSONObject forecastDayObj = forecastDayArray.getJSONObject(i);
                    String dateTxt = forecastDayObj.getString("date");
                    JSONObject dayObj = forecastDayObj.getJSONObject("day");
                    String avgtemp = dayObj.getString("avgtemp_c");
                    JSONObject conditionObj = dayObj.getJSONObject("condition");
                    String conditionTxt = conditionObj.getString("text");
                    String iconTxt = conditionObj.getString("icon");

                    ForeCast foreCast = new ForeCast(avgtemp, dateTxt, conditionTxt, iconTxt);
                    foreCastArrayList.add(foreCast);
                }

                // An empty forecastday array leaves any earlier day adapter in place.
                if (foreCastArrayList.size() > 0) {
                    dayWeatherAdapter = new DayWeatherAdapter(this, foreCastArrayList, us_epa, true);
                    rv_day_weather.setAdapter(dayWeatherAdapter);
                    dayWeatherAdapter.notifyDataSetChanged();
                }

                try {
                    // hourly forecast of the first day
                    JSONArray hourArray = forecastDayArray.getJSONObject(0).getJSONArray("hour");
                    Log.e("TAG", "SIZE: " + hourArray.length());

                    for (int i = 0; i < hourArray.length(); i++) {
                        JSONObject hourObject = hourArray.getJSONObject(i);
                        String time = hourObject.getString("time");
                        String tempC = hourObject.getString("temp_c");
                        String windKph = hourObject.getString("wind_kph");
                        String humidity = hourObject.getString("humidity");
                        String icon = hourObject.getJSONObject("condition").getString("icon");

                        // Each row keeps the time, temperature, wind, humidity and icon exactly as
                        // the JSON gives them, with no reformatting.
                        HourlyForeCast hourlyForeCast = new HourlyForeCast(time, tempC, windKph, humidity, icon);
                        hourlyForeCastArrayList.add(hourlyForeCast);
                    }

                    if (hourlyForeCastArrayList.size() > 0) {
                        // Like the day list, the hourly list is replaced only when at least one
                        // hour was parsed.
                        hourlyAdapter = new HourlyWeatherAdapter(this, hourlyForeCastArrayList, us_epa, true);
                        rv_hourly_weather.setAdapter(hourlyAdapter);
                        hourlyAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // No first day, or an hour without one of its fields, leaves the hourly list
                    // as it was.
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                // A parse failure in the day section is printed and the method goes on, so the
                // progress view below is still hidden.
                e.printStackTrace();
            }
            // Hiding runs after both try blocks, once per forecast response that reaches this
            // point.
            View v = findViewById(R.id.progress);
            v.setVisibility(View.GONE);
        });
    }

    /**
     * setup ToolBar
     */
    private void SetUpToolBar() {
        // The toolbar uses its own title text and back and info icons, so the built-in title and
        // up arrow are turned off below.
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txtHeader = findViewById(R.id.toolbar_title);
        txtHeader.setText(getResources().getString(R.string.lbl_header_city_details));
        ImageView img_back = findViewById(R.id.toolbar_img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The push animation starts on the icon, and the back navigation follows at once.
                v.startAnimation(AnimationUtils.loadAnimation(CityDetailsActivity.this, R.anim.view_push));
                onBackPressed();
            }
        });

        ImageView img_info = findViewById(R.id.toolbar_img_info);
        img_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(CityDetailsActivity.this, R.anim.view_push));
                // The info screen opens on top, and this activity stays underneath to return to.
                startActivity(new Intent(CityDetailsActivity.this, AQIInfoActivity.class));
            }
        });
        // Must come before getSupportActionBar, which returns the bar set here.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates blank_menu into the toolbar menu.
        inflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home item is handled; every item still reaches the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A banner is requested on every resume, including the first after onCreate.
        AdMobConsent();
    }
    private void AdMobConsent() {
        LoadBannerAd();
    }
    /**
     *Loading Banner AD
     */
    private void LoadBannerAd() {
        // The banner goes into the ad_layout container of this screen's layout.
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back press runs the default handling first and then BackScreen.
        BackScreen();
    }

    /**
     * Finished Current Activity
     */
    private void BackScreen() {
        // Raises the same flag as SetView, then finish and overridePendingTransition(0, 0) close
        // the screen without an exit animation.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}

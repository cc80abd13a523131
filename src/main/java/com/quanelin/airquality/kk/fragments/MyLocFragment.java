/*
 * Shows current conditions and a forecast grid for the location saved under the LAT and LONG keys,
 * plus a fixed list of four other coordinates. onViewCreated binds the views, reads the saved
 * coordinates and, when online, starts retrieveCityAroundMe. That method's callback fills the
 * summary card and then calls getForecast with the coordinates the response reports and the EPA
 * index it read. Both requests go through the one AqcinRequestService held in async. The progress
 * bar stays visible from the first request until the last callback or an early exit hides it, and
 * foreCastArrayList, the forecast adapter's list, is refilled on each forecast response.
 */
package com.quanelin.airquality.kk.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.quanelin.airquality.kk.EUGeneralClass;
import com.quanelin.airquality.kk.EUGeneralHelper;
import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.activity.CityDetailsActivity;
import com.quanelin.airquality.kk.adapters.DayWeatherAdapter;
import com.quanelin.airquality.kk.adapters.OtherCitiesAdapter;
import com.quanelin.airquality.kk.helper.AqcinRequestService;
import com.quanelin.airquality.kk.model.ForeCast;
import com.quanelin.airquality.kk.model.LatLongModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built with no arguments; every view field is bound in onViewCreated, so none of them may be used
 * before that runs.
 */
public class MyLocFragment extends Fragment {

    RecyclerView rv_weather, rv_otherplace;
    CardView card_main, card_details;
    RelativeLayout rel_details_main;
    TextView tv_city, tv_time, tv_weather, tv_aq_level, tv_level;
    ImageView iv_weather;
    ProgressBar progress;

    /**
     * Used for both the nearby-location request and the forecast request that follows it; created
     * from the host activity in onViewCreated.
     */
    private AqcinRequestService async;
    DayWeatherAdapter weatherAdapter;
    /**
     * List handed to each DayWeatherAdapter; cleared at the start of every forecast response so
     * days from an earlier reply do not pile up.
     */
    ArrayList<ForeCast> foreCastArrayList;
    /**
     * Coordinates for OtherCitiesAdapter, rebuilt each time the view is created.
     */
    ArrayList<LatLongModel> latLongmodelArrayList;


    public MyLocFragment() {
        // Required empty public constructor
    }

    public static MyLocFragment newInstance(String param1, String param2) {
        MyLocFragment fragment = new MyLocFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_current_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The service and the forecast list are rebuilt each time a view is created, so a
        // recreated view starts with an empty forecast list.
        async = new AqcinRequestService(getActivity());
        foreCastArrayList = new ArrayList<>();

        progress = view.findViewById(R.id.progress);
        card_main = view.findViewById(R.id.current_card_main);
        rel_details_main = view.findViewById(R.id.current_rel_main);
        card_details = view.findViewById(R.id.current_card_details);
        tv_city = view.findViewById(R.id.current_txt_city);
        tv_time = view.findViewById(R.id.current_txt_time);
        iv_weather = view.findViewById(R.id.current_img_weather);
        tv_weather = view.findViewById(R.id.current_txt_weather);
        tv_aq_level = view.findViewById(R.id.current_txt_aq_level);
        tv_level = view.findViewById(R.id.current_txt_aq_status);
        rv_weather = view.findViewById(R.id.current_rv_weather_data);
        // Three columns, so each row of the forecast grid holds three days.
        rv_weather.setLayoutManager(new GridLayoutManager(requireActivity(), 3));

        rv_otherplace = view.findViewById(R.id.rv_otherplace);
        // A single column makes the other-places grid a vertical list.
        rv_otherplace.setLayoutManager(new GridLayoutManager(requireActivity(), 1));

        // Both keys must already hold decimal strings: Double.parseDouble throws on anything else,
        // and nothing in this method catches it.
        double latitude = Double.parseDouble(FastSave.getInstance().getString("LAT", ""));
        double longitude = Double.parseDouble(FastSave.getInstance().getString("LONG", ""));

        // When offline no request is made, so the progress bar is never shown and the summary
        // views keep their layout contents.
        if (EUGeneralClass.isOnline(requireActivity()))
            retrieveCityAroundMe(latitude, longitude);
        else
            EUGeneralClass.ShowErrorToast(getContext(), "There's No Internet Connection!");

        // Tapping the summary card opens CityDetailsActivity with the saved coordinate strings,
        // not the coordinates the nearby-location response returned.
        card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Static flag on EUGeneralHelper, set to false before the details activity starts.
                EUGeneralHelper.is_show_interstitial_ad = false;
                Intent intent = new Intent(requireActivity(), CityDetailsActivity.class);
                intent.putExtra("LAT", FastSave.getInstance().getString("LAT", ""));
                intent.putExtra("LONG", FastSave.getInstance().getString("LONG", ""));
                startActivity(intent);
            }
        });

        // Four entries with ids 0 to 3, each a fixed latitude and longitude. The list does not
        // depend on the saved location, the network check or any response, so it is shown even
        // when offline.
        latLongmodelArrayList = new ArrayList<>();
        latLongmodelArrayList.clear();
        latLongmodelArrayList.add(new LatLongModel(0,48.856613,2.352222));
        latLongmodelArrayList.add(new LatLongModel(1,39.904202,116.407394));
        latLongmodelArrayList.add(new LatLongModel(2,34.052235,-118.243683));
        latLongmodelArrayList.add(new LatLongModel(3,37.566536,126.977966));

        OtherCitiesAdapter adapter = new OtherCitiesAdapter(requireActivity(), latLongmodelArrayList);
        rv_otherplace.setAdapter(adapter);
    }

    /**
     * Fills the summary card from the nearby-location response and then chains the forecast
     * request. The progress bar is shown here and hidden in the forecast callback, or here when no
     * forecast is requested.
     */
    private void retrieveCityAroundMe(double latitude, double longitude) {
        progress.setVisibility(View.VISIBLE);
        async.fetchCitiesPosition(latitude, longitude, object -> {
            // On a null response (a failed or unreadable reply) this returns before the forecast
            // request, so the progress bar is hidden here.
            if (object == null) {
                progress.setVisibility(View.GONE);
                return;
            }

            try {
                // The temperature's string form followed by a space and a degree Celsius sign, for
                // example 21.5 becomes "21.5 ℃".
                tv_weather.setText(String.format("%s", object.getCurrent().getTemp_c()) + " \u2103");

                // Values 1 to 6 each pick a label, a status text and a colour. Any other value
                // matches no branch and leaves those views as the layout set them, but it is still
                // passed on to the forecast adapter.
                int us_epa_index = object.getCurrent().getAir_quality().getUs_epa_index();

                // In each branch the status text, the level text and the details card share one
                // colour resource.
                if (us_epa_index == 1) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_good_level));
                    tv_level.setText("Good");
                    tv_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_good));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_good));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_good));
                } else if (us_epa_index == 2) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_moderate_level));
                    tv_level.setText("Moderate");
                    tv_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_moderate));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_moderate));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_moderate));
                } else if (us_epa_index == 3) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_unhealthy_sensitive_level));
                    tv_level.setText("Unhealthy for sensitive groups");
                    tv_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_unhealthy_for_sensitive));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_unhealthy_for_sensitive));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_unhealthy_for_sensitive));
                } else if (us_epa_index == 4) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_unhealthy_level));
                    tv_level.setText("Unhealthy");
                    tv_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_unhealthy));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_unhealthy));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_unhealthy));
                } else if (us_epa_index == 5) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_very_unhealthy_level));
                    tv_level.setText("Very Unhealthy");
                    tv_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_very_unhealthy));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_very_unhealthy));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_very_unhealthy));
                } else if (us_epa_index == 6) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_hazardous_level));
                    tv_level.setText("Hazardous");
                    tv_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_hazardous));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_hazardous));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_hazardous));
                }

                // Only the name and region, joined by a comma and a space.
                tv_city.setText(object.getLocation().getName() + ", " + object.getLocation().getRegion());

                try {
                    // The local time must match yyyy-MM-dd HH:mm. If it fails to parse, the error
                    // is logged and the time view keeps its earlier text, while the rest of the
                    // callback, including the forecast request, still runs.
                    String currentTime = object.getData().getLocaltime();

                    Date inputTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(currentTime);

                    // Neither formatter is given a locale, so month and weekday names and the
                    // AM/PM marker follow the device default. In an English locale the hour 14:07
                    // is written as 2:07 PM.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy EEE h:mm a");

                    currentTime = inputTime != null ? dateFormat.format(inputTime) : currentTime;
                    tv_time.setText(String.format("%s", currentTime));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //Get forecast
                if (EUGeneralClass.isOnline(requireActivity())) {
                    // The forecast uses the coordinates the response reports for the city, not the
                    // latitude and longitude passed to this method.
                    double city_lat = object.getLocation().getLat();
                    double city_lon = object.getLocation().getLon();
                    getForecast(city_lat, city_lon, us_epa_index);
                } else {
                    progress.setVisibility(View.GONE);
                    EUGeneralClass.ShowErrorToast(getContext(), "There's No Internet Connection!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Parses the raw forecast JSON into one ForeCast per "forecastday" entry and shows the list in
     * a three-column grid. This callback hides the progress bar once the forecast is in.
     */
    private void getForecast(double city_lat, double city_lon, int us_epa_index) {

        // response is parsed as a JSON string. Every key read below is required, and a missing one
        // throws into the catch.
        async.fetchForecastDetails(city_lat, city_lon, response -> {
            try {
                // Clearing first makes each response replace the previous days instead of adding
                // to them.
                foreCastArrayList.clear();
                JSONObject jsonObj = new JSONObject(response);
                JSONObject forecastObject = jsonObj.getJSONObject("forecast");
                // One ForeCast per element, in array order; an empty array gives an empty grid.
                JSONArray jsonArray = forecastObject.getJSONArray("forecastday");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String pub_date = jsonObject.getString("date");

                    JSONObject dayObject = jsonObject.getJSONObject("day");
                    // getString also accepts a numeric field and returns its text form, so the
                    // average temperature stays text all the way to the adapter.
                    String avgtemp_c = dayObject.getString("avgtemp_c");

                    JSONObject conditionObject = dayObject.getJSONObject("condition");
                    String text = conditionObject.getString("text");
                    String icon = conditionObject.getString("icon");

                    //add Data to ArrayList
                    foreCastArrayList.add(new ForeCast(avgtemp_c, pub_date, text, icon));
                }

                // A new adapter is made for each response and carries the EPA index from the
                // nearby-location reply. This step is skipped when parsing throws, which leaves
                // the grid's earlier adapter in place.
                weatherAdapter = new DayWeatherAdapter(requireActivity(), foreCastArrayList, us_epa_index, false);
                rv_weather.setAdapter(weatherAdapter);
                weatherAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after both success and a caught failure, so the bar shown in
            // retrieveCityAroundMe is hidden whenever this callback runs.
            progress.setVisibility(View.GONE);
        });

    }

}

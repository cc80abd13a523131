/*
 * Shows the air-quality summary and six pollutant readings for the location saved under the LAT
 * and LONG keys. onViewCreated binds the views, parses the saved coordinates and, if online, calls
 * retrieveCityAroundMe. That method shows the progress bar and makes one fetchCitiesPosition
 * request through async. Its callback fills the location line, the EPA level card, the formatted
 * local time and the pollutant values, then hides the bar; no second request follows.
 */
package com.quanelin.airquality.kk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.appizona.yehiahd.fastsave.FastSave;
import com.quanelin.airquality.kk.EUGeneralClass;
import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.helper.AqcinRequestService;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Built with no arguments; all view fields and async are assigned in onViewCreated, so none of
 * them may be used before that runs.
 */
public class StatisticsFragment extends Fragment {

    TextView tv_city, tv_time, tv_aq_level, tv_aq_status, tv_aq_desc;
    CardView card_details;
    ProgressBar progress;
    TextView tv_pm25, tv_pm10, tv_so2, tv_no2, tv_o3, tv_co;
    /**
     * The request service, created from the host activity each time the view is created.
     */
    AqcinRequestService async;

    public StatisticsFragment() {
        // Required empty public constructor
    }

    public static StatisticsFragment newInstance(String param1, String param2) {
        StatisticsFragment fragment = new StatisticsFragment();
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
        return inflater.inflate(R.layout.fragment_statistics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created for each view, so a recreated view makes its own fresh request.
        async = new AqcinRequestService(getActivity());

        progress = view.findViewById(R.id.progress);
        card_details = view.findViewById(R.id.fragment_stats_card_details);
        tv_city = view.findViewById(R.id.fragment_stats_txt_city);
        tv_time = view.findViewById(R.id.fragment_stats_txt_time);
        tv_aq_level = view.findViewById(R.id.fragment_stats_txt_aq_level);
        tv_aq_status = view.findViewById(R.id.fragment_stats_txt_aq_status);
        tv_aq_desc = view.findViewById(R.id.fragment_stats_txt_aq_desc);
        tv_pm25 = view.findViewById(R.id.fragment_stats_tv_pm25);
        tv_pm10 = view.findViewById(R.id.fragment_stats_tv_pm10);
        tv_so2 = view.findViewById(R.id.fragment_stats_tv_so2);
        tv_no2 = view.findViewById(R.id.fragment_stats_tv_no2);
        tv_o3 = view.findViewById(R.id.fragment_stats_tv_o3);
        tv_co = view.findViewById(R.id.fragment_stats_tv_co);

        // Both keys must already hold decimal strings: Double.parseDouble throws on anything else,
        // and this method does not catch it.
        double latitude = Double.parseDouble(FastSave.getInstance().getString("LAT", ""));
        double longitude = Double.parseDouble(FastSave.getInstance().getString("LONG", ""));

        //get Cities around me from Current Latitude and Longitude
        if (EUGeneralClass.isOnline(requireActivity()))
            retrieveCityAroundMe(latitude, longitude);
        else
            EUGeneralClass.ShowErrorToast(getContext(), "There's No Internet Connection!");

    }

    /**
     * Makes a single request and handles the reply in the callback. The progress bar is shown
     * first and hidden on every path of the callback: a null reply, a caught exception, or full
     * success.
     */
    private void retrieveCityAroundMe(double latitude, double longitude) {

        progress.setVisibility(View.VISIBLE);

        async.fetchCitiesPosition(latitude, longitude, object -> {

            // On a null response (a failed or unreadable reply) this returns early, after hiding
            // the progress bar shown above.
            if (object == null) {
                progress.setVisibility(View.GONE);
                return;
            }

            try {
                // Name, region and country, joined by a comma and a space.
                tv_city.setText(object.getLocation().getName() + ", " + object.getLocation().getRegion() + ", " + object.getLocation().getCountry());

                // Values 1 to 6 each pick a label, a status text and colours. Any other value
                // matches no branch and leaves the level views and card as the layout set them,
                // while the time and pollutant values below are still filled.
                int us_epa_index = object.getCurrent().getAir_quality().getUs_epa_index();

                // In every branch the status text is set to white, and the level text and the card
                // share the level's colour resource.
                if (us_epa_index == 1) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_good_level));
                    tv_aq_status.setText("Good");
                    tv_aq_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_good));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_good));
                } else if (us_epa_index == 2) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_moderate_level));
                    tv_aq_status.setText("Moderate");
                    tv_aq_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_moderate));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_moderate));
                } else if (us_epa_index == 3) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_unhealthy_sensitive_level));
                    tv_aq_status.setText("Unhealthy for sensitive groups");
                    tv_aq_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_unhealthy_for_sensitive));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_unhealthy_for_sensitive));
                } else if (us_epa_index == 4) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_unhealthy_level));
                    tv_aq_status.setText("Unhealthy");
                    tv_aq_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_unhealthy));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_unhealthy));
                } else if (us_epa_index == 5) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_very_unhealthy_level));
                    tv_aq_status.setText("Very Unhealthy");
                    tv_aq_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_very_unhealthy));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_very_unhealthy));
                } else if (us_epa_index == 6) {
                    tv_aq_level.setText(getActivity().getResources().getString(R.string.lbl_air_quality_hazardous_level));
                    tv_aq_status.setText("Hazardous");
                    tv_aq_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    tv_aq_level.setTextColor(ContextCompat.getColor(getActivity(), R.color.air_quality_hazardous));
                    card_details.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.air_quality_hazardous));
                }

                try {
                    // The local time must match yyyy-MM-dd HH:mm. If it fails to parse, the error
                    // is logged, the time view keeps its earlier text, and the pollutant values
                    // below are still filled.
                    String currentTime = object.getData().getLocaltime();

                    Date inputTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(currentTime);

                    // No locale is given, so month and weekday names and the AM/PM marker follow
                    // the device default. In an English locale, 09:30 is written as 9:30 AM.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy EEE h:mm a");

                    currentTime = inputTime != null ? dateFormat.format(inputTime) : currentTime;
                    tv_time.setText(String.format("%s", currentTime));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //PM2.5 - pm2_5, PM10 - pm10
                //Sulfur dioxide(SO₂) - so2, Nitrogen dioxide(NO₂) - no2
                //Ozone(O₃) - o3, Carbon monoxide(CO) - co

                // The format always writes a point, which Double.valueOf reads in every locale.
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

                // Each reading is rounded to at most two decimals and reparsed, so trailing zeros
                // are dropped. For example, 12.3456 shows as 12.35 and 7.0 as 7.0.
                tv_pm25.setText(String.format("%s", Double.valueOf(df.format(object.getCurrent().getAir_quality().getPm2_5()))));

                // Same round-and-reparse as the line above, applied to the other readings in turn.
                // An exception at any reading jumps to the catch and leaves that view and all
                // later ones with their earlier text.
                tv_pm10.setText(String.format("%s", Double.valueOf(df.format(object.getCurrent().getAir_quality().getPm10()))));

                tv_so2.setText(String.format("%s", Double.valueOf(df.format(object.getCurrent().getAir_quality().getSo2()))));

                tv_no2.setText(String.format("%s", Double.valueOf(df.format(object.getCurrent().getAir_quality().getNo2()))));

                tv_o3.setText(String.format("%s", Double.valueOf(df.format(object.getCurrent().getAir_quality().getO3()))));

                tv_co.setText(String.format("%s", Double.valueOf(df.format(object.getCurrent().getAir_quality().getCo()))));

            } catch (Exception e) {
                // Failures are only logged: views set before the failing step keep their new
                // values and the rest stay unchanged.
                e.printStackTrace();
            }

            // Reached after success or a caught exception, so the bar is hidden on every path
            // where the reply was not null.
            progress.setVisibility(View.GONE);
        });
    }
}

/*
 * Robolectric tests for the places screen. Before each test, the weather server helper is set up
 * and Seoul is saved under the LAT and LONG keys, then CurrentDataActivity is built, so every test
 * starts on the city tab for that place. chip presses a child of the bottom menu by index, and
 * shown returns the fragment in the container. Most checks use waitFor on asynchronous replies
 * before reading views. The cases cover the city tab and its cards, a recycled card, the map,
 * statistics under two locales, error replies, the search dialog and back.
 */
package com.quanelin.airquality.kk;

import static com.quanelin.airquality.kk.TestSupport.app;
import static com.quanelin.airquality.kk.TestSupport.holdRepliesFor;
import static com.quanelin.airquality.kk.TestSupport.settle;
import static com.quanelin.airquality.kk.TestSupport.text;
import static com.quanelin.airquality.kk.TestSupport.texts;
import static com.quanelin.airquality.kk.TestSupport.useReply;
import static com.quanelin.airquality.kk.TestSupport.useWeatherServer;
import static com.quanelin.airquality.kk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.quanelin.airquality.kk.activity.CityDetailsActivity;
import com.quanelin.airquality.kk.activity.CurrentDataActivity;
import com.quanelin.airquality.kk.adapters.OtherCitiesAdapter;
import com.quanelin.airquality.kk.fragments.MapFragment;
import com.quanelin.airquality.kk.fragments.MyLocFragment;
import com.quanelin.airquality.kk.fragments.StatisticsFragment;
import com.quanelin.airquality.kk.helper.db.DBHelper;
import com.quanelin.airquality.kk.model.LatLongModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/** The places screen: the city tab, the map, the statistics, the search dialog, back. */
@RunWith(RobolectricTestRunner.class)
public class CurrentDataActivityTest {
    /**
     * The shape of every time line on these screens: two-digit day, a three-letter word, year,
     * another three-letter word, and a twelve-hour clock with AM or PM.
     */
    private static final String TIME = "\\d{2} \\w{3} \\d{4} \\w{3} \\d{1,2}:\\d{2} (AM|PM)";
    private CurrentDataActivity activity;

    @Before
    public void openAtSeoul() throws Exception {
        useWeatherServer();
        // The coordinates are saved as strings before the activity is built, so they are already
        // in place when setup runs its create step.
        FastSave.getInstance().saveString("LAT", "37.5665");
        FastSave.getInstance().saveString("LONG", "126.978");
        activity = Robolectric.buildActivity(CurrentDataActivity.class).setup().get();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Index 0 is the city tab, 1 the map and 2 the statistics, as the tests below expect from each
     * press.
     */
    private void chip(int index) {
        ((ViewGroup) activity.findViewById(R.id.current_data_bottom_menu)).getChildAt(index).performClick();
    }

    private int colour(int id) {
        return ContextCompat.getColor(activity, id);
    }

    @Test
    public void cityTabShowsMyPlaceAndFourOtherCitiesEachWithItsOwnForecast() throws Exception {
        RecyclerView rv_otherplace = activity.findViewById(R.id.rv_otherplace);
        RecyclerView rv_weather = activity.findViewById(R.id.current_rv_weather_data);
        // The wait expects seven day cells for my place, four city rows and 28 forecast cells,
        // which is 4 rows times 7 days. Waiting on all three means every nested grid has bound.
        waitFor(() -> rv_weather.getChildCount() == 7 && rv_otherplace.getChildCount() == 4
                && forecastCells(rv_otherplace) == 28);

        assertTrue(shown() instanceof MyLocFragment);
        assertEquals("Seoul, Seoul", text(activity.getWindow().getDecorView(), R.id.current_txt_city));
        assertEquals("11.8 \u2103", text(activity.getWindow().getDecorView(), R.id.current_txt_weather));
        // Seoul's reading falls in the unhealthy-for-sensitive band, so the level text, the status
        // and the card colour must all match that band.
        assertEquals(activity.getString(R.string.lbl_air_quality_unhealthy_sensitive_level),
                text(activity.getWindow().getDecorView(), R.id.current_txt_aq_level));
        assertEquals("Unhealthy for sensitive groups", text(activity.getWindow().getDecorView(), R.id.current_txt_aq_status));
        assertEquals(colour(R.color.air_quality_unhealthy_for_sensitive),
                ((CardView) activity.findViewById(R.id.current_card_details)).getCardBackgroundColor().getDefaultColor());
        assertTrue(text(activity.getWindow().getDecorView(), R.id.current_txt_time).matches(TIME));

        // Putting the first forecast cell of each card into a set catches cards bound with another
        // city's data. Four distinct values mean four separate forecasts.
        Set<String> firstDays = new HashSet<>();
        String[] cities = {"Paris, France", "Beijing, China", "Los Angeles, United States of America", "Seoul, South Korea"};
        for (int i = 0; i < 4; i++) {
            View row = rv_otherplace.getChildAt(i);
            assertEquals(cities[i], text(row, R.id.row_city_txt_city));
            RecyclerView grid = row.findViewById(R.id.row_city_rv_weather_data);
            firstDays.add(text(grid.getChildAt(0), R.id.row_weather_txt_weather));
        }
        assertEquals("each card shows its own city's forecast", 4, firstDays.size());

        // Tapping the main card must open city details for the saved place, passing the latitude
        // exactly as it was saved.
        activity.findViewById(R.id.current_card_main).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("37.5665", details.getStringExtra("LAT"));
    }

    @Test
    public void aRecycledCityCardKeepsTheCityItWasLastBoundTo() throws Exception {
        // The latch from holdRepliesFor is released only after both binds, so the reply for the
        // first place can arrive after the holder already shows the second place.
        CountDownLatch london = holdRepliesFor("q=51.5072,");
        ArrayList<LatLongModel> places = new ArrayList<>(Arrays.asList(
                new LatLongModel(0, 51.5072, -0.1276), new LatLongModel(1, 35.6762, 139.6503)));
        OtherCitiesAdapter adapter = new OtherCitiesAdapter(activity, places);
        // A bare FrameLayout serves as the parent. The same holder is bound to position 0 and then
        // to position 1, as a RecyclerView does when it reuses a row.
        OtherCitiesAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        waitFor(() -> text(holder.itemView, R.id.row_city_txt_city).equals("Tokyo, Japan"));

        london.countDown();
        // After the late reply settles, the card must still show Tokyo; a reply for an earlier
        // bind may not overwrite the newer one.
        settle();
        assertEquals("Tokyo, Japan", text(holder.itemView, R.id.row_city_txt_city));
    }

    /**
     * Sums the children of each row's nested grid, so it counts only cells that are laid out, not
     * adapter items.
     */
    private static int forecastCells(RecyclerView rows) {
        int cells = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            cells += ((RecyclerView) rows.getChildAt(i).findViewById(R.id.row_city_rv_weather_data)).getChildCount();
        }
        return cells;
    }

    @Test
    public void mapTabDrawsStationsByBandAndMovesToSearchedPlaces() throws Exception {
        chip(1);
        waitFor(() -> shown() instanceof MapFragment && shown().getView() != null);
        MapFragment mapFragment = (MapFragment) shown();
        SupportMapFragment map_view = (SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.map_fragment);
        GoogleMap[] map = new GoogleMap[1];
        map_view.getMapAsync(googleMap -> map[0] = googleMap);
        // The wait ends once the map holds twelve markers; the ad layout must be hidden on this
        // tab.
        waitFor(() -> map[0] != null && map[0].getMarkers().size() == 12);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());

        // The camera starts on the saved Seoul coordinates, and a delta of 0 demands exact values.
        assertEquals(37.5665, map[0].getCameraPosition().target.latitude, 0);
        assertEquals(126.978, map[0].getCameraPosition().target.longitude, 0);
        for (Marker marker : map[0].getMarkers()) {
            // Each title must be digits followed by US_AQI, and no snippet may start with
            // Reykjavik, the station sent without a reading.
            assertTrue(marker.getTitle().matches("\\d+ US_AQI"));
            assertFalse("no marker for a station without a reading", marker.getSnippet().startsWith("Reykjavik"));
        }
        // The map view's texts include each marker's reading, place, coordinates and icon name.
        // That makes the band visible through the icon: green for 35, and red, purple and maroon
        // for worse bands.
        String shownMap = String.join("\n", texts(map_view.getView()));
        assertTrue(shownMap.contains("35 US_AQI - Paris, France (48.8566, 2.3522) ic_green_marker42"));
        assertTrue(shownMap.contains("Beijing, China (39.9042, 116.4074) ic_red_marker42"));
        assertTrue(shownMap.contains("Delhi, India (28.6139, 77.2090) ic_purple_marker42"));
        assertTrue(shownMap.contains("Cairo, Egypt (30.0444, 31.2357) ic_maroon_marker42"));

        View view = mapFragment.getView();
        EditText edt_search = view.findViewById(R.id.edt_search);
        // The search icon reveals the field. Typing then starts a search, and the wait needs
        // exactly one result row.
        view.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, edt_search.getVisibility());
        edt_search.setText("tokyo");
        RecyclerView rv_search = view.findViewById(R.id.rv_search);
        waitFor(() -> rv_search.getChildCount() == 1);
        // Choosing the result moves the camera to it and stores it as the first entry in the
        // history table.
        rv_search.getChildAt(0).findViewById(R.id.row_city_rel_main).performClick();
        assertEquals(35.6762, map[0].getCameraPosition().target.latitude, 0);
        assertEquals(35.6762, new DBHelper(activity).GetHistoryPlaces().get(0).getUserLatitude(), 0);

        // The focus icon brings the camera back to the saved location.
        view.findViewById(R.id.iv_focus).performClick();
        assertEquals(37.5665, map[0].getCameraPosition().target.latitude, 0);
    }

    @Test
    public void statisticsTabShowsTheSixReadings() throws Exception {
        chip(2);
        // Waits until the fragment's own progress view is gone, after which its readings are on
        // screen.
        waitFor(() -> shown() instanceof StatisticsFragment && shown().getView() != null
                && shown().getView().findViewById(R.id.progress).getVisibility() == View.GONE);
        View view = shown().getView();
        assertEquals("Seoul, Seoul, South Korea", text(view, R.id.fragment_stats_txt_city));
        List<String> readings = Arrays.asList(text(view, R.id.fragment_stats_tv_pm25), text(view, R.id.fragment_stats_tv_pm10),
                text(view, R.id.fragment_stats_tv_so2), text(view, R.id.fragment_stats_tv_no2),
                text(view, R.id.fragment_stats_tv_o3), text(view, R.id.fragment_stats_tv_co));
        // Each reading appears with one decimal, in the order PM2.5, PM10, SO2, NO2, O3, CO.
        assertEquals(Arrays.asList("41.3", "62.7", "4.3", "38.2", "45.9", "520.8"), readings);
        assertEquals("Unhealthy for sensitive groups", text(view, R.id.fragment_stats_txt_aq_status));
        assertEquals(colour(R.color.air_quality_unhealthy_for_sensitive),
                ((CardView) view.findViewById(R.id.fragment_stats_card_details)).getCardBackgroundColor().getDefaultColor());
        assertTrue(text(view, R.id.fragment_stats_txt_time).matches(TIME));

        chip(0);
        // Idling the main looper lets the fragment switch finish before the checks; the ad layout
        // must be visible again on the city tab.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MyLocFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void statisticsReadingsShowInALocaleWithADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // Under a German default locale, locale formatting would give a decimal comma, but these
        // asserts require a point. The finally block restores the previous locale so later tests
        // are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            chip(2);
            waitFor(() -> shown() instanceof StatisticsFragment && shown().getView() != null
                    && shown().getView().findViewById(R.id.progress).getVisibility() == View.GONE);
            assertEquals("41.3", text(shown().getView(), R.id.fragment_stats_tv_pm25));
            assertEquals("520.8", text(shown().getView(), R.id.fragment_stats_tv_co));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void searchesIgnoreAReplyThatIsNotAListOfPlaces() throws Exception {
        // Every reply is now an error object, so neither the dialog search nor the map search may
        // fill its list.
        useReply("{\"error\":{\"code\":1006,\"message\":\"No matching location found.\"}}");
        activity.findViewById(R.id.toolbar_img_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_search_et_input)).setText("lond");
        // settle lets the request started by the typed text, and its reply, finish before the rows
        // are counted.
        settle();
        assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.dialog_search_rv_data)).getChildCount());
        // Cancelling closes the search dialog before the map search is tried.
        dialog.cancel();

        chip(1);
        waitFor(() -> shown() instanceof MapFragment && shown().getView() != null);
        View view = shown().getView();
        view.findViewById(R.id.iv_search).performClick();
        ((EditText) view.findViewById(R.id.edt_search)).setText("tokyo");
        settle();
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.rv_search)).getChildCount());
    }

    @Test
    public void searchDialogSavesTheTappedPlaceAndOpensIt() throws Exception {
        activity.findViewById(R.id.toolbar_img_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_search_et_input)).setText("lond");
        RecyclerView rv_data = dialog.findViewById(R.id.dialog_search_rv_data);
        waitFor(() -> rv_data.getChildCount() == 1);
        // The single row shows one line made of name, region and country.
        assertEquals(Arrays.asList("London, City of London, Greater London, United Kingdom"), texts(rv_data));

        // Tapping the row must close the dialog, save the place as the newest history entry, and
        // start a screen that gets its latitude as a string.
        rv_data.getChildAt(0).findViewById(R.id.row_city_rel_main).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(51.5072, new DBHelper(activity).GetHistoryPlaces().get(0).getUserLatitude(), 0);
        assertEquals("51.5072", shadowOf(activity).getNextStartedActivity().getStringExtra("LAT"));

        activity.findViewById(R.id.toolbar_img_search).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The close icon must dismiss a freshly opened dialog as well.
        again.findViewById(R.id.dialog_search_img_close).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void backClosesTheScreen() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

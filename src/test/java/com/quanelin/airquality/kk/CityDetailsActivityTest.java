/*
 * Robolectric tests of the city details screen and the AQI guide. Each test first prepares the
 * network with a TestSupport helper, then starts CityDetailsActivity with LAT and LONG string
 * extras through open. Where a reply is loaded, the test waits until the progress view is gone
 * before reading text. The cases cover a full reply, a reply with no forecast days, an error
 * reply, no connection, and the info icon leading to the guide.
 */
package com.quanelin.airquality.kk;

import static com.quanelin.airquality.kk.TestSupport.app;
import static com.quanelin.airquality.kk.TestSupport.goOffline;
import static com.quanelin.airquality.kk.TestSupport.text;
import static com.quanelin.airquality.kk.TestSupport.texts;
import static com.quanelin.airquality.kk.TestSupport.useReply;
import static com.quanelin.airquality.kk.TestSupport.useWeatherServer;
import static com.quanelin.airquality.kk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quanelin.airquality.kk.activity.AQIInfoActivity;
import com.quanelin.airquality.kk.activity.CityDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The city details and the AQI guide. */
@RunWith(RobolectricTestRunner.class)
public class CityDetailsActivityTest {

    private CityDetailsActivity open(String lat, String lon) {
        // Coordinates travel as strings under the keys LAT and LONG. setup runs the activity
        // through create, start, resume and visible before returning.
        Intent intent = new Intent(app(), CityDetailsActivity.class).putExtra("LAT", lat).putExtra("LONG", lon);
        return Robolectric.buildActivity(CityDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheWeatherServersValuesForThePlace() throws Exception {
        useWeatherServer();
        CityDetailsActivity activity = open("28.6139", "77.209");
        View root = activity.getWindow().getDecorView();
        RecyclerView days = activity.findViewById(R.id.city_details_rv_day_weather);
        RecyclerView hours = activity.findViewById(R.id.city_details_rv_hourly_weather);
        // The wait covers the progress view and both lists, because the asserts below read rows
        // from each list.
        waitFor(() -> root.findViewById(R.id.progress).getVisibility() == View.GONE && days.getChildCount() > 0
                && hours.getChildCount() > 0);

        assertEquals("Delhi, Delhi, India", text(root, R.id.city_details_txt_city));
        assertEquals("27.9 \u2103", text(root, R.id.city_details_txt_temperature));
        assertEquals("6.5km/h", text(root, R.id.city_details_txt_wind));
        assertEquals("46%", text(root, R.id.city_details_txt_humidity));
        // For a hazardous reading, the level text, the status word and the card colour must all
        // agree.
        assertEquals(activity.getString(R.string.lbl_air_quality_hazardous_level), text(root, R.id.city_details_txt_aq_level));
        assertEquals("Hazardous", text(root, R.id.city_details_txt_aq_status));
        assertEquals(ContextCompat.getColor(activity, R.color.air_quality_hazardous),
                ((CardView) activity.findViewById(R.id.city_details_card_details)).getCardBackgroundColor().getDefaultColor());
        // Only the shape is checked: two-digit day, a three-letter word, year, another
        // three-letter word, and a twelve-hour time with AM or PM. The exact value follows the
        // reply's local time.
        assertTrue(text(root, R.id.city_details_txt_time).matches("\\d{2} \\w{3} \\d{4} \\w{3} \\d{1,2}:\\d{2} (AM|PM)"));

        // Seven day rows and twenty-four hour rows are expected. The first day's name only has to
        // be a weekday, and its level shows 300+.
        assertEquals(7, days.getAdapter().getItemCount());
        List<String> weekdays = Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");
        assertTrue(weekdays.contains(text(days.getChildAt(0), R.id.row_weather_txt_day)));
        assertEquals("300+", text(days.getChildAt(0), R.id.row_weather_txt_aq_level));
        assertEquals(24, hours.getAdapter().getItemCount());
        // The first hourly row is midnight, written in twelve-hour form as 12:00 AM.
        assertEquals("12:00 AM", text(hours.getChildAt(0), R.id.row_hour_weather_txt_time));
        assertTrue(text(hours.getChildAt(0), R.id.row_hour_weather_txt_wind).endsWith("km/h"));
        assertTrue(text(hours.getChildAt(0), R.id.row_hour_weather_txt_humidity).endsWith("%"));
    }

    @Test
    public void unreadableRepliesEndTheLoadingWithoutACrash() throws Exception {
        // This reply has an empty forecastday list, an air_quality object with only two fields,
        // and a local time whose hour has one digit. The header should still fill while the hourly
        // list stays empty.
        useReply("{\"location\":{\"name\":\"Oslo\",\"region\":\"Oslo\",\"country\":\"Norway\",\"lat\":59.91,"
                + "\"lon\":10.75,\"localtime\":\"2026-12-18 9:30\"},\"current\":{\"temp_c\":-2.5,\"wind_kph\":9.0,"
                + "\"humidity\":80,\"uv\":0.0,\"air_quality\":{\"pm2_5\":4.1,\"us-epa-index\":1}},\"forecast\":{\"forecastday\":[]}}");
        CityDetailsActivity noDays = open("59.91", "10.75");
        waitFor(() -> noDays.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("Oslo, Oslo, Norway", text(noDays.getWindow().getDecorView(), R.id.city_details_txt_city));
        assertEquals(0, ((RecyclerView) noDays.findViewById(R.id.city_details_rv_hourly_weather)).getChildCount());

        // An error object in place of location and current data must also end the loading, leaving
        // the city text at the dash placeholder.
        useReply("{\"error\":{\"code\":1006,\"message\":\"No matching location found.\"}}");
        CityDetailsActivity error = open("59.91", "10.75");
        waitFor(() -> error.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(error.getString(R.string.lbl_dash), text(error.getWindow().getDecorView(), R.id.city_details_txt_city));
    }

    @Test
    public void offlineShowsToastAndSendsNothing() {
        // With no connection, the screen must show the toast right away and leave the dash,
        // without waiting for any reply.
        goOffline();
        CityDetailsActivity activity = open("48.8566", "2.3522");
        assertEquals("There's No Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.lbl_dash), text(activity.getWindow().getDecorView(), R.id.city_details_txt_city));
    }

    @Test
    public void infoIconOpensTheGuideWithSixBands() {
        // Going offline keeps this test free of network replies; only the toolbar and the guide
        // are used.
        goOffline();
        CityDetailsActivity activity = open("48.8566", "2.3522");
        activity.findViewById(R.id.toolbar_img_info).performClick();
        // Robolectric records the started intent instead of launching it, so the guide is built by
        // hand from that same intent.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(AQIInfoActivity.class.getName(), guide.getComponent().getClassName());

        AQIInfoActivity screen = Robolectric.buildActivity(AQIInfoActivity.class, guide).setup().get();
        List<String> shown = texts(screen.getWindow().getDecorView());
        // One description string per AQI band, from 0 to 50 up to 301 and above; each must appear
        // among the guide's texts.
        int[] descriptions = {R.string.aqi_guide_desc_0_50, R.string.aqi_guide_desc_51_100, R.string.aqi_guide_desc_101_150,
                R.string.aqi_guide_desc_151_200, R.string.aqi_guide_desc_201_300, R.string.aqi_guide_desc_301_high};
        for (int description : descriptions) {
            assertTrue(shown.contains(screen.getString(description)));
        }
        screen.findViewById(R.id.toolbar_img_back).performClick();
        // The back icon must finish the guide.
        assertTrue(screen.isFinishing());
    }
}

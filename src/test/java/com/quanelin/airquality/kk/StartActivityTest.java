/*
 * Exercises StartActivity, the home screen, under Robolectric. Text typed into the search box
 * sends a request to the local weather server and fills rv_search; tapping a result saves the
 * place to history and opens CityDetailsActivity. The current-air-quality button reads the device
 * location and stores it in FastSave, or asks for location settings when there is no fix. Ads and
 * the ad-free icon depend on the installer package and on the REMOVE_ADS flag in FastSave, which a
 * purchase result sets. Back leads to an exit dialog that differs for Play installs. Every
 * activity is built through start(), which idles the main looper before returning.
 */
package com.quanelin.airquality.kk;

import static com.quanelin.airquality.kk.TestSupport.app;
import static com.quanelin.airquality.kk.TestSupport.clickText;
import static com.quanelin.airquality.kk.TestSupport.goOffline;
import static com.quanelin.airquality.kk.TestSupport.grantLocation;
import static com.quanelin.airquality.kk.TestSupport.installFromGooglePlay;
import static com.quanelin.airquality.kk.TestSupport.setLocation;
import static com.quanelin.airquality.kk.TestSupport.settle;
import static com.quanelin.airquality.kk.TestSupport.texts;
import static com.quanelin.airquality.kk.TestSupport.useReply;
import static com.quanelin.airquality.kk.TestSupport.useWeatherServer;
import static com.quanelin.airquality.kk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;
import com.quanelin.airquality.kk.activity.CityDetailsActivity;
import com.quanelin.airquality.kk.activity.CurrentDataActivity;
import com.quanelin.airquality.kk.activity.StartActivity;
import com.quanelin.airquality.kk.helper.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The home screen: search, current air quality, info, purchase, ads, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StartActivity start() {
        // setup() runs the full create-start-resume chain before the looper is idled.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs tasks posted during setup, so later assertions see the finished layout.
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    @Test
    public void searchListsPlacesAndOpensTheTappedOne() throws Exception {
        useWeatherServer();
        grantLocation();
        StartActivity start = start();
        EditText edt_search = start.findViewById(R.id.edt_search);
        RecyclerView rv_search = start.findViewById(R.id.rv_search);

        // Setting the text starts the search; the local server's reply for "paris" holds two
        // places.
        edt_search.setText("paris");
        waitFor(() -> rv_search.getChildCount() == 2);
        assertEquals(Arrays.asList("Paris, Ile-de-France, France", "Paris, Texas, United States of America"), texts(rv_search));

        // Tapping the second row, Paris in Texas, must pass its coordinates as string extras and
        // save it as the first history entry.
        rv_search.getChildAt(1).findViewById(R.id.row_city_rel_main).performClick();
        Intent details = shadowOf(start).getNextStartedActivity();
        assertEquals(CityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("33.6609", details.getStringExtra("LAT"));
        assertEquals("-95.5555", details.getStringExtra("LONG"));
        assertEquals(-95.5555, new DBHelper(start).GetHistoryPlaces().get(0).getUserLongitude(), 0);
        // After the tap, the result list is hidden and the search box is cleared.
        assertEquals(View.GONE, rv_search.getVisibility());
        assertEquals("", edt_search.getText().toString());
    }

    @Test
    public void searchIgnoresAReplyThatIsNotAListOfPlaces() throws Exception {
        // The reply is a JSON object carrying an error instead of a list, so the search must leave
        // rv_search empty without failing.
        useReply("{\"error\":{\"code\":1006,\"message\":\"No matching location found.\"}}");
        StartActivity start = start();
        ((EditText) start.findViewById(R.id.edt_search)).setText("paris");
        // settle gives the reply a second to arrive and be handled before the count is read.
        settle();
        assertEquals(0, ((RecyclerView) start.findViewById(R.id.rv_search)).getChildCount());
    }

    @Test
    public void searchOfflineShowsToast() {
        StartActivity start = start();
        // The network goes away after the activity is built, so the check happens when the text is
        // typed and must show this toast.
        goOffline();
        ((EditText) start.findViewById(R.id.edt_search)).setText("paris");
        assertEquals("No Internet Connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currentAirQualityStoresTheFixAndOpensPlaces() {
        grantLocation();
        // A GPS fix of 37.5665, 126.978 is stored as the strings "37.5665" and "126.978", the
        // plain decimal forms of these doubles.
        setLocation(37.5665, 126.978);
        StartActivity start = start();
        start.findViewById(R.id.start_rel_current_air_quality).performClick();

        assertEquals("37.5665", FastSave.getInstance().getString("LAT", ""));
        assertEquals("126.978", FastSave.getInstance().getString("LONG", ""));
        assertEquals(CurrentDataActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void currentAirQualityWithoutFixAsksForLocationSettings() {
        grantLocation();
        StartActivity start = start();
        start.findViewById(R.id.start_rel_current_air_quality).performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled after the click so that work the click posted has run before the
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(start).getNextStartedActivity().getAction());
    }

    @Test
    public void infoIconOpensTheInfoScreen() {
        StartActivity start = start();
        // The info icon starts InfoActivity, which is then built from that intent so its own
        // screen can be checked.
        start.findViewById(R.id.img_info).performClick();
        Intent info = shadowOf(start).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());

        InfoActivity screen = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        // The screen must show the app name and the version name from resources somewhere among
        // its visible texts.
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(
                Arrays.asList(screen.getString(R.string.app_name), screen.getString(R.string.version_name))));
        // The back icon in the toolbar finishes the info screen.
        screen.findViewById(R.id.toolbar_img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adsShowOnlyForGooglePlayUsersWithoutThePurchase() {
        // With the default installer, no ad views show.
        StartActivity outside = start();
        assertEquals(View.GONE, outside.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, outside.findViewById(R.id.img_ad_free).getVisibility());

        // The installer setting stays for the two activities built after it, so only the
        // REMOVE_ADS flag differs between them.
        installFromGooglePlay();
        StartActivity player = start();
        assertEquals(View.VISIBLE, player.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.img_ad_free).getVisibility());
        // The ad area must show a label whose text is exactly "Ad".
        assertTrue(texts(player.findViewById(R.id.ad_layout)).contains("Ad"));

        // With the flag stored in FastSave, a newly built screen hides both ad views even for a
        // Play install.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        StartActivity buyer = start();
        assertEquals(View.GONE, buyer.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, buyer.findViewById(R.id.img_ad_free).getVisibility());
    }

    @Test
    public void purchaseFlowStaysUnpaidUntilAPurchaseArrives() throws Exception {
        installFromGooglePlay();
        StartActivity start = start();
        start.findViewById(R.id.img_ad_free).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The button is found by its label, then the looper runs its posted work.
        clickText(confirm.getWindow().getDecorView(), "Purchase");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        // Pressing Purchase only closes the dialog; the flag and the ads stay until a purchase
        // result comes in.
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertEquals(View.VISIBLE, start.findViewById(R.id.ad_layout).getVisibility());

        // The Purchase is built from order JSON and a signature, with productId
        // "ad.free_remove.ads" and the test's package name.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"" + app().getPackageName()
                + "\",\"productId\":\"ad.free_remove.ads\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        // The listener is called directly with an OK result, as the billing client would call it
        // after a purchase.
        start.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));

        // The flag is stored and both ad views are hidden on the same screen, without rebuilding
        // it.
        assertTrue(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertEquals(View.GONE, start.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.img_ad_free).getVisibility());
    }

    @Test
    public void backOutsideGooglePlayAsksInTheExitDialog() {
        // Without a Play install, back opens the exit dialog with cancel and continue rows.
        StartActivity start = start();
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the screen open.
        exit.findViewById(R.id.dialog_exit_rel_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        // A second back opens a new dialog, whose continue row finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_rel_continue).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void backForGooglePlayUsersOpensTheExitScreenUnlessBought() {
        // A Play install gets a different exit screen, asking "Do you want to exit?" with an Exit
        // label.
        installFromGooglePlay();
        StartActivity start = start();
        start.onBackPressed();
        Dialog screen = ShadowDialog.getLatestDialog();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Do you want to exit?"));
        // The button is found by its text because this screen is checked by what it shows, not by
        // view ids.
        clickText(screen.getWindow().getDecorView(), "Exit");
        assertTrue(start.isFinishing());

        // With the purchase flag stored, the Play user gets the dialog with the continue row
        // instead.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        StartActivity buyer = start();
        buyer.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_rel_continue) != null);
    }
}

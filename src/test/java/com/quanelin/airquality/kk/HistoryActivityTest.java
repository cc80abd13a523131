/*
 * Drives the history screen in Robolectric against places saved through DBHelper, checking its
 * rows, its deletes and its empty state. The first test saves two coordinate pairs and waits for
 * the screen's lookups to fill the RecyclerView. It then deletes one row and clears the rest
 * through the confirm dialog, checking the database, the adapter and the visibility of the list,
 * the empty label and the toolbar icon after each step. The second test binds one holder to two
 * places in turn while the first place's reply is held back. The third checks the screen with
 * nothing saved.
 */
package com.quanelin.airquality.kk;

import static com.quanelin.airquality.kk.TestSupport.app;
import static com.quanelin.airquality.kk.TestSupport.holdRepliesFor;
import static com.quanelin.airquality.kk.TestSupport.settle;
import static com.quanelin.airquality.kk.TestSupport.text;
import static com.quanelin.airquality.kk.TestSupport.useWeatherServer;
import static com.quanelin.airquality.kk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quanelin.airquality.kk.activity.HistoryActivity;
import com.quanelin.airquality.kk.adapters.HistoryAdapter;
import com.quanelin.airquality.kk.helper.db.DBHelper;
import com.quanelin.airquality.kk.model.LatLongModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** The history screen, and its close on back. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    @Config(qualifiers = "h2000dp")
    public void listsNewestFirstDeletesOneThenClearsAll() throws Exception {
        // The city and status texts come from replies of the local weather server, so it is set up
        // before the activity starts its lookups.
        useWeatherServer();
        DBHelper dbHelper = new DBHelper(app());
        // Paris is saved first and Tokyo second, yet the expected order puts Tokyo at index 0, so
        // the newest place is listed on top.
        dbHelper.addPlaces("48.8566", "2.3522");
        dbHelper.addPlaces("35.6762", "139.6503");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rv_places = activity.findViewById(R.id.rv_places);
        // Rows can be laid out before their replies arrive, so the wait also needs the city of the
        // second row, which holds Paris.
        waitFor(() -> rv_places.getChildCount() == 2
                && text(rv_places.getChildAt(1), R.id.row_history_txt_city).equals("Paris, France"));
        assertEquals("Tokyo, Japan", text(rv_places.getChildAt(0), R.id.row_history_txt_city));
        assertEquals("Moderate", text(rv_places.getChildAt(0), R.id.row_history_txt_aq_status));
        assertEquals("Good", text(rv_places.getChildAt(1), R.id.row_history_txt_aq_status));

        // Tapping the Paris row must start a screen whose LAT extra is the saved latitude text.
        rv_places.getChildAt(1).findViewById(R.id.row_history_card_main).performClick();
        assertEquals("48.8566", shadowOf(activity).getNextStartedActivity().getStringExtra("LAT"));

        // Row 0 is Tokyo, so after the confirm only Paris, with latitude 48.8566, is left in the
        // database and in the adapter.
        rv_places.getChildAt(0).findViewById(R.id.row_history_img_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete Record", text(confirm.getWindow().getDecorView(), R.id.dialog_conform_txt_header));
        confirm.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertEquals(1, dbHelper.GetHistoryPlaces().size());
        // A delta of 0 makes this an exact match of the stored double.
        assertEquals(48.8566, dbHelper.GetHistoryPlaces().get(0).getUserLatitude(), 0);
        assertEquals(1, rv_places.getAdapter().getItemCount());

        // The toolbar icon clears every record after its own confirm dialog, which has a different
        // header.
        activity.findViewById(R.id.toolbar_img_delete).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        assertEquals("Delete All Records", text(clear.getWindow().getDecorView(), R.id.dialog_conform_txt_header));
        clear.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertTrue(dbHelper.GetHistoryPlaces().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_history).getVisibility());
        assertEquals(View.GONE, rv_places.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_img_delete).getVisibility());

        // With nothing left, the icon is gone, but a direct click still reaches its listener,
        // which must answer with a toast.
        activity.findViewById(R.id.toolbar_img_delete).performClick();
        assertEquals("No Records found to clear!", ShadowToast.getTextOfLatestToast());
        // Holds when the latest dialog is still the earlier clear dialog, or when a newer one is
        // not showing, so no confirm dialog opens.
        assertFalse(ShadowDialog.getLatestDialog() != clear && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRecycledRowKeepsThePlaceItWasLastBoundTo() throws Exception {
        // The latch holds any request whose address contains "q=48.8566,", so the Paris reply
        // lands after the Tokyo one.
        CountDownLatch paris = holdRepliesFor("q=48.8566,");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The anonymous subclass only gives onHistoryAdapterClickItem an empty body; this test
        // makes no taps.
        HistoryAdapter adapter = new HistoryAdapter(activity, new ArrayList<>(Arrays.asList(
                new LatLongModel(1, 48.8566, 2.3522), new LatLongModel(2, 35.6762, 139.6503)))) {
            @Override
            public void onHistoryAdapterClickItem(int position, View v) {
            }
        };
        // A bare FrameLayout is enough of a parent for the row to be inflated.
        HistoryAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding position 0 and then 1 to the same holder is what recycling does to a row.
        adapter.onBindViewHolder(holder, 1);
        waitFor(() -> text(holder.itemView, R.id.row_history_txt_city).equals("Tokyo, Japan"));

        // Opening the latch lets the held Paris reply finish; settle gives it a second to be
        // delivered, after which the row must still show Tokyo.
        paris.countDown();
        settle();
        assertEquals("Tokyo, Japan", text(holder.itemView, R.id.row_history_txt_city));
    }

    @Test
    public void emptyHistoryShowsTheEmptyStateAndBackCloses() {
        // With no saved places, the empty label shows and ad_layout stays gone.
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

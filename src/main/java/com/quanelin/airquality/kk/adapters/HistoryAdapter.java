/*
 * Lists saved latitude/longitude pairs and fills each row from two chained asynchronous requests
 * made through AqcinRequestService. The first request returns the current conditions for the
 * coordinates. From that reply the row shows temperature, a US EPA air-quality band with matching
 * colours, city and country, and the formatted local time. The second request is then made with
 * the reply's own coordinates, and its JSON forecast days are handed to a nested DayWeatherAdapter
 * grid. Every bind stamps the row view with a fresh token, and both replies are dropped if the row
 * has been rebound since. Clicks on a row or on its delete icon go to the abstract
 * onHistoryAdapterClickItem.
 */
package com.quanelin.airquality.kk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanelin.airquality.kk.R;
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
 * A subclass must implement onHistoryAdapterClickItem to handle row and delete clicks.
 */
public abstract class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<LatLongModel> array_data;
    final ArrayList<ForeCast> foreCastArrayList = new ArrayList<>();
    /**
     * Every forecast reply replaces this single field, so it only refers to the adapter of the row
     * that answered most recently.
     */
    DayWeatherAdapter weatherAdapter;
    /**
     * This one field is shared by all rows and is replaced on every bind; a later getForecast call
     * uses whichever instance exists at that moment.
     */
    private AqcinRequestService async;

    public HistoryAdapter(Context mContext, ArrayList<LatLongModel> array_data) {
        this.mContext = mContext;
        this.array_data = array_data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (position >= 0 && position < array_data.size()) {
            // The nested grid shows three forecast days per line, and the layout manager is set
            // again on every bind.
            holder.rv_weather.setLayoutManager(new GridLayoutManager(mContext, 3));
            async = new AqcinRequestService(mContext);
            // The reply arrives later and writes into this holder only if the holder has not been
            // bound to another row since.
            retrieveCityAroundMe(array_data.get(position).getUserLatitude(), array_data.get(position).getUserLongitude(), holder);
        }

        // Both listeners read the holder's current adapter position at click time instead of the
        // bound position, so the position stays right after items move; it can be
        // RecyclerView.NO_POSITION while the row is being removed.
        holder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = holder.getAdapterPosition();
                onHistoryAdapterClickItem(pos, v);
            }
        });

        // The same callback handles the delete icon, and the View argument is what tells it apart
        // from a tap on the card.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = holder.getAdapterPosition();
                onHistoryAdapterClickItem(pos, v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return array_data.size();
    }

    private void retrieveCityAroundMe(double lat, double lon, HistoryAdapter.ViewHolder holder) {

        // The holder keeps a token of its latest request; a reply for an older one is dropped.
        Object request = new Object();
        // The token is compared by identity and not by equals, so only a reply from this exact
        // bind can write into the row.
        holder.itemView.setTag(request);
        async.fetchCitiesPosition(lat, lon, object -> {
            // A null reply or a stale token leaves the row as it is, and no forecast is requested.
            if (object == null || holder.itemView.getTag() != request) {
                return;
            }
            // Any exception stops the row filling at that step: views already set keep their new
            // values, the later ones keep their old values, and no forecast is fetched.
            try {

                holder.tv_weather.setText(
                        String.format("%s", object.getCurrent().getTemp_c()) + " " + "\u2103"
                );

                int aqi;

                // The US EPA index decides the band, and the same value is passed on to the
                // forecast grid.
                aqi = object.getCurrent().getAir_quality().getUs_epa_index();

                // For example, index 3 sets the resource label, the status text "Unhealthy for
                // sensitive groups", and the sensitive-group colour on both texts and the card
                // background; values outside 1 to 6 change none of these.
                if (aqi == 1) {
                    holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_good_level));
                    holder.tv_level.setText("Good");
                    holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_good));
                    holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_good));
                    holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_good));

                } else if (aqi == 2) {
                    holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_moderate_level));
                    holder.tv_level.setText("Moderate");
                    holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_moderate));
                    holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_moderate));
                    holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_moderate));

                } else if (aqi == 3) {
                    holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_unhealthy_sensitive_level));
                    holder.tv_level.setText("Unhealthy for sensitive groups");
                    holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy_for_sensitive));
                    holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy_for_sensitive));
                    holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy_for_sensitive));
                } else if (aqi == 4) {
                    holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_unhealthy_level));
                    holder.tv_level.setText("Unhealthy");
                    holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy));
                    holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy));
                    holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy));
                } else if (aqi == 5) {
                    holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_very_unhealthy_level));
                    holder.tv_level.setText("Very Unhealthy");
                    holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_very_unhealthy));
                    holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_very_unhealthy));
                    holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_very_unhealthy));
                } else if (aqi == 6) {
                    holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_hazardous_level));
                    holder.tv_level.setText("Hazardous");
                    holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_hazardous));
                    holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_hazardous));
                    holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_hazardous));
                }

                // City and country are joined with ", ".
                holder.tv_city.setText(object.getLocation().getName() + ", " + object.getLocation().getCountry());

                try {
                    String inputDate = object.getData().getLocaltime(); //2013-01-01 06:30
                    // The local time is read in yyyy-MM-dd HH:mm form and shown as day, short
                    // month, year, short weekday and 12-hour time; if parsing fails, a
                    // ParseException skips the update and the time text stays unchanged.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = inputFormat.parse(inputDate);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy EEE h:mm a");
                    String outPutDate = inputDate;
                    // If the parsed date is null, the raw input string is shown instead.
                    if (date != null) {
                        outPutDate = outputFormat.format(date);
                    }
                    holder.tv_time.setText(String.format("%s", outPutDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The forecast uses the coordinates returned in the reply, not the saved ones, and
                // it can only start after the first reply has been accepted.
                getForecast(object.getLocation().getLat(), object.getLocation().getLon(), aqi, holder);

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    private void getForecast(double lat, double lon, int aqi, ViewHolder holder) {

        // This reads the token that retrieveCityAroundMe just checked, so the forecast reply is
        // also dropped if the row is rebound while it is in flight.
        Object request = holder.itemView.getTag();
        async.fetchForecastDetails(lat, lon, response -> {
            if (holder.itemView.getTag() != request) {
                return;
            }
            try {

                // each row keeps its own list so other rows' forecasts are not overwritten
                ArrayList<ForeCast> rowForecasts = new ArrayList<>();
                // The reply is expected to hold forecast.forecastday, an array whose entries each
                // have a date, plus a day object with avgtemp_c and with condition.text and
                // condition.icon; a missing key throws, and no new grid is set.
                JSONObject jsonObject = new JSONObject(response);
                JSONArray mListJson = jsonObject.getJSONObject("forecast").getJSONArray("forecastday");
                for (int j = 0; j < mListJson.length(); j++) {
                    JSONObject listObject = mListJson.getJSONObject(j);

                    String date = listObject.getString("date");

                    JSONObject obj = listObject.getJSONObject("day");

                    String avgtemp_c = obj.getString("avgtemp_c");
                    JSONObject object = obj.getJSONObject("condition");
                    String cond_text = object.getString("text");
                    String cond_icon = object.getString("icon");

                    // The order of the constructor arguments is average temperature, date,
                    // condition text and icon.
                    rowForecasts.add(new ForeCast(avgtemp_c, date, cond_text, cond_icon));

                }

                // isDetails is false, so the plain row_weather cells are used, and every day shows
                // the current aqi band rather than a band of its own.
                weatherAdapter = new DayWeatherAdapter(mContext, rowForecasts, aqi, false);
                holder.rv_weather.setAdapter(weatherAdapter);
                weatherAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * position is the holder's adapter position at click time and v is either the card or the
     * delete icon.
     */
    public abstract void onHistoryAdapterClickItem(final int position, final View v);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CardView card_main;
        final TextView tv_city;
        final TextView tv_time;
        final TextView tv_level;
        final ImageView iv_weather;
        final TextView tv_weather;
        final TextView tv_aq_level;
        final RecyclerView rv_weather;
        ImageView img_delete;
        CardView card_details;
        RelativeLayout rel_row_main;

        public ViewHolder(View view) {
            super(view);

            card_main = view.findViewById(R.id.row_history_card_main);
            rel_row_main = view.findViewById(R.id.row_history_rel_main);
            card_details = view.findViewById(R.id.row_history_card_details);
            img_delete = view.findViewById(R.id.row_history_img_delete);
            tv_city = view.findViewById(R.id.row_history_txt_city);
            tv_time = view.findViewById(R.id.row_history_txt_time);
            iv_weather = view.findViewById(R.id.row_history_img_weather);
            tv_weather = view.findViewById(R.id.row_history_txt_weather);
            tv_aq_level = view.findViewById(R.id.row_history_txt_aq_level);
            tv_level = view.findViewById(R.id.row_history_txt_aq_status);
            rv_weather = view.findViewById(R.id.row_history_rv_weather_data);

            // Selecting the city text lets it scroll as a marquee when the layout enables one.
            tv_city.setSelected(true);

        }
    }
}

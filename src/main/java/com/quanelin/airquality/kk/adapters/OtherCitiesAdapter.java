/*
 * Binds each saved coordinate pair to a card that shows the current temperature, air quality
 * level, local time and a multi-day forecast for that place. Each bind starts a position lookup
 * through AqcinRequestService; its reply fills the card and then starts a forecast lookup, whose
 * reply fills a nested three-column grid through DayWeatherAdapter. Both replies are checked
 * against a token object stored as the row view's tag, so a holder recycled for another row
 * ignores late answers. Tapping a card opens CityDetailsActivity with that row's latitude and
 * longitude as string extras.
 */
package com.quanelin.airquality.kk.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanelin.airquality.kk.EUGeneralHelper;
import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.activity.CityDetailsActivity;
import com.quanelin.airquality.kk.helper.AqcinRequestService;
import com.quanelin.airquality.kk.model.ForeCast;
import com.quanelin.airquality.kk.model.LatLongModel;
import com.quanelin.airquality.kk.model.air_quality_position.PositionGlobalObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherCitiesAdapter extends RecyclerView.Adapter<OtherCitiesAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Kept by reference, not copied, so getItemCount, binding and clicks all read the caller's
     * current list.
     */
    private final ArrayList<LatLongModel> array_data;
    /**
     * Reassigned on every bind; getForecast goes through whichever instance is current when it
     * runs, not necessarily the one that served the position request.
     */
    private AqcinRequestService async;
    /**
     * Holds only the most recently built forecast adapter; each row's grid keeps its own through
     * setAdapter.
     */
    DayWeatherAdapter weatherAdapter;


    public static class ViewHolder extends RecyclerView.ViewHolder {

        CardView card_main, card_details;
        final TextView tv_city, tv_time, tv_weather, tv_aq_level, tv_level;
        final ImageView iv_weather;
        final RecyclerView rv_weather;

        public ViewHolder(View view) {
            super(view);

            card_main = view.findViewById(R.id.row_city_card_main);
            card_details = view.findViewById(R.id.row_city_card_details);
            tv_city = view.findViewById(R.id.row_city_txt_city);
            tv_time = view.findViewById(R.id.row_city_txt_time);
            iv_weather = view.findViewById(R.id.row_city_img_weather);
            tv_weather = view.findViewById(R.id.row_city_txt_weather);
            tv_aq_level = view.findViewById(R.id.row_city_txt_aq_level);
            tv_level = view.findViewById(R.id.row_city_txt_aq_status);
            rv_weather = view.findViewById(R.id.row_city_rv_weather_data);

            tv_city.setSelected(true);
        }
    }

    public OtherCitiesAdapter(Context context, ArrayList<LatLongModel> array_data) {
        this.mContext = context;
        this.array_data = array_data;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_other_cities, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Fetches only for an index inside the list; an out-of-range position skips the network
        // work but still gets a click listener.
        if (position >= 0 && position < array_data.size()) {
            // The forecast grid shows three day cells per row.
            holder.rv_weather.setLayoutManager(new GridLayoutManager(mContext, 3));
            // The service is replaced on every bind. Callbacks already in flight keep their own
            // holder reference, and drop their reply if the holder has since been recycled for
            // another row.
            async = new AqcinRequestService(mContext);
            retrieveCityAroundMe(array_data.get(position).getUserLatitude(), array_data.get(position).getUserLongitude(), holder);
        }

        holder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time rather than the bound one, so a row that has
                // moved since binding opens its current city.
                int pos = holder.getAdapterPosition();
                EUGeneralHelper.is_show_interstitial_ad = false;
                Intent intent = new Intent(mContext, CityDetailsActivity.class);
                // Coordinates travel as strings built by concatenation, e.g. 51.5 becomes "51.5".
                intent.putExtra("LAT", ""+array_data.get(pos).getUserLatitude());
                intent.putExtra("LONG", ""+array_data.get(pos).getUserLongitude());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return array_data.size();
    }

    /**
     * Issues the position request for one row and fills the card from the reply, then chains into
     * getForecast; the fresh token placed on the tag makes any earlier request for this holder
     * stale.
     */
    private void retrieveCityAroundMe(double lat, double lng, ViewHolder holder) {
        // The holder keeps a token of its latest request; a reply for an older one is dropped.
        Object request = new Object();
        holder.itemView.setTag(request);
        async.fetchCitiesPosition(lat, lng, new AqcinRequestService.PositionQueryCallback() {
            @Override
            public void onSuccess(PositionGlobalObject positionObject) {
                // A null reply or a token that no longer matches leaves the card untouched and no
                // forecast is requested.
                if(positionObject == null || holder.itemView.getTag() != request)
                    return;

                try {
                    // A temperature of 21.4 is shown as "21.4 ℃", using the Celsius sign.
                    holder.tv_weather.setText(String.format("%s", positionObject.getCurrent().getTemp_c()) + " \u2103");
                    // Values 1 to 6 each set the label, status text and three matching colors; any
                    // other value leaves those views as they were.
                    int index = positionObject.getCurrent().getAir_quality().getUs_epa_index();
                    if (index == 1) {
                        holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_good_level));
                        holder.tv_level.setText("Good");
                        holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_good));
                        holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_good));
                        holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_good));
                    } else if (index == 2) {
                        holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_moderate_level));
                        holder.tv_level.setText("Moderate");
                        holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_moderate));
                        holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_moderate));
                        holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_moderate));
                    } else if (index == 3) {
                        holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_unhealthy_sensitive_level));
                        holder.tv_level.setText("Unhealthy for sensitive groups");
                        holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy_for_sensitive));
                        holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy_for_sensitive));
                        holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy_for_sensitive));
                    } else if (index == 4) {
                        holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_unhealthy_level));
                        holder.tv_level.setText("Unhealthy");
                        holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy));
                        holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy));
                        holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy));
                    } else if (index == 5) {
                        holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_very_unhealthy_level));
                        holder.tv_level.setText("Very Unhealthy");
                        holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_very_unhealthy));
                        holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_very_unhealthy));
                        holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_very_unhealthy));
                    } else if (index == 6) {
                        holder.tv_aq_level.setText(mContext.getResources().getString(R.string.lbl_air_quality_hazardous_level));
                        holder.tv_level.setText("Hazardous");
                        holder.tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_hazardous));
                        holder.tv_aq_level.setTextColor(ContextCompat.getColor(mContext, R.color.air_quality_hazardous));
                        holder.card_details.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_hazardous));
                    }

                    // Shown as "name, country", for example "Paris, France".
                    holder.tv_city.setText(positionObject.getLocation().getName() + ", " + positionObject.getLocation().getCountry());


                    try {
                        String input_time = positionObject.getData().getLocaltime();
                        // Expects text like "…-… 14:30" in yyyy-MM-dd HH:mm form; the output
                        // pattern renders that time as "2:30 PM" after the day, month name, year
                        // and weekday.
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(input_time);
                        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy EEE h:mm a");
                        // Format the date and store it in a String variable
                        String output_time = null;
                        if (date != null) {
                            output_time = formatter.format(date);
                        } else {
                            output_time = input_time;
                        }
                        holder.tv_time.setText(String.format("%s", output_time));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Uses the coordinates from the reply, not from the list, and passes the air
                    // quality index on to the forecast grid.
                    getForecast(positionObject.getLocation().getLat(), positionObject.getLocation().getLon(), index, holder);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reuses the token already on the tag instead of creating one, so it must run only after
     * retrieveCityAroundMe has set it; it is called from that method's reply after the token check
     * has passed.
     */
    private void getForecast(double lat, double lng, int index, ViewHolder holder) {
        Object request = holder.itemView.getTag();
        async.fetchForecastDetails(lat, lng, new AqcinRequestService.responseCallback() {
            @Override
            public void onSuccess(String result) {
                // A newer bind has replaced the token, so this forecast belongs to another row and
                // is ignored.
                if (holder.itemView.getTag() != request)
                    return;
                try {

                    // Each reply builds its own list, so rows do not share forecasts. If parsing
                    // fails partway, the grid's adapter is not replaced.
                    ArrayList<ForeCast> foreCastArrayList = new ArrayList<>();
                    // Walks forecast.forecastday; each element supplies date, day.avgtemp_c and
                    // day.condition.text and icon, all read as strings.
                    JSONArray jsonArray = new JSONObject(result).getJSONObject("forecast").getJSONArray("forecastday");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject day = jsonArray.getJSONObject(i);
                        String date = day.getString("date");
                        JSONObject data = day.getJSONObject("day");
                        String temp_c = data.getString("avgtemp_c");
                        JSONObject condition = data.getJSONObject("condition");
                        String text = condition.getString("text");
                        String icon = condition.getString("icon");
                        foreCastArrayList.add(new ForeCast(temp_c, date, text, icon));
                    }

                    // The index and the false flag are passed to DayWeatherAdapter unchanged.
                    weatherAdapter = new DayWeatherAdapter(mContext, foreCastArrayList, index, false);
                    holder.rv_weather.setAdapter(weatherAdapter);
                    weatherAdapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Callback shape that hands over the whole list together with the chosen index.
     */
    public interface OnClickListener {
        void onClick(ArrayList<LatLongModel> data, int index);
    }
}

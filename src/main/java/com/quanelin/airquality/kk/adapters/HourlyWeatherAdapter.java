/*
 * Fills a horizontal list of hourly forecast cells. For each HourlyForeCast it turns the stored
 * time into a short clock time and loads the condition icon through Glide. It also shows
 * temperature in Celsius, wind speed and humidity. The constructor also takes an air-quality level
 * and a details flag; binding does not read either, and every cell uses the single
 * row_hourly_weather layout.
 */
package com.quanelin.airquality.kk.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.model.HourlyForeCast;
import com.quanelin.airquality.kk.model.search.SearchLocationObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HourlyWeatherAdapter extends RecyclerView.Adapter<HourlyWeatherAdapter.ViewHolder> {
    final boolean isDetails;
    final int aq_level;
    private final Context mContext;
    private final ArrayList<HourlyForeCast> array_data;
    OnClickListener onClickListener;

    public HourlyWeatherAdapter(Context mContext, ArrayList<HourlyForeCast> array_data, int aq_level, boolean isDetails) {
        this.mContext = mContext;
        this.array_data = array_data;
        this.aq_level = aq_level;
        this.isDetails = isDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hourly_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A position outside the list is skipped, and that cell keeps its old contents.
        if (position >= 0 && position < array_data.size()) {

            try {
                String date = array_data.get(position).getTime();
                // The time must be in yyyy-MM-dd HH:mm form, and only its clock part is shown,
                // e.g. 14:00 becomes "2:00 PM" in an English locale; if parsing fails the time
                // text is left unchanged.
                String outPutDate = (String) DateFormat.format("h:mm a", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date));
                holder.tv_time.setText(outPutDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String iconUrl = array_data.get(position).getIcon();
            iconUrl = iconUrl.replace("//", "https://");
            Glide.with(mContext).load(iconUrl).into(holder.iv_weather);

            // Values are printed as stored with a unit attached, e.g. temperature 18.5 gives "18.5
            // ℃", wind 12.0 gives "12.0km/h" with no space, and humidity 72 gives "72%".
            holder.tv_temperature.setText(String.format("%s", array_data.get(position).getTemp_c()) + " \u2103");
            holder.tv_wind.setText(String.format("%s", array_data.get(position).getWind_kph()) + "km/h");
            holder.tv_humidity.setText(String.format("%s", array_data.get(position).getHumidity()) + "%");

        }
    }

    @Override
    public int getItemCount() {
        return array_data.size();
    }

    public interface OnClickListener {
        void onClick(ArrayList<SearchLocationObject> array_data, int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tv_time;
        final TextView tv_wind;
        final TextView tv_temperature;
        final TextView tv_humidity;
        ImageView iv_weather;

        public ViewHolder(View view) {
            super(view);

            iv_weather = view.findViewById(R.id.row_hour_weather_img_weather);
            tv_time = view.findViewById(R.id.row_hour_weather_txt_time);
            tv_temperature = view.findViewById(R.id.row_hour_weather_txt_temperature);
            tv_wind = view.findViewById(R.id.row_hour_weather_txt_wind);
            tv_humidity = view.findViewById(R.id.row_hour_weather_txt_humidity);

        }
    }
}

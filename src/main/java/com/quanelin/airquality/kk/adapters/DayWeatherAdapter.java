/*
 * Builds the grid of daily forecast cells that HistoryAdapter nests inside each saved-location
 * row. Each cell shows a weekday name parsed from the forecast's time, an icon loaded from a URL
 * with Glide, and a Celsius temperature. It also shows one air-quality band that is given to the
 * constructor and is the same for every cell. The constructor's flag chooses between two row
 * layouts, and ViewHolder looks up the same view ids in either one.
 */
package com.quanelin.airquality.kk.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.model.ForeCast;
import com.quanelin.airquality.kk.model.search.SearchLocationObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DayWeatherAdapter extends RecyclerView.Adapter<DayWeatherAdapter.ViewHolder> {
    /**
     * True inflates row_is_details_weather and false inflates row_weather; HistoryAdapter always
     * passes false.
     */
    final boolean isDetails;
    /**
     * One band from 1 to 6 is applied to every cell; any other value leaves the label and
     * background as the layout or an earlier binding set them.
     */
    final int aq_level;
    private final Context mContext;
    private final ArrayList<ForeCast> array_data;

    public DayWeatherAdapter(Context mContext, ArrayList<ForeCast> array_data, int aq_level, boolean isDetails) {
        this.mContext = mContext;
        this.array_data = array_data;
        this.aq_level = aq_level;
        this.isDetails = isDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain every id that ViewHolder looks up, because its constructor
        // calls setSelected on tv_day and tv_aqi straight away.
        if (isDetails) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_is_details_weather, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_weather, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A position outside the list is skipped, so that cell keeps whatever it showed before.
        if (position >= 0 && position < array_data.size()) {

            try {
                String date = array_data.get(position).getTime();
                // The time must be in yyyy-MM-dd form and is shown as the full weekday name in the
                // device locale; if parsing fails the day text is left unchanged.
                String outPutDate = (String) DateFormat.format("EEEE", new SimpleDateFormat("yyyy-MM-dd").parse(date));
                holder.tv_day.setText(outPutDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Bands 1 and 6 show fixed numeric ranges ("1-50", "300+"), while bands 2 to 5 use
            // string resources, and each band sets its own background colour.
            if (aq_level == 1) {
                holder.tv_aqi.setText("1-50");
                holder.rel_aq_level.setBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_good));
            } else if (aq_level == 2) {
                holder.tv_aqi.setText(mContext.getResources().getString(R.string.lbl_air_quality_moderate_level));
                holder.rel_aq_level.setBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_moderate));
            } else if (aq_level == 3) {
                holder.tv_aqi.setText(mContext.getResources().getString(R.string.lbl_air_quality_unhealthy_sensitive_level));
                holder.rel_aq_level.setBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy_for_sensitive));
            } else if (aq_level == 4) {
                holder.tv_aqi.setText(mContext.getResources().getString(R.string.lbl_air_quality_unhealthy_level));
                holder.rel_aq_level.setBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_unhealthy));
            } else if (aq_level == 5) {
                holder.tv_aqi.setText(mContext.getResources().getString(R.string.lbl_air_quality_very_unhealthy_level));
                holder.rel_aq_level.setBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_very_unhealthy));
            } else if (aq_level == 6) {
                holder.tv_aqi.setText("300+");
                holder.rel_aq_level.setBackgroundColor(ContextCompat.getColor(mContext, R.color.air_quality_hazardous));
            }

            String iconUrl = array_data.get(position).getIcon();
            iconUrl = iconUrl.replace("//", "https://");

            Glide.with(mContext).load(iconUrl).into(holder.iv_weather);
            // The temperature is printed as stored with a Celsius sign appended, e.g. 21.4 becomes
            // "21.4 ℃".
            holder.tv_weather.setText(String.format("%s", array_data.get(position).getAir_temperature()) + " \u2103");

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

        final TextView tv_day;
        final TextView tv_aqi;
        final TextView tv_weather;
        RelativeLayout rel_aq_level;
        final ImageView iv_weather;

        public ViewHolder(View view) {
            super(view);

            tv_day = view.findViewById(R.id.row_weather_txt_day);
            rel_aq_level = view.findViewById(R.id.row_weather_rel_aqi);
            tv_aqi = view.findViewById(R.id.row_weather_txt_aq_level);
            tv_weather = view.findViewById(R.id.row_weather_txt_weather);
            iv_weather = view.findViewById(R.id.row_weather_img_weather);

            // Selecting these text views lets them scroll as a marquee when the layout sets that
            // ellipsize mode.
            tv_day.setSelected(true);
            tv_aqi.setSelected(true);
        }
    }
}

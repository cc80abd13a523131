/*
 * Lists location search results as one text row each and reports a tap to a listener, which
 * receives the full result list and the tapped index. The caller supplies data through setData and
 * the listener through setOnItemClickListener; both must be in place before the list is shown or
 * tapped, since binding, counting and clicks read them directly.
 */
package com.quanelin.airquality.kk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.model.search.SearchLocationObject;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    ArrayList<SearchLocationObject> search_data;
    Context mContext;
    boolean is_map;
    OnClickListener mOnClickListener;

    public void setOnItemClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Stores the list by reference; getItemCount reads search_data, so this must run before the
     * adapter is laid out.
     */
    public void setData(Context context, ArrayList<SearchLocationObject> datas, boolean map) {
        mContext = context;
        search_data = datas;
        is_map = map;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView txt_name;
        RelativeLayout rel_row_main;

        public ViewHolder(View view) {
            super(view);

            rel_row_main = view.findViewById(R.id.row_city_rel_main);
            txt_name = view.findViewById(R.id.row_city_txt_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards the index against the current list size before reading from it.
        if (position >= 0 && position < search_data.size()) {
            // Joins name, region and country, e.g. "Paris, Île-de-France, France"; an empty region
            // yields two adjacent commas.
            String dest_name = search_data.get(position).getName() + ", "
                    + search_data.get(position).getRegion() + ", "
                    + search_data.get(position).getCountry();
            holder.txt_name.setText(dest_name);

            // The lambda captures the position as bound, and the listener must already be set when
            // a row is tapped.
            holder.rel_row_main.setOnClickListener(v -> {
                mOnClickListener.onClick(search_data, position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return search_data.size();
    }

    public interface OnClickListener {
        void onClick(ArrayList<SearchLocationObject> data, int index);
    }
}

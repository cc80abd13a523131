/*
 * Stand-in for the ChipNavigationBar view of the chip-navigation-bar library
 * (com.ismaeldivita:chip-navigation-bar), which no registry reachable here serves. A plain
 * horizontal bar with one chip (a TextView) per item of the menu named by app:cnb_menuResource;
 * the selected chip is highlighted and a tap selects it and tells the listener. Only the members
 * the app calls.
 */
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChipNavigationBar extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_TEXT = Color.parseColor("#424242");

    // Keyed by menu item id; the chips keep their own view ids so they cannot clash with the layout's.
    private final Map<Integer, TextView> chips = new LinkedHashMap<>();
    private OnItemSelectedListener listener;

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int menuRes = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("cnb_menuResource".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                TextView chip = new TextView(context);
                chip.setText(item.getTitle());
                chip.setGravity(Gravity.CENTER);
                chip.setPadding(16, 24, 16, 24);
                chip.setTextColor(COLOR_TEXT);
                chip.setOnClickListener(v -> setItemSelected(item.getItemId(), true));
                addView(chip, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                chips.put(item.getItemId(), chip);
            }
        }
    }

    /**
     * Selecting a chip deselects the others and tells the listener when the selection changed.
     */
    public void setItemSelected(int id, boolean selected) {
        TextView chip = chips.get(id);
        if (chip == null || chip.isSelected() == selected) return;
        if (selected) {
            for (TextView other : chips.values()) {
                Highlight(other, false);
            }
        }
        Highlight(chip, selected);
        if (selected && listener != null) {
            listener.onItemSelected(id);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void Highlight(TextView chip, boolean selected) {
        chip.setSelected(selected);
        chip.setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
        chip.setTextColor(selected ? Color.WHITE : COLOR_TEXT);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }
}

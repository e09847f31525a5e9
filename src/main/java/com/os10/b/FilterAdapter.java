/*
 * Fills the platform's single-TextView item layout with each FilterEffectItem's toString, which is
 * its label, such as Sepia at position 3.
 */
package com.os10.b;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.os10.ultils.FilterEffectItem;

import java.util.List;

/**
 * Adapter of the filter grid: each cell shows its filter's label.
 */
public class FilterAdapter extends ArrayAdapter<FilterEffectItem> {

    public FilterAdapter(Context context, List<FilterEffectItem> filters) {
        super(context, android.R.layout.simple_list_item_1, filters);
    }
}

/*
 * Shows each string of the array as one row of the platform's single-TextView list item layout.
 */
package com.os10.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * List adapter over a String array: each row shows its string.
 */
public class StringArrayAdapter extends ArrayAdapter<String> {

    public StringArrayAdapter(Context context, String[] values) {
        super(context, android.R.layout.simple_list_item_1, values);
    }
}

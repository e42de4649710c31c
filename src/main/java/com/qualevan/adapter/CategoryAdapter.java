/*
 * Shows a list of topic maps, one per row, by letting ArrayAdapter inflate row_category and then
 * overwriting the row's text with the map's Constants.name entry.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per topic, showing its Constants.name.
 */
public class CategoryAdapter extends ArrayAdapter<HashMap<String, String>> {

    public CategoryAdapter(Context context, ArrayList<HashMap<String, String>> categoryList) {
        super(context, R.layout.row_category, categoryList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter, given only a layout, needs that layout's root to be a TextView and fills
        // it with the map's toString, which the next line replaces.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).get(Constants.name));
        return row;
    }
}

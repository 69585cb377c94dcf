/*
 * Feeds a list of UpiApp entries to an ArrayAdapter-backed list, filling each upi_app_item row
 * with the app's icon and name.
 */
package com.lanteto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteto.R;
import com.lanteto.model.UpiApp;

import java.util.List;

public class UpiAppAdapter extends ArrayAdapter<UpiApp> {
    private final List<UpiApp> apps;

    public UpiAppAdapter(Context context, List<UpiApp> apps) {
        super(context, 0, apps);
        this.apps = apps;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; a reused view just receives
        // the new icon and name.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.upi_app_item, parent, false);
        }

        UpiApp app = getItem(position);

        ImageView appIconView = convertView.findViewById(R.id.app_icon);
        TextView appNameView = convertView.findViewById(R.id.app_name);

        appIconView.setImageDrawable(app.getAppIcon());
        appNameView.setText(app.getAppName());

        return convertView;
    }
}

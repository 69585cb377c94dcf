/*
 * Shows navigation entries from the caller's list as icon and label rows and reports a tap on the
 * row's container by passing its position to the listener. The listener decides what each position
 * opens, so the list's order defines what a tap opens.
 */
package com.lanteto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.interfaces.BottomNavigationCallBackListener;
import com.lanteto.model.BottomNavigationModel;

import java.util.ArrayList;

/**
 * Shows the navigation entries as icon and label; a tap passes the entry's position to the
 * listener.
 */
public class BottomNavigationAdapter extends RecyclerView.Adapter<BottomNavigationAdapter.MyViewHolder> {
    /**
     * Kept by reference, so the caller's changes to the list appear after a notify call.
     */
    ArrayList<BottomNavigationModel> list;
    BottomNavigationCallBackListener listener;

    public BottomNavigationAdapter(ArrayList<BottomNavigationModel> list, BottomNavigationCallBackListener listener) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_nav, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        BottomNavigationModel model = list.get(position);
        // getImage is used as a drawable resource id and getName as the label text.
        holder.ivNavImage.setImageResource(model.getImage());
        holder.tvNavText.setText(model.getName());

        // The whole row container takes the tap, not just the icon.
        holder.llNav.setOnClickListener(v -> {
            // Only the position is passed on: a tap on the first row sends 0, and the listener
            // maps it to a destination.
            listener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the row container, icon and label once when the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llNav;
        ImageView ivNavImage;
        TextView tvNavText;

        public MyViewHolder(View itemView) {
            super(itemView);
            llNav = itemView.findViewById(R.id.llNav);
            ivNavImage = itemView.findViewById(R.id.ivNavImage);
            tvNavText = itemView.findViewById(R.id.tvNavText);
        }
    }

}

/*
 * Shows one row_date row per string in chartHeading, writing the string into tvdate, with the row
 * count equal to the array length.
 */
package com.lanteto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;

public class StarChartDateAdpter extends RecyclerView.Adapter<StarChartDateAdpter.MyViewHolder> {
    /**
     * Kept as the caller's array, not a copy, so edits to its entries show after the adapter is
     * notified; a null array fails in getItemCount.
     */
    private String[] chartHeading;
    private static RecyclerViewClickListener itemClickListener;
    Context context;

    public StarChartDateAdpter(Context context,String[] chartHead) {
        this.context=context;
        this.chartHeading=chartHead;
    }


    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        // Writes a static field shared by every StarChartDateAdpter.
        this.itemClickListener = itemClickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_date, parent, false);

        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // position stays below chartHeading.length because getItemCount returns that length.
        holder.tvdate.setText(chartHeading[position]);


    }

    @Override
    public int getItemCount() {
        return chartHeading.length;
    }



    public class MyViewHolder extends RecyclerView.ViewHolder

    {
        ImageView itemimg,imglike,imglike2,imgs;
        TextView tvdate,tv11;
        RecyclerView recitetm;

        ConstraintLayout maincpouns;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvdate=itemView.findViewById(R.id.tvdate);

        }


    }
}

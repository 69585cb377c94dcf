/*
 * Shows one row_date3 cell per ResultListItem, writing getDigit into tvdate2 and getPanna into
 * tvdate. StarChartResult2Adpter creates one of these for each chart row and lays its cells out in
 * a 13-column grid.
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
import com.lanteto.model.starrlinec.ResultListItem;

import java.util.ArrayList;
import java.util.List;

public class StarChartDate2Adpter extends RecyclerView.Adapter<StarChartDate2Adpter.MyViewHolder> {
    /**
     * Replaced by the caller's list in the constructor; the cell count is that list's size, and a
     * null list fails in getItemCount.
     */
    List<ResultListItem> crelidit = new ArrayList<>();
    private static RecyclerViewClickListener itemClickListener;
    Context context;

    public StarChartDate2Adpter(Context context,List<ResultListItem> crelidit) {
        this.context=context;
        this.crelidit=crelidit;
    }


    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        // Writes a static field shared by every StarChartDate2Adpter.
        this.itemClickListener = itemClickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_date3, parent, false);

        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both texts are set on every bind, so a recycled cell never keeps the previous item's
        // values.
        holder.tvdate2.setText(crelidit.get(position).getDigit());
        holder.tvdate.setText(crelidit.get(position).getPanna());


    }

    @Override
    public int getItemCount() {
        return crelidit.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder

    {
        ImageView itemimg,imglike,imglike2,imgs;
        TextView tvdate,tvdate2;
        RecyclerView recitetm;

        ConstraintLayout maincpouns;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Only tvdate and tvdate2 are looked up from row_date3, the two views that binding
            // fills.
            tvdate=itemView.findViewById(R.id.tvdate);
            tvdate2=itemView.findViewById(R.id.tvdate2);

        }


    }
}

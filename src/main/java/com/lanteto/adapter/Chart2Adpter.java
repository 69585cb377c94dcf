/*
 * Shows each PanelChartItem as a row_chart2 row whose left, middle and right texts are the first
 * three entries of the item's result list. A click listener can be registered, but binding
 * attaches no handler to the rows.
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
import com.lanteto.model.sumarrychart.PanelChartItem;

import java.util.ArrayList;
import java.util.Arrays;

public class Chart2Adpter extends RecyclerView.Adapter<Chart2Adpter.MyViewHolder> {

    Context context;
    ArrayList<PanelChartItem> crelidit = new ArrayList<>();
    /**
     * Static, so one listener is shared by every instance of this class; the last setClickListener
     * call on any instance wins.
     */
    private static RecyclerViewClickListener itemClickListener;

    public Chart2Adpter(Context context, ArrayList<PanelChartItem> crelidit) {
        this.context = context;
        // Replaces the empty list from the field initializer with the caller's list reference.
        this.crelidit = crelidit;
    }
    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        Chart2Adpter.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chart2, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Arrays.asList(((String) crelidit.get(position).getResultList().get(0)).toString().split(","));

        // Each item's result list must hold at least three entries, or get(2) throws
        // IndexOutOfBoundsException.
        holder.tvleft.setText(crelidit.get(position).getResultList().get(0));
        holder.tvmid.setText(crelidit.get(position).getResultList().get(1));
        holder.tvright.setText(crelidit.get(position).getResultList().get(2));


    }

    @Override
    public int getItemCount() {
        return crelidit.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvleft ,tvright ,tvmid ,name ,tvdate;
        ImageView itemimg,imgs,imglike,imglike2;
        ConstraintLayout maincpouns;
        RecyclerView recitetm;

        /**
         * Only the three column views are looked up; the other declared fields stay null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);


            tvright = itemView.findViewById(R.id.tvright);
            tvleft = itemView.findViewById(R.id.tvleft);
            tvmid = itemView.findViewById(R.id.tvmid);

        }
    }
}

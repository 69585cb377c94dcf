/*
 * Shows each PanelChartItem as a row_chart2 row, with the first three result-list entries in the
 * left, middle and right columns and the item's date in a fourth view. A click listener can be
 * stored, but binding attaches none to the rows.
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

public class ChartAdpter extends RecyclerView.Adapter<ChartAdpter.MyViewHolder> {

    Context context;
    ArrayList<PanelChartItem> crelidit = new ArrayList<>();
    /**
     * Static, so every instance of this class shares one listener, and the last one set replaces
     * the rest.
     */
    private static RecyclerViewClickListener itemClickListener;

    public ChartAdpter(Context context, ArrayList<PanelChartItem> crelidit) {
        this.context = context;
        this.crelidit = crelidit;
    }
    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        ChartAdpter.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chart2, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each item's result list needs at least three entries, or get(2) throws
        // IndexOutOfBoundsException.
        holder.tvleft.setText(crelidit.get(position).getResultList().get(0));
        holder.tvmid.setText(crelidit.get(position).getResultList().get(1));
        holder.tvright.setText(crelidit.get(position).getResultList().get(2));
        // row_chart2 must contain a view with id tvdate, since the holder looks it up there and a
        // missing view leaves this field null.
        holder.tvdate.setText(crelidit.get(position).getDate());


    }

    @Override
    public int getItemCount() {
        return crelidit.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvleft ,tvright ,tvmid , tvdate;
        ImageView itemimg,imgs,imglike,imglike2;
        ConstraintLayout maincpouns;
        RecyclerView recitetm;

        public MyViewHolder(View itemView) {
            super(itemView);


            // Looks up the four text views once per inflated row; the other fields stay null.
            tvright = itemView.findViewById(R.id.tvright);
            tvleft = itemView.findViewById(R.id.tvleft);
            tvmid = itemView.findViewById(R.id.tvmid);
            tvdate=itemView.findViewById(R.id.tvdate);

        }
    }
}

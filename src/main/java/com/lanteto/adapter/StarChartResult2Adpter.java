/*
 * Shows one row_panerl row per PanelChartItem: its date goes into tvdate and its result list into
 * a nested 13-column grid in recitetm. Each bind builds a new StarChartDate2Adpter for the row's
 * results and a new GridLayoutManager. A recycled row therefore shows the new item's results
 * rather than the old ones.
 */
package com.lanteto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.model.starrlinec.PanelChartItem;
import com.lanteto.network.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StarChartResult2Adpter extends RecyclerView.Adapter<StarChartResult2Adpter.MyViewHolder> {
    /**
     * Replaced by the caller's list in the constructor; one row per PanelChartItem in it.
     */
    List<PanelChartItem> crelidit = new ArrayList<>();
    private static RecyclerViewClickListener itemClickListener;
    Context context;

    public StarChartResult2Adpter(Context context, List<PanelChartItem> crelidit) {
        this.context = context;
        this.crelidit = crelidit;
    }


    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        // Writes a static field shared by every StarChartResult2Adpter.
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_panerl, parent, false);

        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvdate.setText(crelidit.get(position).getDate());
        // The nested adapter gets the item's own result list, not a copy.
        final StarChartDate2Adpter chartAdpter2 = new StarChartDate2Adpter(context, crelidit.get(position).getResultList());
        // With 13 spans and one cell per result, 26 results fill two grid lines, and 14 results
        // put one cell on a second line.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 13);
        holder.recitetm.setAdapter(chartAdpter2);
        holder.recitetm.setLayoutManager(gridLayoutManager);
        holder.recitetm.addItemDecoration(new SpacesItemDecoration(0));

    }

    @Override
    public int getItemCount() {
        return crelidit.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder

    {
        ImageView itemimg, imglike, imglike2, imgs;
        TextView tv11;
        RecyclerView recitetm;
        TextView tvdate;


        ConstraintLayout maincpouns;

        public MyViewHolder(View itemView) {
            super(itemView);

            // recitetm holds the nested grid and tvdate the row's date, the two views that binding
            // fills.
            recitetm = itemView.findViewById(R.id.recitetm);
            tvdate = itemView.findViewById(R.id.tvdate);

        }


    }
}

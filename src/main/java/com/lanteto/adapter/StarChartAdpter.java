/*
 * Shows one row_chart1 row per string in crelidit, each holding a nested RecyclerView, recitetm.
 * The strings only set how many rows there are: binding reads hasFixedSize on recitetm and writes
 * no item data into the row.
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

import java.util.ArrayList;

public class StarChartAdpter extends RecyclerView.Adapter<StarChartAdpter.MyViewHolder> {
    /**
     * The constructor swaps this empty list for the caller's list, so the row count follows that
     * list's size.
     */
    ArrayList<String> crelidit = new ArrayList<>();
    private static RecyclerViewClickListener itemClickListener;
    Context context;

    public StarChartAdpter(Context context,ArrayList<String> crelidit) {
        this.context=context;
        this.crelidit=crelidit;
    }


    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        // Writes a static field, so the value is shared by every StarChartAdpter.
        this.itemClickListener = itemClickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chart1, parent, false);

        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.recitetm.hasFixedSize();





    }

    @Override
    public int getItemCount() {
        return crelidit.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder

    {
        ImageView itemimg,imglike,imglike2,imgs;
        TextView name,tv11;
        RecyclerView recitetm;

        ConstraintLayout maincpouns;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Only recitetm is looked up from row_chart1.
            recitetm=itemView.findViewById(R.id.recitetm);

        }


    }
}

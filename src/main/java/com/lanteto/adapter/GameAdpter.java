/*
 * Shows each Gamemodel as a row_game row with a drawable image and a name. Taps anywhere on a row
 * are reported to the click listener set through setClickListener.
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

import com.lanteto.Gamemodel;
import com.lanteto.R;

import java.util.ArrayList;

public class GameAdpter extends RecyclerView.Adapter<GameAdpter.MyViewHolder> {

    Context context;
    ArrayList<Gamemodel> crelidit = new ArrayList<>();
    /**
     * Static, so all instances share it; it must be set before any row is tapped, because onClick
     * calls it without a null check.
     */
    private static RecyclerViewClickListener itemClickListener;

    public GameAdpter(Context context, ArrayList<Gamemodel> crelidit) {
        this.context = context;
        this.crelidit = crelidit;
    }
    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        GameAdpter.itemClickListener = itemClickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_game, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // getPhto supplies a drawable resource id, which setImageResource loads.
        holder.imgs.setImageResource(crelidit.get(position).getPhto());
        holder.name.setText(crelidit.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an empty string and 0 along with the position the row was bound at.
                itemClickListener.itemclick("",position,0);
            }
        });


    }

    @Override
    public int getItemCount() {
        return crelidit.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_due,tv_orderid,tvorderdate,name,tv_tot,tvduedate;
        ImageView itemimg,imgs,imglike,imglike2;
        ConstraintLayout maincpouns;

        /**
         * Only imgs and name are looked up; the other fields stay null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            imgs = itemView.findViewById(R.id.imgs);
            name = itemView.findViewById(R.id.tvName);

        }
    }
}

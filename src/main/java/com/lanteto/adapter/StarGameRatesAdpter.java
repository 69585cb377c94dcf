/*
 * Binds a list of GameListItem to row_stargamerates rows. The holder looks up its two TextViews
 * once, and each bind writes the item's game name into tvnormals and its rate into tvnnumbers.
 */
package com.lanteto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.model.gamerate.GameListItem;

import java.util.ArrayList;

/**
 * Lists the starline game rates, one game name and its rate per row.
 */
public class StarGameRatesAdpter extends RecyclerView.Adapter<StarGameRatesAdpter.MyViewHolder> {

    Context context;
    /**
     * The empty list set here is replaced by the constructor argument, so the adapter shows the
     * caller's list and reflects later changes to it once notified.
     */
    ArrayList<GameListItem> crelidit = new ArrayList<>();

    public StarGameRatesAdpter(Context context, ArrayList<GameListItem> crelidit) {
        this.context = context;
        this.crelidit = crelidit;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stargamerates, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both texts are read fresh from the item at position on every bind, so a recycled row
        // never keeps the previous item's values.
        holder.tvnormals.setText(crelidit.get(position).getGameName());
        holder.tvnnumbers.setText(crelidit.get(position).getRate());
    }

    @Override
    public int getItemCount() {
        return crelidit.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvnormals, tvnnumbers;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvnormals = itemView.findViewById(R.id.tvnormals);
            tvnnumbers = itemView.findViewById(R.id.tvnnumbers);
        }
    }
}

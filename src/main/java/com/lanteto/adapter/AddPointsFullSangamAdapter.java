/*
 * Binds full sangam bets to item_add_full_sangam rows showing open panna, close panna and point,
 * and sends a close-icon tap to the listener with the bet and its position. The adapter keeps the
 * caller's list, so the caller edits that list and notifies the adapter.
 * AddPointsFullSangamAdapter2 extends it and clears the close-icon click.
 */
package com.lanteto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.interfaces.FullCallBackListener;
import com.lanteto.model.AddPointFullSangamModel;

import java.util.ArrayList;

/**
 * Lists full sangam bets with open panna, close panna and point; a tap on the close icon goes to
 * the listener.
 */
public class AddPointsFullSangamAdapter extends RecyclerView.Adapter<AddPointsFullSangamAdapter.MyViewHolder> {
    /**
     * Kept by reference, so the caller's edits to this list show after a notify call.
     */
    ArrayList<AddPointFullSangamModel> list;
    FullCallBackListener listener;

    public AddPointsFullSangamAdapter(ArrayList<AddPointFullSangamModel> list, FullCallBackListener listener) {
        this.listener = listener;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_full_sangam, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        AddPointFullSangamModel addPointModel = list.get(position);
        // The three values are set as text, so the getters must supply strings, not resource ids.
        holder.tvOpenPaana.setText(addPointModel.getOpen_panna());
        holder.tvClosePaana.setText(addPointModel.getClose_panna());
        holder.tvPointValue.setText(addPointModel.getPoint());
        // Passes the model and the position from bind time; a subclass clears this listener after
        // calling super.
        holder.ivClose.setOnClickListener(v -> listener.onItemClick(addPointModel, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the row's views, looked up once when the row is created, so each bind only sets text
     * and the click.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivClose;
        TextView tvOpenPaana;
        TextView tvClosePaana;
        TextView tvPointValue;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivClose = itemView.findViewById(R.id.ivClose);
            tvOpenPaana = itemView.findViewById(R.id.tvOpenPaana);
            tvClosePaana = itemView.findViewById(R.id.tvClosePaana);
            tvPointValue = itemView.findViewById(R.id.tvPointValue);
        }
    }

}

/*
 * Shows each AddPointHalfSangamModel as an item_add_half_sangam row and forwards close-icon taps
 * to a HalfCallBackListener with the model and position. The session decides which side supplies
 * the digit and which supplies the panna. An open session pairs the open digit with the close
 * panna, and any other session pairs the close digit with the open panna.
 */
package com.lanteto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.interfaces.HalfCallBackListener;
import com.lanteto.model.AddPointHalfSangamModel;

import java.util.ArrayList;

public class AddPointsHalfAdapter extends RecyclerView.Adapter<AddPointsHalfAdapter.MyViewHolder> {
    ArrayList<AddPointHalfSangamModel> list;
    HalfCallBackListener listener;

    public AddPointsHalfAdapter(ArrayList<AddPointHalfSangamModel> list, HalfCallBackListener listener) {
        this.listener = listener;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_half_sangam, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        AddPointHalfSangamModel addPointModel = list.get(position);
        holder.tvSession.setText(addPointModel.getSession());
        // getSession() must be non-null here, because equalsIgnoreCase is called on it directly;
        // "Open" or "OPEN" counts as open.
        holder.tvDigitValue.setText(addPointModel.getSession().equalsIgnoreCase("open")
                ? addPointModel.getOpen_digit() : addPointModel.getClose_digit());
        holder.tvPointValue.setText(addPointModel.getPoint());
        // The panna comes from the side opposite the digit: session "close" shows the close digit
        // above and the open panna here.
        holder.tvClosePaana.setText(addPointModel.getSession().equalsIgnoreCase("open")
                ? addPointModel.getClose_panna() : addPointModel.getOpen_panna());
        // Reports the model and the position the row was bound at.
        holder.ivClose.setOnClickListener(v -> listener.onItemClick(addPointModel, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the default, so every row uses one view type.
        return super.getItemViewType(position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivClose;
        TextView tvDigitValue;
        TextView tvSession;
        TextView tvClosePaana;
        TextView tvPointValue;
        TextView tvDigit;

        /**
         * Caches the row's views once per inflated row so binding reuses them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ivClose = itemView.findViewById(R.id.ivClose);
            tvDigitValue = itemView.findViewById(R.id.tvDigitValue);
            tvSession = itemView.findViewById(R.id.tvSession);
            tvClosePaana = itemView.findViewById(R.id.tvClosePaana);
            tvPointValue = itemView.findViewById(R.id.tvPointValue);
        }
    }

}

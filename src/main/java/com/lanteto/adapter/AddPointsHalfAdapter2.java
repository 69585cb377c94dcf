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

/**
 * Same row layout and binding as AddPointsHalfAdapter, but read-only: the listener is accepted
 * and ignored.
 */
public class AddPointsHalfAdapter2 extends RecyclerView.Adapter<AddPointsHalfAdapter2.MyViewHolder> {
    ArrayList<AddPointHalfSangamModel> list;

    public AddPointsHalfAdapter2(ArrayList<AddPointHalfSangamModel> list, HalfCallBackListener listener) {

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
        holder.tvDigitValue.setText(addPointModel.getSession().equalsIgnoreCase("open")
                ? addPointModel.getOpen_digit() : addPointModel.getClose_digit());
        holder.tvPointValue.setText(addPointModel.getPoint());
        holder.tvClosePaana.setText(addPointModel.getSession().equalsIgnoreCase("open")
                ? addPointModel.getClose_panna() : addPointModel.getOpen_panna());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivClose;
        TextView tvDigitValue;
        TextView tvSession;
        TextView tvClosePaana;
        TextView tvPointValue;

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

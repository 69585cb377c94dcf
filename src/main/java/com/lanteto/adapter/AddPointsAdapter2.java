/*
 * Shows each AddPointModel as a read-only item_add_digit_point row with its session, points and a
 * panna value chosen by the session. Binding matches AddPointsAdapter, but no click handler is set
 * on any row view, so the close icon does nothing here. The list is read by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.lanteto.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.interfaces.CallBackListener;
import com.lanteto.model.AddPointModel;

import java.util.ArrayList;

public class AddPointsAdapter2 extends RecyclerView.Adapter<AddPointsAdapter2.MyViewHolder> {
    ArrayList<AddPointModel> list;

    public AddPointsAdapter2(ArrayList<AddPointModel> list, CallBackListener listener) {

        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_digit_point, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        AddPointModel addPointModel = list.get(position);
        holder.tvDigit.setText(addPointModel.getSession());
        holder.tvPointValue.setText(addPointModel.getPoint());
        if (!TextUtils.isEmpty(addPointModel.getSession())) {
            // "open" in any case, for example "OPEN", picks the open panna; "close" or any other
            // non-empty session picks the close panna.
            holder.tvDigitValue.setText(addPointModel.getSession().equalsIgnoreCase("open") ? addPointModel.getOpen_panna() : addPointModel.getClose_panna());
        } else {
            // A null or empty session hides the value view instead of showing a panna.
            holder.tvDigitValue.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the default, so all rows share one view type.
        return super.getItemViewType(position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivClose;
        TextView tvDigit;
        TextView tvDigitValue;
        TextView tvPoint;
        TextView tvPointValue;

        /**
         * Looks up the row's views once, when the row is inflated.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ivClose = itemView.findViewById(R.id.ivClose);
            tvDigit = itemView.findViewById(R.id.tvDigit);
            tvDigitValue = itemView.findViewById(R.id.tvDigitValue);
            tvPoint = itemView.findViewById(R.id.tvPoint);
            tvPointValue = itemView.findViewById(R.id.tvPointValue);
        }
    }

}

/*
 * Shows each AddPointModel as an item_add_digit_point row with its session, points and a panna
 * value. Taps on the row's close icon go to the CallBackListener along with the model and its
 * position. The adapter reads the list reference it was given, so the caller must notify it after
 * changing that list.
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

public class AddPointsAdapter extends RecyclerView.Adapter<AddPointsAdapter.MyViewHolder> {
    /**
     * Backing list shared with the caller; getItemCount and binding read it directly, so its size
     * sets the row count.
     */
    ArrayList<AddPointModel> list;
    CallBackListener listener;

    public AddPointsAdapter(ArrayList<AddPointModel> list, CallBackListener listener) {
        this.listener = listener;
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
            // Only a session of "open", in any letter case, selects the open panna; "close" or any
            // other non-empty session selects the close panna. TextUtils.isEmpty treats a null
            // session as empty too, so null also takes the hiding branch.
            holder.tvDigitValue.setText(addPointModel.getSession().equalsIgnoreCase("open") ? addPointModel.getOpen_panna() : addPointModel.getClose_panna());
        } else {
            holder.tvDigitValue.setVisibility(View.GONE);
        }

        holder.ivClose.setOnClickListener(v -> {
            // Passes the row's model together with the position it was bound at.
            listener.onItemClick(addPointModel, position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the default, so every row shares one view type and the single inflated layout.
        return super.getItemViewType(position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivClose;
        TextView tvDigit;
        TextView tvDigitValue;
        TextView tvPoint;
        TextView tvPointValue;

        /**
         * Looks up the row's views once per inflated row, so binding does not search the view tree
         * again.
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

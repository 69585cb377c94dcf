/*
 * Binds the jodi rows held in the caller's list to item_add_jodi rows showing digit and point, and
 * sends a close-icon tap to the listener with the row's model and position. The adapter keeps a
 * reference to the caller's list, so the caller removes the row and notifies the adapter.
 * AddJodiAdapter2 reuses these rows for a read-only view.
 */
package com.lanteto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.interfaces.JodiCallBackListener;
import com.lanteto.model.AddJodiModel;

import java.util.ArrayList;

/**
 * Shows the jodi rows held in the caller's list and reports a tap on a row's close icon through
 * the listener; the caller changes the list and notifies the adapter.
 */
public class AddJodiAdapter extends RecyclerView.Adapter<AddJodiAdapter.MyViewHolder> {
    /**
     * Kept by reference, so changes the caller makes to this list appear after a notify call.
     */
    ArrayList<AddJodiModel> list;
    JodiCallBackListener listener;

    public AddJodiAdapter(ArrayList<AddJodiModel> list, JodiCallBackListener listener) {
        this.listener = listener;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_jodi, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        AddJodiModel addPointModel = list.get(position);
        // Digit and point are set as text, so the model's getters must return CharSequence values
        // here, not resource ids.
        holder.tvDigitValue.setText(addPointModel.getDigit());
        holder.tvPointValue.setText(addPointModel.getPoint());

        holder.ivClose.setOnClickListener(v -> {
            // The position captured is the one at bind time, so after removals without a full
            // rebind it can differ from the row's current index.
            listener.onItemClick(addPointModel, position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivClose;
        TextView tvDigitValue;
        TextView tvPointValue;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivClose = itemView.findViewById(R.id.ivClose);
            tvDigitValue = itemView.findViewById(R.id.tvDigitValue);
            tvPointValue = itemView.findViewById(R.id.tvPointValue);
        }
    }

}

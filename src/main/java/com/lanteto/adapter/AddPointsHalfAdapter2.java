package com.lanteto.adapter;

import com.lanteto.interfaces.HalfCallBackListener;
import com.lanteto.model.AddPointHalfSangamModel;

import java.util.ArrayList;

/**
 * The rows of AddPointsHalfAdapter, read-only, for the confirm dialog: no click is set on the close icon.
 */
public class AddPointsHalfAdapter2 extends AddPointsHalfAdapter {

    public AddPointsHalfAdapter2(ArrayList<AddPointHalfSangamModel> list, HalfCallBackListener listener) {
        super(list, listener);
    }

    /**
     * Clears the close listener that the base binding attaches, so the dialog rows cannot be
     * removed.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.ivClose.setOnClickListener(null);
    }
}

package com.lanteto.adapter;

import com.lanteto.interfaces.FullCallBackListener;
import com.lanteto.model.AddPointFullSangamModel;

import java.util.ArrayList;

/**
 * The rows of AddPointsFullSangamAdapter, read-only, for the confirm dialog: no click is set on the close icon.
 */
public class AddPointsFullSangamAdapter2 extends AddPointsFullSangamAdapter {

    public AddPointsFullSangamAdapter2(ArrayList<AddPointFullSangamModel> list, FullCallBackListener listener) {
        super(list, listener);
    }

    /**
     * The base class sets the close listener and this clears it again, so taps in the confirm
     * dialog do nothing.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.ivClose.setOnClickListener(null);
    }
}

package com.lanteto.adapter;

import com.lanteto.interfaces.JodiCallBackListener;
import com.lanteto.model.AddJodiModel;

import java.util.ArrayList;

/**
 * The rows of AddJodiAdapter, read-only, for the confirm dialog: no click is set on the close icon.
 */
public class AddJodiAdapter2 extends AddJodiAdapter {

    public AddJodiAdapter2(ArrayList<AddJodiModel> list, JodiCallBackListener listener) {
        super(list, listener);
    }

    /**
     * The base binding runs first and attaches the listener. Clearing it afterwards leaves the
     * rows read-only in the confirm dialog.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.ivClose.setOnClickListener(null);
    }
}

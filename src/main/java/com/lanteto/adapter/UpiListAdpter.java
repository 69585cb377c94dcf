/*
 * Shows a single-choice list of UpiListItem rows from row_upilist, each with a title, a
 * Glide-loaded icon and a radio button. Choosing a radio stores its position, rebinds every row so
 * only that radio stays checked, then hands the item's UPI id to the shared static
 * RecyclerViewClickListener. The download icon reports an itemlikeclick with an empty string and
 * the row position. The copy icon puts the row's title on the clipboard and confirms with a
 * "Copied" Snackbar pinned to the top.
 */
package com.lanteto.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.model.upilist.UpiListItem;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.sql.Timestamp;
import java.util.ArrayList;

public class UpiListAdpter extends RecyclerView.Adapter<UpiListAdpter.MyViewHolder> {
    Context context;
    ArrayList<UpiListItem> crelidit = new ArrayList<>();
    ConstraintLayout constraintLayout;
    /**
     * Static: one listener for every instance, replaced by each setClickListener call; it must be
     * set before any radio or download tap.
     */
    private static RecyclerViewClickListener itemClickListener;
    String opendate, closedate;
    Timestamp timestamps, closetimestmp;
    /**
     * -1 means nothing chosen, so no radio is checked until the first tap; afterwards it holds the
     * chosen row's index.
     */
    private int lastSelectedPosition = -1;


    public UpiListAdpter(Context context, ArrayList<UpiListItem> crelidit, ConstraintLayout constraintLayout) {
        this.context = context;
        this.crelidit = crelidit;
        this.constraintLayout = constraintLayout;
    }

    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_upilist, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvphonepe.setText(crelidit.get(position).getUpiTitle());
        // Glide loads the icon asynchronously and replaces any earlier load into this recycled
        // ImageView.
        Glide.with(context).load(crelidit.get(position).getIcon()).into(holder.img);
        // Set on every bind because holders are recycled; otherwise a reused row could keep
        // another row's check mark.
        holder.rdphone.setChecked(lastSelectedPosition == position);

        holder.rdphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before notifyDataSetChanged so the rebind checks only
                // this row, e.g. tapping row 2 after row 0 unchecks row 0 and checks row 2.
                lastSelectedPosition = position;
                notifyDataSetChanged();
                // Passes the UPI id, not the title, as the string argument.
                itemClickListener.itemclick(crelidit.get(position).getUpiId(), position, 0);
            }
        });

        holder.imgdownlaod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is empty, so only the position identifies the row to the listener.
                itemClickListener.itemlikeclick("", position, 0);
            }
        });
        holder.imgcpy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches do the same thing: copy the row's title, not its UPI id, under the
                // clip label "upilink" and show "Copied"; HONEYCOMB is API level 11.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("upilink", crelidit.get(position).getUpiTitle());
                    clipboard.setPrimaryClip(clip);
                    Snackbar snack = Snackbar.make(constraintLayout, "Copied", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    // The cast requires the Snackbar's parent to use FrameLayout.LayoutParams; the
                    // 100 top margin is in pixels.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view.setLayoutParams(params);
                    snack.show();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("upilink", crelidit.get(position).getUpiTitle());
                    clipboard.setPrimaryClip(clip);
                    Snackbar snack = Snackbar.make(constraintLayout, "Copied", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view.setLayoutParams(params);
                    snack.show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return crelidit.size();
    }


    /**
     * Caches the row's views; imgsuma and maincpouns are never assigned and stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvphonepe;
        ImageView imgsuma, imgdownlaod, imgcpy;
        ConstraintLayout maincpouns;
        RadioButton rdphone;
        ImageView img;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvphonepe = itemView.findViewById(R.id.tvphonepe);
            rdphone = itemView.findViewById(R.id.rdphone);
            rdphone = itemView.findViewById(R.id.rdphone);
            img = itemView.findViewById(R.id.img);
            imgdownlaod = itemView.findViewById(R.id.imgdownlaod);
            imgcpy = itemView.findViewById(R.id.imgcpy);


        }
    }


}

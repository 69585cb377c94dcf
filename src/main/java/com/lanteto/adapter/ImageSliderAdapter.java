/*
 * Each page holder finds its ImageView once when created. Binding then only passes the item's
 * image string to Glide, which loads it asynchronously into that view.
 */
package com.lanteto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.model.slide.SliderlistItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pages of the ViewPager2 banner slider, one image per item; a null list shows no pages.
 */
public class ImageSliderAdapter extends RecyclerView.Adapter<ImageSliderAdapter.MyViewHolder> {
    Context context;
    ArrayList<SliderlistItem> list;

    public ImageSliderAdapter(Context context, ArrayList<SliderlistItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the page itself; the parent is still
        // passed so the layout's size parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Glide is started from the adapter's context, so the load follows that context's
        // lifecycle. A new load into a recycled holder's ImageView replaces the one still pending
        // there.
        Glide.with(context).load(list.get(position).getImage()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages, so onBindViewHolder is never reached to call get on
        // it.
        return list == null ? 0 : list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}

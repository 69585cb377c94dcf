/*
 * Supplies the pages of a ViewPager banner, one page per SliderlistItem, each loading the item's
 * image into an inflated layout through Glide. The view returned from instantiateItem is the page
 * key, so isViewFromObject can compare it directly and destroyItem can remove it.
 */
package com.lanteto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanteto.R;
import com.lanteto.model.slide.SliderlistItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pages of the older ViewPager banner, one image per item.
 */
public class AdapterSlidingImage extends PagerAdapter {
    Context context;
    /**
     * The adapter keeps the caller's list, so the page count follows that list's size.
     */
    ArrayList<SliderlistItem> list;

    public AdapterSlidingImage(Context context, ArrayList<SliderlistItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup view, int position) {
        // Inflated with attachToRoot false, so the view is added to the pager explicitly on the
        // next lines.
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.slidingimages_layout, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.image);
        // Glide loads the image asynchronously and fills the ImageView when it arrives.
        Glide.with(context).load(list.get(position).getImage()).into(imageView);
        view.addView(imageLayout, 0);
        // Returning the view itself makes it the key that isViewFromObject and destroyItem
        // receive.
        return imageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }
}

/*
 * HomeAdpter reports row taps through itemclick and imgsuma taps through itemlikeclick.
 */
package com.lanteto.adapter;

public interface RecyclerViewClickListener {

    void itemclick(String type,int position,int child_position);
    void itemlikeclick(String type,int position,int child_position);
    }

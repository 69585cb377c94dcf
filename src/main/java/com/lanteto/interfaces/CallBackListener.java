/*
 * Callback passing the tapped AddPointModel row and its list position.
 */
package com.lanteto.interfaces;

import com.lanteto.model.AddPointModel;

public interface CallBackListener {

    void onItemClick(AddPointModel model, int position);
}

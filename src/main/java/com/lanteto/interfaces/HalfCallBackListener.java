/*
 * Callback passing the tapped AddPointHalfSangamModel row and its list position.
 */
package com.lanteto.interfaces;

import com.lanteto.model.AddPointHalfSangamModel;

public interface HalfCallBackListener {

    void onItemClick(AddPointHalfSangamModel model, int position);
}

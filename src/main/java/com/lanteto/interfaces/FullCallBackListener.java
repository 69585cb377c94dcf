/*
 * Callback passing the tapped AddPointFullSangamModel row and its list position.
 */
package com.lanteto.interfaces;

import com.lanteto.model.AddPointFullSangamModel;

public interface FullCallBackListener {

    void onItemClick(AddPointFullSangamModel model, int position);
}

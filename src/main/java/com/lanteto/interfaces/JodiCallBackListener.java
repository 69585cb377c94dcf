/*
 * Callback passing the tapped AddJodiModel row and its list position.
 */
package com.lanteto.interfaces;

import com.lanteto.model.AddJodiModel;

public interface JodiCallBackListener {
    void onItemClick(AddJodiModel model, int position);
}

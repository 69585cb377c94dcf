/*
 * Callback reporting which bottom navigation position was tapped.
 */
package com.lanteto.interfaces;

public interface BottomNavigationCallBackListener {
    void onItemClick(int position);
}

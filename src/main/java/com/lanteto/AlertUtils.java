/*
 * Static helpers that activities call with their own Context: one checks whether any network is
 * connected, one shows a one-button dialog, and one hides the soft keyboard for a view's window.
 */
package com.lanteto;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

/**
 * Static helpers for the network check, a one-button alert and hiding the soft keyboard.
 */
public class AlertUtils {

    /**
     * Returns true only when an active network exists and reports connected; with no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The title is a string resource id, while the message and button text are plain strings.
     */
    public static void showAlert(Context context, int title, String message, String buttonText,
                                 DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so back presses and outside taps are ignored and the positive button is
        // the only way to close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(buttonText, listener);
        builder.show();
    }

    /**
     * The view's window token tells the input method manager which window's keyboard to hide.
     */
    public static void hiekeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

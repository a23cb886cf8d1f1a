/*
 * Small helpers shared by the screens: snackbar messages and the currency text of amounts.
 */
package com.zentatra.dsr_client.framework;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.text.NumberFormat;
import java.util.Locale;

public class Utils {

    public static void showSnackBarNotificationError(String message, View view) {
        show(message, view, Color.rgb(183, 28, 28));
    }

    public static void showSnackBarNotificationGreen(String message, View view) {
        show(message, view, Color.rgb(46, 125, 50));
    }

    public static void showSnackBarNotificationGreenWithButton(String message, View view, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction("OK", listener);
        snackbar.getView().setBackgroundColor(Color.rgb(46, 125, 50));
        snackbar.setActionTextColor(Color.WHITE);
        show(snackbar);
    }

    private static void show(String message, View view, int color) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(color);
        show(snackbar);
    }

    // A message shown while another is on screen waits until that one has slid away, and the
    // library holds a waiting one only weakly: a garbage collection then would lose it. So the
    // waiting one is kept here until it shows; from then on its view in the window holds it.
    private static Snackbar waiting;

    private static void show(Snackbar snackbar) {
        waiting = snackbar;
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar shown) {
                if (waiting == shown) waiting = null;
            }
        });
        snackbar.show();
    }

    // "1180.0" becomes "₹1,180.00"; text that is not a number is shown as it is
    public static String currencyFormat(String amount) {
        try {
            return NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}

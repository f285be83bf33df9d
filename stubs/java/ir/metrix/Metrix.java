package ir.metrix;

import android.util.Log;

import ir.metrix.messaging.RevenueCurrency;

/**
 * Stand-in for ir.metrix.Metrix (Metrix analytics SDK 1.x, an analytics service no registry reached here serves):
 * records each revenue event in the log instead of sending it.
 */
public final class Metrix {

    private Metrix() {
    }

    public static synchronized void newRevenue(String slug, Double amount, RevenueCurrency currency) {
        Log.i("Metrix", "revenue " + slug + ": " + amount + " " + currency);
    }
}

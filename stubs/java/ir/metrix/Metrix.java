package ir.metrix;

import android.util.Log;

import ir.metrix.messaging.RevenueCurrency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ir.metrix.Metrix (Metrix analytics SDK 1.x, an analytics service no registry reached here serves):
 * records each revenue event in memory and in the log instead of sending it.
 */
public final class Metrix {

    /** One recorded revenue event. */
    public static final class Revenue {
        public final String slug;
        public final Double amount;
        public final RevenueCurrency currency;

        Revenue(String slug, Double amount, RevenueCurrency currency) {
            this.slug = slug;
            this.amount = amount;
            this.currency = currency;
        }
    }

    private static final List<Revenue> revenues = new ArrayList<>();

    private Metrix() {
    }

    public static synchronized void newRevenue(String slug, Double amount, RevenueCurrency currency) {
        revenues.add(new Revenue(slug, amount, currency));
        Log.i("Metrix", "revenue " + slug + ": " + amount + " " + currency);
    }

    public static synchronized List<Revenue> getRevenues() {
        return Collections.unmodifiableList(new ArrayList<>(revenues));
    }
}

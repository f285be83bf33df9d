package ir.metrix.messaging;

/** Stand-in for ir.metrix.messaging.RevenueCurrency (Metrix analytics SDK 1.x, served by no registry reached here). */
public enum RevenueCurrency {
    IRR, USD, EUR
}

/*
 * Stand-in for pl.charmas.android.reactivelocation2.ReactiveLocationProviderConfiguration of
 * android-reactive-location2 2.1. These machines have no Google Play services, so the stand-in
 * provider has no Play services connection to lose: retryOnConnectionSuspended is kept but there
 * is never a suspension to retry after.
 */
package pl.charmas.android.reactivelocation2;

public class ReactiveLocationProviderConfiguration {

    private final boolean retryOnConnectionSuspended;

    private ReactiveLocationProviderConfiguration(Builder builder) {
        this.retryOnConnectionSuspended = builder.retryOnConnectionSuspended;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean retryOnConnectionSuspended;

        public Builder setRetryOnConnectionSuspended(boolean retry) {
            this.retryOnConnectionSuspended = retry;
            return this;
        }

        public ReactiveLocationProviderConfiguration build() {
            return new ReactiveLocationProviderConfiguration(this);
        }
    }
}

// Stand-in for Play services' GoogleApiClient (not served): there are no Google Play services on this host, so the
// client never connects.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    /** Asks for a connection; without Play services none comes. */
    public void connect() {
    }

    public void disconnect() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}

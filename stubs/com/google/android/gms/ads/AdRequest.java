// Stand-in for Google's ads SDK, which no registry here serves: a request that carries nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            // Drops the extras; the SDK keeps them.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

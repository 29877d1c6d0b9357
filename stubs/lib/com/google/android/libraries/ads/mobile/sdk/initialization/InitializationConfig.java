/* Stand-in for the ads SDK's initialization settings (the application id is not needed here). */
package com.google.android.libraries.ads.mobile.sdk.initialization;

public class InitializationConfig {

    public static class Builder {
        public Builder(String applicationId) {
        }

        public InitializationConfig build() {
            return new InitializationConfig();
        }
    }
}

/* Stand-in for the consent SDK's request parameters: under-age tag and sync id. */
package com.google.android.ump;

/**
 * Values are kept but nothing reads them, unlike the real class, which offers
 * isTagForUnderAgeOfConsent.
 */
public class ConsentRequestParameters {

    private final boolean tagForUnderAgeOfConsent;
    private final String consentSyncId;

    private ConsentRequestParameters(boolean tagForUnderAgeOfConsent, String consentSyncId) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.consentSyncId = consentSyncId;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;
        private String consentSyncId;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            this.tagForUnderAgeOfConsent = tag;
            return this;
        }

        public Builder setConsentSyncId(String consentSyncId) {
            this.consentSyncId = consentSyncId;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent, consentSyncId);
        }
    }
}

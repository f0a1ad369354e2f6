// Stand-in for the Firebase Android SDK (com.google.firebase:firebase-common), which no registry
// here serves. Written from this app's callers: only the members they use.
package com.google.firebase;

/**
 * The options an app is created with. Only the database URL is read (by the database stand-in).
 */
public final class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;
    private final String databaseUrl;

    private FirebaseOptions(Builder builder) {
        this.apiKey = builder.apiKey;
        this.applicationId = builder.applicationId;
        this.databaseUrl = builder.databaseUrl;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public static final class Builder {
        private String apiKey;
        private String applicationId;
        private String databaseUrl;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}

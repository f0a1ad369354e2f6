// Stand-in for the Firebase Android SDK (com.google.firebase:firebase-common), which no registry
// here serves. Written from this app's callers: only the members they use.
package com.google.firebase;

/**
 * The options an app is created with. Only the database URL is read (by the database stand-in).
 */
public final class FirebaseOptions {
    private final String databaseUrl;

    private FirebaseOptions(Builder builder) {
        this.databaseUrl = builder.databaseUrl;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public static final class Builder {
        private String databaseUrl;

        /** Not needed to read the database over its REST shape. */
        public Builder setApiKey(String apiKey) {
            return this;
        }

        /** Not needed to read the database over its REST shape. */
        public Builder setApplicationId(String applicationId) {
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

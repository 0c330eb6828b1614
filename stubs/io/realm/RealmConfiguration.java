// Stand-in for Realm's RealmConfiguration: a store name and the module listing its classes.
package io.realm;

import android.content.Context;

public class RealmConfiguration {
    String name = "default.realm";
    Object module;

    public static class Builder {
        private final RealmConfiguration configuration = new RealmConfiguration();

        public Builder(Context context) {
        }

        public Builder name(String name) {
            configuration.name = name;
            return this;
        }

        // Accepted: an in-memory store has nothing to migrate.
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /**
         * Ignored here; in Realm it deletes the file instead of throwing on a schema change.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder setModules(Object module) {
            configuration.module = module;
            return this;
        }

        public RealmConfiguration build() {
            return configuration;
        }
    }
}

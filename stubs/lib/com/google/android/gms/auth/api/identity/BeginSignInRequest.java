/*
 * Stand-in for One Tap's BeginSignInRequest (com.google.android.gms.auth.api.identity.BeginSignInRequest):
 * what a One Tap sign-in asks for: saved passwords, Google ID tokens (for which server client id, and
 * whether only from accounts that signed in to the app before), and automatic selection.
 */
package com.google.android.gms.auth.api.identity;

public class BeginSignInRequest {

    private final PasswordRequestOptions passwordRequestOptions;
    private final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;
    private final boolean autoSelectEnabled;

    private BeginSignInRequest(Builder builder) {
        passwordRequestOptions = builder.passwordRequestOptions;
        googleIdTokenRequestOptions = builder.googleIdTokenRequestOptions;
        autoSelectEnabled = builder.autoSelectEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PasswordRequestOptions getPasswordRequestOptions() {
        return passwordRequestOptions;
    }

    public GoogleIdTokenRequestOptions getGoogleIdTokenRequestOptions() {
        return googleIdTokenRequestOptions;
    }

    public boolean isAutoSelectEnabled() {
        return autoSelectEnabled;
    }

    public static final class Builder {
        private PasswordRequestOptions passwordRequestOptions = PasswordRequestOptions.builder().build();
        private GoogleIdTokenRequestOptions googleIdTokenRequestOptions = GoogleIdTokenRequestOptions.builder().build();
        private boolean autoSelectEnabled;

        /**
         * A null options object is taken here, and setGoogleIdTokenRequestOptions does the same.
         * The Play services builder rejects null with checkNotNull, so build would never carry
         * null options there.
         */
        public Builder setPasswordRequestOptions(PasswordRequestOptions options) {
            passwordRequestOptions = options;
            return this;
        }

        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            googleIdTokenRequestOptions = options;
            return this;
        }

        public Builder setAutoSelectEnabled(boolean enabled) {
            autoSelectEnabled = enabled;
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest(this);
        }
    }

    public static final class PasswordRequestOptions {
        private final boolean supported;

        private PasswordRequestOptions(boolean supported) {
            this.supported = supported;
        }

        public static Builder builder() {
            return new Builder();
        }

        public boolean isSupported() {
            return supported;
        }

        public static final class Builder {
            private boolean supported;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            public PasswordRequestOptions build() {
                return new PasswordRequestOptions(supported);
            }
        }
    }

    public static final class GoogleIdTokenRequestOptions {
        private final boolean supported;
        private final String serverClientId;
        private final boolean filterByAuthorizedAccounts;

        private GoogleIdTokenRequestOptions(Builder builder) {
            supported = builder.supported;
            serverClientId = builder.serverClientId;
            filterByAuthorizedAccounts = builder.filterByAuthorizedAccounts;
        }

        public static Builder builder() {
            return new Builder();
        }

        public boolean isSupported() {
            return supported;
        }

        public String getServerClientId() {
            return serverClientId;
        }

        public boolean filterByAuthorizedAccounts() {
            return filterByAuthorizedAccounts;
        }

        public static final class Builder {
            private boolean supported;
            private String serverClientId;
            private boolean filterByAuthorizedAccounts = true;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            /**
             * Any value is kept here, null and empty included. The Play services builder rejects
             * an empty server client id at this call.
             */
            public Builder setServerClientId(String serverClientId) {
                this.serverClientId = serverClientId;
                return this;
            }

            public Builder setFilterByAuthorizedAccounts(boolean filter) {
                this.filterByAuthorizedAccounts = filter;
                return this;
            }

            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions(this);
            }
        }
    }
}

/*
 * Stand-in for the Google API client's GoogleIdTokenVerifier
 * (com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier): checks an ID token's
 * signature, issuer, audience and expiry. Google's signing keys can't be fetched here; the tokens the
 * sign-in stand-ins mint are checked against the stand-in issuer's key (standin.GoogleTokens).
 */
package com.google.api.client.googleapis.auth.oauth2;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import standin.GoogleTokens;

public class GoogleIdTokenVerifier {

    private final Collection<String> audience;

    private GoogleIdTokenVerifier(Builder builder) {
        this.audience = builder.audience;
    }

    /** The verified token, or null when it fails a check. */
    public GoogleIdToken verify(String idTokenString) throws GeneralSecurityException, IOException {
        Map<String, Object> claims = GoogleTokens.verify(idTokenString, audience);
        return claims == null ? null : new GoogleIdToken(new GoogleIdToken.Payload(claims));
    }

    public static class Builder {

        private Collection<String> audience;

        public Builder(HttpTransport transport, JsonFactory jsonFactory) {
        }

        /** The client ids a token may be for; null accepts any. */
        public Builder setAudience(Collection<String> audience) {
            this.audience = audience == null ? null : new ArrayList<>(audience);
            return this;
        }

        public GoogleIdTokenVerifier build() {
            return new GoogleIdTokenVerifier(this);
        }
    }
}

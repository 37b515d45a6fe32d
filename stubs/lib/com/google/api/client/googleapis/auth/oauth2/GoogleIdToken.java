/*
 * Stand-in for the Google API client's GoogleIdToken
 * (com.google.api.client.googleapis.auth.oauth2.GoogleIdToken): a verified Google ID token and its
 * payload, the token's claims by name (sub, email, given_name, family_name, picture ...).
 */
package com.google.api.client.googleapis.auth.oauth2;

import java.util.HashMap;
import java.util.Map;

public class GoogleIdToken {

    private final Payload payload;

    GoogleIdToken(Payload payload) {
        this.payload = payload;
    }

    public Payload getPayload() {
        return payload;
    }

    public static class Payload extends HashMap<String, Object> {

        Payload(Map<String, Object> claims) {
            super(claims);
        }

        public String getSubject() {
            return (String) get("sub");
        }

        public String getEmail() {
            return (String) get("email");
        }
    }
}

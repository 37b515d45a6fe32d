/*
 * Stands in for Google's token issuer behind the sign-in stand-ins: mints the ID token (a JWT) that
 * Google Sign-In and One Tap hand the app for the configured account, and checks one for the
 * GoogleIdTokenVerifier stand-in. Not part of any library. Tokens are signed with HMAC-SHA256 under
 * the setting standin.google.tokenKey (Google signs with its RSA keys); the check is the one the real
 * verifier makes: signature, issuer, audience and expiry.
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class GoogleTokens {

    public static final String ISSUER = "https://accounts.google.com";
    private static final long LIFETIME_SECONDS = 3600;

    private GoogleTokens() {
    }

    /** An ID token for the configured Google account, for the given audience (the server client id). */
    public static String mint(String audience) {
        long now = System.currentTimeMillis() / 1000;
        try {
            JSONObject header = new JSONObject().put("alg", "HS256").put("typ", "JWT");
            JSONObject claims = new JSONObject()
                    .put("iss", ISSUER)
                    .put("aud", audience)
                    .put("sub", StandInSettings.get("standin.google.id"))
                    .put("email", StandInSettings.get("standin.google.email"))
                    .put("email_verified", true)
                    .put("name", (StandInSettings.get("standin.google.givenName") + " "
                            + StandInSettings.get("standin.google.familyName")).trim())
                    .put("given_name", StandInSettings.get("standin.google.givenName"))
                    .put("family_name", StandInSettings.get("standin.google.familyName"))
                    .put("picture", StandInSettings.get("standin.google.photoUrl"))
                    .put("iat", now)
                    .put("exp", now + LIFETIME_SECONDS);
            String signed = encode(header.toString()) + "." + encode(claims.toString());
            return signed + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(sign(signed));
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The token's claims when it is well signed, from the issuer, for one of the audiences and not
     * expired; null otherwise. A token that is no JWT at all throws IOException.
     */
    public static Map<String, Object> verify(String token, Collection<String> audiences)
            throws IOException, GeneralSecurityException {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) throw new IOException("not a JWT");
        JSONObject claims;
        byte[] signature;
        try {
            claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            signature = Base64.getUrlDecoder().decode(parts[2]);
        } catch (JSONException | IllegalArgumentException e) {
            throw new IOException("not a JWT: " + e.getMessage(), e);
        }
        if (!MessageDigest.isEqual(signature, sign(parts[0] + "." + parts[1]))) return null;
        if (!ISSUER.equals(claims.optString("iss"))) return null;
        if (audiences != null && !audiences.contains(claims.optString("aud"))) return null;
        if (claims.optLong("exp") < System.currentTimeMillis() / 1000) return null;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = claims.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, claims.opt(key));
        }
        return map;
    }

    private static String encode(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sign(String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(StandInSettings.get("standin.google.tokenKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }
}

/*
 * Settings of the sign-in stand-ins in stubs/lib (Google Sign-In and One Tap, the ID-token check,
 * Facebook login and Graph, Truecaller): which account their sign-ins complete for. Not part of any
 * library. A key is read from the system properties first, then from the resource
 * standin/accounts.properties; it names the server stand-in's user (asha.verma@example.com, 101).
 * An empty email or phone means the device has no such account: the sign-in ends as cancelled.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class StandInSettings {

    private static Properties file;

    private StandInSettings() {
    }

    /** The setting's value, or "" when it is set nowhere. */
    public static String get(String key) {
        String value = System.getProperty(key);
        if (value != null) return value.trim();
        return load().getProperty(key, "").trim();
    }

    private static synchronized Properties load() {
        if (file == null) {
            Properties properties = new Properties();
            try (InputStream in = StandInSettings.class.getResourceAsStream("/standin/accounts.properties")) {
                if (in != null) properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("standin/accounts.properties: " + e.getMessage(), e);
            }
            file = properties;
        }
        return file;
    }
}

package com.valmerix;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * The application Robolectric starts for each test (robolectric.properties): MyApplication itself, after the
 * process-wide singletons that a real process start finds empty are emptied, since every test of a JVM gets a new
 * application in the same class loader.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FirebaseApp.clearInstancesForTest();
        super.onCreate();
    }
}

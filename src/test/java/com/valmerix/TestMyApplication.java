package com.valmerix;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;
import com.payu.payuanalytics.analytics.LocalAnalyticsServer;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * The application Robolectric starts for each test (robolectric.properties): MyApplication itself, after the
 * process-wide singletons that a real process start finds empty (AppCompat's list of live screens and FileProvider's
 * roots among them) are emptied, since every test of a JVM gets a new application in the same class loader, and after
 * the manifest's startup provider (WorkManager, ProcessLifecycleOwner, which counts the started screens afresh) is created, as a
 * device creates it before the application's onCreate. The bundled PayU SDKs' analytics, a singleton that keeps the
 * first URL it is given, is created first here on the tests' own server, whichever test logs first.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        set(null, Picasso.class, "singleton", null);
        set(null, AppInitializer.class, "sInstance", null);
        set(null, WorkManagerImpl.class, "sDefaultInstance", null);
        set(null, WorkManagerImpl.class, "sDelegatedInstance", null);
        LifecycleOwner process = ProcessLifecycleOwner.get();
        set(process, ProcessLifecycleOwner.class, "registry", new LifecycleRegistry(process));
        set(process, ProcessLifecycleOwner.class, "startedCounter", 0);
        set(process, ProcessLifecycleOwner.class, "resumedCounter", 0);
        set(process, ProcessLifecycleOwner.class, "pauseSent", true);
        set(process, ProcessLifecycleOwner.class, "stopSent", true);
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        try {
            // the screens of earlier tests, which a new night mode would otherwise recreate too
            ((Collection<?>) field(AppCompatDelegate.class, "sActivityDelegates").get(null)).clear();
            // FileProvider's roots, which would still name the storage folders of earlier tests
            ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
            LocalAnalyticsServer.analytics(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void set(Object target, Class<?> owner, String name, Object value) {
        try {
            field(owner, name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

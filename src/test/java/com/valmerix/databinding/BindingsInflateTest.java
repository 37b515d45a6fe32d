/*
 * Inflates each binding class compiled into the main output of this package and checks that every
 * one builds its own layout. The test's own class file gives its folder, which is mapped to the
 * main classes folder. Each matching class is tried through its one- or three-argument static
 * inflate, and exceptions are collected so that one report lists every failure.
 */
package com.valmerix.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valmerix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every binding class in the build inflates its own layout: each id it looks up is there, with a
 * view of the type it casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        File dir = new File(BindingsInflateTest.class.getResource("BindingsInflateTest.class").toURI())
                .getParentFile();
        // Assumes the main and test outputs differ only by this folder name, so
        // …/test-classes/com/valmerix/databinding becomes …/classes/com/valmerix/databinding.
        File mainDir = new File(dir.getPath().replace("test-classes", "classes"));
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : mainDir.list()) {
            // Inner classes such as XBinding$1.class fail both checks and are skipped.
            if (!name.endsWith("Binding.class") && !name.endsWith("Binding2.class")) continue;
            Class<?> c = Class.forName("com.valmerix.databinding." + name.replace(".class", ""));
            Object[] args = {inflater};
            Method inflate = method(c, LayoutInflater.class);
            if (inflate == null) {
                // some of the first commit's bindings have only the three-argument form
                args = new Object[] {inflater, null, false};
                inflate = method(c, LayoutInflater.class, ViewGroup.class, boolean.class);
            }
            if (inflate == null) continue; // bind(View) only: reached through the binding that includes it
            count++;
            try {
                // inflate is static, so the receiver is null; a missing id or a wrong cast inside
                // it arrives wrapped in InvocationTargetException, whose cause is recorded.
                assertEquals(c, inflate.invoke(null, args).getClass());
            } catch (InvocationTargetException e) {
                failures.add(c.getSimpleName() + ": " + e.getCause());
            }
        }
        // Keeps an empty or wrongly mapped folder from passing with zero failures.
        assertTrue("no binding classes found", count > 0);
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    private static Method method(Class<?> c, Class<?>... types) {
        try {
            return c.getMethod("inflate", types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}

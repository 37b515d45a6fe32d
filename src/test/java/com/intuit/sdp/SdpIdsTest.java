/*
 * Checks that the fixed ids declared in each nested class of com.intuit.sdp.R resolve, in the
 * linked resources, to a resource of the same type and entry name, and that the dimensions scale
 * linearly.
 */
package com.intuit.sdp;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The project ships com.intuit.sdp.R with fixed ids: the linked resources must carry exactly those.
 */
@RunWith(RobolectricTestRunner.class)
public class SdpIdsTest {

    @Test
    public void everySdpIdNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                // Static fields are read with a null receiver, and the expected message, such as
                // dimen/_10sdp, must equal what the resource table reports for that id.
                int id = f.getInt(null);
                assertEquals(type.getSimpleName() + "/" + f.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            }
        }
        // The last argument is a tolerance: ten times _10sdp may differ from _100sdp by up to 10
        // pixels, which absorbs rounding.
        assertEquals(res.getDimension(R.dimen._10sdp) * 10, res.getDimension(R.dimen._100sdp), 10f);
    }
}

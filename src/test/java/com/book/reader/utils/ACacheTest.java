/*
 * Puts a two-element chapter list under key "1001" through one ACache.get result and reads it back
 * through a second get. It also checks that an unknown key gives null and that clear() removes the
 * entry for later instances.
 */
package com.book.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chapter lists are cached per book id on disk, read back by any later ACache.get, until clear(). */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void keepsObjectsPerKeyUntilCleared() {
        ArrayList<String> chapters = new ArrayList<>(Arrays.asList("1", "2"));
        ACache.get(RuntimeEnvironment.getApplication()).put("1001", chapters);

        ACache later = ACache.get(RuntimeEnvironment.getApplication());
        // Read through a second instance, the list equals the stored one element by element.
        assertEquals(chapters, later.getAsObject("1001"));
        assertNull(later.getAsObject("1002"));
        later.clear();
        assertNull(ACache.get(RuntimeEnvironment.getApplication()).getAsObject("1001"));
    }
}

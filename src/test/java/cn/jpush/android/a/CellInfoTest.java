/*
 * Checks the report built for an application given no permission to read phone state. The report
 * object is created from the Robolectric application context, and the test asserts that one
 * accessor returns exactly one entry and the other returns null.
 */
package cn.jpush.android.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cell report of an app that may not read the phone's state: no telephony manager to ask. */
@RunWith(RobolectricTestRunner.class)
public class CellInfoTest {

    @Test
    public void withoutThePermissionTheReportHasOnlyTheDefaultCell() {
        b cells = new b(RuntimeEnvironment.getApplication());
        // The test grants no permissions, so this is the result when the telephony data cannot be
        // read.
        assertEquals(1, cells.c().length());
        assertNull(cells.b());
    }
}

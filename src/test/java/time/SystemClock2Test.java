/*
 * Checks that the shared SystemClock2 reads the wall clock, by bracketing its value between two
 * System.currentTimeMillis reads, and that getInstance always returns one object.
 */
package time;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SystemClock2Test {

    @Test
    public void tellsTheCurrentTime() {
        long before = System.currentTimeMillis();
        long now = SystemClock2.getInstance().currentTimeMillis();
        assertTrue(before <= now && now <= System.currentTimeMillis());
        assertSame(SystemClock2.getInstance(), SystemClock2.getInstance());
    }
}

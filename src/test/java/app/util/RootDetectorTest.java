/*
 * Checks that RootDetector reports no root when ShadowBuild sets the build tags to null before the
 * call.
 */
package app.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RootDetectorTest {

    @Test
    public void cleanDeviceIsNotRooted() {
        ShadowBuild.setTags(null);
        assertFalse(RootDetector.isDeviceRooted());
    }
}

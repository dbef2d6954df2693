/*
 * Checks ScreenMetrics' dp-to-pixel conversion on a 420 dpi configuration.
 */
package app.imaging;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenMetricsTest {
    @Test
    @Config(qualifiers = "w411dp-h891dp-420dpi")
    public void dpToPxScalesByDensityAndTruncates() {
        ScreenMetrics metrics = new ScreenMetrics(RuntimeEnvironment.getApplication());
        // At 420 dpi the density is 2.625, so 15 × 2.625 = 39.375, which is truncated to 39.
        assertEquals(39, metrics.dpToPx(15));
        assertEquals(189, metrics.getSmallIconPx());
    }
}

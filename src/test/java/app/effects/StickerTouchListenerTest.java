/*
 * Checks StickerTouchListener.guideFor, which picks a snap guide from two centre offsets and a
 * threshold.
 */
package app.effects;

import static org.junit.Assert.assertEquals;

import com.example.storymakeralpha.views.SnappingView.GuideMode;

import org.junit.Test;

/** Which snap guide shows for a sticker centre's distance from the canvas centre lines. */
public class StickerTouchListenerTest {
    @Test
    public void guideShowsOnlyWithinTheThresholdOfEachCentreLine() {
        // An offset counts only when its absolute value is below the threshold: 9 shows a guide,
        // while 10 or -10 does not.
        assertEquals(GuideMode.CENTER, StickerTouchListener.guideFor(-5, 9, 10));
        assertEquals(GuideMode.VERTICAL, StickerTouchListener.guideFor(9, 10, 10));
        assertEquals(GuideMode.HORIZONTAL, StickerTouchListener.guideFor(-10, 0, 10));
        assertEquals(GuideMode.HIDE, StickerTouchListener.guideFor(10, -10, 10));
    }
}

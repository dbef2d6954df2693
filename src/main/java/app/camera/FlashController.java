/*
 * Keeps the camera's flash mode, starting at off, and moves it one step around a fixed three-mode
 * cycle on each request, returning the mode now in force.
 */
package app.camera;

public class FlashController {
    private FlashMode flashMode = FlashMode.FLASH_OFF;

    public enum FlashMode {
        FLASH_AUTO,
        FLASH_ON,
        FLASH_OFF,
    }

    // Advances OFF -> AUTO -> ON -> OFF and returns the new mode
    public FlashMode cycleFlashMode() {
        if (flashMode == FlashMode.FLASH_OFF) {
            // The indices follow the declaration order AUTO, ON, OFF, so reordering the constants
            // changes the cycle.
            flashMode = FlashMode.values()[0];
        } else if (flashMode == FlashMode.FLASH_AUTO) {
            flashMode = FlashMode.values()[1];
        } else if (flashMode == FlashMode.FLASH_ON) {
            flashMode = FlashMode.values()[2];
        } else {
            flashMode = FlashMode.values()[2];
        }
        return flashMode;
    }

    public FlashMode getFlashMode() {
        return flashMode;
    }
}

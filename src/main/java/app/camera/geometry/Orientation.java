/*
 * Closed set of device poses that camera code can switch on, one constant per pose.
 */
package app.camera.geometry;

/**
 * Device orientation as read from the accelerometer.
 */
public enum Orientation {
    PotraitUp, PotraitDown, LandscapeUp, LandscapeDown, Flat
}

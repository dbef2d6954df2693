/*
 * Immutable options read by SaveImageCallback. The constructor is private, so instances come only
 * from SaveSettingsBuilder.build, which copies the builder's flags.
 */
package app.effects;

/**
 * Options of a canvas save: trim the transparent border, clear the stickers afterwards. Built with
 * SaveSettingsBuilder; both default to off.
 */
public class SaveSettings {
    private final boolean trimBorders;
    private final boolean clearViews;

    /**
     * Copies the flags at build time, so later changes to the builder do not affect an instance
     * already built.
     */
    private SaveSettings(SaveSettingsBuilder builder) {
        trimBorders = builder.trimBorders;
        clearViews = builder.clearViews;
    }

    public boolean shouldTrimBorders() {
        return trimBorders;
    }

    public boolean shouldClearViews() {
        return clearViews;
    }

    public static class SaveSettingsBuilder {
        private boolean trimBorders;
        private boolean clearViews;

        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}

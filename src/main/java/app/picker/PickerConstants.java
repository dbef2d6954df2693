/*
 * Holds only static final literals and no behaviour; Java inlines these compile-time constants
 * into callers, so changing a value needs every user recompiled.
 */
package app.picker;

import org.jetbrains.annotations.NotNull;

/**
 * Intent extra keys and the request code used by the picker.
 */
public final class PickerConstants {
    /**
     * Extra keys are matched by exact string, so sender and reader must both use these same
     * constants.
     */
    @NotNull
    public static final String MAX_SELECTION_COUNT = "maxSelectionCount";
    @NotNull
    public static final String IS_CONTAINER_ENABLED = "isContainerEnabled";
    @NotNull
    public static final String SELECTION_TYPE = "selectionType";
    @NotNull
    public static final String SELECTED_PATHS = "selectedPaths";
    public static final int PICKER_REQUEST_CODE = 9190;
    @NotNull
    public static final String COMING_FROM_LANDING = "commingfromlanding";
    @NotNull
    public static final String MIN_ITEM_COUNT = "minitemcount";
}

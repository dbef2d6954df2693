package app.picker;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

/**
 * Intent extra keys and the request code used by the picker.
 */
@Metadata(
        bv = {1, 0, 3},
        d1 = "\0\u0010\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u000e\"\u0016\u0010\u0003\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0016\u0010\u0007\u001a\u00020\u00048\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\"\u0016\u0010\t\u001a\u00020\u00048\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\b\u0010\u0006\"\u0016\u0010\u000b\u001a\u00020\u00048\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\n\u0010\u0006\"\u0016\u0010\r\u001a\u00020\u00048\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\f\u0010\u0006\"\u0016\u0010\u000f\u001a\u00020\u00048\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u0006\"\u0016\u0010\u0011\u001a\u00020\u00048\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\u0006\u00a8\u0006\u0012",
        d2 = {"", "e", "I", "PICKER_REQUEST_CODE", "", "b", "Ljava/lang/String;", "IS_CONTAINER_ENABLED", "c", "SELECTION_TYPE", "a", "MAX_SELECTION_COUNT", "d", "SELECTED_PATHS", "f", "COMING_FROM_LANDING", "g", "MIN_ITEM_COUNT", "kgspicker_release"},
        k = 2,
        mv = {1, 4, 1}
)
public final class PickerConstants {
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

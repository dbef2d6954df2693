/*
 * Groups the layout, style, string, view id, drawable and message resource ids that the picker and
 * camera screens need into nested constant holders, so the screens refer to them from one place.
 */
package app.picker.core;

import com.braderia.logomaker.R;

/**
 * The resource ids that the picker and camera screens use, by name.
 */
public final class PickerStrings {
    /**
     * Not instantiable; only the nested constants are used.
     */
    private PickerStrings() {
    }

    /**
     * Content layouts for the gallery picker screen and the camera screen.
     */
    public static final class Layouts {
        public static final int PICKER = R.layout.picker_activity;
        public static final int CAMERA = R.layout.picker_camera_activity;
    }

    public static final class Styles {
        public static final int PICKER_THEME = R.style.AppTheme;
    }

    public static final class Strings {
        public static final int LOADING = R.string.picker_loading;
    }

    /**
     * View ids inside those layouts: the fragment container, root, camera view and its buttons,
     * and the result container.
     */
    public static final class Ids {
        public static final int FRAGMENT_CONTAINER = R.id.picker_fragment_container;
        public static final int ROOT_LAYOUT = R.id.picker_root_layout;
        public static final int CAMERA_VIEW = R.id.picker_camera_view;
        public static final int CAPTURE_BUTTON = R.id.picker_capture_button;
        public static final int SWITCH_CAMERA_BUTTON = R.id.picker_switch_camera_button;
        public static final int CLOSE_BUTTON = R.id.picker_close_button;
        public static final int FLASH_BUTTON = R.id.picker_flash_button;
        public static final int RESULT_CONTAINER = R.id.picker_result_container;
    }

    /**
     * Icons for the flash button's off, auto and on states.
     */
    public static final class Drawables {
        public static final int FLASH_OFF_ICON = R.drawable.flashverticalowithoubgtint1;
        public static final int FLASH_AUTO_ICON = R.drawable.flashautoverticalwithoutbgtint1;
        public static final int FLASH_ON_ICON = R.drawable.flashverticalonwithoutbgtint1;
    }

    /**
     * Texts shown around the allow/deny choice and after a denial.
     */
    public static final class Messages {
        public static final int ALLOW_DENY_MESSAGE = R.string.picker_allow_deny_message;
        public static final int DENIED_MESSAGE = R.string.picker_denied_message;
    }
}

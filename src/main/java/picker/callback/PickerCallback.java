/*
 * The getters are bare settings with no defaults here. returnSelectedPaths passes the calling
 * activity along with the list, so the implementer receives both in one call.
 */
package picker.callback;

import com.lantanor.kgspicker.ui.Picker2Activity;

import java.util.ArrayList;

/**
 * The caller's picker settings and the sink of its result: PickerLauncher stores it, Picker2Activity reads the
 * settings and hands the chosen paths back through returnSelectedPaths.
 */
public interface PickerCallback {
    void returnSelectedPaths(ArrayList<String> paths, Picker2Activity activity);

    boolean isMultiSelect();

    int getMaxCount();

    boolean isShowCamera();

    boolean isSingleMode();

    int getColumnCount();

    boolean isCropEnabled();

    int getSpacing();

    String getTitle();
}

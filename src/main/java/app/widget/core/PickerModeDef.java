/*
 * Source-retained, so the compiler discards it and reflection cannot read it at runtime.
 */
package app.widget.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PickerModeDef {

    int MODE_ZERO = 0;
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int MODE_THREE = 3;
}

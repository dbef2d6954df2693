/*
 * Binds the background_colorpicker layout, whose root is a ConstraintLayout holding a container, a
 * seek bar, a back image and a guideline. inflate builds the tree and defers to bind. bind checks
 * all four ids in turn and either returns a binding that holds them all or throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class ColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout colorPickerContainer;

  @NonNull
  public final SeekBar colorPickerSeekbar;

  @NonNull
  public final ImageView fontBack;

  /**
   * Guideline is a ConstraintLayout helper view, but it is bound like any other child and must be
   * present under the guideline id.
   */
  @NonNull
  public final Guideline guideline;

  private ColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout colorPickerContainer, @NonNull SeekBar colorPickerSeekbar,
      @NonNull ImageView fontBack, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.colorPickerContainer = colorPickerContainer;
    this.colorPickerSeekbar = colorPickerSeekbar;
    this.fontBack = fontBack;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form returns a detached root whose layout params do not come from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the new root rather than the parent, which matters
    // because bind casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.background_colorpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in id.
    int id;
    // The labeled block replaces a chain of nested ifs: any break skips the return and falls
    // through to the single error path after the block.
    missingId: {
      id = R.id.color_picker_container;
      LinearLayout colorPickerContainer = (LinearLayout) rootView.findViewById(id);
      if (colorPickerContainer == null) {
        break missingId;
      }

      id = R.id.color_picker_seekbar;
      SeekBar colorPickerSeekbar = (SeekBar) rootView.findViewById(id);
      if (colorPickerSeekbar == null) {
        break missingId;
      }

      id = R.id.font_back;
      ImageView fontBack = (ImageView) rootView.findViewById(id);
      if (fontBack == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every field of the new binding is
      // non-null.
      return new ColorPickerBinding((ConstraintLayout) rootView, colorPickerContainer,
          colorPickerSeekbar, fontBack, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

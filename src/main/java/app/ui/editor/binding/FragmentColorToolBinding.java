/*
 * View binding for the colour tool layout: inflate or bind looks up the palette container, the
 * brightness seek bar and the back button by id and keeps them as final fields. If any is absent,
 * it fails at once with the missing view's resource name.
 */
package app.ui.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

/**
 * Holds the views of R.layout.fragment_color_tool: the palette container (a RelativeLayout, so the
 * centred palette view keeps its rule), the brightness bar and the back button.
 */
public final class FragmentColorToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout colorPickerContainer;

  @NonNull
  public final SeekBar colorPickerSeekbar;

  @NonNull
  public final ImageView fontBack;

  /**
   * Private; instances come only from bind, after every view was found.
   */
  private FragmentColorToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout colorPickerContainer, @NonNull SeekBar colorPickerSeekbar,
      @NonNull ImageView fontBack) {
    this.rootView = rootView;
    this.colorPickerContainer = colorPickerContainer;
    this.colorPickerSeekbar = colorPickerSeekbar;
    this.fontBack = fontBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done by hand
    // below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_color_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.color_picker_container;
      RelativeLayout colorPickerContainer = rootView.findViewById(id);
      if (colorPickerContainer == null) {
        break missingId;
      }

      id = R.id.color_picker_seekbar;
      SeekBar colorPickerSeekbar = rootView.findViewById(id);
      if (colorPickerSeekbar == null) {
        break missingId;
      }

      id = R.id.font_back;
      ImageView fontBack = rootView.findViewById(id);
      if (fontBack == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentColorToolBinding((ConstraintLayout) rootView, colorPickerContainer,
          colorPickerSeekbar, fontBack);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

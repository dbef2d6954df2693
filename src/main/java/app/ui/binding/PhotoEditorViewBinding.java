/*
 * Wraps the root of the photo editor view layout, a RelativeLayout with no child views bound by
 * ID. inflate inflates the layout and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

import java.util.Objects;

public final class PhotoEditorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PhotoEditorViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditorViewBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only check; the exception message names the
    // parameter.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a RelativeLayout fails here with ClassCastException.
    return new PhotoEditorViewBinding((RelativeLayout) rootView);
  }

  @NonNull
  public static PhotoEditorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_editor_view_comps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

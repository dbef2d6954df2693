/*
 * Binds text_item_layout, a ConstraintLayout root with one required image view, following the same
 * inflate-then-bind path as the other bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class TextItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconHolder;

  private TextItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconHolder) {
    this.rootView = rootView;
    this.iconHolder = iconHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent, so nothing is attached and no container params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is separate so that bind gets the item
    // root.
    View root = inflater.inflate(R.layout.text_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemLayoutBinding bind(@NonNull View rootView) {
    // With a single required view, a plain if replaces the labeled block; id is kept in a local so
    // the error can name it.
    int id = R.id.icon_holder;
    ImageView iconHolder = (ImageView) rootView.findViewById(id);
    if (iconHolder == null) {
      // getResourceName yields the package:type/entry form of the id and throws
      // Resources.NotFoundException if the id is unknown to these resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout, or this cast throws ClassCastException after the icon
    // lookup has succeeded.
    return new TextItemLayoutBinding((ConstraintLayout) rootView, iconHolder);
  }
}

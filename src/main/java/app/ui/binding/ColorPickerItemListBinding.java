/*
 * Binds the color_picker_item_list layout, a RelativeLayout root holding one view of any class and
 * a nested RelativeLayout. bind finds both by id under the given root and throws a
 * NullPointerException naming the id when either is absent. inflate only creates the tree and
 * hands its root to bind.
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

public final class ColorPickerItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class under color_picker_view without a
   * cast failing in bind.
   */
  @NonNull
  public final View colorPickerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  private ColorPickerItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull View colorPickerView, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below so that bind receives
    // the item root, not the parent.
    View root = inflater.inflate(R.layout.color_picker_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerItemListBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in id.
    int id;
    missingId: {
      id = R.id.color_picker_view;
      // No cast here, unlike the other lookup, matching this field's View type.
      View colorPickerView = rootView.findViewById(id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      // findViewById searches the whole subtree under the root, not only its direct children, so
      // the nested layout may sit at any depth.
      RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, since getRoot returns that type.
      return new ColorPickerItemListBinding((RelativeLayout) rootView, colorPickerView,
          relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

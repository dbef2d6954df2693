/*
 * Binds the font_picker_item_list layout, a RelativeLayout holding one required TextView with the
 * id font_picker_view. inflate builds the tree and calls bind. bind fails with a
 * NullPointerException naming that id when the TextView is absent; otherwise it casts the root and
 * stores both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class FontPickerItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fontPickerView;

  /**
   * Private, so instances come only from bind, after the lookup has succeeded.
   */
  private FontPickerItemListBinding(@NonNull RelativeLayout rootView, @NonNull TextView fontPickerView) {
    this.rootView = rootView;
    this.fontPickerView = fontPickerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontPickerItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontPickerItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.font_picker_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontPickerItemListBinding bind(@NonNull View rootView) {
    TextView fontPickerView = rootView.findViewById(R.id.font_picker_view);
    if (fontPickerView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.font_picker_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast happens after the lookup, so a missing text view is reported before a wrong
    // root type would be.
    return new FontPickerItemListBinding((RelativeLayout) rootView, fontPickerView);
  }
}

/*
 * Binds tab_layout, whose LinearLayout root holds an icon and a name label. bind finds the two ids
 * under the root, reuses the root as rootLayout, and throws a NullPointerException naming
 * whichever id is missing. inflate creates the tree and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabItemIcon;

  @NonNull
  public final TextView tabItemName;

  /**
   * Points at the root view, so it is identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private TabLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabItemIcon,
      @NonNull TextView tabItemName, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.tabItemIcon = tabItemIcon;
    this.tabItemName = tabItemName;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the tab root because attach is false; addView then attaches it only on
    // request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in id.
    int id;
    missingId: {
      // The icon is checked before the name, so when both are missing the error names
      // tab_item_icon.
      id = R.id.tab_item_icon;
      ImageView tabItemIcon = (ImageView) rootView.findViewById(id);
      if (tabItemIcon == null) {
        break missingId;
      }

      id = R.id.tab_item_name;
      TextView tabItemName = (TextView) rootView.findViewById(id);
      if (tabItemName == null) {
        break missingId;
      }

      LinearLayout rootLayout = (LinearLayout) rootView;

      // The root is passed twice, once as the private root and once as the public rootLayout
      // field.
      return new TabLayoutBinding((LinearLayout) rootView, tabItemIcon, tabItemName, rootLayout);
    }
    // Only reached after a break, so id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

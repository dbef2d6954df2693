/*
 * Binds one navigation drawer row: an icon ImageView, a divider RelativeLayout and a label
 * TextView found by ID, plus the RelativeLayout root, which is also exposed as
 * navigationItemLayout. inflate inflates the row layout and calls bind. bind checks the children
 * in order and turns the first missing one into a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class NavigationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageNavigationItem;

  @NonNull
  public final RelativeLayout layoutDivider;

  /**
   * Same object that getRoot returns; layoutDivider is a distinct child.
   */
  @NonNull
  public final RelativeLayout navigationItemLayout;

  @NonNull
  public final TextView textNavigationItem;

  private NavigationItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageNavigationItem,
      @NonNull RelativeLayout layoutDivider, @NonNull RelativeLayout navigationItemLayout,
      @NonNull TextView textNavigationItem) {
    this.rootView = rootView;
    this.imageNavigationItem = imageNavigationItem;
    this.layoutDivider = layoutDivider;
    this.navigationItemLayout = navigationItemLayout;
    this.textNavigationItem = textNavigationItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The steps run as icon, divider, root cast, label. So with the icon present, the divider
   * missing and a root of the wrong type, the error is the missing-divider NullPointerException,
   * because the break comes before the cast.
   */
  @NonNull
  public static NavigationItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      ImageView imageNavigationItem = rootView.findViewById(R.id.image_navigation_item);
      if (imageNavigationItem == null) {
        id = R.id.image_navigation_item;
        break missingId;
      }

      RelativeLayout layoutDivider = rootView.findViewById(R.id.layout_divider);
      if (layoutDivider == null) {
        id = R.id.layout_divider;
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout; it runs only after the
      // icon and divider were found.
      RelativeLayout navigationItemLayout = (RelativeLayout) rootView;

      TextView textNavigationItem = rootView.findViewById(R.id.text_navigation_item);
      if (textNavigationItem == null) {
        id = R.id.text_navigation_item;
        break missingId;
      }

      return new NavigationItemBinding((RelativeLayout) rootView, imageNavigationItem, layoutDivider,
          navigationItemLayout, textNavigationItem);
    }
    // Reached only through a break, so id names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

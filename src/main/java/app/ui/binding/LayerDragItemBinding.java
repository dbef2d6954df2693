/*
 * Binds a draggable layer list item: a hide-layer ImageView, an image and an inner RelativeLayout
 * found by ID, plus the RelativeLayout root, which is also exposed as itemLayout. inflate inflates
 * the item layout and calls bind. bind reports the first missing ID as a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class LayerDragItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object that getRoot returns; mainLl is the separate child found by ID.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView hideLayer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout mainLl;

  private LayerDragItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemLayout,
      @NonNull ImageView hideLayer, @NonNull ImageView image, @NonNull RelativeLayout mainLl) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.hideLayer = hideLayer;
    this.image = image;
    this.mainLl = mainLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerDragItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Unlike the other files' root casts, this one runs before any lookup, so a root that is not
      // a RelativeLayout fails with ClassCastException before any missing-view check.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      ImageView hideLayer = rootView.findViewById(R.id.hide_layer);
      if (hideLayer == null) {
        id = R.id.hide_layer;
        break missingId;
      }

      // This ID is taken from an R class of another package, unlike the unqualified R used for the
      // other two lookups.
      ImageView image = rootView.findViewById(com.karumi.dexter.R.id.image);
      if (image == null) {
        id = com.karumi.dexter.R.id.image;
        break missingId;
      }

      RelativeLayout mainLl = rootView.findViewById(R.id.main_ll);
      if (mainLl == null) {
        id = R.id.main_ll;
        break missingId;
      }

      // Reached only when hideLayer, image and mainLl were all found.
      return new LayerDragItemBinding((RelativeLayout) rootView, itemLayout, hideLayer, image, mainLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayerDragItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerDragItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_layer_dragable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

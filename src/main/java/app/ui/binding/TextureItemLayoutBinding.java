/*
 * Binds the texture_item_layout layout: a ConstraintLayout root holding an ImageView and a
 * CardView. inflate builds the tree and passes it to bind. bind looks the two children up in order
 * and throws a NullPointerException naming the first absent id; otherwise it casts the root and
 * builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class TextureItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name does not match the layout id, background_item_imageview, that bind uses to find
   * this view.
   */
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final CardView cardView;

  private TextureItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextureItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextureItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.texture_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextureItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Example: if the image is found but cardView is not, the break leaves id at R.id.cardView
      // and that name appears in the error. If the image is absent, cardView is never searched
      // for.
      id = R.id.background_item_imageview;
      ImageView backgroundImage = rootView.findViewById(R.id.background_item_imageview);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      return new TextureItemLayoutBinding((ConstraintLayout) rootView, backgroundImage, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

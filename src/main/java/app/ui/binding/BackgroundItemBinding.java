/*
 * Wraps the background_item_layout view tree. inflate builds the tree and hands its root to bind.
 * bind finds the image view and the card view under that root and keeps them in final public
 * fields, so callers skip later lookups. Both inflate overloads end in bind, so a layout lacking
 * either view fails at creation with a NullPointerException and never yields a half-filled
 * binding.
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

public final class BackgroundItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundItemImageView;

  @NonNull
  public final CardView cardView;

  private BackgroundItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundItemImageView, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.backgroundItemImageView = backgroundItemImageView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below because inflating with attach set would return the parent, not the item
    // root that bind needs; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.background_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundItemBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in id.
    int id;
    // Lookups run in field order, image view before card view, so when both are absent the error
    // names the image view's id.
    missingId: {
      id = R.id.background_item_imageview;
      ImageView backgroundItemImageView = (ImageView) rootView.findViewById(id);
      if (backgroundItemImageView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; otherwise this cast throws ClassCastException
      // rather than the missing-view error.
      return new BackgroundItemBinding((ConstraintLayout) rootView, backgroundItemImageView,
          cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

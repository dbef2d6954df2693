/*
 * Holds typed references to an artwork list item layout: a name TextView found by ID and the
 * LinearLayout root, which is exposed both through getRoot and as artworkLayout. inflate inflates
 * the layout and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class ArtworkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artworkItemName;

  @NonNull
  public final LinearLayout artworkLayout;

  private ArtworkItemBinding(@NonNull LinearLayout rootView, @NonNull TextView artworkItemName,
      @NonNull LinearLayout artworkLayout) {
    this.rootView = rootView;
    this.artworkItemName = artworkItemName;
    this.artworkLayout = artworkLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArtworkItemBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block; a missing name view throws at once, with the
    // ID turned into its resource name.
    TextView artworkItemName = rootView.findViewById(R.id.artwork_item_name);
    if (artworkItemName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.artwork_item_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // artworkLayout is the root itself, not a child, so it and getRoot return the same object; a
    // root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout artworkLayout = (LinearLayout) rootView;

    return new ArtworkItemBinding((LinearLayout) rootView, artworkItemName, artworkLayout);
  }

  @NonNull
  public static ArtworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.artwork_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the activity_image_show layout in typed fields. Either inflate overload builds the view
 * tree and passes it to bind, which looks up the image child by id and stores it with the root. If
 * the child is missing, bind throws instead of returning, so a returned binding never holds a null
 * field.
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

public final class ActivityImageShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imagePreview;

  private ActivityImageShowBinding(@NonNull RelativeLayout root, @NonNull ImageView imagePreview) {
    this.root = root;
    this.imagePreview = imagePreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_show, parent, false);
    // The view was inflated unattached and is added here by hand, so bind always gets the layout's
    // own root rather than the parent. Passing true with a null parent throws NullPointerException
    // on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_preview;
      ImageView imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      return new ActivityImageShowBinding((RelativeLayout) rootView, imagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import b.b.j0;
import b.b.k0;
import b.k0.c_2;

import com.braderia.logomaker.R;

/**
 * Binding for activity_image_show with a single required child, image_preview.
 */
public final class ActivityImageShowBinding implements c_2 {
  @j0
  private final RelativeLayout root;

  @j0
  public final ImageView imagePreview;

  private ActivityImageShowBinding(@j0 RelativeLayout root, @j0 ImageView imagePreview) {
    this.root = root;
    this.imagePreview = imagePreview;
  }

  @Override
  @j0
  public RelativeLayout b0() {
    return root;
  }

  @j0
  public static ActivityImageShowBinding inflate(@j0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0
  public static ActivityImageShowBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup parent, boolean attachToParent) {
    // With attach false this returns the layout root, not parent. addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0
  public static ActivityImageShowBinding bind(@j0 View rootView) {
    int id;
    missingId: {
      id = R.id.image_preview;
      ImageView imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      return new ActivityImageShowBinding((RelativeLayout) rootView, imagePreview);
    }
    // Reached only when image_preview is absent; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

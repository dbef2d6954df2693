/*
 * Binds replace_delete_photo, a LinearLayout root with two LinearLayout children looked up by id;
 * the root itself is exposed again as rootLayout. inflate builds the tree and calls bind, which
 * returns a full binding or throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class ReplaceDeletePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout photoDelete;

  @NonNull
  public final LinearLayout photoReplace;

  /**
   * Same object as rootView; bind sets it only after both child lookups succeed.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private ReplaceDeletePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout photoDelete, @NonNull LinearLayout photoReplace,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.photoDelete = photoDelete;
    this.photoReplace = photoReplace;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceDeletePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root keeps only the params its own layout attributes give it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceDeletePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps the returned view the LinearLayout root, which bind
    // needs for its casts.
    View root = inflater.inflate(R.layout.replace_delete_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceDeletePhotoBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in id.
    int id;
    missingId: {
      id = R.id.photo_delete;
      // Delete is looked up before replace, so if both are absent only photo_delete appears in the
      // error.
      LinearLayout photoDelete = (LinearLayout) rootView.findViewById(id);
      if (photoDelete == null) {
        break missingId;
      }

      id = R.id.photo_replace;
      LinearLayout photoReplace = (LinearLayout) rootView.findViewById(id);
      if (photoReplace == null) {
        break missingId;
      }

      // This cast runs only after both children exist; a root of another class fails here with
      // ClassCastException, not the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ReplaceDeletePhotoBinding((LinearLayout) rootView, photoDelete, photoReplace,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

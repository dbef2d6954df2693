/*
 * Binds the view_photo_editor_image layout: a FrameLayout root containing an ImageView under
 * editorStickerContainer, a FrameLayout under frmBorder, and two more ImageViews under the close
 * and resize ids. inflate creates the tree and defers to bind, which finds the four children in
 * order and throws a NullPointerException naming the first missing id. A returned binding
 * therefore has all four views plus the root set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class ViewPhotoEditorImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageView. findViewById infers that type from the assignment in bind, so a view of
   * another class under this id fails there with ClassCastException.
   */
  @NonNull
  public final ImageView editorStickerContainer;

  @NonNull
  public final FrameLayout frmBorder;

  @NonNull
  public final ImageView imgPhotoEditorClose;

  @NonNull
  public final ImageView imgPhotoEditorResize;

  private ViewPhotoEditorImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView editorStickerContainer, @NonNull FrameLayout frmBorder,
      @NonNull ImageView imgPhotoEditorClose, @NonNull ImageView imgPhotoEditorResize) {
    this.rootView = rootView;
    this.editorStickerContainer = editorStickerContainer;
    this.frmBorder = frmBorder;
    this.imgPhotoEditorClose = imgPhotoEditorClose;
    this.imgPhotoEditorResize = imgPhotoEditorResize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoEditorImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoEditorImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_photo_editor_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoEditorImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.editorStickerContainer;
      ImageView editorStickerContainer = rootView.findViewById(R.id.editorStickerContainer);
      if (editorStickerContainer == null) {
        break missingId;
      }

      id = R.id.frmBorder;
      FrameLayout frmBorder = rootView.findViewById(R.id.frmBorder);
      if (frmBorder == null) {
        break missingId;
      }

      id = R.id.imgPhotoEditorClose;
      ImageView imgPhotoEditorClose = rootView.findViewById(R.id.imgPhotoEditorClose);
      if (imgPhotoEditorClose == null) {
        break missingId;
      }

      id = R.id.imgPhotoEditorResize;
      ImageView imgPhotoEditorResize = rootView.findViewById(R.id.imgPhotoEditorResize);
      if (imgPhotoEditorResize == null) {
        break missingId;
      }

      return new ViewPhotoEditorImageBinding((FrameLayout) rootView, editorStickerContainer,
          frmBorder, imgPhotoEditorClose, imgPhotoEditorResize);
    }
    // Reached only through a break, when id holds the first of the four ids whose lookup returned
    // null; for example R.id.frmBorder when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the photo_frame layout around a RelativeLayout root. bind takes the root as rootLayout,
 * then finds a gallery image, a PhotoEditorView, a frame layout and a nested RelativeLayout by id.
 * inflate creates the tree and defers to bind, and a missing id stops creation with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.storymakeralpha.photoeditor.PhotoEditorView;
import com.braderia.logomaker.R;

public final class PhotoFrameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root object itself, so this field and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView imagePickFromGallery;

  /**
   * The cast in bind needs the view under photo_editor_view to be a PhotoEditorView or a subclass.
   */
  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final RelativeLayout photoPick;

  private PhotoFrameBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView imagePickFromGallery, @NonNull PhotoEditorView photoEditorView,
      @NonNull FrameLayout photoFrame, @NonNull RelativeLayout photoPick) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.imagePickFromGallery = imagePickFromGallery;
    this.photoEditorView = photoEditorView;
    this.photoFrame = photoFrame;
    this.photoPick = photoPick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the photo_frame root; any attaching happens
    // afterwards through addView.
    View root = inflater.inflate(R.layout.photo_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoFrameBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in id.
    int id;
    missingId: {
      // Taken before any lookup and without setting id, since the root cannot be missing. id is
      // still unassigned here, which the language allows because every break below follows an
      // assignment.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.imagePickFromGallery;
      ImageView imagePickFromGallery = (ImageView) rootView.findViewById(id);
      if (imagePickFromGallery == null) {
        break missingId;
      }

      id = R.id.photo_editor_view;
      PhotoEditorView photoEditorView = (PhotoEditorView) rootView.findViewById(id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = R.id.photo_frame;
      FrameLayout photoFrame = (FrameLayout) rootView.findViewById(id);
      if (photoFrame == null) {
        break missingId;
      }

      // photo_pick is checked last, so it is reported only when the three earlier views were all
      // found.
      id = R.id.photo_pick;
      RelativeLayout photoPick = (RelativeLayout) rootView.findViewById(id);
      if (photoPick == null) {
        break missingId;
      }

      // rootView and rootLayout are passed the same object, cast twice to RelativeLayout.
      return new PhotoFrameBinding((RelativeLayout) rootView, rootLayout, imagePickFromGallery,
          photoEditorView, photoFrame, photoPick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

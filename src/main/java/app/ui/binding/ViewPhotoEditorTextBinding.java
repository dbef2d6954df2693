/*
 * Binds the view_photo_editor_text layout: a FrameLayout root holding a TextView, a
 * CustomTextView, a FrameLayout and three ImageViews, each found by id. The inflate overloads
 * build the tree from the resource and call bind, which may also be given a tree inflated
 * elsewhere. bind checks all six children in a fixed order and throws a NullPointerException with
 * the resource name of the first one missing. Callers therefore receive either a fully populated
 * binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.storymakeralpha.photoeditor.CustomTextView;
import com.braderia.logomaker.R;

public final class ViewPhotoEditorTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alignTagContainer;

  /**
   * Declared as CustomTextView, so the view under editorStickerContainer must be that class or a
   * subclass; a plain TextView there fails with ClassCastException in bind.
   */
  @NonNull
  public final CustomTextView editorStickerContainer;

  @NonNull
  public final FrameLayout frmBorder;

  @NonNull
  public final ImageView imgPhotoDuplicate;

  @NonNull
  public final ImageView imgPhotoEditorClose;

  @NonNull
  public final ImageView imgPhotoEditorResize;

  private ViewPhotoEditorTextBinding(@NonNull FrameLayout rootView,
      @NonNull TextView alignTagContainer, @NonNull CustomTextView editorStickerContainer,
      @NonNull FrameLayout frmBorder, @NonNull ImageView imgPhotoDuplicate,
      @NonNull ImageView imgPhotoEditorClose, @NonNull ImageView imgPhotoEditorResize) {
    this.rootView = rootView;
    this.alignTagContainer = alignTagContainer;
    this.editorStickerContainer = editorStickerContainer;
    this.frmBorder = frmBorder;
    this.imgPhotoDuplicate = imgPhotoDuplicate;
    this.imgPhotoEditorClose = imgPhotoEditorClose;
    this.imgPhotoEditorResize = imgPhotoEditorResize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoEditorTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoEditorTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_photo_editor_text, parent, false);
    if (attachToParent) {
      // parent is annotated nullable but must be non-null whenever attachToParent is true, since
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoEditorTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.align_tag_container;
      TextView alignTagContainer = rootView.findViewById(R.id.align_tag_container);
      if (alignTagContainer == null) {
        break missingId;
      }

      id = R.id.editorStickerContainer;
      // Lookups stop at the first null. If alignTagContainer was absent, this line never runs and
      // the error names align_tag_container instead.
      CustomTextView editorStickerContainer = rootView.findViewById(R.id.editorStickerContainer);
      if (editorStickerContainer == null) {
        break missingId;
      }

      id = R.id.frmBorder;
      FrameLayout frmBorder = rootView.findViewById(R.id.frmBorder);
      if (frmBorder == null) {
        break missingId;
      }

      id = R.id.imgPhotoDuplicate;
      ImageView imgPhotoDuplicate = rootView.findViewById(R.id.imgPhotoDuplicate);
      if (imgPhotoDuplicate == null) {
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

      // The root is cast only after all six lookups succeed, so a root that is not a FrameLayout
      // then throws ClassCastException rather than the missing-view error.
      return new ViewPhotoEditorTextBinding((FrameLayout) rootView, alignTagContainer,
          editorStickerContainer, frmBorder, imgPhotoDuplicate, imgPhotoEditorClose,
          imgPhotoEditorResize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the bottom_sheet_save_option layout. inflate creates the view tree and passes its root to
 * bind, which finds the back button, three rounded thumbnail holders and four text labels by id.
 * It hands them, with the root, to the private constructor, which stores each in a final public
 * field. A missing id ends bind with a NullPointerException naming that id, so no instance ever
 * has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class BottomSheetSaveOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogBackButton;

  @NonNull
  public final RoundedImageView jpgThumbHolder;

  @NonNull
  public final RoundedImageView pdfThumbHolder;

  @NonNull
  public final RoundedImageView pngThumbHolder;

  /**
   * Holds the same object as rootView, since bind passes the root for both; this one is public,
   * while rootView is reached only through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The four labels map in order to ids textView2 through textView5, so each label's number is one
   * below its id's number.
   */
  @NonNull
  public final TextView optionLabel1;

  @NonNull
  public final TextView optionLabel2;

  @NonNull
  public final TextView optionLabel3;

  @NonNull
  public final TextView optionLabel4;

  private BottomSheetSaveOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogBackButton, @NonNull RoundedImageView jpgThumbHolder,
      @NonNull RoundedImageView pdfThumbHolder, @NonNull RoundedImageView pngThumbHolder,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView optionLabel1,
      @NonNull TextView optionLabel2, @NonNull TextView optionLabel3,
      @NonNull TextView optionLabel4) {
    this.rootView = rootView;
    this.dialogBackButton = dialogBackButton;
    this.jpgThumbHolder = jpgThumbHolder;
    this.pdfThumbHolder = pdfThumbHolder;
    this.pngThumbHolder = pngThumbHolder;
    this.rootLayout = rootLayout;
    this.optionLabel1 = optionLabel1;
    this.optionLabel2 = optionLabel2;
    this.optionLabel3 = optionLabel3;
    this.optionLabel4 = optionLabel4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSaveOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSaveOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the new root itself; the optional
    // addView then attaches it, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_save_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSaveOptionBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in id.
    int id;
    missingId: {
      // Each lookup sets id first, so at any break id names the view just searched. If
      // dialog_back_btn and jpg_thumb_holder are found but pdf_thumb_holder is not, the exception
      // reports pdf_thumb_holder and png_thumb_holder is never searched.
      id = R.id.dialog_back_btn;
      ImageView dialogBackButton = (ImageView) rootView.findViewById(id);
      if (dialogBackButton == null) {
        break missingId;
      }

      id = R.id.jpg_thumb_holder;
      RoundedImageView jpgThumbHolder = (RoundedImageView) rootView.findViewById(id);
      if (jpgThumbHolder == null) {
        break missingId;
      }

      id = R.id.pdf_thumb_holder;
      RoundedImageView pdfThumbHolder = (RoundedImageView) rootView.findViewById(id);
      if (pdfThumbHolder == null) {
        break missingId;
      }

      id = R.id.png_thumb_holder;
      RoundedImageView pngThumbHolder = (RoundedImageView) rootView.findViewById(id);
      if (pngThumbHolder == null) {
        break missingId;
      }

      // No lookup is needed because the root is the layout, so this step can fail only by
      // ClassCastException, never through the missing-view path.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textView2;
      TextView optionLabel1 = (TextView) rootView.findViewById(id);
      if (optionLabel1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView optionLabel2 = (TextView) rootView.findViewById(id);
      if (optionLabel2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView optionLabel3 = (TextView) rootView.findViewById(id);
      if (optionLabel3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView optionLabel4 = (TextView) rootView.findViewById(id);
      if (optionLabel4 == null) {
        break missingId;
      }

      return new BottomSheetSaveOptionBinding((ConstraintLayout) rootView, dialogBackButton,
          jpgThumbHolder, pdfThumbHolder, pngThumbHolder, rootLayout, optionLabel1, optionLabel2,
          optionLabel3, optionLabel4);
    }
    // getResourceName gives the full package:type/entry name of the id, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

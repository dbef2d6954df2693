/*
 * Binds the fragment_save layout, a LinearLayout root holding ten child views: image buttons and
 * nested LinearLayout containers. inflate builds the tree and calls bind, which checks each child
 * by id in a fixed order. bind returns one wrapper holding them all, or throws a
 * NullPointerException naming the first id not found. Callers then reach the views through the
 * public final fields, which are set once in the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class FragmentSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageButton optionJpgBtn;

  @NonNull
  public final ImageButton optionPdfBtn;

  @NonNull
  public final ImageButton optionPngBtn;

  @NonNull
  public final ImageButton saveBackBtn;

  @NonNull
  public final LinearLayout saveBannerContainer;

  @NonNull
  public final LinearLayout saveContainer1;

  @NonNull
  public final LinearLayout saveContainer2;

  @NonNull
  public final ImageButton saveHomeBtn;

  @NonNull
  public final LinearLayout saveOptionContainer;

  @NonNull
  public final LinearLayout saveTopBarContainer;

  /**
   * Private, so bind is the only way to create an instance, and every child argument has already
   * been checked non-null there.
   */
  private FragmentSaveBinding(@NonNull LinearLayout root, @NonNull ImageButton optionJpgBtn,
      @NonNull ImageButton optionPdfBtn, @NonNull ImageButton optionPngBtn, @NonNull ImageButton saveBackBtn,
      @NonNull LinearLayout saveBannerContainer, @NonNull LinearLayout saveContainer1,
      @NonNull LinearLayout saveContainer2, @NonNull ImageButton saveHomeBtn,
      @NonNull LinearLayout saveOptionContainer, @NonNull LinearLayout saveTopBarContainer) {
    this.root = root;
    this.optionJpgBtn = optionJpgBtn;
    this.optionPdfBtn = optionPdfBtn;
    this.optionPngBtn = optionPngBtn;
    this.saveBackBtn = saveBackBtn;
    this.saveBannerContainer = saveBannerContainer;
    this.saveContainer1 = saveContainer1;
    this.saveContainer2 = saveContainer2;
    this.saveHomeBtn = saveHomeBtn;
    this.saveOptionContainer = saveOptionContainer;
    this.saveTopBarContainer = saveTopBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attach false, the returned root has no parent, so the caller must add
    // getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with a parent but attach false lets the parent supply the root's layout params,
    // while the check below decides whether to add it. A true flag with a null parent throws
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so the throw reports exactly where the
    // chain stopped. For instance, if save_home_btn is absent, the seven earlier lookups succeed
    // and the message names save_home_btn.
    int id;
    missingId: {
      id = R.id.option_jpg_btn;
      ImageButton optionJpgBtn = rootView.findViewById(id);
      if (optionJpgBtn == null) {
        break missingId;
      }

      id = R.id.option_pdf_btn;
      ImageButton optionPdfBtn = rootView.findViewById(id);
      if (optionPdfBtn == null) {
        break missingId;
      }

      id = R.id.option_png_btn;
      ImageButton optionPngBtn = rootView.findViewById(id);
      if (optionPngBtn == null) {
        break missingId;
      }

      id = R.id.save_back_btn;
      ImageButton saveBackBtn = rootView.findViewById(id);
      if (saveBackBtn == null) {
        break missingId;
      }

      id = R.id.save_banner_container;
      LinearLayout saveBannerContainer = rootView.findViewById(id);
      if (saveBannerContainer == null) {
        break missingId;
      }

      id = R.id.save_container1;
      LinearLayout saveContainer1 = rootView.findViewById(id);
      if (saveContainer1 == null) {
        break missingId;
      }

      id = R.id.save_container2;
      LinearLayout saveContainer2 = rootView.findViewById(id);
      if (saveContainer2 == null) {
        break missingId;
      }

      id = R.id.save_home_btn;
      ImageButton saveHomeBtn = rootView.findViewById(id);
      if (saveHomeBtn == null) {
        break missingId;
      }

      id = R.id.save_option_container;
      LinearLayout saveOptionContainer = rootView.findViewById(id);
      if (saveOptionContainer == null) {
        break missingId;
      }

      id = R.id.save_top_bar_container;
      LinearLayout saveTopBarContainer = rootView.findViewById(id);
      if (saveTopBarContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new FragmentSaveBinding((LinearLayout) rootView, optionJpgBtn, optionPdfBtn,
          optionPngBtn, saveBackBtn, saveBannerContainer, saveContainer1, saveContainer2,
          saveHomeBtn, saveOptionContainer, saveTopBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

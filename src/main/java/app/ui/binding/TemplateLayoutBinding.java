/*
 * Binds template_layout, a ConstraintLayout root containing two image views, a progress bar and a
 * card view. inflate builds the tree and passes its root to bind. bind resolves the four ids in
 * order and returns a binding holding them, or throws a NullPointerException with the name of the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class TemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noInternetIcon;

  /**
   * Looked up under the id progress, which differs from the field name, so a change to that layout
   * id needs the lookup in bind changed too.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView templateImage;

  @NonNull
  public final CardView templateView;

  private TemplateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noInternetIcon, @NonNull ProgressBar progressBar,
      @NonNull ImageView templateImage, @NonNull CardView templateView) {
    this.rootView = rootView;
    this.noInternetIcon = noInternetIcon;
    this.progressBar = progressBar;
    this.templateImage = templateImage;
    this.templateView = templateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the template root; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in id.
    int id;
    missingId: {
      id = R.id.no_internet_icon;
      ImageView noInternetIcon = (ImageView) rootView.findViewById(id);
      if (noInternetIcon == null) {
        break missingId;
      }

      // Reached only if no_internet_icon was found; a missing progress view is reported even if
      // later views are also absent.
      id = R.id.progress;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.template_image;
      ImageView templateImage = (ImageView) rootView.findViewById(id);
      if (templateImage == null) {
        break missingId;
      }

      id = R.id.template_view;
      CardView templateView = (CardView) rootView.findViewById(id);
      if (templateView == null) {
        break missingId;
      }

      // The four views are all non-null here, and the root must be a ConstraintLayout for the cast
      // to succeed.
      return new TemplateLayoutBinding((ConstraintLayout) rootView, noInternetIcon, progressBar,
          templateImage, templateView);
    }
    // id was set just before the failed lookup, so the name here always matches the view that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

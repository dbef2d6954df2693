/*
 * Binds an artwork template layout to typed references: a progress bar, a template image, a
 * CardView and a second image, all found by ID under a ConstraintLayout root. inflate inflates the
 * layout and calls bind. bind checks the four children in order and throws a NullPointerException
 * naming the first missing ID.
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

public final class ArtworkTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar artworkProgress;

  @NonNull
  public final ImageView artworkTemplateImage;

  @NonNull
  public final CardView artworkTemplateView;

  @NonNull
  public final ImageView noInternetIcon2;

  private ArtworkTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar artworkProgress,
      @NonNull ImageView artworkTemplateImage, @NonNull CardView artworkTemplateView,
      @NonNull ImageView noInternetIcon2) {
    this.rootView = rootView;
    this.artworkProgress = artworkProgress;
    this.artworkTemplateImage = artworkTemplateImage;
    this.artworkTemplateView = artworkTemplateView;
    this.noInternetIcon2 = noInternetIcon2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, so when several views are missing the reported one is the
   * earliest; with the progress bar present and both images absent, the message names the template
   * image.
   */
  @NonNull
  public static ArtworkTemplateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // Reaching the code after this block means a break happened and id holds the missing view's
    // ID.
    missingId: {
      ProgressBar artworkProgress = rootView.findViewById(R.id.artwork_progress);
      if (artworkProgress == null) {
        id = R.id.artwork_progress;
        break missingId;
      }

      ImageView artworkTemplateImage = rootView.findViewById(R.id.artwork_template_image);
      if (artworkTemplateImage == null) {
        id = R.id.artwork_template_image;
        break missingId;
      }

      CardView artworkTemplateView = rootView.findViewById(R.id.artwork_template_view);
      if (artworkTemplateView == null) {
        id = R.id.artwork_template_view;
        break missingId;
      }

      ImageView noInternetIcon2 = rootView.findViewById(R.id.no_internet_icon2);
      if (noInternetIcon2 == null) {
        id = R.id.no_internet_icon2;
        break missingId;
      }

      // The ConstraintLayout cast happens only once all four children exist, so a wrong root type
      // surfaces as ClassCastException only then.
      return new ArtworkTemplateBinding((ConstraintLayout) rootView, artworkProgress,
          artworkTemplateImage, artworkTemplateView, noInternetIcon2);
    }
    // The name lookup itself throws Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArtworkTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtworkTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.artwork_template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

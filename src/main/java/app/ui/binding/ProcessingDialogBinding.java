/*
 * Binds a processing dialog layout: a CardView and a loading-message TextView found by ID under a
 * RelativeLayout root. inflate inflates the layout and calls bind. bind throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class ProcessingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed CardView; findViewById returns whatever view carries the ID, so a view of another type
   * there fails with ClassCastException on assignment in bind.
   */
  @NonNull
  public final CardView imageProcessingProgressBar;

  @NonNull
  public final TextView loadingMessage;

  private ProcessingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageProcessingProgressBar, @NonNull TextView loadingMessage) {
    this.rootView = rootView;
    this.imageProcessingProgressBar = imageProcessingProgressBar;
    this.loadingMessage = loadingMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the card first, then the message, so if both are missing only the card's ID appears in
   * the exception.
   */
  @NonNull
  public static ProcessingDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      CardView imageProcessingProgressBar = rootView.findViewById(R.id.image_processing_progress_bar);
      if (imageProcessingProgressBar == null) {
        id = R.id.image_processing_progress_bar;
        break missingId;
      }

      TextView loadingMessage = rootView.findViewById(R.id.loading_message);
      if (loadingMessage == null) {
        id = R.id.loading_message;
        break missingId;
      }

      // The root is cast only after both children are found.
      return new ProcessingDialogBinding((RelativeLayout) rootView, imageProcessingProgressBar,
          loadingMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProcessingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds layout params for the parent without attaching the root;
    // the addView below does the attach when asked.
    View root = inflater.inflate(R.layout.layout_custom_processing_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

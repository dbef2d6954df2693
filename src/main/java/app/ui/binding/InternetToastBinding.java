/*
 * Binds a toast layout: two TextViews found by ID and the LinearLayout root, which is also exposed
 * as toastLayout. inflate inflates the layout and calls bind. bind throws a NullPointerException
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.karumi.dexter.R;

public final class InternetToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageText;

  @NonNull
  public final TextView toastText;

  @NonNull
  public final LinearLayout toastLayout;

  private InternetToastBinding(@NonNull LinearLayout rootView, @NonNull TextView imageText,
      @NonNull TextView toastText, @NonNull LinearLayout toastLayout) {
    this.rootView = rootView;
    this.imageText = imageText;
    this.toastText = toastText;
    this.toastLayout = toastLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternetToastBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Both IDs here come from R classes imported from other packages, while the layout below is
      // named through a fully qualified R class; each lookup succeeds only if the inflated tree
      // holds a view with that exact ID value.
      TextView imageText = rootView.findViewById(R.id.image);
      if (imageText == null) {
        id = R.id.image;
        break missingId;
      }

      TextView toastText = rootView.findViewById(butterknife.R.id.y);
      if (toastText == null) {
        id = butterknife.R.id.y;
        break missingId;
      }

      // The root itself, cast after both lookups, so a wrong root type shows up as
      // ClassCastException only when both text views exist.
      LinearLayout toastLayout = (LinearLayout) rootView;

      return new InternetToastBinding((LinearLayout) rootView, imageText, toastText, toastLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InternetToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternetToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the root detached until the explicit addView below.
    View root = inflater.inflate(com.braderia.logomaker.R.layout.internet_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the dummy_view layout: a RelativeLayout root and one required TextView found under the id
 * dummy_text_viewX. inflate creates the tree and defers to bind, which checks for that TextView
 * and throws a NullPointerException naming the id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class DummyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same RelativeLayout as the private rootView, obtained by casting the root.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView dummyTextView;

  private DummyViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull TextView dummyTextView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.dummyTextView = dummyTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DummyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DummyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dummy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DummyViewBinding bind(@NonNull View rootView) {
    // The cast runs first, so a root that is not a RelativeLayout fails with ClassCastException
    // before the text view is searched for.
    RelativeLayout rootLayout = (RelativeLayout) rootView;
    TextView dummyTextView = rootView.findViewById(R.id.dummy_text_viewX);
    if (dummyTextView == null) {
      // With a single required view the failing id is a constant, so no running id variable is
      // needed.
      String missingId = rootView.getResources().getResourceName(R.id.dummy_text_viewX);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DummyViewBinding((RelativeLayout) rootView, rootLayout, dummyTextView);
  }
}

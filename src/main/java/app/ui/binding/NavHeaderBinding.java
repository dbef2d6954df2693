/*
 * Binds a navigation drawer header: a header ImageView and a RecyclerView found by ID, plus the
 * LinearLayout root, which is also exposed as headerLayout. inflate inflates the header layout and
 * calls bind. bind throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageDrawerHeader;

  /**
   * Same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView recylerViewNavigationDrawer;

  private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageDrawerHeader,
      @NonNull LinearLayout headerLayout, @NonNull RecyclerView recylerViewNavigationDrawer) {
    this.rootView = rootView;
    this.imageDrawerHeader = imageDrawerHeader;
    this.headerLayout = headerLayout;
    this.recylerViewNavigationDrawer = recylerViewNavigationDrawer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      ImageView imageDrawerHeader = rootView.findViewById(R.id.image_drawer_header);
      if (imageDrawerHeader == null) {
        id = R.id.image_drawer_header;
        break missingId;
      }

      // The root cast sits between the two lookups: a missing header image is reported first, then
      // a root that is not a LinearLayout fails with ClassCastException, and only after that is
      // the RecyclerView checked.
      LinearLayout headerLayout = (LinearLayout) rootView;

      RecyclerView recylerViewNavigationDrawer =
          rootView.findViewById(R.id.recyler_view_navigation_drawer);
      if (recylerViewNavigationDrawer == null) {
        id = R.id.recyler_view_navigation_drawer;
        break missingId;
      }

      // The root is cast again here for the constructor; this cannot fail, since the same cast
      // already passed above.
      return new NavHeaderBinding((LinearLayout) rootView, imageDrawerHeader, headerLayout,
          recylerViewNavigationDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.partial_header_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

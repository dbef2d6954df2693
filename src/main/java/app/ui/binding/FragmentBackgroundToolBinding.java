/*
 * Binds the fragment_background_tool layout: a FrameLayout root with a single required
 * RecyclerView. inflate creates the tree and calls bind. bind looks the RecyclerView up by id and
 * throws a NullPointerException naming that id if it is absent; otherwise it casts the root to
 * FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class FragmentBackgroundToolBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field exposes the root in this binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView backgroundItemRecyclerview;

  private FragmentBackgroundToolBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView backgroundItemRecyclerview) {
    this.rootView = rootView;
    this.backgroundItemRecyclerview = backgroundItemRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_background_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundToolBinding bind(@NonNull View rootView) {
    // There is only one lookup, so the failing id is known in advance and the error path names
    // R.id.background_item_recyclerview directly.
    RecyclerView backgroundItemRecyclerview = rootView.findViewById(R.id.background_item_recyclerview);
    if (backgroundItemRecyclerview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.background_item_recyclerview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a FrameLayout throws ClassCastException here, after the lookup has
    // passed.
    return new FragmentBackgroundToolBinding((FrameLayout) rootView, backgroundItemRecyclerview);
  }
}

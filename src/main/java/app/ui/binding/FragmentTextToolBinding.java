/*
 * Gives typed access to the text tool layout, whose FrameLayout root holds a single RecyclerView.
 * The inflate overloads build the tree from R.layout.fragment_text_tool and pass it to bind, which
 * finds the RecyclerView by id and either returns a binding or throws NullPointerException naming
 * the missing id.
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

public final class FragmentTextToolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView textItemRecyclerview;

  private FragmentTextToolBinding(@NonNull FrameLayout root,
      @NonNull RecyclerView textItemRecyclerview) {
    this.root = root;
    this.textItemRecyclerview = textItemRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTextToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set, the root is added separately,
    // so the binding wraps the inflated FrameLayout and not the parent.
    View root = inflater.inflate(R.layout.fragment_text_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_item_recyclerview;
      RecyclerView textItemRecyclerview = rootView.findViewById(id);
      if (textItemRecyclerview == null) {
        break missingId;
      }

      // The cast requires the root of the tree passed to bind to be a FrameLayout.
      return new FragmentTextToolBinding((FrameLayout) rootView, textItemRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

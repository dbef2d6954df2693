/*
 * View binding for the fonts tool layout: it finds the font RecyclerView and the close button by
 * id and throws naming the first missing view, so callers get either a complete binding or an
 * exception.
 */
package app.ui.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

/**
 * Holds the views of R.layout.fragment_fonts_tool: the font list and the button that closes the
 * tool.
 */
public final class FragmentFontsToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fontsRecycler;

  @NonNull
  public final ImageView removeButton;

  /**
   * Reached only through bind, after both views were found.
   */
  private FragmentFontsToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fontsRecycler, @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.fontsRecycler = fontsRecycler;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontsToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; a true
    // attachToParent then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fonts_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontsToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is recorded before its lookup, so the failure message below names exactly the
      // absent view, e.g. remove_button when only the recycler exists.
      id = R.id.font_recycler;
      RecyclerView fontsRecycler = rootView.findViewById(id);
      if (fontsRecycler == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentFontsToolBinding((ConstraintLayout) rootView, fontsRecycler, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

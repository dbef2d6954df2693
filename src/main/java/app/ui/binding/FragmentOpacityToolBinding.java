/*
 * Binds the fragment_opacity_tool layout to a ConstraintLayout root and four child views, among
 * them a SeekBar. Both inflate overloads end in bind, which finds each child by id in turn and
 * returns the wrapper only when all four exist. Otherwise it throws a NullPointerException whose
 * message names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class FragmentOpacityToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView fontBack;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textView;

  private FragmentOpacityToolBinding(@NonNull ConstraintLayout root, @NonNull ImageView fontBack,
      @NonNull Guideline guideline, @NonNull SeekBar seekBar, @NonNull TextView textView) {
    this.root = root;
    this.fontBack = fontBack;
    this.guideline = guideline;
    this.seekBar = seekBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentOpacityToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpacityToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the layout root. The optional
    // addView below then attaches it, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_opacity_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpacityToolBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared failure path: each null lookup breaks out to the throw
    // below, and only the return at the end of the block exits normally.
    missingId: {
      id = R.id.font_back;
      ImageView fontBack = rootView.findViewById(id);
      if (fontBack == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException rather than the missing-id
      // error.
      return new FragmentOpacityToolBinding((ConstraintLayout) rootView, fontBack, guideline,
          seekBar, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_nudge_tool layout to a ConstraintLayout root and eight child views. inflate
 * builds the tree and calls bind, which looks up each child in a fixed order. It either returns
 * them all wrapped in one object or throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class FragmentNudgeToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final ImageView fontBack;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  private FragmentNudgeToolBinding(@NonNull ConstraintLayout root, @NonNull ImageView arrowDown,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull ImageView arrowUp,
      @NonNull ImageView fontBack, @NonNull Guideline guideline, @NonNull LinearLayout linearLayout,
      @NonNull TextView textView) {
    this.root = root;
    this.arrowDown = arrowDown;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.arrowUp = arrowUp;
    this.fontBack = fontBack;
    this.guideline = guideline;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNudgeToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNudgeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent by hand only when asked, so bind
    // always receives the layout's own root. Passing true with a null parent throws
    // NullPointerException on addView.
    View root = inflater.inflate(R.layout.fragment_nudge_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNudgeToolBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still names the child that was not
    // found. If both arrow_left and guideline were missing, only arrow_left is reported, because
    // the checks stop at the first null.
    int id;
    missingId: {
      id = R.id.arrow_down;
      ImageView arrowDown = rootView.findViewById(id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_left;
      ImageView arrowLeft = rootView.findViewById(id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ImageView arrowUp = rootView.findViewById(id);
      if (arrowUp == null) {
        break missingId;
      }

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

      // The field is named linearLayout but is looked up under the linearLayout3 id; changing that
      // id in the layout without changing this line makes bind throw.
      id = R.id.linearLayout3;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentNudgeToolBinding((ConstraintLayout) rootView, arrowDown, arrowLeft,
          arrowRight, arrowUp, fontBack, guideline, linearLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

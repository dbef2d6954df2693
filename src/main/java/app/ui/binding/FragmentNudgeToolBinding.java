package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import b.b.j0;
import b.b.k0;
import b.k0.c_2;

import com.braderia.logomaker.R;

/**
 * Binding for fragment_nudge_tool: the root ConstraintLayout plus eight required child views, all
 * non-null once the object is built.
 */
public final class FragmentNudgeToolBinding implements c_2 {
  @j0
  private final ConstraintLayout root;

  @j0
  public final ImageView arrowDown;

  @j0
  public final ImageView arrowLeft;

  @j0
  public final ImageView arrowRight;

  @j0
  public final ImageView arrowUp;

  @j0
  public final ImageView fontBack;

  @j0
  public final Guideline guideline;

  @j0
  public final LinearLayout linearLayout;

  @j0
  public final TextView textView;

  private FragmentNudgeToolBinding(@j0 ConstraintLayout root, @j0 ImageView arrowDown,
      @j0 ImageView arrowLeft, @j0 ImageView arrowRight, @j0 ImageView arrowUp,
      @j0 ImageView fontBack, @j0 Guideline guideline, @j0 LinearLayout linearLayout,
      @j0 TextView textView) {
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
  @j0
  public ConstraintLayout b0() {
    return root;
  }

  @j0
  public static FragmentNudgeToolBinding inflate(@j0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false makes the inflater return the layout root rather than parent,
   * while parent still supplies layout params. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @j0
  public static FragmentNudgeToolBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nudge_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0
  public static FragmentNudgeToolBinding bind(@j0 View rootView) {
    // id always holds the last id looked up, so the exception below names the first missing view
    // in this lookup order.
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

      // Throws ClassCastException if the layout root is not a ConstraintLayout, instead of the
      // missing-view error.
      return new FragmentNudgeToolBinding((ConstraintLayout) rootView, arrowDown, arrowLeft,
          arrowRight, arrowUp, fontBack, guideline, linearLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import b.b.j0;
import b.b.k0;
import b.k0.c_2;

import com.braderia.logomaker.R;

/**
 * Binding for fragment_opacity_tool. The four child views are looked up by id and must all exist.
 */
public final class FragmentOpacityToolBinding implements c_2 {
  @j0
  private final ConstraintLayout root;

  @j0
  public final ImageView fontBack;

  @j0
  public final Guideline guideline;

  @j0
  public final SeekBar seekBar;

  @j0
  public final TextView textView;

  private FragmentOpacityToolBinding(@j0 ConstraintLayout root, @j0 ImageView fontBack,
      @j0 Guideline guideline, @j0 SeekBar seekBar, @j0 TextView textView) {
    this.root = root;
    this.fontBack = fontBack;
    this.guideline = guideline;
    this.seekBar = seekBar;
    this.textView = textView;
  }

  @Override
  @j0
  public ConstraintLayout b0() {
    return root;
  }

  @j0
  public static FragmentOpacityToolBinding inflate(@j0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0
  public static FragmentOpacityToolBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params but returns the
    // root itself, which bind casts. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_opacity_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0
  public static FragmentOpacityToolBinding bind(@j0 View rootView) {
    // Views are checked in field order. The first null stops the lookup, and id then names that
    // view.
    int id;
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

      // rootView must be a ConstraintLayout or this cast throws.
      return new FragmentOpacityToolBinding((ConstraintLayout) rootView, fontBack, guideline,
          seekBar, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

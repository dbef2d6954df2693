/*
 * Binds the four required views of the fragment_texture_tool layout to final fields; the layout's
 * root must be a ConstraintLayout. inflate creates the hierarchy and passes its root to bind,
 * which looks up each view by id in order. bind then either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class TextureToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.font_back; here it is an ImageView, unlike the ImageButton fontBack in the
   * story-edit binding.
   */
  @NonNull
  public final ImageView fontBack;

  /**
   * Bound from R.id.guideline3; the field name drops the id's digit.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textView;

  /**
   * Bound from R.id.textureItemRecyclerview, an id spelled differently from this field.
   */
  @NonNull
  public final RecyclerView textureRecycler;

  private TextureToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fontBack,
      @NonNull Guideline guideline, @NonNull TextView textView,
      @NonNull RecyclerView textureRecycler) {
    this.rootView = rootView;
    this.fontBack = fontBack;
    this.guideline = guideline;
    this.textView = textView;
    this.textureRecycler = textureRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextureToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextureToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's root is returned rather than parent; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_texture_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextureToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.font_back;
      ImageView fontBack = (ImageView) rootView.findViewById(id);
      if (fontBack == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textureItemRecyclerview;
      RecyclerView textureRecycler = (RecyclerView) rootView.findViewById(id);
      if (textureRecycler == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups succeed, so a wrong
      // root type throws ClassCastException rather than the missing-view error.
      return new TextureToolBinding((ConstraintLayout) rootView, fontBack, guideline, textView,
          textureRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

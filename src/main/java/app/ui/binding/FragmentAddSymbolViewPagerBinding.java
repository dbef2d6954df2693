/*
 * Gives typed access to the fragment_add_symbol_view_pager layout, whose ConstraintLayout root
 * holds a FrameLayout, a RecyclerView, an ImageView, a TextView and a ViewPager. inflate builds
 * the tree from the layout resource, optionally adds it to a parent, then calls bind; bind may
 * also be called on an existing tree. bind finds the five children in a fixed order and throws a
 * NullPointerException with the resource name of the first one missing. A constructed binding
 * therefore never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.braderia.logomaker.R;

public final class FragmentAddSymbolViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, obtained by casting in bind rather than by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final ImageView symbolBtnBack;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ViewPager viewPager;

  private FragmentAddSymbolViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView rvCategory, @NonNull ImageView symbolBtnBack,
      @NonNull TextView textView9, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.rvCategory = rvCategory;
    this.symbolBtnBack = symbolBtnBack;
    this.textView9 = textView9;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSymbolViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSymbolViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is set, the root is added by addView
    // below instead, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_add_symbol_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSymbolViewPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // id is reassigned before each lookup, so its value at the break is always the id of the
      // view just found missing.
      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(R.id.frame_layout);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = rootView.findViewById(R.id.rv_category);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.symbol_btn_back;
      ImageView symbolBtnBack = rootView.findViewById(R.id.symbol_btn_back);
      if (symbolBtnBack == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(R.id.textView9);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentAddSymbolViewPagerBinding((ConstraintLayout) rootView, rootLayout,
          frameLayout, rvCategory, symbolBtnBack, textView9, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

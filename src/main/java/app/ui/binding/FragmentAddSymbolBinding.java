/*
 * Gives typed access to the fragment_add_symbol layout: a ConstraintLayout root with two
 * RecyclerViews, an ImageView and a TextView. Either inflate overload creates the tree and hands
 * it to bind, which can also wrap a tree inflated elsewhere. bind searches for the four children
 * in order. On the first one not found, it throws a NullPointerException carrying that id's
 * resource name; otherwise every field is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class FragmentAddSymbolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout as rootView, set by casting in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvSymbolItem;

  @NonNull
  public final ImageView symbolBtnBack;

  @NonNull
  public final TextView textView9;

  private FragmentAddSymbolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvCategory,
      @NonNull RecyclerView rvSymbolItem, @NonNull ImageView symbolBtnBack,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.rvCategory = rvCategory;
    this.rvSymbolItem = rvSymbolItem;
    this.symbolBtnBack = symbolBtnBack;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSymbolBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast runs before the searches, so a root of another type throws ClassCastException and
      // none of the lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_category;
      RecyclerView rvCategory = rootView.findViewById(R.id.rv_category);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_symbol_item;
      RecyclerView rvSymbolItem = rootView.findViewById(R.id.rv_symbol_item);
      if (rvSymbolItem == null) {
        break missingId;
      }

      id = R.id.symbol_btn_back;
      ImageView symbolBtnBack = rootView.findViewById(R.id.symbol_btn_back);
      if (symbolBtnBack == null) {
        break missingId;
      }

      // The id name textView9 is used as it stands in the layout. Renaming it there removes
      // R.id.textView9, so this lookup no longer compiles.
      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(R.id.textView9);
      if (textView9 == null) {
        break missingId;
      }

      return new FragmentAddSymbolBinding((ConstraintLayout) rootView, rootLayout, rvCategory,
          rvSymbolItem, symbolBtnBack, textView9);
    }
    // Example: with rv_category present and rv_symbol_item absent, the break leaves id at
    // R.id.rv_symbol_item and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the custom_layer_view layout, whose root is a RelativeLayout.
 * Callers either inflate the layout with one of the inflate methods, which then hand the new tree
 * to bind, or pass an already inflated tree straight to bind. bind looks up each required child by
 * id and stops at the first one that is missing, throwing a NullPointerException that names it. A
 * returned binding therefore has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class CustomLayerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView; bind gets it by casting the root view, not by
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final LinearLayout duplicateLl;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final LinearLayout hideUnhideLl;

  @NonNull
  public final TextView isVisibleTv;

  @NonNull
  public final ImageView upperTriangleShape;

  private CustomLayerViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout deleteLl, @NonNull LinearLayout duplicateLl,
      @NonNull LinearLayout editLl, @NonNull LinearLayout hideUnhideLl,
      @NonNull TextView isVisibleTv, @NonNull ImageView upperTriangleShape) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.deleteLl = deleteLl;
    this.duplicateLl = duplicateLl;
    this.editLl = editLl;
    this.hideUnhideLl = hideUnhideLl;
    this.isVisibleTv = isVisibleTv;
    this.upperTriangleShape = upperTriangleShape;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent without adding the view. Adding happens below only when asked, so bind
    // always receives the root the inflater returned.
    View root = inflater.inflate(R.layout.custom_layer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayerViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-view message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.delete_ll;
      LinearLayout deleteLl = rootView.findViewById(R.id.delete_ll);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.duplicate_ll;
      LinearLayout duplicateLl = rootView.findViewById(R.id.duplicate_ll);
      if (duplicateLl == null) {
        break missingId;
      }

      id = R.id.edit_ll;
      LinearLayout editLl = rootView.findViewById(R.id.edit_ll);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.hide_unhide_ll;
      LinearLayout hideUnhideLl = rootView.findViewById(R.id.hide_unhide_ll);
      if (hideUnhideLl == null) {
        break missingId;
      }

      id = R.id.is_visible_tv;
      TextView isVisibleTv = rootView.findViewById(R.id.is_visible_tv);
      if (isVisibleTv == null) {
        break missingId;
      }

      id = R.id.upper_triangle_shape;
      ImageView upperTriangleShape = rootView.findViewById(R.id.upper_triangle_shape);
      if (upperTriangleShape == null) {
        break missingId;
      }

      return new CustomLayerViewBinding((RelativeLayout) rootView, rootLayout, deleteLl, duplicateLl,
          editLl, hideUnhideLl, isVisibleTv, upperTriangleShape);
    }
    // Example: if delete_ll is found but duplicate_ll is not, id still holds R.id.duplicate_ll
    // here. The message then ends with that view's name in the package:id/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

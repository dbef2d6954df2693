/*
 * Wraps the inflated add-text dialog layout in an object holding typed references to its thirteen
 * child views plus the root. Callers get an instance from inflate, which inflates the layout
 * resource and hands the result to bind, or from bind directly on a view tree they already have.
 * bind looks up each child by resource ID in a fixed order and stops at the first one that is
 * absent, turning it into a NullPointerException that names the ID. Once built, the instance only
 * stores the views and changes nothing in them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class AddTextDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed RelativeLayout because bind casts the passed
   * view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView addTextColorPickerRecyclerView;

  @NonNull
  public final RelativeLayout addTextColorPickerRelativeLayout;

  @NonNull
  public final ImageView addTextDoneTv;

  @NonNull
  public final EditText addTextEditText;

  @NonNull
  public final RecyclerView addTextFontPickerRecyclerView;

  @NonNull
  public final ImageView cancelEditText;

  @NonNull
  public final RelativeLayout fontsAndColors;

  @NonNull
  public final TextView selectColors;

  @NonNull
  public final TextView selectFonts;

  @NonNull
  public final ImageView textAlignCenter;

  @NonNull
  public final ImageView textAlignLeft;

  @NonNull
  public final ImageView textAlignRight;

  @NonNull
  public final LinearLayout textAlignment;

  private AddTextDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView addTextColorPickerRecyclerView,
      @NonNull RelativeLayout addTextColorPickerRelativeLayout, @NonNull ImageView addTextDoneTv,
      @NonNull EditText addTextEditText, @NonNull RecyclerView addTextFontPickerRecyclerView,
      @NonNull ImageView cancelEditText, @NonNull RelativeLayout fontsAndColors,
      @NonNull TextView selectColors, @NonNull TextView selectFonts, @NonNull ImageView textAlignCenter,
      @NonNull ImageView textAlignLeft, @NonNull ImageView textAlignRight,
      @NonNull LinearLayout textAlignment) {
    this.rootView = rootView;
    this.addTextColorPickerRecyclerView = addTextColorPickerRecyclerView;
    this.addTextColorPickerRelativeLayout = addTextColorPickerRelativeLayout;
    this.addTextDoneTv = addTextDoneTv;
    this.addTextEditText = addTextEditText;
    this.addTextFontPickerRecyclerView = addTextFontPickerRecyclerView;
    this.cancelEditText = cancelEditText;
    this.fontsAndColors = fontsAndColors;
    this.selectColors = selectColors;
    this.selectFonts = selectFonts;
    this.textAlignCenter = textAlignCenter;
    this.textAlignLeft = textAlignLeft;
    this.textAlignRight = textAlignRight;
    this.textAlignment = textAlignment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when every listed ID resolves somewhere in the subtree of rootView, and
   * findViewById also matches rootView itself. For example, if the edit text ID is absent but the
   * first three views exist, the fourth check sets id to that ID and breaks out, so the exception
   * names the edit text and no later lookup runs.
   */
  @NonNull
  public static AddTextDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // Labeled block: success returns from inside it, so the code after the block runs only after a
    // break, and every break assigns id first, which satisfies Java's definite-assignment rule for
    // its use below.
    missingId: {
      RecyclerView addTextColorPickerRecyclerView =
          rootView.findViewById(R.id.add_text_color_picker_recycler_view);
      if (addTextColorPickerRecyclerView == null) {
        id = R.id.add_text_color_picker_recycler_view;
        break missingId;
      }

      RelativeLayout addTextColorPickerRelativeLayout =
          rootView.findViewById(R.id.add_text_color_picker_relative_layout);
      if (addTextColorPickerRelativeLayout == null) {
        id = R.id.add_text_color_picker_relative_layout;
        break missingId;
      }

      ImageView addTextDoneTv = rootView.findViewById(R.id.add_text_done_tv);
      if (addTextDoneTv == null) {
        id = R.id.add_text_done_tv;
        break missingId;
      }

      EditText addTextEditText = rootView.findViewById(R.id.add_text_edit_text);
      if (addTextEditText == null) {
        id = R.id.add_text_edit_text;
        break missingId;
      }

      RecyclerView addTextFontPickerRecyclerView =
          rootView.findViewById(R.id.add_text_font_picker_recycler_view);
      if (addTextFontPickerRecyclerView == null) {
        id = R.id.add_text_font_picker_recycler_view;
        break missingId;
      }

      ImageView cancelEditText = rootView.findViewById(R.id.cancel_edit_text);
      if (cancelEditText == null) {
        id = R.id.cancel_edit_text;
        break missingId;
      }

      RelativeLayout fontsAndColors = rootView.findViewById(R.id.fonts_and_colors);
      if (fontsAndColors == null) {
        id = R.id.fonts_and_colors;
        break missingId;
      }

      TextView selectColors = rootView.findViewById(R.id.select_colors);
      if (selectColors == null) {
        id = R.id.select_colors;
        break missingId;
      }

      TextView selectFonts = rootView.findViewById(R.id.select_fonts);
      if (selectFonts == null) {
        id = R.id.select_fonts;
        break missingId;
      }

      ImageView textAlignCenter = rootView.findViewById(R.id.text_align_center);
      if (textAlignCenter == null) {
        id = R.id.text_align_center;
        break missingId;
      }

      ImageView textAlignLeft = rootView.findViewById(R.id.text_align_left);
      if (textAlignLeft == null) {
        id = R.id.text_align_left;
        break missingId;
      }

      ImageView textAlignRight = rootView.findViewById(R.id.text_align_right);
      if (textAlignRight == null) {
        id = R.id.text_align_right;
        break missingId;
      }

      LinearLayout textAlignment = rootView.findViewById(R.id.text_alignment);
      if (textAlignment == null) {
        id = R.id.text_alignment;
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed, so a root of another type fails
      // here with ClassCastException rather than with the missing-view error.
      return new AddTextDialogBinding((RelativeLayout) rootView, addTextColorPickerRecyclerView,
          addTextColorPickerRelativeLayout, addTextDoneTv, addTextEditText,
          addTextFontPickerRecyclerView, cancelEditText, fontsAndColors, selectColors, selectFonts,
          textAlignCenter, textAlignLeft, textAlignRight, textAlignment);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException instead if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shorthand with no parent: the root is inflated detached and attached nowhere.
   */
  @NonNull
  public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for the parent's
    // type while leaving the attach to the step below; with a null parent no such params are
    // built.
    View root = inflater.inflate(R.layout.add_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

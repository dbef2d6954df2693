/*
 * Binds the views of the activity_story_edit layout to typed, final fields, so callers need no
 * findViewById calls of their own. inflate builds the view tree and hands its root to bind. bind
 * looks up each required child by resource id in a fixed order, casts it to its declared widget
 * type and passes all of them to the private constructor. If any lookup returns null, bind stops
 * at that view and throws a NullPointerException naming its resource, so a binding that is
 * returned has every field set. getRoot returns the root RelativeLayout, which is also exposed
 * through rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.storymakeralpha.photoeditor.PhotoEditorView;

/**
 * The constructor is private, so instances come only from bind, called directly or through
 * inflate. Every field is final, so a binding keeps the same view objects for its whole life and
 * must be rebuilt if the layout is inflated again.
 */
public final class StoryEditBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; bind passes the root view for both this
   * field and rootLayout, so they hold the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.EnterImage; the capitalised field name follows that id as it stands.
   */
  @NonNull
  public final ImageView EnterImage;

  /**
   * Bound from R.id.bottom_layout, so snake_case ids mostly become camelCase names here. A few
   * fields, such as edit_activity_progress_bar and root_photo_editor_view, keep the id's spelling,
   * so trace a view into the XML by its id rather than by its field name.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageButton colorBack;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final RelativeLayout colorPickerContainer;

  @NonNull
  public final SeekBar colorPickerSeekbar;

  @NonNull
  public final TextView dummyTextView;

  /**
   * Named exactly like its id, edit_activity_progress_bar, unlike the camelCase fields around it.
   */
  @NonNull
  public final ProgressBar edit_activity_progress_bar;

  // The layout's root view, exposed as a public field as well
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Bound from R.id.entranceLayout; this is the first lookup after the root cast that sets
   * rootLayout.
   */
  @NonNull
  public final RelativeLayout entranceLayout;

  @NonNull
  public final ImageButton fontBack;

  @NonNull
  public final LinearLayout fontLayout;

  @NonNull
  public final RecyclerView fontRecycler;

  @NonNull
  public final ImageView grid;

  @NonNull
  public final ImageView layer;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final RelativeLayout loader;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageButton nudgeBack;

  @NonNull
  public final ImageButton nudgeDown;

  @NonNull
  public final LinearLayout nudgeLayout;

  @NonNull
  public final ImageButton nudgeLeft;

  @NonNull
  public final ImageButton nudgeRight;

  @NonNull
  public final ImageButton nudgeUp;

  @NonNull
  public final ImageButton opacityBack;

  @NonNull
  public final LinearLayout opacityLayout;

  @NonNull
  public final SeekBar opacitySeekbar;

  /**
   * Three separate PhotoEditorView instances are bound, photoEditorView0, photoEditorView1 and
   * root_photo_editor_view, each from its own id; nothing in this class links them to one another.
   */
  @NonNull
  public final PhotoEditorView photoEditorView0;

  @NonNull
  public final PhotoEditorView photoEditorView1;

  /**
   * picker and picker2 are separate Button lookups, from R.id.picker and R.id.picker2.
   */
  @NonNull
  public final Button picker;

  @NonNull
  public final Button picker2;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView redo;

  /**
   * Keeps the id's snake_case spelling, root_photo_editor_view.
   */
  @NonNull
  public final PhotoEditorView root_photo_editor_view;

  @NonNull
  public final SeekBar spaceSeekbar;

  @NonNull
  public final ImageButton spacingBack;

  @NonNull
  public final LinearLayout spacingLayout;

  @NonNull
  public final ImageView storyEditBack;

  /**
   * Bound from R.id.story_edit_font; storyEditFont2 below comes from the separate id
   * story_edit_font2.
   */
  @NonNull
  public final ImageButton storyEditFont;

  @NonNull
  public final ImageButton storyEditFont2;

  @NonNull
  public final ImageView storyEditImageView;

  @NonNull
  public final ImageView storyEditPreview;

  @NonNull
  public final ImageView storyEditPreview2;

  @NonNull
  public final ImageView storyEditSavePro;

  @NonNull
  public final LinearLayout textBottomLayout;

  @NonNull
  public final ImageButton textColor;

  @NonNull
  public final ImageButton textFont;

  @NonNull
  public final ImageButton textNudge;

  @NonNull
  public final ImageButton textOpacity;

  @NonNull
  public final ImageButton textSpacing;

  @NonNull
  public final ImageButton textTransform;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout transparent;

  @NonNull
  public final ImageView undo;

  /**
   * Stores each view as given, in the same order as the field declarations. bind is the only
   * caller and passes the checked views by position. Many neighbouring parameters share a type, so
   * swapping two of them would still compile. Any added or reordered parameter must be changed
   * here and in the call in bind together.
   */
  private StoryEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView EnterImage,
      @NonNull LinearLayout bottomLayout, @NonNull ImageButton colorBack,
      @NonNull LinearLayout colorLayout, @NonNull RelativeLayout colorPickerContainer,
      @NonNull SeekBar colorPickerSeekbar, @NonNull TextView dummyTextView,
      @NonNull ProgressBar edit_activity_progress_bar, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout entranceLayout,
      @NonNull ImageButton fontBack, @NonNull LinearLayout fontLayout,
      @NonNull RecyclerView fontRecycler, @NonNull ImageView grid, @NonNull ImageView layer,
      @NonNull LinearLayout linearBottom, @NonNull RelativeLayout loader,
      @NonNull RelativeLayout mainLayout, @NonNull ImageButton nudgeBack,
      @NonNull ImageButton nudgeDown, @NonNull LinearLayout nudgeLayout,
      @NonNull ImageButton nudgeLeft, @NonNull ImageButton nudgeRight,
      @NonNull ImageButton nudgeUp, @NonNull ImageButton opacityBack,
      @NonNull LinearLayout opacityLayout, @NonNull SeekBar opacitySeekbar,
      @NonNull PhotoEditorView photoEditorView0, @NonNull PhotoEditorView photoEditorView1,
      @NonNull Button picker, @NonNull Button picker2, @NonNull ImageView previewImage,
      @NonNull ImageView redo, @NonNull PhotoEditorView root_photo_editor_view,
      @NonNull SeekBar spaceSeekbar, @NonNull ImageButton spacingBack,
      @NonNull LinearLayout spacingLayout, @NonNull ImageView storyEditBack,
      @NonNull ImageButton storyEditFont, @NonNull ImageButton storyEditFont2,
      @NonNull ImageView storyEditImageView, @NonNull ImageView storyEditPreview,
      @NonNull ImageView storyEditPreview2, @NonNull ImageView storyEditSavePro,
      @NonNull LinearLayout textBottomLayout, @NonNull ImageButton textColor,
      @NonNull ImageButton textFont, @NonNull ImageButton textNudge,
      @NonNull ImageButton textOpacity, @NonNull ImageButton textSpacing,
      @NonNull ImageButton textTransform, @NonNull RelativeLayout topLayout,
      @NonNull RelativeLayout transparent, @NonNull ImageView undo) {
    this.rootView = rootView;
    this.EnterImage = EnterImage;
    this.bottomLayout = bottomLayout;
    this.colorBack = colorBack;
    this.colorLayout = colorLayout;
    this.colorPickerContainer = colorPickerContainer;
    this.colorPickerSeekbar = colorPickerSeekbar;
    this.dummyTextView = dummyTextView;
    this.edit_activity_progress_bar = edit_activity_progress_bar;
    // Receives the same root object as rootView.
    this.rootLayout = rootLayout;
    this.entranceLayout = entranceLayout;
    this.fontBack = fontBack;
    this.fontLayout = fontLayout;
    this.fontRecycler = fontRecycler;
    this.grid = grid;
    this.layer = layer;
    this.linearBottom = linearBottom;
    this.loader = loader;
    this.mainLayout = mainLayout;
    this.nudgeBack = nudgeBack;
    this.nudgeDown = nudgeDown;
    this.nudgeLayout = nudgeLayout;
    this.nudgeLeft = nudgeLeft;
    this.nudgeRight = nudgeRight;
    this.nudgeUp = nudgeUp;
    this.opacityBack = opacityBack;
    this.opacityLayout = opacityLayout;
    this.opacitySeekbar = opacitySeekbar;
    this.photoEditorView0 = photoEditorView0;
    this.photoEditorView1 = photoEditorView1;
    this.picker = picker;
    this.picker2 = picker2;
    this.previewImage = previewImage;
    this.redo = redo;
    this.root_photo_editor_view = root_photo_editor_view;
    this.spaceSeekbar = spaceSeekbar;
    this.spacingBack = spacingBack;
    this.spacingLayout = spacingLayout;
    this.storyEditBack = storyEditBack;
    this.storyEditFont = storyEditFont;
    this.storyEditFont2 = storyEditFont2;
    this.storyEditImageView = storyEditImageView;
    this.storyEditPreview = storyEditPreview;
    this.storyEditPreview2 = storyEditPreview2;
    this.storyEditSavePro = storyEditSavePro;
    this.textBottomLayout = textBottomLayout;
    this.textColor = textColor;
    this.textFont = textFont;
    this.textNudge = textNudge;
    this.textOpacity = textOpacity;
    this.textSpacing = textSpacing;
    this.textTransform = textTransform;
    this.topLayout = topLayout;
    this.transparent = transparent;
    this.undo = undo;
  }

  /**
   * Returns the root with its concrete RelativeLayout type, narrowing the View return type of
   * ViewBinding, so callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root gets no layout params from a
   * container. The caller must add getRoot to a window or parent itself, for example through
   * setContentView.
   */
  @NonNull
  public static StoryEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the layout's own root rather than
    // parent. When parent is given, it is still used to generate that root's layout params.
    View root = inflater.inflate(com.braderia.logomaker.R.layout.activity_story_edit, parent, false);
    // Attaching is done by hand after inflation, so bind receives the layout root in both cases.
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attachToParent is true the root is already in parent before
    // any missing-view exception is thrown.
    return bind(root);
  }

  @NonNull
  public static StoryEditBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before calling findViewById, so
    // after a break it still names the view that was not found, and the code after the block turns
    // it into the error message.
    int id;
    // A labelled block used as a forward jump: any null lookup breaks out to the throw below, and
    // reaching the end of the block returns the binding from inside it. Lookups run in this fixed
    // order, so only the first missing view is reported; if both grid and undo are absent, id ends
    // as R.id.grid and the message names grid.
    missingId: {
      id = com.braderia.logomaker.R.id.EnterImage;
      // findViewById searches rootView itself and all its descendants. If the id exists but
      // belongs to an incompatible widget class, the cast throws ClassCastException instead of
      // breaking out.
      ImageView EnterImage = (ImageView) rootView.findViewById(id);
      if (EnterImage == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.color_back;
      ImageButton colorBack = (ImageButton) rootView.findViewById(id);
      if (colorBack == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.color_layout;
      LinearLayout colorLayout = (LinearLayout) rootView.findViewById(id);
      if (colorLayout == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.color_picker_container;
      RelativeLayout colorPickerContainer = (RelativeLayout) rootView.findViewById(id);
      if (colorPickerContainer == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.color_picker_seekbar;
      SeekBar colorPickerSeekbar = (SeekBar) rootView.findViewById(id);
      if (colorPickerSeekbar == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.dummy_text_view;
      TextView dummyTextView = (TextView) rootView.findViewById(id);
      if (dummyTextView == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.edit_activity_progress_bar;
      ProgressBar edit_activity_progress_bar = (ProgressBar) rootView.findViewById(id);
      if (edit_activity_progress_bar == null) {
        break missingId;
      }

      // No lookup or null check is needed here, because rootLayout is the root itself. rootView
      // must be a RelativeLayout, or this cast throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = com.braderia.logomaker.R.id.entranceLayout;
      RelativeLayout entranceLayout = (RelativeLayout) rootView.findViewById(id);
      if (entranceLayout == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.font_back;
      ImageButton fontBack = (ImageButton) rootView.findViewById(id);
      if (fontBack == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.font_layout;
      LinearLayout fontLayout = (LinearLayout) rootView.findViewById(id);
      if (fontLayout == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.font_recycler;
      RecyclerView fontRecycler = (RecyclerView) rootView.findViewById(id);
      if (fontRecycler == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.grid;
      ImageView grid = (ImageView) rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.layer;
      ImageView layer = (ImageView) rootView.findViewById(id);
      if (layer == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.linear_bottom;
      LinearLayout linearBottom = (LinearLayout) rootView.findViewById(id);
      if (linearBottom == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.loader;
      RelativeLayout loader = (RelativeLayout) rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.mainLayout;
      RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.nudge_back;
      ImageButton nudgeBack = (ImageButton) rootView.findViewById(id);
      if (nudgeBack == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.nudge_down;
      ImageButton nudgeDown = (ImageButton) rootView.findViewById(id);
      if (nudgeDown == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.nudge_layout;
      LinearLayout nudgeLayout = (LinearLayout) rootView.findViewById(id);
      if (nudgeLayout == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.nudge_left;
      ImageButton nudgeLeft = (ImageButton) rootView.findViewById(id);
      if (nudgeLeft == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.nudge_right;
      ImageButton nudgeRight = (ImageButton) rootView.findViewById(id);
      if (nudgeRight == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.nudge_up;
      ImageButton nudgeUp = (ImageButton) rootView.findViewById(id);
      if (nudgeUp == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.opacity_back;
      ImageButton opacityBack = (ImageButton) rootView.findViewById(id);
      if (opacityBack == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.opacity_layout;
      LinearLayout opacityLayout = (LinearLayout) rootView.findViewById(id);
      if (opacityLayout == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.opacity_seekbar;
      SeekBar opacitySeekbar = (SeekBar) rootView.findViewById(id);
      if (opacitySeekbar == null) {
        break missingId;
      }

      // Each PhotoEditorView id must point to that class or a subclass; a plain View under the
      // same id fails the cast.
      id = com.braderia.logomaker.R.id.photoEditorView0;
      PhotoEditorView photoEditorView0 = (PhotoEditorView) rootView.findViewById(id);
      if (photoEditorView0 == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.photoEditorView1;
      PhotoEditorView photoEditorView1 = (PhotoEditorView) rootView.findViewById(id);
      if (photoEditorView1 == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.picker;
      Button picker = (Button) rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.picker2;
      Button picker2 = (Button) rootView.findViewById(id);
      if (picker2 == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.previewImage;
      ImageView previewImage = (ImageView) rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.redo;
      ImageView redo = (ImageView) rootView.findViewById(id);
      if (redo == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.root_photo_editor_view;
      PhotoEditorView root_photo_editor_view = (PhotoEditorView) rootView.findViewById(id);
      if (root_photo_editor_view == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.space_seekbar;
      SeekBar spaceSeekbar = (SeekBar) rootView.findViewById(id);
      if (spaceSeekbar == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.spacing_back;
      ImageButton spacingBack = (ImageButton) rootView.findViewById(id);
      if (spacingBack == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.spacing_layout;
      LinearLayout spacingLayout = (LinearLayout) rootView.findViewById(id);
      if (spacingLayout == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.story_edit_back;
      ImageView storyEditBack = (ImageView) rootView.findViewById(id);
      if (storyEditBack == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.story_edit_font;
      ImageButton storyEditFont = (ImageButton) rootView.findViewById(id);
      if (storyEditFont == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.story_edit_font2;
      ImageButton storyEditFont2 = (ImageButton) rootView.findViewById(id);
      if (storyEditFont2 == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.story_edit_image_view;
      ImageView storyEditImageView = (ImageView) rootView.findViewById(id);
      if (storyEditImageView == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.story_edit_preview;
      ImageView storyEditPreview = (ImageView) rootView.findViewById(id);
      if (storyEditPreview == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.story_edit_preview2;
      ImageView storyEditPreview2 = (ImageView) rootView.findViewById(id);
      if (storyEditPreview2 == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.story_edit_save_pro;
      ImageView storyEditSavePro = (ImageView) rootView.findViewById(id);
      if (storyEditSavePro == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.text_bottom_layout;
      LinearLayout textBottomLayout = (LinearLayout) rootView.findViewById(id);
      if (textBottomLayout == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.text_color;
      ImageButton textColor = (ImageButton) rootView.findViewById(id);
      if (textColor == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.text_font;
      ImageButton textFont = (ImageButton) rootView.findViewById(id);
      if (textFont == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.text_nudge;
      ImageButton textNudge = (ImageButton) rootView.findViewById(id);
      if (textNudge == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.text_opacity;
      ImageButton textOpacity = (ImageButton) rootView.findViewById(id);
      if (textOpacity == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.text_spacing;
      ImageButton textSpacing = (ImageButton) rootView.findViewById(id);
      if (textSpacing == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.text_transform;
      ImageButton textTransform = (ImageButton) rootView.findViewById(id);
      if (textTransform == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.top_layout;
      RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.transparent;
      RelativeLayout transparent = (RelativeLayout) rootView.findViewById(id);
      if (transparent == null) {
        break missingId;
      }

      id = com.braderia.logomaker.R.id.undo;
      ImageView undo = (ImageView) rootView.findViewById(id);
      if (undo == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again for the
      // rootView parameter, giving the same object to both rootView and rootLayout.
      return new StoryEditBinding((RelativeLayout) rootView, EnterImage, bottomLayout, colorBack,
          colorLayout, colorPickerContainer, colorPickerSeekbar, dummyTextView,
          edit_activity_progress_bar, rootLayout, entranceLayout, fontBack, fontLayout, fontRecycler,
          grid, layer, linearBottom, loader, mainLayout, nudgeBack, nudgeDown, nudgeLayout,
          nudgeLeft, nudgeRight, nudgeUp, opacityBack, opacityLayout, opacitySeekbar,
          photoEditorView0, photoEditorView1, picker, picker2, previewImage, redo,
          root_photo_editor_view, spaceSeekbar, spacingBack, spacingLayout, storyEditBack,
          storyEditFont, storyEditFont2, storyEditImageView, storyEditPreview, storyEditPreview2,
          storyEditSavePro, textBottomLayout, textColor, textFont, textNudge, textOpacity,
          textSpacing, textTransform, topLayout, transparent, undo);
    }
    // getResourceName returns the fully qualified name, of the form package:id/entry, for the id
    // left by the failed step; for example, a missing undo gives a message ending in id/undo.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required view; callers that can carry
    // on without the view must catch it around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

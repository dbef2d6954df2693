/*
 * Gives typed, direct access to the views of the story-edit screen layout, so callers do not have
 * to look them up by id each time. Callers get an instance from either inflate overload, which
 * builds the tree from R.layout.activity_story_edit_2 and hands it to bind, or by calling bind on
 * a tree they already have. bind finds every field by id under the given root, and the private
 * constructor only stores what it receives, so a binding exists only once all of its views were
 * found. The root must be a RelativeLayout, and getRoot returns that same view, which is also held
 * in rootRelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.storymakeralpha.customviews.LayerView;
import com.example.storymakeralpha.photoeditor.PhotoEditorView;
import com.example.storymakeralpha.views.GridView;
import com.example.storymakeralpha.views.SnappingView;
import com.braderia.logomaker.R;

/**
 * Each reference is assigned once in the constructor and is final, so a binding stays tied to the
 * one view tree it was built from.
 */
public final class ActivityStoryEditBinding implements ViewBinding {
  /**
   * The tree's root, returned by getRoot; it is the same object that bind also stores in
   * rootRelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView backgroundBlurView;

  @NonNull
  public final ConstraintLayout bottomContentContainer;

  @NonNull
  public final Guideline bottomContentDivider;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBackground;

  @NonNull
  public final ImageView btnGrid;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnSymbol;

  @NonNull
  public final ImageView btnText;

  @NonNull
  public final ProgressBar editActivityProgressBar;

  @NonNull
  public final ConstraintLayout editingPanelContainer;

  @NonNull
  public final Guideline editingViewGuideline;

  @NonNull
  public final ImageView enterPreviewImage;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout layerLl;

  @NonNull
  public final ImageView layerMenuIv;

  @NonNull
  public final ConstraintLayout layerPanelContainer;

  @NonNull
  public final RecyclerView layerRv;

  @NonNull
  public final LayerView layerView;

  @NonNull
  public final ConstraintLayout mainEditingViewWrapper;

  @NonNull
  public final PhotoEditorView rootPhotoEditorView;

  @NonNull
  public final ConstraintLayout rootViewContainer;

  @NonNull
  public final SnappingView snappingLayer;

  @NonNull
  public final ImageView storyEditImageView;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot always
   * refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootRelativeLayout;

  @NonNull
  public final FrameLayout symbolCategoryContainer;

  @NonNull
  public final FrameLayout symbolDataContainer;

  @NonNull
  public final FrameLayout toolsFragmentContainer;

  @NonNull
  public final FrameLayout toolsItemContainer;

  @NonNull
  public final ConstraintLayout topBarContainer;

  @NonNull
  public final Guideline topBarGuideline;

  @NonNull
  public final ImageView transparentBackground;

  /**
   * Private so that instances come only from bind, which passes each view only after its null
   * check; the constructor itself checks nothing.
   */
  private ActivityStoryEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundBlurView, @NonNull ConstraintLayout bottomContentContainer,
      @NonNull Guideline bottomContentDivider, @NonNull ImageView btnBack,
      @NonNull ImageView btnBackground, @NonNull ImageView btnGrid, @NonNull ImageView btnSave,
      @NonNull ImageView btnSymbol, @NonNull ImageView btnText,
      @NonNull ProgressBar editActivityProgressBar, @NonNull ConstraintLayout editingPanelContainer,
      @NonNull Guideline editingViewGuideline, @NonNull ImageView enterPreviewImage,
      @NonNull GridView gridView, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull LinearLayout layerLl, @NonNull ImageView layerMenuIv,
      @NonNull ConstraintLayout layerPanelContainer, @NonNull RecyclerView layerRv,
      @NonNull LayerView layerView, @NonNull ConstraintLayout mainEditingViewWrapper,
      @NonNull PhotoEditorView rootPhotoEditorView, @NonNull ConstraintLayout rootViewContainer,
      @NonNull SnappingView snappingLayer, @NonNull ImageView storyEditImageView,
      @NonNull RelativeLayout rootRelativeLayout, @NonNull FrameLayout symbolCategoryContainer,
      @NonNull FrameLayout symbolDataContainer, @NonNull FrameLayout toolsFragmentContainer,
      @NonNull FrameLayout toolsItemContainer, @NonNull ConstraintLayout topBarContainer,
      @NonNull Guideline topBarGuideline, @NonNull ImageView transparentBackground) {
    this.rootLayout = rootView;
    this.backgroundBlurView = backgroundBlurView;
    this.bottomContentContainer = bottomContentContainer;
    this.bottomContentDivider = bottomContentDivider;
    this.btnBack = btnBack;
    this.btnBackground = btnBackground;
    this.btnGrid = btnGrid;
    this.btnSave = btnSave;
    this.btnSymbol = btnSymbol;
    this.btnText = btnText;
    this.editActivityProgressBar = editActivityProgressBar;
    this.editingPanelContainer = editingPanelContainer;
    this.editingViewGuideline = editingViewGuideline;
    this.enterPreviewImage = enterPreviewImage;
    this.gridView = gridView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.layerLl = layerLl;
    this.layerMenuIv = layerMenuIv;
    this.layerPanelContainer = layerPanelContainer;
    this.layerRv = layerRv;
    this.layerView = layerView;
    this.mainEditingViewWrapper = mainEditingViewWrapper;
    this.rootPhotoEditorView = rootPhotoEditorView;
    this.rootViewContainer = rootViewContainer;
    this.snappingLayer = snappingLayer;
    this.storyEditImageView = storyEditImageView;
    this.rootRelativeLayout = rootRelativeLayout;
    this.symbolCategoryContainer = symbolCategoryContainer;
    this.symbolDataContainer = symbolDataContainer;
    this.toolsFragmentContainer = toolsFragmentContainer;
    this.toolsItemContainer = toolsItemContainer;
    this.topBarContainer = topBarContainer;
    this.topBarGuideline = topBarGuideline;
    this.transparentBackground = transparentBackground;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root's layout attributes from the XML are not resolved against any
   * container, and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityStoryEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when a parent is given: the parent only supplies layout
    // params, and attaching happens below, so the view handed to bind is the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_story_edit_2, parent, false);
    // Passing true for attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Searches the given tree for 33 ids in field order and returns a binding only when every lookup
   * succeeds; it wraps views already in the tree and creates none.
   */
  @NonNull
  public static ActivityStoryEditBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first missing one ends the lookup.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the view that was not found, which the error message below needs.
    missingId: {
      id = R.id.background_blur_view;
      // findViewById searches the root and its descendants; a found view whose class does not
      // match the declared field type fails with ClassCastException at this assignment and never
      // reaches the null check.
      ImageView backgroundBlurView = rootView.findViewById(id);
      if (backgroundBlurView == null) {
        break missingId;
      }

      id = R.id.bottom_content_container;
      ConstraintLayout bottomContentContainer = rootView.findViewById(id);
      if (bottomContentContainer == null) {
        break missingId;
      }

      id = R.id.bottom_content_divider;
      Guideline bottomContentDivider = rootView.findViewById(id);
      if (bottomContentDivider == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_background;
      ImageView btnBackground = rootView.findViewById(id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btn_grid;
      ImageView btnGrid = rootView.findViewById(id);
      if (btnGrid == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = rootView.findViewById(id);
      // For example, if btn_save is absent, the break here skips every later lookup and the
      // return, leaving id equal to R.id.btn_save.
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_symbol;
      ImageView btnSymbol = rootView.findViewById(id);
      if (btnSymbol == null) {
        break missingId;
      }

      id = R.id.btn_text;
      ImageView btnText = rootView.findViewById(id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.edit_activity_progress_bar;
      ProgressBar editActivityProgressBar = rootView.findViewById(id);
      if (editActivityProgressBar == null) {
        break missingId;
      }

      id = R.id.editing_panel_container;
      ConstraintLayout editingPanelContainer = rootView.findViewById(id);
      if (editingPanelContainer == null) {
        break missingId;
      }

      id = R.id.editing_view_guideline;
      Guideline editingViewGuideline = rootView.findViewById(id);
      if (editingViewGuideline == null) {
        break missingId;
      }

      id = R.id.enter_preview_image;
      ImageView enterPreviewImage = rootView.findViewById(id);
      if (enterPreviewImage == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.layer_ll;
      LinearLayout layerLl = rootView.findViewById(id);
      if (layerLl == null) {
        break missingId;
      }

      id = R.id.layer_menu_iv;
      ImageView layerMenuIv = rootView.findViewById(id);
      if (layerMenuIv == null) {
        break missingId;
      }

      id = R.id.layer_panel_container;
      ConstraintLayout layerPanelContainer = rootView.findViewById(id);
      if (layerPanelContainer == null) {
        break missingId;
      }

      id = R.id.layer_rv;
      RecyclerView layerRv = rootView.findViewById(id);
      if (layerRv == null) {
        break missingId;
      }

      id = R.id.layer_view;
      LayerView layerView = rootView.findViewById(id);
      if (layerView == null) {
        break missingId;
      }

      id = R.id.main_editing_view_wrapper;
      ConstraintLayout mainEditingViewWrapper = rootView.findViewById(id);
      if (mainEditingViewWrapper == null) {
        break missingId;
      }

      id = R.id.root_photo_editor_view;
      PhotoEditorView rootPhotoEditorView = rootView.findViewById(id);
      if (rootPhotoEditorView == null) {
        break missingId;
      }

      id = R.id.root_view;
      // root_view names a descendant ConstraintLayout, distinct from the RelativeLayout passed in
      // as rootView.
      ConstraintLayout rootViewContainer = rootView.findViewById(id);
      if (rootViewContainer == null) {
        break missingId;
      }

      id = R.id.snapping_layer;
      SnappingView snappingLayer = rootView.findViewById(id);
      if (snappingLayer == null) {
        break missingId;
      }

      id = R.id.story_edit_image_view;
      ImageView storyEditImageView = rootView.findViewById(id);
      if (storyEditImageView == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root itself; the cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.symbol_category_container;
      FrameLayout symbolCategoryContainer = rootView.findViewById(id);
      if (symbolCategoryContainer == null) {
        break missingId;
      }

      id = R.id.symbol_data_container;
      FrameLayout symbolDataContainer = rootView.findViewById(id);
      if (symbolDataContainer == null) {
        break missingId;
      }

      id = R.id.tools_fragment_container;
      FrameLayout toolsFragmentContainer = rootView.findViewById(id);
      if (toolsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tools_item_container;
      FrameLayout toolsItemContainer = rootView.findViewById(id);
      if (toolsItemContainer == null) {
        break missingId;
      }

      id = R.id.top_bar_container;
      ConstraintLayout topBarContainer = rootView.findViewById(id);
      if (topBarContainer == null) {
        break missingId;
      }

      id = R.id.top_bar_guideline;
      Guideline topBarGuideline = rootView.findViewById(id);
      if (topBarGuideline == null) {
        break missingId;
      }

      id = R.id.transparent_background;
      ImageView transparentBackground = rootView.findViewById(id);
      if (transparentBackground == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null. The argument order must
      // match the constructor's parameter list exactly, because many neighbouring parameters share
      // a type and a swap would still compile.
      return new ActivityStoryEditBinding((RelativeLayout) rootView, backgroundBlurView,
          bottomContentContainer, bottomContentDivider, btnBack, btnBackground, btnGrid, btnSave,
          btnSymbol, btnText, editActivityProgressBar, editingPanelContainer, editingViewGuideline,
          enterPreviewImage, gridView, imageView2, imageView3, layerLl, layerMenuIv,
          layerPanelContainer, layerRv, layerView, mainEditingViewWrapper, rootPhotoEditorView,
          rootViewContainer, snappingLayer, storyEditImageView, rootRelativeLayout,
          symbolCategoryContainer, symbolDataContainer, toolsFragmentContainer, toolsItemContainer,
          topBarContainer, topBarGuideline, transparentBackground);
    }
    // Turns the numeric id left by the failed lookup into its resource name, in the
    // package:type/entry form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: a caller either gets a complete binding or this
    // NullPointerException naming the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

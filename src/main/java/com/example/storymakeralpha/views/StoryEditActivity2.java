/*
 * Hosts an editor where text and image stickers are arranged over a square canvas with a colour,
 * photo, texture or transparent background, and the result is exported as JPG, PNG or PDF. A
 * template, or a blank 350 by 350 layer, is scaled to the canvas and its layers are placed through
 * PhotoEditorImpl. Each sticker root keys a LayerStyle in viewSettings, a bitmap copy in
 * viewBitmaps and a row in layerItems, whose order sets both stacking and export order. Tool
 * panels talk through the view model, whose LiveData observers change the sticker in selectedView
 * and its inner view backgroundView. Saving renders two bitmaps, asks for storage permission,
 * shows a preview, then writes the chosen format on a worker thread and opens the share panel.
 */
package com.example.storymakeralpha.views;

import android.animation.AnimatorSet;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.renderscript.RenderScript;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.storymakeralpha.photoeditor.PhotoEditorView;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.braderia.logomaker.R;
import app.util.PermissionHelper;
import app.imaging.BackgroundColorParams;
import app.imaging.BitmapUtils;
import app.imaging.LayerStyle;
import app.editor.adapter.LayerAdapter;
import app.ui.binding.ActivityStoryEditBinding;
import app.callbacks.FragmentCallbacks;
import app.data.StoryDownloader;
import app.data.ThemeManager;
import app.effects.GradientSpec;
import app.effects.OnPhotoEditorListener;
import app.effects.PhotoEditorImpl;
import app.effects.StickerTouchListener;
import app.effects.ViewType;
import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.CategoryInfo;
import com.braderia.logomaker.model.FileInfo;
import com.braderia.logomaker.model.ImageFormat;
import com.braderia.logomaker.model.LayerInfo;
import com.braderia.logomaker.model.TextInfo;
import com.braderia.logomaker.model.ViewState;
import com.braderia.logomaker.support.FragmentNavigator;
import com.braderia.logomaker.support.InterstitialAdManager;
import app.ui.editor.AddTextDialogFragment;
import app.ui.editor.BackgroundFragment;
import app.ui.editor.BlurProcessor;
import app.ui.editor.CategoryPagerFragment;
import app.ui.editor.ExportDialogFragment;
import app.ui.editor.ImageFilters;
import app.ui.editor.OptionListFragment;
import app.ui.editor.ProcessingDialog;
import app.ui.editor.ShareFragment;
import app.ui.editor.StyleListFragment;
import app.ui.editor.ToolOptionsFragment;
import app.util.AdManager;
import app.util.Direction;
import app.util.EditorTool;
import app.util.FileUtils;
import app.util.FontManager;
import app.util.ScreenUtils;
import editor.viewmodel.EditorViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

public class StoryEditActivity2 extends AppCompatActivity implements FragmentCallbacks, OnPhotoEditorListener, ExportDialogFragment.ExportListener {

    public static Context               appContext;
    public static final String AD_UNIT_ID              = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Every sticker root added to the canvas goes into this set. It is created in setupViews,
     * handed to the PhotoEditorImpl builder and to each add call, and unselectAllViews walks it by
     * tag to clear selection borders.
     */
    public static HashSet<View>         stickerViews;


    private AnimatorSet primaryAnimator, secondaryAnimator;

    private ActivityStoryEditBinding binding;
    public EditorViewModel viewModel;


    /**
     * Inner view of the selected sticker, as delivered by the view model's selected-view event: a
     * TextView for text layers and an ImageView for shapes. The typeface, colour, opacity, spacing
     * and texture observers cast it to one of those types, so it has to match the kind of layer in
     * selectedView.
     */
    private View backgroundView;

    /**
     * Root view of the selected sticker. It is the key for viewSettings, viewBitmaps and
     * layerItems lookups. The clicked-view observer sets it, and unselectAllViews or an empty
     * viewSettings clears it.
     */
    private View selectedView;

    /**
     * Style of each sticker root. Whether this map is empty decides, in updateButtonStates,
     * whether save and the layer menu are enabled.
     */
    public HashMap<View, LayerStyle> viewSettings;
    /**
     * A private copy of each shape sticker's current rendered bitmap, made and recycled only by
     * storeViewBitmap. Export draws shapes from these copies and duplicate copies them again.
     */
    public HashMap<View, Bitmap>          viewBitmaps;
    private String currentTag;
    /**
     * When true, export draws no background and sizes its canvas from MAX_LOGO_SIZE instead of the
     * background image.
     */
    private boolean transparentBackground;
    public Context hostContext;
    private CategoryPagerFragment symbolPanel;
    private InterstitialAdManager adManager;
    /**
     * Guards the interstitial. Each of the three places that show it does so only while this is
     * false and then sets it, so one editor session shows it at most once.
     */
    private boolean createNewStory;
    /**
     * Set when the enter slide ends, or at start when the intent asks for a new story. Until then
     * onStop marks pendingEnterAnimation so that onResume can finish the enter step.
     */
    private boolean enterAnimationDone;
    private boolean pendingEnterAnimation;

    /**
     * Tool list shown in toolsItemContainer. Its concrete type (StyleListFragment,
     * OptionListFragment or BackgroundFragment) decides how updateToolFragment configures it for
     * the current selection.
     */
    public Fragment currentFragment;
    private String lastText;
    public LayerAdapter layerAdapter;


    public Context baseContext;

    private PhotoEditorImpl stickerEditor;

    /**
     * Largest side, in pixels, of the square export canvas.
     */
    private static final int MAX_LOGO_SIZE = 2048;


    private String savedFilePath;

    public MediaScannerConnection mediaScanner;



    /**
     * Set whenever text content, colour or typeface changes. The done event then refreshes the
     * selected layer's row.
     */
    private Boolean textEdited = false;

    /**
     * Filled by PrepareExportTask. Index 0 is rendered over white, index 1 without the white fill.
     * JPG and PDF save index 0, PNG saves index 1, and the preview dialog shows both.
     */
    public ArrayList<Bitmap> exportBitmaps = new ArrayList<Bitmap>();


    public float            cachedScale = -2147483647f;
    private ArrayList<ImageView> imageViewList   = new ArrayList<>();
    /**
     * Remembers the symbol pager page, so the panel reopens on the page the user last picked.
     */
    private int                  symbolIndex;
    private int                  backgroundMode  = -1;
    /**
     * Both flags stay true for 500 ms after a tool tap or tool event. Repeats in that window are
     * ignored.
     */
    private boolean              clickDebounced  = false;
    private boolean              editDebounced   = false;
    /**
     * Last tool event received. onBackPressed checks it for the symbol case.
     */
    private EditorTool           currentTool     = EditorTool.NONE;
    /**
     * Background colour state restored into the background colour panel. Row and column of -1 mean
     * no palette cell is selected, and 50 is the default brightness.
     */
    public  boolean              hasBackgroundColor = false;
    public  int                  backgroundColor = Color.TRANSPARENT;
    public  int                  backgroundColorRow = -1;
    public  int                  backgroundColorColumn  = -1;
    public  int                  backgroundColorBrightness = 50;
    private ProcessingDialog    progressDialog  = null;

    /**
     * Measured once, on the first layout in which the background image view has a positive size.
     */
    private int                 editorHeight    = 0;
    private int                 editorWidth     = 0;
    private AdManager           interstitialCustomAd = AdManager.getInstance();
    /**
     * Exists only between an opacity drag's start and end events, and only for shapes that are not
     * colourable. Each opacity step asks it for a faded bitmap.
     */
    public  BlurProcessor       blurProcessor   = null;
    /**
     * Secondary panel shown in toolsFragmentContainer. releaseToolPanel closes it, and
     * selectToolForView drops the reference.
     */
    public  ToolOptionsFragment toolPanel       = null;
    /**
     * Created in observeViewModel and destroyed in onDestroy. The blur processor and the shape
     * blend in renderExportBitmap both use it.
     */
    public  RenderScript        renderScript;

    /**
     * pendingLayerCount counts template layers placed, and loadedLayerCount counts
     * sticker-laid-out events. The layer panel slides in when the two are equal.
     */
    public  int                 pendingLayerCount = 0;
    public  int                 loadedLayerCount  = 0;

    /**
     * Full-resolution copy of the current background photo or texture. It is null for colour and
     * transparent backgrounds, and export crops its background from it.
     */
    public Bitmap backgroundBitmap = null;
    public boolean previewShown = false;
    /**
     * Asset path of the current background texture, "transparent_bg.png" after a clear, or "dummy"
     * for colours and photos. BackgroundFragment receives it to mark its choice.
     */
    public String backgroundTextureName = "dummy";
    public boolean exportPending = false;
    /**
     * Counts text layers queued by loadTextLayers. When it reaches the list size the progress bar
     * is hidden.
     */
    private int textLoadedCount = 0;
    /**
     * Row index whose sticker is already the editor's selection. A tap on that row opens the
     * options popup. setSelectedLayer resets it to -1, so callers that need it set it afterwards.
     */
    public int selectedLayerIndex = -1;

    /**
     * Layer rows, front-most first. bringLayersToFront raises them from last to first so index 0
     * ends on top, and export draws from last to first so index 0 is painted last. The adapter is
     * handed this list; methods that replace it call setItems again.
     */
    public ArrayList<ViewState> layerItems = new ArrayList<>();

    // Utility method to convert DP to PX
    public static int dpToPx(int dp) {
        // Uses the system display density. At density 2.75, 2 dp gives 5.5, and the cast truncates
        // it to 5 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    private static String intToString(int num) {
        return String.valueOf(num);
    }

    /**
     * Creates a scanner connection and keeps it in mediaScanner so the callbacks can reach it. The
     * file is scanned once the connection is up, and the connection is closed when the scan
     * completes.
     */
    public void scanMediaFile(String path) {
        this.mediaScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onMediaScannerConnected() {
                try {
                    StoryEditActivity2.this.mediaScanner.scanFile(path, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onScanCompleted(String path, Uri uri) {
                try {
                    StoryEditActivity2.this.mediaScanner.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.mediaScanner.connect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("double_click_check", "on create");
        // A recreated activity with saved state is finished at once. The rest of onCreate still
        // runs, since finish does not return early.
        if (savedInstanceState != null) finish();

        binding = ActivityStoryEditBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();

        hostContext = StoryEditActivity2.this;

        adManager = new InterstitialAdManager();
        // Prepares the interstitial shown by onBackPressed from the share panel and by goHome.
        adManager.setupAd(this);

        setContentView(v);
        // Panels such as the share screen go back through the navigator, which works on this
        // activity's fragment container.
        FragmentNavigator.getInstance().setFragmentManager(getSupportFragmentManager());
        FragmentNavigator.getInstance().setContainerId(binding.symbolDataContainer.getId());

        // observeViewModel assigns viewModel, which setupViews and loadLayerItems use later. It
        // therefore has to run before them.
        setupClickListeners();
        observeViewModel();

        // viewSettings must exist before updateButtonStates reads it. The observers registered
        // above get no values until the activity is started, which is after onCreate returns.
        viewSettings = new HashMap<>();
        updateButtonStates();

        viewBitmaps = new HashMap<>();
        // The theme's preview image covers the canvas during the enter transition.
        // resetLoadingView hides it.
        Bitmap b = ThemeManager.getInstance().getPreviewBitmap();
        if (b != null) {
            binding.enterPreviewImage.setImageBitmap(b);
        }

        setupTransitions();

        // Creates layerAdapter. The layout callback that loadTemplate registers in setupViews
        // calls notifyDataSetChanged on it, so this has to come first.
        setupLayerRecycler();

        setupViews();
        loadLayerItems();

    }

    private void loadLayerItems() {
        // Maps each category to its artwork group by repository key and hands the whole list to
        // the view model's downloader. An empty category list starts a download of nothing.
        ArrayList<CategoryInfo> artworkList = viewModel.getArtworkList();
        ArrayList<ArtworkGroup> categories = new ArrayList<>();
        for (CategoryInfo group : artworkList) {
            int repositoryKey = group.repositoryKey;
            categories.add(viewModel.getArtworkGroup(repositoryKey));
        }
        viewModel.downloadArtworks(categories, getApplicationContext());
    }

    private void setupViews() {
        // stickerViews is created before showTextTool and the editor builder, because the builder
        // keeps a reference to this set.
        stickerViews = new HashSet<>();
        showTextTool();
        stickerEditor = new PhotoEditorImpl.PhotoEditorBuilder(getApplicationContext(), binding.rootPhotoEditorView, stickerViews, binding.snappingLayer)
                .setSnapEnabled(true)
                .build();
        stickerEditor.setOnPhotoEditorListener(this);
        stickerEditor.setSelectionListener(viewModel);
        // A tap on the empty canvas clears the selection borders and the selectedView and
        // backgroundView fields.
        binding.rootPhotoEditorView.setOnClickListener(v -> onTouchView(v));

        // Replaces the listener that setupClickListeners put on the same button earlier in
        // onCreate, so the back button runs onBackPressed.
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without a selected template, a blank layer with empty text and a 350 by 350 size is
        // loaded. Its height sets the canvas scale, and the layer panel is shown at once.
        if (ThemeManager.getInstance().getSelectedTemplate() != null) {
            loadTemplate(ThemeManager.getInstance().getSelectedTemplate());
        }
        else {
            binding.mainEditingViewWrapper.setVisibility(View.VISIBLE);
            binding.editActivityProgressBar.setVisibility(View.GONE);
            TextInfo textInfo = new TextInfo("", "", "", 0);
            LayerInfo layerInfo = new LayerInfo(textInfo, 350.0, 350.0, 0.0, 0.0, 0.0, 1.0f);
            loadTemplate(layerInfo);
            binding.layerPanelContainer.setVisibility(View.VISIBLE);
        }

        // get height of editor
        binding.storyEditImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                editorHeight = binding.storyEditImageView.getHeight();
                editorWidth = binding.storyEditImageView.getWidth();

                if (editorHeight > 0 || editorWidth > 0)
                    binding.storyEditImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        binding.btnGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBackgroundPreview();
            }
        });

        // The checkered backdrop is cropped to the canvas width, so it waits until that width is
        // known and then removes itself.
        binding.rootPhotoEditorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int viewWidth = binding.rootPhotoEditorView.getWidth();

                if (viewWidth > 0) {

                    setTransparentBackdrop();

                    binding.rootPhotoEditorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void onTouchView(View view) {
        unselectAllViews(stickerViews);
        Log.d("imageView", "touched--->>");
    }

    private void observeViewModel() {

        // Scoped to this activity, so fragments that get the same view model from it share these
        // LiveData streams.
        viewModel = ViewModelProviders.of(this).get(EditorViewModel.class);

        viewModel.isSaveEnabled().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
            }
        });

        // A symbol file picked in the symbol panel. onBackPressed runs first and pops that panel.
        // If the file cannot be decoded, nothing is added.
        viewModel.getLayer().observe(this, new Observer<FileInfo>() {
            @Override
            public void onChanged(FileInfo fileInfo) {
                StoryEditActivity2.this.onBackPressed();
                Bitmap b = BitmapFactory.decodeFile(fileInfo.getFilePath());
                Log.d("test333",fileInfo.getFilePath());

                if(b!=null){

                    Log.d("test333","ok");
                    int tintColor = Color.parseColor("#00000000");
                    // Blending the image with itself at opacity 1 gives the bitmap that is shown.
                    // The sticker's box is half the canvas height on each side.
                    b = ImageFilters.blendBitmaps(b, b, StoryEditActivity2.this, 1.0f);
                    float size = binding.rootPhotoEditorView.getHeight() / 2.0f;

                    // Set before the sticker is created, so that the sticker-laid-out event that
                    // follows inserts it at the top of layerItems.
                    pendingAddLayer = true;
                    View v = stickerEditor.addBitmapSticker(b, size, size, stickerViews, true);

                    LayerStyle settings = new LayerStyle();

                    settings.setName(LayerStyle.getShapeTypeName());
                    settings.setOpacity(1.0f);
                    // The tint colour starts at 0, meaning none yet. The style starts in
                    // texture mode (enabled false) with the image itself as the overlay.
                    settings.setColor(tintColor);
                    settings.setRowIndex(-1);
                    settings.setColumnIndex(-1);
                    settings.setColorMode(false);

                    settings.setTexture(b);
                    settings.setImage(b);
                    settings.setAngle(0.0);

                    Log.d("dev_colorable_debug", "onChanged: " + fileInfo.isColorable());

                    // Colorable follows the file's flag; the blur observer acts only on
                    // shapes that are not colourable.
                    settings.setColorable(fileInfo.isColorable());
                    viewSettings.put(v, settings);
                    storeViewBitmap(b, v);
                    updateButtonStates();
                    selectedView = v;

                    // If no tool list is shown yet, or the text list is showing, the current list
                    // is reconfigured. Otherwise the symbol tool list is shown.
                    if(currentFragment == null || currentFragment instanceof StyleListFragment) {
                        updateToolFragment();
                    }
                    else {
                        showSymbolTool();
                    }
                }
            }
        });

        viewModel.getBackgroundColor().observe(this, new Observer<BackgroundColorParams>() {
            @Override
            public void onChanged(BackgroundColorParams backgroundColorParams) {
                // Every edit observer hides the layer options popup first, so it never stays open
                // over a changed layer.
                binding.layerView.setVisibility(View.GONE);
                transparentBackground = false;
                // A colour of 0 means no colour: the background is cleared to transparent. Any
                // other colour is applied and its palette position is stored for the colour panel
                // to restore.
                if(backgroundColorParams.getColor() == 0) {
                    clearBackgroundImage();
                    backgroundTextureName = "transparent_bg.png";
                }
                else {
                    hasBackgroundColor = true;
                    applyBackgroundColor(backgroundColorParams.getColor());
                    backgroundTextureName = "dummy";
                    backgroundColor = backgroundColorParams.getColor();
                    backgroundColorRow = backgroundColorParams.getRow();
                    backgroundColorColumn = backgroundColorParams.getColumn();
                    backgroundColorBrightness = backgroundColorParams.getBrightness();
                }
            }
        });

        viewModel.getTexture().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String texturePath) {
                binding.layerView.setVisibility(View.GONE);
                setSelectedTexture(texturePath);
            }
        });

        viewModel.getBackgroundPhoto().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String imagePath) {
                binding.layerView.setVisibility(View.GONE);
                transparentBackground = false;
                // Example: a 3000 by 4000 photo has both sides at least 2048, so it is cropped to
                // 2048. A 1500 by 4000 photo has one side under 2048 and is cropped to its shorter
                // side, 1500.
                Bitmap b = BitmapUtils.loadOrientedBitmap(imagePath, 0, 0);

                int targetSize = b.getHeight() < 2048 || b.getWidth() < 2048 ? Math.min(b.getHeight(), b.getWidth()) : 2048;
                b = BitmapUtils.cropToSquare(b, targetSize);

                backgroundTextureName = "dummy";
                setBackgroundBitmap(b);
                Log.e("BackgroundImage", "onChanged: "+imagePath);
            }
        });


        viewModel.getBackgroundTexture().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String assetName) {
                binding.layerView.setVisibility(View.GONE);
                transparentBackground = false;
                // The asset name is kept so BackgroundFragment can show which texture is in use.
                Bitmap b = BitmapUtils.loadAssetBitmap(StoryEditActivity2.this, assetName);
                backgroundTextureName = assetName;
                setBackgroundBitmap(b);
            }
        });

        viewModel.getToolEvent().observe(this, new Observer<EditorTool>() {
            @Override
            public void onChanged(EditorTool editorTool) {

                // Tool events within 500 ms of the previous one are dropped, so a double tap opens
                // a panel only once.
                if (editDebounced) return;

                startEditDebounce();
                currentTool = editorTool;
                binding.layerView.setVisibility(View.GONE);
                switch (editorTool) {

                    case ADD_TEXT:

                        // Opens the text dialog empty, in black, with no typeface or alignment tag
                        // and a text size of 0. The listener builds the sticker when the user
                        // confirms.
                        AddTextDialogFragment fragment = AddTextDialogFragment.createAndShow(StoryEditActivity2.this, "", Color.parseColor("#000000"), null, null,0.0f);
                        fragment.setListener(new AddTextDialogFragment.OnTextAddedListener() {
                            @Override
                            public void onTextAdded(String text, int color, Typeface typeface, String tag) {

                                View v;
                                // The same colour and typeface go both to the fill spec that draws
                                // the sticker and to the LayerStyle that export and the panels
                                // read.
                                GradientSpec fillSpec = new GradientSpec();
                                fillSpec.setColor(color);
                                fillSpec.setTypeface(typeface);

                                LayerStyle settings = new LayerStyle();
                                settings.setName(LayerStyle.TEXT_TYPE_NAME);
                                settings.setColor(color);

                                settings.setLetterSpacing(0.0f);
                                settings.setOpacity(1.0f);
                                settings.setImage(null);
                                settings.setRowIndex(-1);
                                settings.setColumnIndex(-1);
                                settings.setLabel(text);
                                settings.setAngle(0.0);
                                settings.setFillStyle(fillSpec);
                                settings.setTemplateText(false);
                                settings.setTypeface(typeface);

                                textEdited = true;
                                pendingAddLayer = true;
                                // The tag is the alignment tag returned by the dialog. The sticker
                                // keeps it in its align_tag_container view, where the typeface
                                // observer and export read it back.
                                v = stickerEditor.addTextStickerAligned(text, fillSpec, tag, stickerViews, true);
                                viewSettings.put(v, settings);


                                updateButtonStates();
                                selectedView = v;
                                if (currentFragment == null || currentFragment instanceof OptionListFragment) {
                                    updateToolFragment();
                                } else {
                                    showTextTool();
                                }

                                Log.d("ChildviewsCount", "after count : " + stickerViews.size());
                            }
                        });

                        break;

                    case FONTS:

                        Typeface defaultTypeface = null;
                        // The current typeface is preselected only when the selected layer's style
                        // reports colour mode. Otherwise the panel gets null.
                        if (selectedView != null && viewSettings.get(selectedView) != null && viewSettings.get(selectedView).getColorMode())
                            defaultTypeface = viewSettings.get(selectedView).getTypeface();
                        ToolOptionsFragment fontsFragment = ToolOptionsFragment.newInstance(EditorTool.FONTS);
                        fontsFragment.setTypeface(defaultTypeface);
                        toolPanel = fontsFragment;
                        showSecondaryFragment(toolPanel);
                        break;

                    case OPACITY:
                        ToolOptionsFragment opacityFragment = ToolOptionsFragment.newInstance(EditorTool.OPACITY);
                        toolPanel = opacityFragment;
                        if (selectedView != null && viewSettings.get(selectedView) != null) {
                            // opacity runs from 0 to 1, and the panel takes a percentage, so
                            // 0.75 becomes 75.
                            float alpha = viewSettings.get(selectedView).getOpacity() * 100f;
                            Log.d("opacity_log", "onChanged: "+alpha);
                            toolPanel.setOpacity((int) alpha);
                        } else
                            opacityFragment.setOpacity(100);
                        showSecondaryFragment(toolPanel);
                        break;

                    case COLOR:
                        ToolOptionsFragment colorFragment = ToolOptionsFragment.newInstance(EditorTool.COLOR);
                        // Defaults of colour 0, no palette cell and brightness 50 are used unless
                        // the selected layer is in colour mode. In that case its stored palette
                        // position is restored.
                        int color = 0, row = -1, column = -1, brightness = 50;
                        if (selectedView != null && viewSettings.get(selectedView) != null && viewSettings.get(selectedView).getColorMode()) {
                            LayerStyle settings = viewSettings.get(selectedView);
                            color = settings.getColor();
                            row = settings.getRowIndex();
                            column = settings.getColumnIndex();
                            brightness = settings.getBrightness();
                        }
                        colorFragment.setColorState(color, row, column, brightness);
                        toolPanel = colorFragment;
                        showSecondaryFragment(toolPanel);
                        break;

                    case SPACING:
                        ToolOptionsFragment spacingFragment = ToolOptionsFragment.newInstance(EditorTool.SPACING);
                        // Letter spacing is stored as a fraction, and the panel takes it times 100, so
                        // 0.1 shows as 10; other layers start at 0.
                        toolPanel = spacingFragment;
                        if (selectedView != null && viewSettings.get(selectedView) != null && viewSettings.get(selectedView).getName() == LayerStyle.getTextTypeName())
                            toolPanel.setSpacing((int) (viewSettings.get(selectedView).getLetterSpacing() * 100f));
                        else
                            toolPanel.setSpacing(0);
                        showSecondaryFragment(toolPanel);
                        break;

                    case NUDGE:
                        ToolOptionsFragment nudgeFragment = ToolOptionsFragment.newInstance(EditorTool.NUDGE);
                        toolPanel = nudgeFragment;
                        showSecondaryFragment(toolPanel);
                        break;

                    case SYMBOL:
                        Log.d("symbol_test", "clicked");
                        // With no artwork loaded, a toast is shown and no panel opens.
                        if(viewModel.getArtworkList().size() == 0) {
                            Toast.makeText(getApplicationContext(), "No symbols available, try connecting to internet", Toast.LENGTH_LONG).show();
                            break;
                        }
                        symbolPanel = CategoryPagerFragment.newInstance(hostContext, getSupportFragmentManager(), viewModel, new CategoryPagerFragment.PositionListener() {
                            @Override
                            public void onPositionSelected(int pos) {
                                symbolIndex = pos;
                            }
                        });
                        symbolPanel.setPosition(symbolIndex);

                        // The symbol panel is added over the editor with a back stack entry. With
                        // it as the only entry, onBackPressed pops it, and the layer observer pops
                        // it after a pick.
                        FragmentManager   fm  = getSupportFragmentManager();
                        FragmentTransaction ft  = fm.beginTransaction();
                        ft.add(binding.symbolDataContainer.getId(), symbolPanel);
                        ft.addToBackStack("add_symbol_fragment");
                        ft.commit();
                        break;

                    case TEXTURE:
                        // "dummy" is passed when nothing is selected. Otherwise the selected
                        // layer's texture path is passed so the panel can mark it.
                        String fontPath = "dummy";
                        if (selectedView != null && viewSettings.get(selectedView) != null)
                            fontPath = viewSettings.get(selectedView).getTexturePath();
                        ToolOptionsFragment textureFragmentFrag = ToolOptionsFragment.newInstance(EditorTool.TEXTURE);
                        textureFragmentFrag.setTexture(fontPath);
                        toolPanel = textureFragmentFrag;
                        showSecondaryFragment(toolPanel);
                        break;

                    case BACKGROUND_COLOR:
                        ToolOptionsFragment bgColorFragment2 = ToolOptionsFragment.newInstance(EditorTool.BACKGROUND_COLOR);
                        toolPanel = bgColorFragment2;
                        // A stored colour is restored only after a colour background has been
                        // chosen or loaded. Otherwise the panel opens with its own defaults.
                        if(hasBackgroundColor){
                            toolPanel.setColorState(backgroundColor, backgroundColorRow, backgroundColorColumn, backgroundColorBrightness);
                        }
                        showSecondaryFragment(toolPanel);
                        break;

                    default:
                        break;
                }
            }
        });

        viewModel.getToolClosed().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.layerView.setVisibility(View.GONE);
                toolPanel = null;
            }
        });

        viewModel.getStickerLaidOut().observe(this, new Observer<View>() {
            @Override
            public void onChanged(View bgView) {
                binding.layerView.setVisibility(View.GONE);
                // The first sticker-laid-out event after a user add inserts that sticker at the top
                // of the layer list and clears the flag.
                if (pendingAddLayer) {
                    pendingAddLayer = false;
                    // Puts the new sticker first in the layer list, raises the stickers in list
                    // order and selects row 0.
                    reshuffleLayerArrayAddItem(bgView);
                }
                loadedLayerCount ++;
                // Template loading raises pendingLayerCount once per layer; the layer panel slides
                // in when the same number of sticker-laid-out events has arrived.
                if (pendingLayerCount == loadedLayerCount) {
                    binding.layerPanelContainer.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(StoryEditActivity2.this, R.anim.slide_in_right);
                    binding.layerPanelContainer.startAnimation(animation);
                }
            }
        });

        viewModel.getRemovedView().observe(this, new Observer<View>() {
            @Override
            public void onChanged(View view) {

                // The layer row is removed first, because removeLayerAccordingMainView also moves
                // the selection to a neighbouring row. Dropping the style afterwards lets
                // updateButtonStates disable save once the last layer is gone.
                removeLayerAccordingMainView(view);
                viewSettings.remove(view);
                updateButtonStates();
            }
        });

        viewModel.getTypeface().observe(this, new Observer<Typeface>() {
            @Override
            public void onChanged(Typeface tf) {
                binding.layerView.setVisibility(View.GONE);
                // The inner TextView changes at once. The stored style and a re-render through
                // updateText follow, using the alignment tag read from the sticker's hidden tag
                // view.
                if (backgroundView != null && backgroundView instanceof TextView) {
                    textEdited = true;
                    ((TextView) backgroundView).setTypeface(tf);
                }
                if (selectedView != null && viewSettings.get(selectedView) != null) {
                    LayerStyle settings = viewSettings.get(selectedView);
                    settings.getFillStyle().setTypeface(tf);
                    settings.setTypeface(tf);

                    stickerEditor.updateText(selectedView,
                            viewSettings.get(selectedView).getLabel(), viewSettings.get(selectedView).getFillStyle(),
                            ((TextView) selectedView.findViewById(R.id.align_tag_container)).getText().toString());
                }
            }
        });

        viewModel.getDoneEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                binding.layerView.setVisibility(View.GONE);
                // After a text edit, a hidden layer's inner view is hidden again and its row is
                // refreshed.
                if (textEdited) {

                    if (!viewSettings.get(selectedView).isVisibleFlag())
                        backgroundView.setVisibility(View.INVISIBLE);
                    updateLayerAccordingMainView(selectedView);
                }
            }
        });

        viewModel.getSelectedView().observe(this, new Observer<View>() {
            @Override
            public void onChanged(View view) {

                binding.layerView.setVisibility(View.GONE);
                // Only the inner view is recorded here. The clicked-view event sets selectedView.
                backgroundView = view;
            }
        });

        viewModel.getClickedView().observe(this, new Observer<View>() {
            @Override
            public void onChanged(View view) {

                binding.layerView.setVisibility(View.GONE);
                Log.d("ViewCheck", "onChanged: " + "flow");
                // There are three cases. Null clears the selection and the row highlight. The same
                // view as before only re-highlights its row and keeps a hidden layer's content
                // invisible. A new view also switches to the tool list that matches its type.
                View oldView = selectedView;
                selectedView = view;
                if (selectedView == null) {
                    Log.d("ViewNull", "onChanged: " + "null");
                    releaseToolPanel();
                    updateToolFragment();
                    binding.layerView.setVisibility(View.GONE);
                    setSelectedLayer(-1);
                    layerAdapter.notifyDataSetChanged();
                    return;
                }
                if (selectedView == oldView) {
                    int index = -1;
                    for (int i = 0; i < layerItems.size(); i++) {
                        if (layerItems.get(i).getView() == selectedView) {
                            index = i;
                            break;
                        }
                    }
                    setSelectedLayer(index);
                    if (viewSettings.get(selectedView).isVisibleFlag() == false){
                        stickerEditor.getSelectedView().findViewById(R.id.editorStickerContainer).setVisibility(View.INVISIBLE);
                    }
                    layerAdapter.notifyDataSetChanged();
                    return;
                }
                // Shapes reuse the symbol option list if it is showing, and otherwise switch to
                // it. Text layers do the same with the style list. Layers of neither kind leave
                // the tool list alone.
                if (viewSettings.get(selectedView) != null && viewSettings.get(selectedView).getName() == LayerStyle.getShapeTypeName()) {
                    if (currentFragment instanceof OptionListFragment) {
                        updateToolFragment();
                        releaseToolPanel();
                        Log.d("tester_debug", "getting called");
                    } else {
                        showSymbolTool();
                    }
                } else if (viewSettings.get(selectedView) == null || viewSettings.get(selectedView).getName() != LayerStyle.getTextTypeName()) {
                } else if (currentFragment instanceof StyleListFragment) {
                    updateToolFragment();
                    releaseToolPanel();
                } else {
                    showTextTool();
                }

                // Finds the new selection's row by identity. A sticker without a row gives -1,
                // which clears every highlight.
                int index = -1;
                for (int i = 0; i < layerItems.size(); i++) {
                    if (layerItems.get(i).getView() == selectedView) {
                        index = i;
                        break;
                    }
                }
                setSelectedLayer(index);
                layerAdapter.notifyDataSetChanged();
            }
        });

        renderScript = RenderScript.create(hostContext);

        viewModel.getOpacityDragStart().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                // Non-colourable shapes are faded through a blur processor built from the style's
                // source image once per drag, not once per step. The drag-end event releases it.
                if (backgroundView != null && selectedView != null && viewSettings.get(selectedView) != null) {
                    LayerStyle settings = viewSettings.get(selectedView);
                    if (!settings.isColorable()) {
                        blurProcessor = new BlurProcessor(settings.getImage(), renderScript);
                        blurProcessor.init();
                    }
                }
            }
        });

        viewModel.getOpacityDragEnd().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                if (blurProcessor != null) {
                    blurProcessor.release();
                    blurProcessor = null;
                }
            }
        });

        viewModel.getOpacity().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                binding.layerView.setVisibility(View.GONE);
                Log.d("opacity_log", "onChanged: "+aFloat);
                // Values at or below 0.03 are dropped, so dragging to zero leaves the last value
                // above that in place.
                if (aFloat <= 0.03f) return;
                if (backgroundView != null && selectedView != null && viewSettings.get(selectedView) != null) {
                    LayerStyle settings = viewSettings.get(selectedView);
                    // Text fades through view alpha. Shapes are rebuilt from the style's source
                    // image: tinted in colour mode, blended with the stored texture in texture
                    // mode, or faded by the blur processor when the shape is not colourable.
                    if (settings.getName() == LayerStyle.getTextTypeName()) {
                        backgroundView.setAlpha(aFloat);
                    }
                    else {
                        Bitmap effectBitmap = null;

                        if(settings.isColorable()){
                            if(settings.getColorMode()){
                                Log.d("opacity_log", "onChanged: color");
                                effectBitmap = ImageFilters.applyColorTint(settings.getImage(),settings.getColor(),StoryEditActivity2.this,aFloat);
                            }else {
                                Log.d("opacity_log", "onChanged: texture "+settings.getTexture());
                                effectBitmap = ImageFilters.blendBitmaps(settings.getImage(), settings.getTexture(), StoryEditActivity2.this, aFloat);
                            }
                        }
                        else {
                            if (blurProcessor != null)
                                effectBitmap = blurProcessor.applyOpacity(aFloat);

                        }

                        // The new bitmap is shown and a copy is stored for export. The opacity is
                        // stored even when no bitmap was made.
                        if (effectBitmap != null) {
                            ((ImageView) backgroundView).setImageBitmap(effectBitmap);
                            storeViewBitmap(effectBitmap, selectedView);
                        }
                    }
                    viewSettings.get(selectedView).setOpacity(aFloat);
                    Log.e("JKJKJKJK","Opacity progress = "+aFloat);
                    updateLayerAccordingMainView(selectedView);
                }
            }
        });

        viewModel.getLayerColor().observe(this, new Observer<BackgroundColorParams>() {
            @Override
            public void onChanged(BackgroundColorParams backgroundColorParams) {
                binding.layerView.setVisibility(View.GONE);
                // Nothing happens without an inner view. The style is read from selectedView, so
                // both fields are expected to name the same sticker.
                if (backgroundView == null) return;

                LayerStyle settings = viewSettings.get(selectedView);
                if (settings.getName() == LayerStyle.getTextTypeName()) {
                    ((TextView) backgroundView).setTextColor(backgroundColorParams.getColor());
                    GradientSpec fillSpec = settings.getFillStyle();
                    fillSpec.setColor(backgroundColorParams.getColor());
                    settings.setFillStyle(fillSpec);
                } else {
                    // The tint is applied to the untinted source image at the layer's current
                    // opacity, and the layer switches to colour mode. Its texture path is set back
                    // to "dummy", so the texture panel shows no texture as selected.
                    Bitmap b = ImageFilters.applyColorTint(settings.getImage(), backgroundColorParams.getColor(), StoryEditActivity2.this, settings.getOpacity());
                    settings.setColorMode(true);
                    settings.setColor(backgroundColorParams.getColor());
                    settings.setTexturePath("dummy");
                    ((ImageView) backgroundView).setImageBitmap(b);
                    storeViewBitmap(b, selectedView);
                }

                // Stores the palette cell and brightness so the colour panel reopens on the same
                // choice.
                settings.setColor(backgroundColorParams.getColor());
                settings.setRowIndex(backgroundColorParams.getRow());
                settings.setColumnIndex(backgroundColorParams.getColumn());
                settings.setBrightness(backgroundColorParams.getBrightness());

                updateLayerAccordingMainView(selectedView);
            }
        });

        viewModel.getLetterSpacing().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {

                binding.layerView.setVisibility(View.GONE);
                // Spacing applies only when the inner view is a TextView. The stored style is
                // updated too, so export and the spacing panel read the same value.
                if (backgroundView != null && backgroundView instanceof TextView) {
                    ((TextView) backgroundView).setLetterSpacing(aFloat);


                    if (selectedView != null && viewSettings.get(selectedView) != null) {
                        viewSettings.get(selectedView).setLetterSpacing(aFloat);

                        updateLayerAccordingMainView(selectedView);
                    }
                }

            }
        });

        viewModel.getAlignment().observe(this, new Observer<Direction>() {
            @Override
            public void onChanged(Direction direction) {

                if (selectedView == null) return;

                binding.layerView.setVisibility(View.GONE);
                float oldPositionX = selectedView.getX();
                float oldPositionY = selectedView.getY();
                // Each nudge is 5 px. It is mapped through the sticker's own matrix, so on a
                // sticker rotated 90 degrees an UP step moves it sideways on screen.
                float[] translationVector = new float[]{0, 0};
                switch (direction) {

                    case UP:
                        if (selectedView != null) {
                            translationVector[1] = -5;
                        }
                        break;
                    case DOWN:
                        if (selectedView != null) {
                            translationVector[1] = selectedView.getY();
                            translationVector[1] = 5;
                        }
                        break;
                    case LEFT:
                        if (selectedView != null) {
                            translationVector[0] = selectedView.getX();
                            translationVector[0] = -5;
                        }
                        break;
                    case RIGHT:
                        if (selectedView != null) {
                            translationVector[0] = selectedView.getX();
                            translationVector[0] = +5;
                        }
                        break;
                    default:
                        break;
                }
                selectedView.getMatrix().mapVectors(translationVector);

                PhotoEditorView parentView = (PhotoEditorView) selectedView.getParent();
                Rect parentHitRect = new Rect(0, 0, 0, 0);
                parentView.getHitRect(parentHitRect);
                Rect selectedHitRect = new Rect(0, 0, 0, 0);
                selectedView.getHitRect(selectedHitRect);

                Log.d("XX", " " + selectedHitRect.left + " " + selectedHitRect.right + " " + selectedHitRect.top + " " + selectedHitRect.bottom);
                // The parent's hit rect is in its own parent's coordinates. Moving it to the
                // origin makes it comparable with the child's hit rect, which is in the parent's
                // coordinates.
                parentHitRect.right -= parentHitRect.left;
                parentHitRect.left = 0;
                parentHitRect.bottom -= parentHitRect.top;
                parentHitRect.top = 0;
                float previousPositionX = selectedView.getTranslationX();
                float previousPositionY = selectedView.getTranslationY();

                selectedView.setTranslationX(selectedView.getTranslationX() + translationVector[0]);
                selectedView.setTranslationY(selectedView.getTranslationY() + translationVector[1]);
                selectedView.getHitRect(selectedHitRect);

                // If the moved sticker's centre leaves the canvas, the move is undone. Example: on
                // a 1080 px wide canvas, a centre at 1078 nudged right lands at 1083 and is put
                // back.
                if (!parentHitRect.contains(StickerTouchListener.roundToInt(selectedHitRect.centerX()), StickerTouchListener.roundToInt(selectedHitRect.centerY()))) {
                    selectedView.setTranslationX(previousPositionX);
                    selectedView.setTranslationY(previousPositionY);
                }
            }
        });

    }

    /**
     * Highlights one of the three tool buttons and builds its list fragment. The toolPanel
     * reference is dropped without being closed, so callers run releaseToolPanel first.
     */
    private void selectToolForView(View view) {

        binding.btnText.setSelected(false);
        binding.btnSymbol.setSelected(false);
        binding.btnBackground.setSelected(false);

        toolPanel = null;
        view.setSelected(true);

        if (view == binding.btnText) {
            Log.d("dev_debug", "toggleToolSelector: " + "text");
            // Style list argument: true when a layer is selected that is not a shape.
            currentFragment = StyleListFragment.newInstance(selectedView != null &&
                    (viewSettings.get(selectedView) == null || viewSettings.get(selectedView).getName() != LayerStyle.getShapeTypeName()));
            showToolFragment(currentFragment);
        } else if (view == binding.btnSymbol) {
            Log.d("dev_debug", "toggleToolSelector: " + "symbol");
            // Option list arguments: the first is true when a layer is selected that is not text,
            // and the second when that layer is not a shape or is a colourable shape.
            currentFragment = OptionListFragment.newInstance(selectedView != null &&
                    (viewSettings.get(selectedView) == null || viewSettings.get(selectedView).getName() != LayerStyle.getTextTypeName()),
                    (selectedView != null && (viewSettings.get(selectedView) == null || viewSettings.get(selectedView).getName() != LayerStyle.getShapeTypeName() || viewSettings.get(selectedView).isColorable())));
            showToolFragment(currentFragment);
        } else if (view == binding.btnBackground) {
            Log.d("dev_debug", "toggleToolSelector: " + "background");
            currentFragment = BackgroundFragment.newInstance(backgroundTextureName);
            showToolFragment(currentFragment);
        }
    }

    private void startClickDebounce() {
        clickDebounced = true;
        // The Handler belongs to the thread that calls this, the main thread for taps. It clears
        // the flag after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickDebounced = false;
            }
        }, 500);
    }

    private void startEditDebounce() {
        editDebounced = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editDebounced = false;
            }
        }, 500);
    }

    /**
     * Everything waits for the canvas's first layout, because the template scale is the canvas
     * height divided by the template height. The listener removes itself after one pass.
     */
    private void loadTemplate(LayerInfo layerInfo) {
        binding.storyEditImageView.requestLayout();
        binding.storyEditImageView.setAdjustViewBounds(true);
        binding.rootPhotoEditorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (layerInfo.getBackgroundInfo() != null) {
                    transparentBackground = false;
                    // Background type 0 is a hex colour, written with or without "#". Other types
                    // name a texture asset, which is lowercased and gets ".png" added when
                    // missing.
                    if (layerInfo.getBackgroundInfo().getType() == 0) {
                        String bgColorString = layerInfo.getBackgroundInfo().getColorHexCode();
                        transparentBackground = false;
                        int backgroundColor;
                        if(bgColorString.contains("#")){
                            backgroundColor = Color.parseColor(bgColorString);
                        }else {
                            backgroundColor = Color.parseColor("#" + bgColorString);
                        }
                        binding.storyEditImageView.setBackgroundColor(backgroundColor);
                        // Only a non-zero colour marks the editor as having a colour background. A
                        // zero colour leaves the previous state.
                        if(backgroundColor!=0){
                            StoryEditActivity2.this.backgroundColor = backgroundColor;
                            hasBackgroundColor = true;
                        }
                    } else {
                        String bgEncoded = ("background_texture/" + layerInfo.getBackgroundInfo().getTexture()).toLowerCase();
                        if(!bgEncoded.contains(("png"))){
                            bgEncoded += ".png";
                        }
                        Log.e("Background_texture", "onGlobalLayout: "+bgEncoded );
                        Bitmap b = BitmapUtils.loadAssetBitmap(StoryEditActivity2.this, bgEncoded);
                        backgroundTextureName = bgEncoded;
                        setBackgroundBitmap(b);
                    }
                } else {
                    transparentBackground = true;
                }
                Log.d("imageView", binding.storyEditImageView.getX() + " " + binding.storyEditImageView.getY() + " " + binding.storyEditImageView.getHeight() + " " + binding.storyEditImageView.getWidth() + "   " + getResources().getDisplayMetrics().heightPixels);

                if(backgroundColor!=0 && hasBackgroundColor) {
                    // The blurred surround uses the background colour at 60% of its alpha: an
                    // opaque colour at 255 becomes 153.
                    int overlayColor = Color.argb((int) (0.6 * Color.alpha(backgroundColor)), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
                    Bitmap blurBackground = BitmapUtils.createFilledBitmap(null, binding.mainEditingViewWrapper.getWidth(), binding.mainEditingViewWrapper.getHeight(), overlayColor, hasBackgroundColor);
                    binding.backgroundBlurView.setImageBitmap(blurBackground);
                    Log.d("LoaderTimeTest", "blur background set...");
                }

                // The int height is divided by a double height. Example: a 1080 px canvas and a
                // 540 unit template give 2.0, which scales every centre and size.
                double transform = binding.rootPhotoEditorView.getHeight() / layerInfo.getHeight();
                // Text layers are set up first, because loadTextLayers pads layerItems with one
                // null per layer. That leaves room for the index-based inserts that follow.
                loadTextLayers(layerInfo, transform);

                initLogoImages(layerInfo, transform);

                layerAdapter.notifyDataSetChanged();

                binding.rootPhotoEditorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The transparent clear runs last, after the background branch above has decided
                // whether one is needed.
                if (transparentBackground == true) {
                    clearBackgroundImage();
                }

            }
        });
    }

    /**
     * Places each image child of the template. Its shape file is rendered from the extraction
     * folder and the first page is used, then it is tinted, textured or left plain before it
     * becomes a sticker.
     */
    private void initLogoImages(LayerInfo layerInfo, double transform) {

        if (layerInfo.getChildImageInfoList() == null) return;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Log.d("init_debug", "onGlobalLayout: " + binding.storyEditImageView.getWidth() + " " + binding.storyEditImageView.getHeight() + " " + layerInfo.getWidth() + " " + layerInfo.getHeight());

        for (int j = 0; j < layerInfo.getChildImageInfoList().size(); j++) {
            LayerInfo childLayerInfo = layerInfo.getChildImageInfoList().get(j);
            // Shape files are PDFs inside the downloaded story folder, named by the child's shape
            // info.
            ArrayList<Bitmap> bitmaps = pdfToBitmaps(new File(StoryDownloader.extractedPath + "/" + childLayerInfo.getShapeInfo().getShape()));
            Log.d("dev_colorable_debug", "initLogoImages: " + childLayerInfo.getShapeInfo().getShape());
            // An unreadable or empty shape file ends the loop, so later image children of the
            // template are not placed either.
            if (bitmaps.isEmpty()) return;
            double centerX = childLayerInfo.getCenterX();
            double centerY = childLayerInfo.getCenterY();
            Log.d("mycenters", centerX + " " + centerY + " " + childLayerInfo.getShapeInfo());
            Log.d("init_debug", "initLogoImages: " + childLayerInfo.getCenterX() + " " + childLayerInfo.getCenterY());
            centerX *= transform;
            centerY *= transform;


            // The tint colour stays -1 for textured and plain shapes.
            int tintColor = -1;
            Bitmap b = bitmaps.get(0);
            // colorMode becomes the style's colour mode. true means colour mode and false means
            // texture mode, the same split the opacity observer uses to rebuild the bitmap.
            boolean colorMode = true;
            String color = childLayerInfo.getShapeInfo().getColor();

            String texture = childLayerInfo.getShapeInfo().getTexture();
            Bitmap overlay = null;

            // A non-empty colour wins over a texture. Texture names are lowercased, get ".png"
            // when missing, and fall back to the first artwork texture when the name is not known.
            if (!"".equals(color)) {

                if (color.contains("#"))
                    tintColor = Color.parseColor(color);
                else
                    tintColor = Color.parseColor("#" + color);

                b = ImageFilters.applyColorTint(bitmaps.get(0), tintColor, this, (float) childLayerInfo.getOpacity());

            } else if (!"".equals(texture)) {

                if(!texture.contains("png")){
                    texture += ".png";
                }

                String textureLink = "artwork_texture/" + texture;

                textureLink = textureLink.toLowerCase();
                Log.d("texture_name", "initLogoImages: " + textureLink);

                if(ThemeManager.containsArtworkTexture(textureLink)==false){
                    textureLink = ThemeManager.getArtworkTexture(0);
                }

                Bitmap bitmapTexture = BitmapUtils.loadAssetBitmap(this, textureLink);

                // If the texture asset fails to load, the shape keeps its plain first page and
                // stays in colour mode, with a null overlay.
                if (bitmapTexture != null) {

                    bitmapTexture = BitmapUtils.resizeBitmap(bitmapTexture, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight());

                    b = ImageFilters.blendBitmaps(bitmaps.get(0), bitmapTexture, this, (float) childLayerInfo.getOpacity());

                    if(b != null) {
                        colorMode = false;
                    }
                }
                overlay = bitmapTexture;
            }
            else {
                // With neither colour nor texture, the page is blended with itself at the child's
                // opacity, as with a picked symbol.
                b = ImageFilters.blendBitmaps(bitmaps.get(0), bitmaps.get(0), this, (float) childLayerInfo.getOpacity());
            }


            double width = childLayerInfo.getWidth();
            double height = childLayerInfo.getHeight();
            width *= transform;
            height *= transform;

            View v = stickerEditor.addImageSticker(b, (float) width, (float) height, (float) centerX, (float) centerY, (float) childLayerInfo.getAngle(), stickerViews, false);

            // Inserted at the template's layer index into the null padding. pendingLayerCount
            // counts it toward the layer panel's slide-in.
            layerItems.add(childLayerInfo.getServerIndex(), new ViewState(v, true));
            pendingLayerCount++;

            LayerStyle newSettings = new LayerStyle();

            newSettings.setName(LayerStyle.getShapeTypeName());
            newSettings.setOpacity((float) childLayerInfo.getOpacity());
            newSettings.setColor(tintColor);
            newSettings.setRowIndex(-1);
            newSettings.setColumnIndex(-1);
            newSettings.setColorMode(colorMode);
            newSettings.setTexture(overlay);
            // The style keeps the untinted page as its source image, so later colour, texture and
            // opacity changes start from the original shape.
            newSettings.setImage(bitmaps.get(0));
            newSettings.setAngle(childLayerInfo.getAngle());
            newSettings.setColorable(childLayerInfo.getShapeInfo().isColorable());
            viewSettings.put(v, newSettings);
            storeViewBitmap(b, v);
            updateButtonStates();
        }
    }

    /**
     * Renders every page of a PDF into ARGB bitmaps. Each page is closed before the next opens,
     * since PdfRenderer allows one open page at a time. Any error is logged, and the pages
     * rendered so far are returned, possibly none.
     */
    private ArrayList<Bitmap> pdfToBitmaps(File path) {

        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(path, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            final int pageCount = renderer.getPageCount();

            for (int i = 0; i < pageCount; i++) {

                try (PdfRenderer.Page page = renderer.openPage(i)) {

                    // densityDpi / 72 is integer division: at 440 dpi the factor is 6, so a 100
                    // point page becomes 600 px.
                    int height = (int) ((getResources().getDisplayMetrics().densityDpi / 72) * page.getHeight());
                    int width = (int) ((getResources().getDisplayMetrics().densityDpi / 72) * page.getWidth());

                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                }
            }

        } catch (Exception e) {
            Log.d("dev_server_debug", "pdfToBitmap: " + e);
            e.printStackTrace();
        }

        return bitmaps;
    }

    private void loadTextLayers(LayerInfo layerInfo, double transform) {

        // A null text list returns at once and leaves the progress bar up. An empty list hides it.
        if (layerInfo.getChildTextInfoList() == null) return;

        if (layerInfo.getChildTextInfoList().size() == 0) {
            binding.editActivityProgressBar.setVisibility(View.GONE);
            return;
        }

        textLoadedCount = 0;

        int imageCount = layerInfo.getChildImageInfoList() == null ? 0 : layerInfo.getChildImageInfoList().size();
        // One null slot per text and image child. Later inserts at each layer's index land among
        // these slots, and refreshLayers strips the nulls.
        for (int i = 0; i < layerInfo.getChildTextInfoList().size() + imageCount; i++) {
            layerItems.add(null);
        }

        for (LayerInfo textLayer : layerInfo.getChildTextInfoList()) {
            double centerX = textLayer.getCenterX();
            double centerY = textLayer.getCenterY();
            centerX *= transform;
            centerY *= transform;

            GradientSpec fillSpec = new GradientSpec();

            int textColor = -1;
            Log.d("TestColor"," color : "+textLayer.getTextInfo().getTextColor());
            // Colours come with or without a leading "#".
            if (textLayer.getTextInfo().getTextColor().contains("#")) {
                textColor = Color.parseColor(textLayer.getTextInfo().getTextColor());
                fillSpec.setColor(Color.parseColor(textLayer.getTextInfo().getTextColor()));
            } else {
                textColor = Color.parseColor("#" + textLayer.getTextInfo().getTextColor());
                fillSpec.setColor(Color.parseColor("#" + textLayer.getTextInfo().getTextColor()));
            }

            // A hidden TextView in the template font is added only to be measured. Its layout
            // callback places the real sticker and then removes it.
            final TextView textView = new TextView(this);
            textView.setVisibility(View.INVISIBLE);
            textView.setText(textLayer.getTextInfo().getText());
            binding.symbolDataContainer.addView(textView);
            Log.d("text", "dummy text set " + textView.getTextSize());

            final Typeface typeface = FontManager.getInstance().getTypeface(textLayer.getTextInfo().getFontName());
            textView.setTypeface(typeface);
            textView.setIncludeFontPadding(false);

            fillSpec.setTypeface(typeface);

            // The count goes up as each text is queued, before its layout callback runs. The
            // progress bar therefore hides once the last text is queued.
            textLoadedCount++;

            if (textLoadedCount == layerInfo.getChildTextInfoList().size()) binding.editActivityProgressBar.setVisibility(View.GONE);
            Log.d("font_downloaded", textLoadedCount + " " + layerInfo.getChildTextInfoList().size());

            final float transparency = (float) textLayer.getOpacity();

            LayerStyle settings = new LayerStyle();

            settings.setName(LayerStyle.TEXT_TYPE_NAME);
            settings.setOpacity(transparency);
            settings.setImage(null);

            settings.setColor(textColor);
            settings.setRowIndex(-1);
            settings.setColumnIndex(-1);
            settings.setLetterSpacing(0.0f);
            settings.setLabel(textLayer.getTextInfo().getText());
            settings.setAngle(textLayer.getAngle());
            settings.setFillStyle(fillSpec);
            settings.setTypeface(typeface);

            final View[] v = {null};

            ViewTreeObserver vto = textView.getViewTreeObserver();

            final double finalCenterX = centerX;
            final double finalCenterY = centerY;

            ViewTreeObserver.OnGlobalLayoutListener listener;

            listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    float width = (float) (textLayer.getWidth() * transform);

                    // measure(0, 0) means unspecified width and height, which gives the text's
                    // natural one-line width at the default size.
                    textView.measure(0, 0);
                    // Scales the default size by the ratio of layer width to measured width. A 360
                    // px layer over a 210 px measure at 42 px gives 360 × 42 / 210 = 72 px, which
                    // fitTextSize may cut to 60 for the screen.
                    float textSize = width * textView.getTextSize() / (float) textView.getMeasuredWidth();
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    final float fittedTextSize = fitTextSize(textLayer.getTextInfo().getText(), textSize, displayMetrics.widthPixels, displayMetrics.density, 35, typeface);

                    Log.d("whatwillbetheWidth", width + "");
                    // In that example textScale is 72 / 60 = 1.2. The sticker is built at the
                    // fitted size and then scaled by it, so it still spans the template's width.
                    float textScale = textSize / fittedTextSize;
                    // Both branches give width × fittedTextSize / textSize; with the numbers above, 360
                    // × 60 / 72 = 300.
                    float stretch = fittedTextSize == textSize ? width * fittedTextSize / textSize : width * fittedTextSize / textSize;
                    settings.setFontSize(fittedTextSize);
                    settings.setStretch(stretch);

                    v[0] = stickerEditor.addTextStickerFull(textLayer.getTextInfo().getText(), (float) textLayer.getAngle(), fillSpec, fittedTextSize, (float) finalCenterX, (float) finalCenterY, false, 1, 1, stickerViews, stretch, transparency, false);

                    textView.setVisibility(View.GONE);

                    v[0].setScaleX(v[0].getScaleX() * textScale);
                    v[0].setScaleY(v[0].getScaleY() * textScale);

                    // The captured observer may no longer be alive after layout passes. Removing a
                    // listener from a dead observer throws, so it is checked first.
                    if (vto.isAlive()) {
                        vto.removeOnGlobalLayoutListener(this);
                    }
                    binding.symbolDataContainer.removeView(textView);
                    viewSettings.put(v[0], settings);
                    // Placed at its template layer index. refreshLayers then drops the null slots
                    // and restacks the canvas to match.
                    layerItems.add(textLayer.getServerIndex(), new ViewState(v[0], true));
                    updateButtonStates();
                    pendingLayerCount++;
                    refreshLayers();
                }
            };

            vto.addOnGlobalLayoutListener(listener);

        }

    }

    /**
     * Builds the layer list, its options popup, and drag reordering. The adapter starts out
     * holding layerItems itself, emptied here.
     */
    private void setupLayerRecycler() {
        layerItems.clear();

        binding.layerView.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layerAdapter = new LayerAdapter(this, layerItems) {

            @Override
            public void onItemClick(int pos) {

                // setSelectedLayer resets selectedLayerIndex, so it equals pos only if this row's
                // sticker is already the editor's selection. A first tap selects the sticker, and
                // a second tap on the same row opens the options popup.
                setSelectedLayer(pos);
                try {
                    if(layerItems.get(pos).getView() == stickerEditor.getSelectedView()){
                        selectedLayerIndex = pos;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    selectedLayerIndex = -1;
                }

                if (stickerEditor.getSelectedView() != null && pos == selectedLayerIndex) {
                    if (binding.layerView.getVisibility() == View.GONE) {
                        binding.layerView.setVisibility(View.VISIBLE);

                        View editView = binding.layerView.findViewById(R.id.edit_ll);
                        // Rows for "image" stickers hide the edit entry, which opens the text
                        // dialog.
                        if (layerItems.get(pos).getView().getTag().equals("image")) {
                            editView.setVisibility(View.GONE);
                        } else {
                            editView.setVisibility(View.VISIBLE);
                        }
                        editView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                StoryEditActivity2.this.onTextEditRequested(
                                        selectedView,
                                        viewSettings.get(layerItems.get(pos).getView()).getLabel(),
                                        viewSettings.get(layerItems.get(pos).getView()).getColor());
                                binding.layerView.setVisibility(View.GONE);
                            }
                        });

                        View duplicateView = binding.layerView.findViewById(R.id.duplicate_ll);
                        duplicateView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                pendingAddLayer = true;

                                // The copy's style is copied from selectedView's style. Its
                                // position is offset by a fifth of the sticker's size toward the
                                // canvas centre, so the copy does not hide the original.
                                LayerStyle settings = viewSettings.get(selectedView);

                                if (settings.getName().equalsIgnoreCase(LayerStyle.getShapeTypeName())) {

                                    Bitmap b = viewBitmaps.get(stickerEditor.getSelectedView());

                                    // The stored bitmap is copied, because the copy's own entry in
                                    // viewBitmaps is replaced and recycled on its own.
                                    b = b.copy(b.getConfig(), true);

                                    int x = (int) (selectedView.getX() + selectedView.getWidth() / 2 + getViewPaddingLeft(selectedView));
                                    x += computeStickerOffset(selectedView, true);

                                    int y = (int) (selectedView.getY() + selectedView.getHeight() / 2 + getViewPaddingLeft(selectedView));
                                    y += computeStickerOffset(selectedView, false);
                                    Log.d("position_change", x + " " + y);

                                    // The copy is sized from the stored bitmap times the
                                    // original's current scale, and takes its rotation.
                                    View v = stickerEditor.addImageStickerWithFlag(b, b.getWidth() * stickerEditor.getSelectedView().getScaleX(),
                                            b.getHeight() * stickerEditor.getSelectedView().getScaleY(), x, y,
                                            selectedView.getRotation(), stickerViews, true, true);

                                    LayerStyle newSettings = new LayerStyle();
                                    newSettings.copyFrom(settings);
                                    newSettings.setVisibleFlag(true);
                                    viewSettings.put(v, newSettings);

                                    // Selecting through the view model runs the clicked and
                                    // selected observers, so selectedView and backgroundView move
                                    // to the copy.
                                    viewModel.onViewClicked(v);
                                    viewModel.setSelectedView(v.findViewById(R.id.editorStickerContainer));

                                    storeViewBitmap(b, v);
                                    updateButtonStates();
                                } else {

                                    // 2 dp spread over the original's scale, at least 1 px. At
                                    // density 3 and scale 2 that is 6 / 2 = 3 px.
                                    int padding = (int) (dpToPx(2) / selectedView.getScaleX());
                                    if (padding <= 0) padding = 1;
                                    int x = (int) (selectedView.getX() + (selectedView.getWidth() + padding) / 2);
                                    x += computeStickerOffset(selectedView, true);

                                    int y = (int) (selectedView.getY() + (selectedView.getHeight() + padding) / 2);
                                    y += computeStickerOffset(selectedView, false);

                                    View v;
                                    if (settings.isTemplateText()) {

                                        Log.d("position_change", "template text " + x + " " + y + " " + selectedView.getX() + " " + selectedView.getY() + " " + selectedView.getWidth() + " " + padding);

                                        // The copy takes the original's current rotation, and a text width that
                                        // scales it to the original's current scale after layout.
                                        float copyWidth = selectedView.getScaleX() * selectedView.findViewById(R.id.editorStickerContainer).getWidth()
                                                - PhotoEditorImpl.dpToPxInt(70 / 2);
                                        v = stickerEditor.addTextStickerFull(settings.getLabel(), selectedView.getRotation(), settings.getFillStyle(),
                                                settings.getFontSize(), x, y, true, 1, 1, stickerViews, copyWidth, settings.getOpacity(),
                                                true);
                                    } else {

                                        Log.d("position_change", "added text " + x + " " + y + " " + selectedView.getX() + " " + selectedView.getY() + " " + selectedView.getWidth() + " " + padding);

                                        // Other text is re-created at its label and fill with
                                        // centre alignment, then given the original's rotation and
                                        // scale. The original's style is then marked as not
                                        // template text.
                                        v = stickerEditor.addTextStickerAt(settings.getLabel(), settings.getFillStyle(), "center_align", stickerViews, true, x, y);
                                        v.setRotation(selectedView.getRotation());
                                        v.setScaleX(selectedView.getScaleX());
                                        v.setScaleY(selectedView.getScaleY());
                                        settings.setTemplateText(false);
                                    }

                                    LayerStyle newSettings = new LayerStyle();
                                    newSettings.copyFrom(settings);
                                    newSettings.setVisibleFlag(true);
                                    viewSettings.put(v, newSettings);

                                    viewModel.onViewClicked(v);
                                    viewModel.setSelectedView(v.findViewById(R.id.editorStickerContainer));
                                    viewModel.setOpacity(newSettings.getOpacity());
                                    viewModel.setSpacing(newSettings.getLetterSpacing());

                                    updateButtonStates();
                                }
                                binding.layerView.setVisibility(View.GONE);
                            }
                        });

                        // Removes the editor's selected sticker from the canvas, then this row's
                        // style and row. The row removal also selects a neighbouring layer.
                        editView = binding.layerView.findViewById(R.id.delete_ll);
                        editView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                binding.rootPhotoEditorView.removeView(stickerEditor.getSelectedView());
                                viewSettings.remove(layerItems.get(pos).getView());
                                removeLayerAccordingMainView((layerItems.get(pos).getView()));
                                binding.layerView.setVisibility(View.GONE);
                                updateButtonStates();
                            }
                        });
                        try {
                            // The label reads "Hide" for a visible layer and "Show" for a hidden
                            // one. A sticker with no style throws here, which is caught, and the
                            // label keeps its old text.
                            if(viewSettings.get(stickerEditor.getSelectedView()).isVisibleFlag()){
                                ((TextView)binding.layerView.findViewById(R.id.is_visible_tv)).setText("Hide");
                            }else {
                                ((TextView)binding.layerView.findViewById(R.id.is_visible_tv)).setText("Show");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        editView = binding.layerView.findViewById(R.id.hide_unhide_ll);
                        editView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hiding only makes the sticker's content invisible and clears its
                                // style flag. Export skips layers whose flag is false, and the row
                                // records the state for the adapter.
                                if(viewSettings.get(layerItems.get(pos).getView()).isVisibleFlag()==true){
                                    stickerEditor.getSelectedView().findViewById(R.id.editorStickerContainer).setVisibility(View.INVISIBLE);
                                    viewSettings.get(stickerEditor.getSelectedView()).setVisibleFlag(false);
                                    ((TextView)binding.layerView.findViewById(R.id.is_visible_tv)).setText("Show");
                                    layerItems.get(pos).setVisible(false);
                                }else {
                                    stickerEditor.getSelectedView().findViewById(R.id.editorStickerContainer).setVisibility(View.VISIBLE);
                                    viewSettings.get(stickerEditor.getSelectedView()).setVisibleFlag(true);
                                    ((TextView)binding.layerView.findViewById(R.id.is_visible_tv)).setText("Hide");
                                    layerItems.get(pos).setVisible(true);

                                }
                                layerAdapter.setItems(layerItems);
                                layerAdapter.notifyItemChanged(pos);

                                binding.layerView.setVisibility(View.GONE);
                            }
                        });


                        // Get the location of the clicked view
                        int[] location = new int[2];

                        // Places the popup beside the tapped row. Example at scaledDensity 3: a
                        // row at 1500 px gives y = 1320, which is past 355 sp (1065 px). It is
                        // clamped to 325 sp (975 px), and the arrow moves down by 345 / 3 = 115
                        // sp.
                        binding.layerRv.findViewHolderForAdapterPosition(pos).itemView.getLocationOnScreen(location);
                        int x = location[0];
                        int y = (int) (location[1] - spToPx(60));
                        int triViewY = 20;

                        RelativeLayout.LayoutParams triViewParams = (RelativeLayout.LayoutParams) binding.layerView.findViewById(R.id.upper_triangle_shape).getLayoutParams();
                        if(y > spToPx(355)) {
                            int maxOptionY = 325;
                            if (viewSettings.get(selectedView).getName() == LayerStyle.getTextTypeName())
                                maxOptionY = 300;
                            int diff = y - (int) spToPx(maxOptionY);
                            y = (int) spToPx(maxOptionY);
                            triViewY = (int) (diff / spToPx(1));
                        }

                        // An arrow shifted more than 130 sp would fall outside the popup, so it is
                        // hidden.
                        if(triViewY > 130){
                            binding.layerView.findViewById(R.id.upper_triangle_shape).setVisibility(View.INVISIBLE);
                        } else {
                            binding.layerView.findViewById(R.id.upper_triangle_shape).setVisibility(View.VISIBLE);
                        }

                        triViewParams.setMargins(0, (int)spToPx(triViewY),0,0);
                        binding.layerView.findViewById(R.id.upper_triangle_shape).setLayoutParams(triViewParams);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.layerView.getLayoutParams();
                        params.setMargins(0, (int)(y + spToPx(40)), (int)spToPx(80), 0);
                        binding.layerView.setLayoutParams(params);
                    } else {
                        binding.layerView.setVisibility(View.GONE);
                        layerAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A tap on a row whose sticker is not selected selects that sticker in the
                    // editor instead.
                    stickerEditor.onStickerLongClick(layerItems.get(pos).getView(), stickerViews);
                    binding.layerView.setVisibility(View.GONE);
                    layerAdapter.notifyDataSetChanged();
                }
                selectedLayerIndex = pos;
            }
        };

        binding.layerRv.setLayoutManager(layoutManager);
        binding.layerRv.setAdapter(layerAdapter);
        binding.layerRv.setHasFixedSize(true);

        binding.layerRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scrolling hides the popup, since it is placed relative to a row's screen
                // position.
                binding.layerView.setVisibility(View.GONE);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            public int dragFrom = 0;
            public int dragTo = 0;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rows can be dragged up and down only. Swiping is turned off.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Rows of different view types do not swap. Otherwise each step of the drag swaps
                // the two adjacent rows in layerItems.
                if (source.getItemViewType() != target.getItemViewType()) {
                    return false;
                }
                dragFrom = source.getAdapterPosition();
                dragTo = target.getAdapterPosition();

                swapItems(dragFrom, dragTo);
                layerAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);

                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    // When the drag ends, refreshLayers restacks the canvas in the new row order.
                    refreshLayers();
                    selectedLayerIndex = -1;
                    Log.e("LONGPRESSED", "onSelectedChanged() NO");
                } else {
                    //pop up the view
                    viewHolder.itemView.findViewById(R.id.all_rl).setScaleX(1.1F);
                    viewHolder.itemView.findViewById(R.id.all_rl).setScaleY(1.1F);
                    Log.e("LONGPRESSED", "onSelectedChanged() YES");
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            private void swapItems(int fromPosition, int toPosition) {
                // Returns when the source position is -1 or the target is one past the end.
                if (fromPosition < 0 || toPosition == layerItems.size())
                    return;


                Collections.swap(layerItems, fromPosition, toPosition);

            }
        };

        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(binding.layerRv);

    }

    /**
     * Builds a new list with the given view first and the old rows after it. The old list object
     * is emptied, and the field and adapter are switched to the new one.
     */
    public void reshuffleLayerArrayAddItem(View view) {

        ArrayList<ViewState> temp = new ArrayList<>();
        int size = layerItems.size();

        ViewState newItem = new ViewState(view, true);
        temp.add(newItem);
        for (int i = 1; i <= size; i++)
            temp.add(i, layerItems.get(i - 1));

        updateButtonStates();

        layerItems.clear();

        layerItems = temp;
        bringLayersToFront();

        setSelectedLayer(0);

        layerAdapter.setItems(layerItems);
        layerAdapter.notifyDataSetChanged();

    }

    public void bringLayersToFront() {
        // Raising from the last row to the first leaves row 0 in front. With three rows,
        // bringToFront runs on 2, then 1, then 0.
        for (int i = layerItems.size() - 1; i >= 0; i--) {
            layerItems.get(i).getView().bringToFront();
        }
    }

    public void refreshLayers() {
        // Strips the null slots left by loadTextLayers.
        layerItems.removeAll(Collections.singleton(null));
        bringLayersToFront();
        layerAdapter.notifyDataSetChanged();
    }

    /**
     * Clears every row's highlight and then highlights index, unless it is -1. It always resets
     * selectedLayerIndex, so callers that need a value set it after this.
     */
    public void setSelectedLayer(int index) {

        for (int i = 0; i < layerItems.size(); i++) {
            if (layerItems.get(i) != null)
                layerItems.get(i).setSelected(false);
        }

        if (index != -1)
            layerItems.get(index).setSelected(true);

        selectedLayerIndex = -1;

    }

    /**
     * Closes any secondary panel, then shows the symbol option list configured for the current
     * selection.
     */
    public void showSymbolTool() {
        binding.layerView.setVisibility(View.GONE);
        releaseToolPanel();
        selectToolForView(binding.btnSymbol);
        updateToolFragment();
    }

    public void showTextTool() {
        binding.layerView.setVisibility(View.GONE);
        releaseToolPanel();
        selectToolForView(binding.btnText);
        updateToolFragment();
    }

    private void updateButtonStates() {
        // With no layers left, the selection fields are cleared, any panel is closed, and save and
        // the layer menu are disabled and shown at half alpha.
        if (viewSettings.isEmpty()) {
            selectedView = null;
            backgroundView = null;
            releaseToolPanel();
            updateToolFragment();
            binding.btnSave.setAlpha(0.5f);
            binding.layerMenuIv.setAlpha(0.5f);
            binding.btnSave.setEnabled(false);
            binding.layerMenuIv.setEnabled(false);
        } else {
            binding.btnSave.setAlpha(1.0f);
            binding.layerMenuIv.setAlpha(1.0f);
            binding.btnSave.setEnabled(true);
            binding.layerMenuIv.setEnabled(true);
        }
    }

    /**
     * Recycles this view's previous stored copy and stores a fresh mutable copy, so the caller's
     * bitmap can stay on screen. A null bitmap stores null.
     */
    private void storeViewBitmap(Bitmap bitmap, View view) {
        Bitmap oldBitmap = viewBitmaps.get(view);
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
        Bitmap copy = bitmap != null ? bitmap.copy(bitmap.getConfig(), true) : null;
        viewBitmaps.put(view, copy);
    }

    private void releaseToolPanel() {
        if (toolPanel != null) {
            toolPanel.closeFragment();
            toolPanel = null;
        }
    }

    /**
     * Replaces the tool list without a back stack entry, so back does not return to the previous
     * list.
     */
    private void showToolFragment(Fragment fr) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(binding.toolsItemContainer.getId(), fr);
        ft.commit();
    }

    private void showSecondaryFragment(Fragment fr) {
        binding.toolsFragmentContainer.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(binding.toolsFragmentContainer.getId(), fr);
        ft.commit();
    }

    private void updateToolFragment() {

        // Without a styled selection, the current list is disabled. With no list shown, there is
        // nothing to configure.
        if (selectedView == null || viewSettings.get(selectedView) == null) {
            dismissFragmentSelection();
            return;
        }

        if (currentFragment == null) return;

        LayerStyle settings = viewSettings.get(selectedView);
        // Text layers put the style list in edit mode and disable the option list's buttons. Other
        // layers turn edit mode off and pass the colourable flag to the option list.
        if (settings.getName() == LayerStyle.getTextTypeName()) {
            if (currentFragment instanceof StyleListFragment) ((StyleListFragment) currentFragment).setEditMode(true);
            else if (currentFragment instanceof OptionListFragment) ((OptionListFragment) currentFragment).setButtonsEnabled(false);
        } else {
            if (currentFragment instanceof StyleListFragment) ((StyleListFragment) currentFragment).setEditMode(false);
            else if (currentFragment instanceof OptionListFragment) ((OptionListFragment) currentFragment).updateFlags(settings.isColorable(), true);
        }
    }

    private void dismissFragmentSelection() {
        if (currentFragment == null) return;

        if (currentFragment instanceof StyleListFragment)
            ((StyleListFragment) currentFragment).setEditMode(false);
        else if (currentFragment instanceof OptionListFragment)
            ((OptionListFragment) currentFragment).setButtonsEnabled(false);
    }

    private void showProgressDialog(String msg) {
        // One dialog is reused until dismissed. The message gets "..." added, so "Saving" shows as
        // "Saving...".
        if (progressDialog == null)
            progressDialog = new ProcessingDialog(this, msg + "...");
        Log.d("dialog test", "starts");
        progressDialog.setMessage(msg + "...");
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            Log.d("dialog test", "ends");
        }

    }

    private void resetLoadingView() {
        binding.mainEditingViewWrapper.setVisibility(View.VISIBLE);
        // The preview image is hidden on a later frame, after the editing wrapper has been made
        // visible.
        binding.enterPreviewImage.post(new Runnable() {
            @Override
            public void run() {
                binding.enterPreviewImage.setVisibility(View.GONE);
            }
        });
    }

    private void requestStoragePermission() {
        // When both storage permissions are granted, the export preview opens. Otherwise the
        // settings dialog explains the denial. Dexter's onSameThread delivers these callbacks on
        // the calling thread.
        Dexter.withActivity(this)
                .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showExportPreview();
                        } else {
                            PermissionHelper.showSettingsDialog(hostContext, R.string.setting_storage_story_maker);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * A colour background drops any background image and photo copy. The surround is filled with
     * the colour at 60% of its alpha.
     */
    private void applyBackgroundColor(int color) {
        transparentBackground = false;
        binding.storyEditImageView.setBackgroundColor(color);
        binding.storyEditImageView.setImageBitmap(null);
        backgroundBitmap = null;
        backgroundColor = color;
        int overlayColor = Color.argb((int) (0.6*Color.alpha(backgroundColor)), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
        Bitmap blurBackground = BitmapUtils.createFilledBitmap(null, binding.mainEditingViewWrapper.getWidth(), binding.mainEditingViewWrapper.getHeight(), overlayColor, hasBackgroundColor);
        binding.backgroundBlurView.setImageBitmap(blurBackground);
    }

    /**
     * Resets to a transparent background with no image, no surround and no export background. With
     * the grid showing, the backdrop also turns white.
     */
    private void clearBackgroundImage() {

        backgroundBitmap = null;

        binding.backgroundBlurView.setImageBitmap(null);

        transparentBackground = true;
        backgroundMode = 0;
        binding.storyEditImageView.setBackgroundColor(Color.TRANSPARENT);
        binding.storyEditImageView.setImageBitmap(null);

        if (previewShown) {
            clearBlurredBackground();
        }
    }

    private void setTransparentBackdrop() {
        // The checkered asset is cropped to the canvas width and shown behind the canvas.
        Bitmap transparentBackground = BitmapUtils.cropToSquare(BitmapUtils.loadAssetBitmap(this, "transparent_bg.png"), binding.rootPhotoEditorView.getWidth());
        binding.transparentBackground.setImageBitmap(transparentBackground);
    }

    private void clearBlurredBackground() {
        binding.transparentBackground.setImageBitmap(null);
        binding.transparentBackground.setBackgroundColor(Color.WHITE);
    }

    /**
     * Keeps a full-size copy for export and crops the displayed image to the canvas width. A
     * blurred copy faded to 0.3 fills the surround. A null bitmap only clears hasBackgroundColor.
     */
    private void setBackgroundBitmap(Bitmap copy) {

        hasBackgroundColor = false;
        if (copy != null) {

            transparentBackground = false;

            backgroundBitmap = copy.copy(copy.getConfig(), true);

            copy = BitmapUtils.cropToSquare(copy, binding.rootPhotoEditorView.getWidth());

            Bitmap b = copy.copy(copy.getConfig(), true);

            b = BitmapUtils.blurBitmap(this, ImageFilters.applyOpacity(this, b, 0.3f));
            binding.backgroundBlurView.setImageBitmap(b);

            Log.d("save_debug", "setEditImageViewBackground: " + copy.getWidth() + " " + copy.getHeight());
            binding.storyEditImageView.setImageBitmap(copy);
            binding.storyEditImageView.setBackgroundColor(Color.TRANSPARENT);
            backgroundMode = 0;

        }
    }

    private void toggleBackgroundPreview() {
        // Showing the grid also swaps the checkered backdrop for plain white. Hiding it restores
        // the backdrop, and the button alpha marks the state.
        if (!previewShown) {
            binding.btnGrid.setAlpha(1.0f);
            binding.gridView.setVisibility(View.VISIBLE);
            previewShown = true;
            clearBlurredBackground();
        } else {
            binding.btnGrid.setAlpha(0.6f);
            binding.gridView.setVisibility(View.INVISIBLE);
            previewShown = false;
            setTransparentBackdrop();
        }
    }

    private void setSelectedTexture(String url) {

        // Ignored with no selection, no style, or a text layer.
        if (selectedView == null) return;
        if (viewSettings.get(selectedView) == null || viewSettings.get(selectedView).getName() == LayerStyle.getTextTypeName()) return;

        Bitmap b = BitmapUtils.loadAssetBitmap(this, url);
        Log.d("Texture", "setSelectedTexture: texture initial  " + b.getWidth());
        Bitmap original = viewSettings.get(selectedView).getImage();
        int width = original.getWidth();
        int height = original.getHeight();

        // The texture is resized to the shape's source image, blended at the layer's current
        // opacity, and the layer switches to texture mode with the asset path stored.
        Bitmap texture = BitmapUtils.resizeBitmap(b, width, height);
        Log.d("Texture", "setSelectedTexture: texture  " + texture.getWidth() + " " + texture.getHeight() + " original  " + width + " " + height);
        b = ImageFilters.blendBitmaps(viewSettings.get(selectedView).getImage(), texture, this, viewSettings.get(selectedView).getOpacity());

        ((ImageView) backgroundView).setImageBitmap(b);

        LayerStyle settings = viewSettings.get(selectedView);
        settings.setColorMode(false);
        settings.setTexture(texture);
        settings.setTexturePath(url);
        storeViewBitmap(b, selectedView);

        updateLayerAccordingMainView(selectedView);
    }

    /**
     * Writes the bitmap into the "Logo Maker" folder under a name built from the date and time,
     * then asks the media scanner to index it. On failure the exception is logged and whatever
     * file had been assigned, possibly null, is returned.
     */
    public File saveImageToFile(Bitmap bitmap, ImageFormat format) {
        FileOutputStream fileOutputStream = null;
        File file = null;
        new File(Environment.getExternalStorageDirectory(), "Logo Maker").mkdir();
        Calendar calendar = Calendar.getInstance();
        StringBuilder stringBuilder = new StringBuilder();
        // The month is zero-based. The fields are not zero-padded, so month 1 day 12 and month 11 day
        // 2 both begin with "112".
        stringBuilder.append(intToString(calendar.get(Calendar.MONTH)));
        stringBuilder.append(intToString(calendar.get(Calendar.DAY_OF_MONTH)));
        stringBuilder.append(intToString(calendar.get(Calendar.YEAR)));
        stringBuilder.append(intToString(calendar.get(Calendar.HOUR_OF_DAY)));
        stringBuilder.append(intToString(calendar.get(Calendar.MINUTE)));
        stringBuilder.append(intToString(calendar.get(Calendar.SECOND)));
        try {
            if (format == ImageFormat.JPG) {
                file = FileUtils.getLogoMakerFile( stringBuilder.toString()+".jpg", false);



                fileOutputStream = new FileOutputStream(file);
                // JPG and PNG are written at quality 100 to the stream. The stream is closed
                // below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                Log.d("OutputTest", file.toString());
            } else if (format == ImageFormat.PNG) {
                file = FileUtils.getLogoMakerFile( stringBuilder.toString()+".png", false);

                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                Log.d("OutputTest", "png.......");
            } else if (format == ImageFormat.PDF) {
                file = FileUtils.getLogoMakerFile( stringBuilder.toString()+".pdf", true);


                writeBitmapToPdf(bitmap, file);
                Log.d("OutputTest", "png.......");

            }
            // the PDF path writes through its own stream
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            scanFileForGallery(file.getAbsolutePath());
            return file;
        } catch (Exception e) {
            Log.d("dev_debug", "savePhoto: failed");
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Wraps the bitmap in a one-page PDF whose page is 0.48 of the pixel size in points: a 2048 px
     * bitmap gives a 983.04 point page.
     */
    private static void writeBitmapToPdf(Bitmap bitmap, File file) {

        try {
            float scale = 0.48f;
            Document document = new Document();
            Rectangle rectangle = new Rectangle(bitmap.getWidth()*scale, bitmap.getHeight()*scale);
            document.setPageSize(rectangle);

            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));

            document.open();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            // The bitmap is recycled after being compressed to PNG bytes. Passed from
            // SaveImageTask, that is exportBitmaps' index 0, which cannot be drawn again until
            // PrepareExportTask renders it anew.
            bitmap.recycle();

            Image image = Image.getInstance(byteArray);
            image.setAbsolutePosition(0, 0);
            // The image is placed at the origin and stretched to the full page.
            image.scaleAbsolute(document.getPageSize().getWidth(), document.getPageSize().getHeight());

            document.add(image);
            document.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void scanFileForGallery(String path) {
        // Scans the file so it appears in gallery apps. The callback only logs the result.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
    }

    public void updateLayerAccordingMainView(View v) {

        // While a new sticker waits for its layer entry it is not in layerItems yet, so updates
        // are skipped until the sticker-laid-out observer has inserted it.
        if (pendingAddLayer) return;
        try {

            int index = -1;
            // Finds the view's row by identity. A new ViewState with the same visibility makes the
            // adapter rebind that row, and the row is highlighted. Unknown views change nothing,
            // and exceptions are swallowed.
            for (int i = 0; i < layerItems.size(); i++) {
                if (layerItems.get(i).getView() == v) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                layerItems.set(index, new ViewState(v, layerItems.get(index).isVisible()));
                setSelectedLayer(index);
                layerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double toDouble(double rotation) {
        return rotation;
    }

    public void removeLayerAccordingMainView(View v) {

        try {

            // Takes the last row holding the view, then rebuilds the list without that row.
            int index = -1;
            for (int i = 0; i < layerItems.size(); i++) {
                if (layerItems.get(i).getView() == v) {
                    index = i;
                }
            }
            ArrayList<ViewState> newArray = new ArrayList<>();
            int size = layerItems.size() - 1;
            for (int i = 0; i <= size; i++) {
                if (i == index) continue;
                newArray.add(layerItems.get(i));
            }
            layerItems.clear();
            layerItems = newArray;

            layerAdapter.setItems(layerItems);
            layerAdapter.notifyDataSetChanged();
            // Selects the sticker now at the removed row's index, or the new last row when the
            // last row was removed. Example: with four rows (size 3), removing index 1 selects the
            // former row 2, and removing index 3 selects row 2.
            if (index < size) {
                stickerEditor.onStickerLongClick(layerItems.get(index).getView(), stickerViews);
                binding.layerView.setVisibility(View.GONE);
                selectedLayerIndex = index;
            } else {
                stickerEditor.onStickerLongClick(layerItems.get(size - 1).getView(), stickerViews);
                binding.layerView.setVisibility(View.GONE);
                selectedLayerIndex = size - 1;
            }
            setSelectedLayer(selectedLayerIndex);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Set just before a user-added sticker is created. The sticker-laid-out observer clears it once
     * the sticker has its layer entry.
     */
    public boolean pendingAddLayer = false;

    private void setupClickListeners() {
        binding.btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tool button ignores taps within 500 ms of the previous one.
                if (clickDebounced) return;

                startClickDebounce();

                showTextTool();
            }
        });
        // Later replaced in setupViews by the listener that calls onBackPressed.
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.layerView.setVisibility(View.GONE);
            }
        });
        binding.btnSymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickDebounced) return;

                startClickDebounce();
                showSymbolTool();
            }
        });
        binding.btnBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickDebounced) return;

                startClickDebounce();

                binding.layerView.setVisibility(View.GONE);
                releaseToolPanel();
                selectToolForView(v);
                updateToolFragment();

            }
        });

        binding.layerMenuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.layerView.setVisibility(View.GONE);
                // Toggles the layer panel with a slide out or slide in from the right.
                if (binding.layerPanelContainer.getVisibility() == View.VISIBLE) {
                    binding.layerPanelContainer.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(StoryEditActivity2.this, R.anim.slide_out_right);
                    binding.layerPanelContainer.startAnimation(animation);
                } else {
                    binding.layerPanelContainer.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(StoryEditActivity2.this, R.anim.slide_in_right);
                    binding.layerPanelContainer.startAnimation(animation);
                }

            }
        });

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The export task runs here on the main thread. Its permission request and dialog
                // dismissal are posted to run after this handler returns. The button is disabled
                // for 1000 ms.
                PrepareExportTask exportTask = new PrepareExportTask();
                StoryEditActivity2.this.showProgressDialog("Processing");
                exportTask.run();
                ScreenUtils.disableTemporarily(v, 1000);
                binding.layerView.setVisibility(View.GONE);
                Log.d("dev_debug", "onClick: " + viewBitmaps.size());
            }
        });

    }

    private void setupTransitions() {

        // The editor slides in from the right over 500 ms, with the action bar, status bar and
        // navigation bar left out. Shared elements move with a 500 ms bounds change.
        Slide slide = new Slide();

        slide.excludeTarget(getWindow().getDecorView().findViewById(com.karumi.dexter.R.id.action_bar_container), true);
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);

        slide.setDuration(500);
        slide.setSlideEdge(Gravity.RIGHT);


        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(500);

        slide.addListener(

                new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                        Log.d("start_animation", "onTransitionStart: ");
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        Log.d("start_animation", "onTransitionEnd: ");
                        // Animation complete
                        Log.d("ads_debug", "onEnterAnimationComplete: ");
                        // When the slide ends, the interstitial shows once, the preview image is
                        // hidden and the enter step is marked done.
                        if (!createNewStory) {
                            showInterstitialAd();
                            createNewStory = true;
                        }
                        resetLoadingView();
                        enterAnimationDone = true;
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        Log.d("start_animation", "onTransitionCancel: ");
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                        Log.d("start_animation", "onTransitionPause: ");
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                        Log.d("start_animation", "onTransitionResume: ");
                    }
                }
        );

        getWindow().setSharedElementEnterTransition(changeBounds);
        getWindow().setEnterTransition(slide);

        // A new story skips waiting for the slide, so the interstitial shows right away.
        enterAnimationDone = getIntent().getBooleanExtra("is_create_new", false);

        if (enterAnimationDone && !createNewStory) {
            showInterstitialAd();
            createNewStory = true;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the RenderScript context made in onCreate lives no longer than this editor
        renderScript.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the activity was stopped before the slide ended, the enter step is finished here
        // instead, showing the interstitial once.
        if (pendingEnterAnimation && !enterAnimationDone) {
            if (!createNewStory) {
                showInterstitialAd();
                createNewStory = true;
            }
            enterAnimationDone = true;
            pendingEnterAnimation = false;
            Log.d("start_animation", "onResume: " + "done");
        }
        resetLoadingView();
        Log.d("start_animation", "onResume: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("start_animation", "onStop: ");
        // Remembers that the slide did not finish before the activity stopped, so onResume can
        // complete it.
        if (!enterAnimationDone)
            pendingEnterAnimation = true;
    }

    private void showExportPreview() {

        // Builds two 100 dp thumbnails from copies, so the export bitmaps stay intact: the
        // transparent render over the checkered asset, and the white render. At density 3 each is
        // 300 px square.
        Bitmap overlay = exportBitmaps.get(1);
        overlay = overlay.copy(overlay.getConfig(), true);

        Bitmap base = BitmapUtils.loadAssetBitmap(this, "transparent_bg.png");
        base = BitmapUtils.cropToSquare(base, dpToPx(100));

        Bitmap backgroundLayer = exportBitmaps.get(0).copy(exportBitmaps.get(0).getConfig(), true);
        backgroundLayer = BitmapUtils.cropToSquare(backgroundLayer, dpToPx(100));

        overlay = BitmapUtils.cropToSquare(overlay, dpToPx(100));
        Canvas canvas = new Canvas(base);
        canvas.drawBitmap(overlay, new Matrix(), null);
        ExportDialogFragment.newInstance(base, backgroundLayer).show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Redraws the canvas at export size: a square canvas, the background, then each visible layer
     * from the last row to the first. Row 0 is drawn last and so ends on top.
     */
    private Bitmap renderExportBitmap(boolean removeBackground) {

        // The canvas side is 2048, or the background image's shorter side if that is smaller.
        // Example: a 1500 by 2000 background gives 1500.
        int max_logo_size = MAX_LOGO_SIZE;
        if (!transparentBackground && backgroundBitmap != null) {
            max_logo_size = Math.min(backgroundBitmap.getHeight(), backgroundBitmap.getWidth());
            if (max_logo_size >= MAX_LOGO_SIZE) {
                max_logo_size = MAX_LOGO_SIZE;
            }
        }
        Bitmap background = Bitmap.createBitmap(max_logo_size, max_logo_size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        // true fills the canvas with white before the background. false leaves it transparent, for
        // PNG.
        if (removeBackground) {
            Log.d("save_debug", "saveImage: not transparent");
            canvas.drawColor(Color.WHITE);
        }

        if (!transparentBackground) {
            // The background image is cropped to the canvas size and filled with the colour when
            // one is set.
            Bitmap bgFilled = BitmapUtils.createFilledBitmap(BitmapUtils.cropToSquare(backgroundBitmap, max_logo_size), max_logo_size, max_logo_size,backgroundColor, hasBackgroundColor);
            canvas.drawBitmap(bgFilled, 0, 0, null);
            BitmapUtils.recycleBitmap(bgFilled);
        }

        // The larger of the two ratios is used for both axes. A 1500 canvas over a 1000 px editor
        // gives 1.5.
        float yFactor = ((float) max_logo_size) / ((float) binding.rootPhotoEditorView.getHeight());
        float xFactor = ((float) max_logo_size) / ((float) binding.rootPhotoEditorView.getWidth());
        Log.d("dev_save_debug", "saveImage: x " + xFactor + " y " + yFactor);

        float factor = yFactor;

        if (xFactor > yFactor) {
            factor = xFactor;
        }

        Matrix matrix = new Matrix();

        for (ListIterator<ViewState> iterator = layerItems.listIterator(layerItems.size()); iterator.hasPrevious(); ) {

            View targetView = iterator.previous().getView();

            LayerStyle settings = viewSettings.get(targetView);

            if (settings == null || !settings.isVisibleFlag()) continue;

            if (settings.getName().equalsIgnoreCase(LayerStyle.getShapeTypeName())) {
                Bitmap b = viewBitmaps.get(targetView);

                // Shapes without a stored bitmap are skipped.
                if (b == null)
                    continue;

                View stickerContainer = targetView.findViewById(R.id.editorStickerContainer);
                float scaleTemplate = 1.0f;

                // The stored bitmap is fitted into the sticker's container by height, or by width
                // if only the width overflows. Example: a 600 px tall bitmap in a 300 px container
                // gives 0.5. With scale 1.2 and factor 1.5 the final scale is 0.9.
                if (b.getHeight() > stickerContainer.getHeight()) {
                    scaleTemplate = (float) stickerContainer.getHeight() / (float) b.getHeight();
                } else if (b.getWidth() > stickerContainer.getWidth()) {
                    scaleTemplate = (float) stickerContainer.getWidth() / (float) b.getWidth();
                }

                Log.d("dev_save_debug", "onGlobalLayout: width " + (stickerContainer.getWidth() * targetView.getScaleX()) + " height " + (stickerContainer.getHeight() * targetView.getScaleY()));

                Log.d("dev_save_debug", "onGlobalLayout: width " + (targetView.getWidth() * targetView.getScaleX()) + " height " + (targetView.getHeight() * targetView.getScaleX()));

                Log.d("dev_save_debug", "saveImage: y " + stickerContainer.getHeight() / (float) targetView.getHeight() + " x " + stickerContainer.getWidth() / (float) targetView.getWidth());

                float scale = scaleTemplate * targetView.getScaleX();

                Log.d("save_test", "rootscale " + targetView.getScaleX() + " imagescale " + stickerContainer.getScaleX());

                scale *= factor;
                matrix.setScale(scale, scale);


                float centerX = (b.getWidth() * scale) / 2.0f;
                float centerY = (b.getHeight() * scale) / 2.0f;
                // Rotates about the scaled bitmap's centre, then moves that centre to the
                // sticker's centre times the factor.
                matrix.postRotate(targetView.getRotation(), centerX, centerY);
                float x = targetView.getX() + targetView.getWidth() / 2.0f;
                float y = targetView.getY() + targetView.getHeight() / 2.0f;
                matrix.postTranslate((x * factor) - (((float) b.getWidth()) * scale / 2.0f), (y * factor) - (((float) b.getHeight()) * scale / 2.0f));
                ImageFilters.applyMatrixBlend(background, b, renderScript, matrix);
            } else if (settings.getName().equalsIgnoreCase(LayerStyle.TEXT_TYPE_NAME)) {
                TextView tv = targetView.findViewById(R.id.editorStickerContainer);
                Log.d("dev_fix_debug", "saveImage: " + tv.getTextSize());
                // Text is drawn in paint at the on-screen size times the export factor and the
                // sticker's scale.
                float textSize = tv.getTextSize() * factor * targetView.getScaleY();

                String text = tv.getText().toString();

                TextPaint paint = new TextPaint();

                paint.setTextSize(textSize);
                paint.setLetterSpacing(tv.getLetterSpacing());
                // Opacity becomes the paint's alpha: 0.8 gives 204.
                int alpha = (int) (settings.getOpacity() * 255);

                paint.setColor(ColorUtils.setAlphaComponent(settings.getColor(), alpha));
                Log.d("opacity_debug", "saveImage: " + settings.getOpacity());
                paint.setTypeface(tv.getTypeface());
                paint.setAntiAlias(true);
                Log.d("save_debug", "saveImage: " + tv.getTextAlignment());
                // The alignment tag picks the paint's alignment. An unknown tag leaves the
                // default, left.
                TextView alignTv = targetView.findViewById(R.id.align_tag_container);
                if(alignTv.getText().toString().equalsIgnoreCase("center_align")){
                    paint.setTextAlign(Paint.Align.CENTER);
                } else if(alignTv.getText().toString().equalsIgnoreCase("right_align")){
                    paint.setTextAlign(Paint.Align.RIGHT);
                } else if(alignTv.getText().toString().equalsIgnoreCase("left_align")){
                    paint.setTextAlign(Paint.Align.LEFT);
                }

                final Layout layout = tv.getLayout();
                int lineCount = layout.getLineCount();
                Rect textRect = new Rect();
                paint.getTextBounds(text, 0, text.length(), textRect);

                float textHeight = paint.descent() - paint.ascent();
                // Offset from the vertical centre of a line to its baseline: half the line height
                // minus the descent.
                float shift = ((textHeight / 2) - paint.descent());

                int widestLine = 0;
                float width = 0;

                // The widest line sets the box width. The box is that width plus 35 dp, and its
                // height is the line count times the line height plus 35 dp.
                for (int i = 0; i < lineCount; i++) {
                    float currentLineWidth = layout.getLineWidth(i);
                    if (width < currentLineWidth) {
                        Log.d("align_debug", "saveImage: " + i + " " + currentLineWidth);
                        width = currentLineWidth;
                        widestLine = i;
                    }
                }

                width += ScreenUtils.dpToPx(35);
                float height = (textHeight * lineCount) + ScreenUtils.dpToPx(35);
                float pivotX = width / 2;
                float pivotY = height / 2;

                float angle = targetView.getRotation();
                float x = targetView.getX() + targetView.getWidth() / 2.0f;
                float y = targetView.getY() + targetView.getHeight() / 2.0f;
                // The box is translated so its centre sits on the sticker's centre times the
                // factor, then rotated about that centre by the sticker's rotation.
                x = (x * factor) - pivotX;
                y = (y * factor) - pivotY;

                canvas.save();
                canvas.translate(x, y);
                canvas.rotate(angle, pivotX, pivotY);

                Log.d("align_debug ", "saveImage: " +width + " pivot " + pivotX);

                Rect lineRect = new Rect();
                String centerText = text.substring(layout.getLineStart((widestLine)), layout.getLineEnd((widestLine)));
                paint.getTextBounds(centerText, 0, centerText.length(), lineRect);

                // For right or left alignment, the x anchor moves by half the widest line's bounds
                // from the centre.
                if(alignTv.getText().toString().equalsIgnoreCase("right_align")){
                    pivotX = pivotX + (lineRect.width()/2.0f);
                } else if(alignTv.getText().toString().equalsIgnoreCase("left_align")){
                    pivotX = pivotX  - (lineRect.width()/2.0f);
                }

                float textX = pivotX;
                float textY = pivotY - (((lineCount - 1) * textHeight)/2.0f);
                textY += shift;

                for (int i = 0; i < lineCount; i++) {
                    String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));

                    Log.d("align_debug", "saveImage: " + lineRect.width());
                    // Subtracting the widest line's left bound removes its leading glyph offset.
                    // The same offset is used for every line.
                    canvas.drawText(line, textX - lineRect.left, textY, paint);
                    textY += paint.descent() - paint.ascent();
                }

                canvas.restore();
            }
        }

        return background;
    }

    @Override
    public void navigateBack() {
        onBackPressed();
    }

    /**
     * Runs on a worker thread started by onFormatSelected. JPG and PDF save exportBitmaps' index
     * 0, and PNG saves index 1. The file is then scanned, and the share panel opens on the main
     * thread.
     */
    public class SaveImageTask implements Runnable {
        public ImageFormat format;

        public SaveImageTask(ImageFormat format) {
            this.format = format;
        }

        public void run() {
            File savedFile = null;

            if (format == ImageFormat.JPG) savedFile = saveImageToFile(exportBitmaps.get(0), ImageFormat.JPG);
            else if (format == ImageFormat.PNG) savedFile = saveImageToFile(exportBitmaps.get(1), ImageFormat.PNG);
            else savedFile = saveImageToFile(exportBitmaps.get(0), ImageFormat.PDF);
            savedFilePath = savedFile.getAbsolutePath();
            StoryEditActivity2.this.scanMediaFile(savedFile.toString());
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                @Override
                public void run() {
                    // Clears the touch block set in onFormatSelected, then adds the share panel
                    // under the tag "save_and_share", which onBackPressed looks for.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Fragment fragment;
                    if(format == ImageFormat.JPG ||  format == ImageFormat.PNG)
                        fragment = ShareFragment.newInstance(savedFilePath, "","image");
                    else
                        fragment = ShareFragment.newInstance(savedFilePath, "","pdf");
                    FragmentManager   fm  = getSupportFragmentManager();
                    FragmentTransaction ft  = fm.beginTransaction();
                    ft.add(binding.symbolDataContainer.getId(), fragment, "save_and_share");
                    ft.addToBackStack("save_and_share");
                    ft.commit();

                    StoryEditActivity2.this.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Renders the white-backed bitmap, then the transparent one, into exportBitmaps. The
     * permission request that leads to the preview is posted to the main thread.
     */
    public class PrepareExportTask implements Runnable {
        public void run() {
            exportBitmaps.clear();
            exportBitmaps.add(renderExportBitmap(true));
            exportBitmaps.add(renderExportBitmap(false));

            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                @Override
                public void run() {
                    requestStoragePermission();
                    StoryEditActivity2.this.dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void onFormatSelected(ImageFormat imageFormat) {

        // Touches are blocked until SaveImageTask's main-thread step clears the flag, so the
        // canvas cannot change while saving.
        if (hasEnoughStorage()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            showProgressDialog("Saving");
            new Thread(new SaveImageTask(imageFormat)).start();
        } else {
            Toast.makeText(this, "Couldn't save logo due to low storage.", Toast.LENGTH_LONG).show();
        }
    }

    public static boolean hasEnoughStorage() {
        // Free space on external storage, using the long getters on API 18 and later.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize, availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        // At least 5 MiB is required. Example: 4096 byte blocks × 1280 free = 5,242,880 bytes,
        // which is 5 MiB, so saving goes ahead.
        return 5 <= (blockSize * availableBlocks) / 1048576L;
    }

    @Override
    public void onTextEditRequested(View v, String text, int colorCode) {

        Typeface defaultTypeface = null;
        if (v != null && viewSettings.get(v) != null)
            defaultTypeface = viewSettings.get(v).getTypeface();

        // v is dereferenced here, so callers have to pass a sticker root.
        TextView alignTagTv = v.findViewById(R.id.align_tag_container);
        View editSticker = v.findViewById(R.id.editorStickerContainer);

        Log.d("text_fix_debug", "onEditTextChangeListener: "+alignTagTv.getText());
        float textSize = 0.0f;
        if(editSticker instanceof TextView){
            // The dialog gets the size as shown on screen: the inner TextView's size times the
            // sticker's scale.
            textSize = ((TextView) editSticker).getTextSize() * v.getScaleY();
        }

        AddTextDialogFragment fragment = AddTextDialogFragment.createAndShow(this, text, colorCode, defaultTypeface, alignTagTv.getText().toString(), textSize);
        fragment.setListener(new AddTextDialogFragment.OnTextAddedListener() {
            @Override
            public void onTextAdded(String text, int color, Typeface typeface, String tag) {
                LayerStyle settings;

                GradientSpec fillSpec = new GradientSpec();
                fillSpec.setColor(color);
                fillSpec.setTypeface(typeface);

                // A sticker without a style gets a fresh text style. An existing style keeps its
                // spacing, opacity and other fields.
                settings = viewSettings.get(v);
                if (settings == null) {
                    settings = new LayerStyle();
                    settings.setName(LayerStyle.TEXT_TYPE_NAME);
                    settings.setLetterSpacing(0.0f);
                    settings.setOpacity(1.0f);
                    settings.setImage(null);
                    settings.setRowIndex(-1);
                    settings.setColumnIndex(-1);
                    settings.setLabel(text);
                    settings.setAngle(0.0);
                }

                settings.setLabel(text);
                // The comparison runs before the colour is overwritten below. A changed colour
                // clears the palette position and resets brightness to 50, so the colour panel
                // does not mark a stale cell.
                if(settings.getColor()!=color){
                    settings.setRowIndex(-1);
                    settings.setColumnIndex(-1);
                    settings.setBrightness(50);
                    settings.setColor(color);
                }
                settings.setName(LayerStyle.TEXT_TYPE_NAME);
                settings.setTypeface(typeface);
                settings.setColor(color);
                settings.setFillStyle(fillSpec);

                textEdited = true;

                stickerEditor.updateText(v, text, fillSpec, tag);

                // Makes the inner view visible again if it was hidden, and forces a redraw.
                if (backgroundView != null && backgroundView.getVisibility() == View.INVISIBLE) {
                    backgroundView.setVisibility(View.VISIBLE);
                    backgroundView.invalidate();
                    Log.d("force_invalidate", "onDone: ");
                }

                viewSettings.put(v, settings);

                selectedView = v;
                if (currentFragment == null || currentFragment instanceof OptionListFragment) {
                    updateToolFragment();
                } else {
                    showTextTool();
                }

                Log.d("ChildviewsCount", "after count : " + stickerViews.size());

            }
        });
    }

    public float spToPx(float sp){
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, getResources().getDisplayMetrics());
        // Converts with scaledDensity: 60 sp at 3.0 gives 180 px.
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    public float pxToSp(float px) {
        return px / getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Binary search over 50 halvings for the largest size up to textSize whose bounds fit the
     * available width. If no tried size fits, bestSize keeps its start value, textSize.
     */
    public float fitTextSize(String text, float textSize, int maxWidth, float scale, int aspect, Typeface typeface) {

        // Integer arithmetic: on a 1080 px screen the margin is 25 px. At density 2.625 the text
        // may be 1080 − 189 − 25 = 866 px wide.
        float widthMargin = (25 * maxWidth) / 1080;
        float maxIterations = 50;
        float low = 1;
        float high = textSize;

        float bestSize = high;

        for (int i = 1; i <= maxIterations; i++) {
            float middle = (low + high) / 2;

            TextPaint paint = new TextPaint();
            paint.setTextSize(middle);
            paint.setTypeface(typeface);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            float textWidth = bounds.width();
            Log.d("whatwillbetheWidth2", textWidth + "");
            if (textWidth > (maxWidth - 72 * scale - widthMargin)) {
                high = middle;

            } else {
                low = middle;
                bestSize = low;

            }
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(bestSize);
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float textWidth = bounds.width();
        Log.d("whatwillbetheWidth2", textWidth + " " + (72 * scale + textWidth));
        Log.d("whatwillbetheWidth", "" + scale + " " + bestSize + " " + textSize + " " + maxWidth + " " + text + " " + textWidth + " " + text.length() + " " );

        return bestSize;
    }

    /**
     * Measures text in a throwaway TextView: size in sp, width at most maxWidth, with padding on
     * all sides counted in the result.
     */
    public static int measureTextWidth(Context context, CharSequence text, float textSize,
                                       int maxWidth,Typeface typeface,int padding) {

        TextView tv = new TextView(context);

        tv.setPadding(padding, padding, padding, padding);
        tv.setTypeface(typeface);
        tv.setText(text, TextView.BufferType.SPANNABLE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Log.d("whatwillbetheWidth2", tv.getWidth() + " " + tv.getMeasuredWidth());
        return tv.getMeasuredWidth();
    }

    public static int measureTextHeight(CharSequence text, float textSize,
                                       int maxWidth,int padding) {

        Log.d("whatwillbetheWidth", text +" "+textSize+" "+maxWidth);

        TextPaint textPaint=new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize );

        // The padding is passed as extra line spacing, and it also turns on font padding when it
        // is non-zero.
        StaticLayout layout=new StaticLayout(text,textPaint,maxWidth, Layout.Alignment.ALIGN_NORMAL,1.0f,padding,padding != 0);
        return layout.getHeight();
    }

    /**
     * Draws the view at its own size, over white when hasBackground is false, then crops the
     * result to a maxSize square.
     */
    public Bitmap captureViewBitmap(View view, boolean hasBackground, int maxSize) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap pic = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pic);
        if(!hasBackground){
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        pic = BitmapUtils.cropToSquare(pic, maxSize);
        return pic;
    }

    public void unselectAllViews(HashSet<View> views) {
        Log.d("viewtag", String.valueOf(views.size()));
        Log.d("ChildviewsCount", "unselectAllViews count : " + views.size());
        // Clears selection marks by tag. "replaceDelete" views are hidden, "frame" views lose
        // their background, selected images hide their close button, and selected texts drop their
        // border and controls.
        for (View view : views) {
            if (view.getTag() == null) continue;

            if (view.getTag().equals("replaceDelete")) {
                view.setVisibility(View.INVISIBLE);
                continue;
            }

            if (view.getTag().equals("frame")) {
                view.setBackgroundResource(0);
                continue;
            }

            if (view.getTag().equals("image")) {
                FrameLayout frmBorder = view.findViewById(R.id.frmBorder);
                ImageView closeView = view.findViewById(R.id.imgPhotoEditorClose);
                boolean isSelected = closeView.getVisibility() == View.VISIBLE;
                Log.d("viewtag", "" + view.getTag() + isSelected);
                if (!isSelected) continue;
                closeView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                frmBorder.setTag(!isSelected);
                continue;
            }

            if (view.getTag().equals("text")) {
                Log.d("ChildviewsCount", "text : ");
                ImageView closeView = view.findViewById(R.id.imgPhotoEditorClose);
                FrameLayout frmBorder = view.findViewById(R.id.frmBorder);
                ImageView duplicateView = view.findViewById(R.id.imgPhotoDuplicate);
                ImageView resizeView = view.findViewById(R.id.imgPhotoEditorResize);
                // A text counts as selected when its border view's tag is true. Clearing it also
                // marks its touch listener as unselected.
                boolean isSelected = frmBorder.getTag() != null && (Boolean) frmBorder.getTag();
                if (!isSelected) continue;
                frmBorder.setBackgroundResource(isSelected ? 0 : R.drawable.rounded_border_tv);
                closeView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                duplicateView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                resizeView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                frmBorder.setTag(!isSelected);
                stickerEditor.textTouchListeners.get(view).selected = false;
            }
        }
        backgroundView = null;
        selectedView = null;
    }

    /**
     * PhotoEditorImpl's listener callbacks need no handling here. createProgressDialog returns
     * null.
     */
    @Override
    public void onAddView(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onRemoveView(ViewType viewType, int numberOfAddedViews) {

    }

    @Override
    public void onStartViewChange(ViewType viewType) {
    }

    @Override
    public void onStopViewChange(ViewType viewType) {
    }

    @Override
    public void runAfterDelay(long delay, @Nullable Runnable runnable) {

    }

    public void onViewAddedAt(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public ProgressDialog createProgressDialog(String message) {
        return null;
    }

    @Override
    public void onBackPressed() {

        // With one back stack entry, the symbol or share panel is popped, with an interstitial
        // first for the share panel. Otherwise, unless the symbol tool was the last one opened,
        // back asks whether to discard the work.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            Log.d("add_show", "on back pressed");
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("save_and_share");
            if(fragment instanceof ShareFragment){
                adManager.showAd();
                super.onBackPressed();
                Log.d("add_show", "here");
            }
            else super.onBackPressed();

        }
        else if (currentTool == EditorTool.SYMBOL) {
            currentTool = EditorTool.NONE;
            binding.symbolDataContainer.setVisibility(View.VISIBLE);
        } else {
            showDiscardDialog();
        }

    }

    private void showDiscardDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
        builder.setTitle("Discard Changes?");
        builder.setMessage("Your current progress will be lost.");
        // Discarding finishes the activity without saving.
        builder.setPositiveButton("Discard", (dialog, which) -> {
            StoryEditActivity2.this.finish();
            dialog.dismiss();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        builder.show();
    }


    @Override
    public void goHome() {
        // Shows the interstitial, then closes the editor.
        adManager.showAd();
        finish();
    }

    /** Forgets the opened template, so the next editor starts from the home screen's choice. */
    @Override
    public void resetEditor() {
        ThemeManager.getInstance().setSelectedTemplate(null);
    }

    public void showInterstitialAd() {
        Log.d("debug_25_02", "dhuke");
        // Shows the interstitial only when one has been loaded.
        if (interstitialCustomAd != null) {
            Log.d("debug_25_02", "interstitial custom ad not null");
            if (interstitialCustomAd.getInterstitialAd() != null) {
                Log.d("debug_25_02", "interstitialCustomAd.getmPublisherInterstitialAd() not null");
                interstitialCustomAd.showAd();
            }
        }
    }

    /**
     * Returns a fifth of the sticker's width or height, signed toward the canvas centre. Example:
     * on a 1080 px canvas, a 300 px wide sticker centred at 800 gives −60, because 540 ≤ 800.
     */
    public int computeStickerOffset(View targetView, boolean determineXAxis) {

        View editorView = binding.rootPhotoEditorView;

        int size = determineXAxis ? targetView.getWidth() / 5 : targetView.getHeight() / 5;

        int x = (int) (targetView.getX() + targetView.getWidth() / 2);
        int y = (int) (targetView.getY() + targetView.getHeight() / 2);
        Log.d("position_change", editorView.getWidth() + " " + editorView.getHeight() + " " + size);

        if (determineXAxis) return editorView.getWidth() / 2 <= x ? -size : size;
        else return editorView.getHeight() / 2 <= y ? -size : size;
    }

    public float getViewPaddingLeft(View targetView) {
        return targetView.getPaddingLeft();
    }
}

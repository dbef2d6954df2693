/*
 * Hosts the story editor: it downloads a template pack, parses its DataSet.plist into a LayerInfo
 * tree, and lays photo frames, text stickers and PDF-rendered shapes over a story canvas scaled to
 * the screen. Loading runs in a fixed order: initEditor, onStoryDownloaded, parseDataSet,
 * setupStory, then, on the first layout pass, addPhotoFrames, addTextLayers and addShapes. Every
 * editor built here shares the static editableViews set, and unselectAllViews walks it by tag
 * before each capture. Text tools act on selectedTextView and the nudge buttons on selectedView,
 * both fed by the view model's LiveData. Saving and photo picking pass through a storage
 * permission check first.
 */
package com.example.storymakeralpha.views;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.Html;
import android.text.format.DateFormat;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.transition.Transition;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import app.imaging.ColorPickListener;
import app.imaging.ColorPickerView;
import app.data.StoryDownloader;
import app.data.ThemeManager;
import app.effects.GradientSpec;
import app.effects.OnPhotoEditorListener;
import app.effects.PhotoEditorImpl;
import app.effects.ViewType;
import com.braderia.logomaker.model.BackgroundInfo;
import com.braderia.logomaker.model.LayerInfo;
import com.braderia.logomaker.model.ShapeInfo;
import com.braderia.logomaker.model.TextInfo;
import com.example.storymakeralpha.photoeditor.PhotoEditorView;
import com.example.storymakeralpha.plist.PListArray;
import com.example.storymakeralpha.plist.PListDict;
import com.example.storymakeralpha.plist.PListException;
import com.example.storymakeralpha.plist.PListObject;
import com.example.storymakeralpha.plist.PListParser;
import app.ui.editor.AddTextDialogFragment;
import app.ui.editor.FontAdapter;
import app.ui.editor.ImageFilters;
import app.imaging.BitmapUtils;
import app.util.FileUtils;
import app.util.FontManager;
import editor.viewmodel.EditorViewModel;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.braderia.logomaker.R;
import com.lantanor.kgspicker.ui.Picker2Activity;

import app.util.PermissionHelper;
import app.picker.PickerLauncher;
import picker.callback.PickerCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class StoryEditActivity extends AppCompatActivity implements OnPhotoEditorListener, FontAdapter.OnFontSelectedListener, ColorPickListener {

    /**
     * Names the work that runs once storage permission is granted. saveImage captures the canvas
     * and writes it to a file. openPicker clears every selection and opens the photo picker for
     * one frame.
     */
    public enum PendingAction {
        openPicker,
        saveImage
    }

    private RelativeLayout mainLayout;
    private PhotoEditorImpl photoEditor;
    private RelativeLayout entranceLayout;
    /**
     * Canvas that holds the stickers and photo frames. captureView draws it for both the preview
     * and the saved image.
     */
    private PhotoEditorView rootPhotoEditorView;
    private RelativeLayout editRootView;
    private LinearLayout linearBottomLayout;
    /**
     * Overlay that onCreate fades to alpha 0. The preview sequence brings it back to alpha 1, and
     * its measured size bounds the preview's scale.
     */
    private RelativeLayout transparentLayout;
    /**
     * Bar that the preview sequence grows horizontally from its left edge while the preview is
     * held on screen.
     */
    private RelativeLayout loaderLayout;

    // sentinel meaning the preview offset has not been computed yet
    public float previewOffsetY = (float) Integer.MIN_VALUE;

    /**
     * Placeholders until the first preview. startPreviewAnimation replaces both sets each run.
     * When show ends it starts hide, and a short tap on the preview ends show early.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Shared by the main editor, every frame editor and unselectAllViews. Views in it are told
     * apart by their tag: replaceDelete, frame, image or text; untagged views are ignored.
     * onCreate replaces it with an empty set for each new activity instance.
     */
    public static HashSet<View> editableViews;

    /**
     * Static and set in onCreate, so it refers to the newest instance of this activity until
     * another instance replaces it.
     */
    public static Context appContext;

    private ProgressBar progressBar;

    private ImageView textOpacityView;
    private LinearLayout textBottomLayout;
    private LinearLayout bottomLayout;
    private ImageButton opacityBackButton, fontBackButton, colorBackButton, spacingBackButton, nudgeBackButton;
    private LinearLayout opacityLayout, fontLayout, colorLayout, spacingLayout, nudgeLayout;


    private SeekBar opacitySeekBar, spacingSeekBar,colorPickerSeekBar;
    private ImageButton textFontButton, textColorButton, textSpacingButton, textNudgeButton;

    public RecyclerView fontRecyclerView, colorRecyclerView;

    private ImageButton nudgeDownButton, nudgeUpButton, nudgeLeftButton, nudgeRightButton;

    /**
     * Path of the last photo picked through pickImage. It is written only inside the picker
     * callback.
     */
    private String selectedImagePath;

    /**
     * Counts the text layers queued by addTextLayers. The progress bar is hidden when the count
     * reaches the number of text layers.
     */
    private int loadedTextCount;


    public Context context;

    /**
     * Pick icons from every inflated frame, in the order the frames were added.
     * playEntranceAnimation pulses all of them at once.
     */
    private ArrayList<ImageView> photoImageViews = new ArrayList<>();

    public EditorViewModel viewModel;


    /**
     * Set from the view model's selected view. It is null whenever that selection is not a
     * TextView, and then the opacity, spacing, colour and font tools do nothing.
     */
    public TextView selectedTextView;
    /**
     * Last clicked view from the view model, of any type. The nudge buttons move it.
     */
    public View selectedView;
    /**
     * Last colour from the picker, used as the base whose saturation the colour seek bar replaces.
     * It stays null until a colour is picked while a text is selected.
     */
    private Integer selectedColor = null;

    private ImageView previewImageView;
    private ImageView storyImageView;
    /**
     * The theme name joined with the intent's zipUrl extra; built in initEditor and passed to the
     * downloader.
     */
    private String storyUrl;

    private ImageView storyBackView;
    private ImageView storyFontView;
    private ImageView storyPreviewView;
    private ImageView storySaveView;


    /**
     * Moves the last clicked view by 5 pixels per tap. View y grows downwards, so the down button
     * adds 5 and the up button subtracts it. While selectedView is null, a tap does nothing.
     */
    public View.OnClickListener nudgeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == nudgeDownButton) {
                if (selectedView != null) {
                    float y = selectedView.getY();
                    selectedView.setY(y + 5);
                }
            } else if (v == nudgeUpButton) {
                if (selectedView != null) {
                    float y = selectedView.getY();
                    selectedView.setY(y - 5);
                }
            } else if (v == nudgeLeftButton) {
                if (selectedView != null) {
                    float x = selectedView.getX();
                    selectedView.setX(x - 5);
                }
            } else if (v == nudgeRightButton) {
                if (selectedView != null) {
                    float x = selectedView.getX();
                    selectedView.setX(x + 5);
                }
            }

        }
    };

    /**
     * Each tool panel's back button restores the two bottom bars that hideBottomLayouts hid, then
     * hides only its own panel. The buttons are told apart by identity.
     */
    public View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == fontBackButton) {
                showBottomLayouts();
                fontLayout.setVisibility(View.GONE);

            } else if (v == opacityBackButton) {
                showBottomLayouts();
                opacityLayout.setVisibility(View.GONE);

            } else if (v == colorBackButton) {
                showBottomLayouts();
                colorLayout.setVisibility(View.GONE);

            } else if (v == spacingBackButton) {
                showBottomLayouts();
                spacingLayout.setVisibility(View.GONE);

            } else if (v == nudgeBackButton) {
                showBottomLayouts();
                nudgeLayout.setVisibility(View.GONE);

            }

        }
    };

    /**
     * Time of the last ACTION_DOWN on the preview image. On ACTION_UP it is compared with the
     * release time to tell a tap of at most 125 ms from a longer hold.
     */
    public long touchDownTime = 0;
    /**
     * Guards setupStory's layout listener so the layers are added on the first layout pass only.
     * setupStory resets it to false each time it runs.
     */
    private boolean previewVisible = false;

    /**
     * Inverse of toScaledPixels: it divides by scaledDensity. At a scaledDensity of 3, 36 px gives
     * 12 sp.
     */
    public float pixelsToSp(float px) {
        return px / getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Returns sp multiplied by scaledDensity; at a scaledDensity of 2.75, 100 becomes 275. Every
     * canvas position and size from the plist is turned into pixels through this method.
     */
    public float toScaledPixels(float sp) {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, getResources().getDisplayMetrics());
        return (sp * getResources().getDisplayMetrics().scaledDensity);
    }


    /**
     * Wires the text tool panels and seek bars, loads the thumbnail, sets the enter transition and
     * starts the editor, which begins the download. The selection observers are registered before
     * initEditor, which hands viewModel to the editor as its selection listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh set for this instance, created before any editor builder receives it.
        editableViews = new HashSet<>();
        appContext = this;
        setContentView(R.layout.activity_story_edit);

        viewModel = new ViewModelProvider(this).get(EditorViewModel.class);
        viewModel.getSelectedView().observe(this, new Observer<View>() {
            @Override
            public void onChanged(View v) {
                // Any selection that is not a TextView clears selectedTextView, so the text tools
                // skip it.
                selectedTextView = v instanceof TextView ? (TextView) v : null;
            }
        });

        viewModel.getClickedView().observe(this, new Observer<View>() {
            @Override
            public void onChanged(View v) {
                // Kept as it is, whatever its type, so nudging works on stickers and frames as
                // well as text.
                selectedView = v;
            }
        });

        ImageView img = findViewById(R.id.EnterImage);

        opacitySeekBar = findViewById(R.id.opacity_seekbar);
        opacityLayout = findViewById(R.id.opacity_layout);

        textOpacityView = findViewById(R.id.text_opacity);
        textBottomLayout = findViewById(R.id.text_bottom_layout);

        bottomLayout = findViewById(R.id.bottom_layout);
        textFontButton = findViewById(R.id.text_font);
        textColorButton = findViewById(R.id.text_color);
        textNudgeButton = findViewById(R.id.text_nudge);

        fontLayout = findViewById(R.id.font_layout);

        colorLayout = findViewById(R.id.color_layout);

        spacingLayout = findViewById(R.id.spacing_layout);

        opacityBackButton = findViewById(R.id.opacity_back);
        fontBackButton = findViewById(R.id.font_back);
        colorBackButton = findViewById(R.id.color_back);
        spacingBackButton = findViewById(R.id.spacing_back);
        textSpacingButton = findViewById(R.id.text_spacing);

        opacityBackButton = findViewById(R.id.opacity_back);
        spacingBackButton = findViewById(R.id.spacing_back);
        spacingSeekBar = findViewById(R.id.space_seekbar);

        nudgeLayout = findViewById(R.id.nudge_layout);
        nudgeBackButton = findViewById(R.id.nudge_back);
        nudgeDownButton = findViewById(R.id.nudge_down);
        nudgeUpButton = findViewById(R.id.nudge_up);
        nudgeLeftButton = findViewById(R.id.nudge_left);
        nudgeRightButton = findViewById(R.id.nudge_right);

        colorPickerSeekBar = findViewById(R.id.color_picker_seekbar);
        fontRecyclerView = findViewById(R.id.font_recycler);

        // Alpha is progress / 100, so progress 40 gives 0.4. fromUser is not checked, so a
        // progress change made in code also applies to the selected text.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (selectedTextView != null) {
                    selectedTextView.setAlpha(progress / 100.f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Letter spacing is measured in ems, so progress 25 sets 0.25 em on the selected text.
        spacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (selectedTextView != null) {
                    selectedTextView.setLetterSpacing(progress / 100.f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each tool button hides both bottom bars and shows one panel. The panel's back button,
        // handled by toolbarClickListener, reverses this.
        textNudgeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomLayouts();
                nudgeLayout.setVisibility(View.VISIBLE);
            }
        });

        textFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomLayouts();
                fontLayout.setVisibility(View.VISIBLE);

                // A new adapter and layout manager are set each time the font panel opens.
                initFontRecycler();
            }
        });
        textSpacingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomLayouts();
                spacingLayout.setVisibility(View.VISIBLE);

            }
        });
        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomLayouts();
                colorLayout.setVisibility(View.VISIBLE);

                // Rebuilds the colour picker, sized to its container, each time the colour panel
                // opens.
                initColorPicker();
            }
        });

        textOpacityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomLayouts();
                opacityLayout.setVisibility(View.VISIBLE);

            }
        });

        colorPickerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Colour.colorToHSV keeps the hue and value and only the saturation is replaced. A
                // null selectedColor means no colour has been picked yet.
                if (selectedTextView != null && selectedColor != null) {// adjusts the saturation of the last picked color
                    // For example, pure red, HSV (0, 1, 1), at progress 50 becomes (0, 0.5, 1), a
                    // pink of full brightness. Progress 0 gives white, because value stays 1.
                    int colorValue = selectedColor;
                    float[] hsvColor = new float[3];
                    Color.colorToHSV(colorValue, hsvColor);
                    hsvColor[1] = progress / 100.f;
                    int newColorValue = Color.HSVToColor(hsvColor);
                    selectedTextView.setTextColor(newColorValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // All five back buttons share one listener, which finds the right panel by comparing the
        // clicked view with each button.
        opacityBackButton.setOnClickListener(toolbarClickListener);
        fontBackButton.setOnClickListener(toolbarClickListener);
        colorBackButton.setOnClickListener(toolbarClickListener);
        spacingBackButton.setOnClickListener(toolbarClickListener);
        nudgeBackButton.setOnClickListener(toolbarClickListener);

        nudgeUpButton.setOnClickListener(nudgeClickListener);
        nudgeDownButton.setOnClickListener(nudgeClickListener);
        nudgeLeftButton.setOnClickListener(nudgeClickListener);
        nudgeRightButton.setOnClickListener(nudgeClickListener);

        // The thumbnail URI from the "thumb" extra is loaded by Glide, and the camera placeholder
        // is shown until the load completes.
        String uri = getIntent().getStringExtra("thumb");

        Glide.with(this)
                .load(uri)
                .placeholder(R.drawable.camera_picker)
                .into(img);

        setupEnterTransition();

        Log.d("Diff", "sdfsdf");
        // initEditor looks up transparentLayout, so the fade below has to come after this call.
        initEditor();
        context = this;

        // A 1 ms fade makes the overlay invisible from the start. buildPreviewAnimators later
        // brings it back to full alpha during a preview.
        ValueAnimator fadeAnim = ObjectAnimator.ofFloat(transparentLayout, "alpha", 1f, 0f);
        fadeAnim.setDuration(1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeAnim);
        animatorSet.start();
    }

    /**
     * Horizontal list of fonts. Choosing one calls onFontSelected, which applies the font to the
     * selected text.
     */
    private void initFontRecycler() {


        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        FontAdapter fontAdapter = new FontAdapter(this);
        int screenCenterX = FileUtils.getScreenWidth(this) / 2;
        fontAdapter.setOnFontSelectedListener(this::onFontSelected);
        fontRecyclerView.setLayoutManager(llm);
        fontRecyclerView.setAdapter(fontAdapter);

    }

    /**
     * ColorPickerView needs the container's measured size, so it is built inside a global layout
     * callback. Until the container reports a width above 0, the listener stays attached and each
     * layout pass builds the picker again; after that it removes itself. Each call adds a new
     * listener.
     */
    private void initColorPicker() {

        RelativeLayout colorPickerContainer = findViewById(R.id.color_picker_container);
        colorPickerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = colorPickerContainer.getWidth();
                int height = colorPickerContainer.getHeight();
                Log.d("Color", "initColorRecylerView: " + width + " " + height);
                ColorPickerView colorPickerView = new ColorPickerView(context, width, height, StoryEditActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                colorPickerView.setLayoutParams(params);
                // Old children are removed first, so repeated layout passes or reopening the panel
                // leave a single picker in the container.
                colorPickerContainer.removeAllViews();
                colorPickerContainer.addView(colorPickerView);
                if (width > 0) {
                    colorPickerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * INVISIBLE rather than GONE, so both bars keep their space in the layout while a tool panel
     * is shown.
     */
    private void hideBottomLayouts() {
        textBottomLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    private void showBottomLayouts() {
        textBottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a HEAD request and returns true only for a 200 response. A redirect status, a
     * malformed URL or any exception gives false. setFollowRedirects is static, so it turns off
     * redirects for every HttpURLConnection the process creates afterwards.
     */
    public static boolean isValidURL(String urlString) {
        try {
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con = (HttpURLConnection) new URL(urlString).openConnection();
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Receives the download result from the LiveData. On true, the plist is parsed and the story
     * is laid out, and any failure is only logged. On false, nothing happens.
     */
    private void onStoryDownloaded(Boolean success) {
        if (success) {
            try {
                LayerInfo layerInfo = parseDataSet();
                setupStory(layerInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts ImageShowActivity with no extras.
     */
    private void openImageShowActivity() {
        startActivity(new Intent(getBaseContext(), ImageShowActivity.class));
    }

    /**
     * Reads DataSet.plist from the folder the pack was extracted into. The root dictionary gives
     * the canvas size, the background info and the layerInfo array. A layer entry of type 1
     * becomes a shape layer and type 0 a text layer; other types are skipped. An entry that fails
     * to parse is logged and skipped, so one bad layer does not stop the rest.
     */
    private LayerInfo parseDataSet() throws Exception {
        PListDict dict;
        // The stream is closed as soon as parsing ends. The cast fails if the root node is not a
        // dictionary.
        try (FileInputStream in = new FileInputStream(new File(StoryDownloader.extractedPath + "/DataSet.plist"))) {
            dict = (PListDict) PListParser.parse(in);
        }

        Log.d("", new File(StoryDownloader.extractedPath + "/DataSet.plist").toString());
        PListArray layerInfoArray = null;
        double canvasSizeH;
        double canvasSizeW;
        layerInfoArray = dict.getPListArray("layerInfo");

        // The canvas size can be stored as a real or an integer node, so readNumber handles both.
        canvasSizeH = readNumber(dict.get("canvasSizeH"));
        canvasSizeW = readNumber(dict.get("canvasSizeW"));


        PListDict backInfo = dict.getPListDict("backgroundInfo");
        String colorHexCode = backInfo.getString("colorHexCode");

        String imageUrl = backInfo.getString("image");
        String texture = backInfo.getString("texture");
        int type = backInfo.getInt("type");

        BackgroundInfo bInfo = new BackgroundInfo(colorHexCode, imageUrl, texture, type);
        List<LayerInfo> shapeLayers = new ArrayList<>();
        List<LayerInfo> textLayers = new ArrayList<>();

        String photoUrl = "";

        // Shape and text layers are added to the two lists passed here after the layer is built.
        // photoUrl stays empty.
        LayerInfo layer = new LayerInfo(canvasSizeH, canvasSizeW, photoUrl, shapeLayers, textLayers, bInfo);

        for (int i = 0; i < layerInfoArray.size(); i++) {

            PListDict layerInfo = null;
            try {
                layerInfo = layerInfoArray.getPListDict(i);

                // Every layer reads its size, centre and angle the same way, before its type is
                // checked.
                double sizeH = readNumber(layerInfo.get("sizeH"));
                double sizeW = readNumber(layerInfo.get("sizeW"));
                double centerX = readNumber(layerInfo.get("centerX"));
                double centerY = readNumber(layerInfo.get("centerY"));
                double angle = readNumber(layerInfo.get("angle"));
                int layerType = layerInfo.getInt("type");

                if (layerType == 1) {
                    PListDict shape = layerInfo.getPListDict("shapeInfo");
                    String shapeName = shape.getString("shape");
                    String color = shape.getString("color");
                    String shpTexture = shape.getString("texture");
                    ShapeInfo shInfo = new ShapeInfo(color, shapeName, shpTexture, true);
                    LayerInfo shapeLayerInfo = new LayerInfo(sizeH, sizeW, centerX, centerY, angle, shInfo, 1.0f);
                    shapeLayers.add(shapeLayerInfo);
                }
                if (layerType == 0) {
                    PListDict txt = layerInfo.getPListDict("textInfo");
                    String text = txt.getString("text");
                    String fontName = txt.getString("fontName");
                    String textColor = txt.getString("color");
                    int alignment = txt.getInt("alignment");
                    TextInfo tInfo = new TextInfo(fontName, textColor, text, alignment);
                    LayerInfo textLayerInfo = new LayerInfo(tInfo, sizeH, sizeW, centerX, centerY, angle, 1.0f);
                    textLayers.add(textLayerInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("plist", layer.getChildImageInfoList().toString());
        return layer;

    }

    /**
     * Fills two lists that startPreviewAnimation plays in order. Show: overlay to alpha 1 and
     * loader to 0 (1 ms), a 1500 ms hold, then 500 ms in which the preview scales from 1 to the
     * start scale, moves to endTranslateY and the bottom bar slides down by startTranslateY. Next,
     * the loader's pivot moves to its left edge, the loader appears and grows to full width over
     * 5000 ms, and a 500 ms hold ends the sequence. Hide: everything returns over 500 ms, then the
     * overlay fades out in 1 ms.
     */
    private void buildPreviewAnimators(ArrayList<Animator> arrayListShowAnimator, ArrayList<Animator> arrayListHideAnimator, float startScaleY, float startScaleX, float startTranslateY, float endTranslateY, float endTranslateYPreview) {

        ValueAnimator invisibleAnimator = ObjectAnimator.ofFloat(transparentLayout, "alpha", 0f, 1f);
        invisibleAnimator.setDuration(1);
        ValueAnimator startFadeAnim = ObjectAnimator.ofFloat(loaderLayout, "alpha", 1f, 0f);
        startFadeAnim.setDuration(1);
        AnimatorSet hideLoaderAnimator = new AnimatorSet();
        hideLoaderAnimator.playTogether(invisibleAnimator, startFadeAnim);
        arrayListShowAnimator.add(hideLoaderAnimator);
        // Animating alpha from 1 to 1 changes nothing on screen; it only fills 1500 ms of the
        // sequence.
        ValueAnimator waitAnimator = ObjectAnimator.ofFloat(transparentLayout, "alpha", 1f, 1f);
        waitAnimator.setDuration(1500);
        AnimatorSet waitAnimatorSet = new AnimatorSet();
        waitAnimatorSet.play(waitAnimator);
        arrayListShowAnimator.add(waitAnimatorSet);


        ValueAnimator scalePreviewAnimX = ObjectAnimator.ofFloat(previewImageView, "scaleX", 1f, startScaleX);
        scalePreviewAnimX.setDuration(500);

        ValueAnimator scaleAnimY = ObjectAnimator.ofFloat(previewImageView, "scaleY", 1f, startScaleY);
        scaleAnimY.setDuration(500);

        // With a single value, ofFloat animates from the view's current translationY to the
        // target.
        ValueAnimator translateAnimYPreview = ObjectAnimator.ofFloat(previewImageView, "translationY", endTranslateY);
        translateAnimYPreview.setDuration(500);


        AnimatorSet scaleSetPreview = new AnimatorSet();
        scaleSetPreview.playTogether(scalePreviewAnimX, scaleAnimY);

        ValueAnimator translateAnimY = ObjectAnimator.ofFloat(linearBottomLayout, "translationY", startTranslateY);
        translateAnimY.setDuration(500);
        AnimatorSet composeSetPreview = new AnimatorSet();
        composeSetPreview.playTogether(translateAnimY, scaleSetPreview);

        AnimatorSet scaleTranslateSetPreview = new AnimatorSet();
        scaleTranslateSetPreview.playTogether(composeSetPreview, translateAnimYPreview);
        arrayListShowAnimator.add(scaleTranslateSetPreview);

        ValueAnimator startMakeVisibleAnimator = ObjectAnimator.ofFloat(loaderLayout, "alpha", 0f, 1f);
        startMakeVisibleAnimator.setDuration(1);

        // pivotX 0 makes the scaleX that follows grow from the loader's left edge rather than its
        // centre.
        ObjectAnimator loaderAnimator = ObjectAnimator.ofFloat(loaderLayout, "pivotX", 0);
        loaderAnimator.setDuration(1);
        AnimatorSet animatorSetHider = new AnimatorSet();
        animatorSetHider.play(loaderAnimator);
        arrayListShowAnimator.add(animatorSetHider);

        ValueAnimator loaderStartAnimator = ObjectAnimator.ofFloat(loaderLayout, "scaleX", 0f, 1f);
        loaderStartAnimator.setDuration(5000);
        AnimatorSet loaderStartAnimatorSet = new AnimatorSet();
        // The loader becomes visible first, and only then does its width grow from 0 to full over
        // 5 s.
        loaderStartAnimatorSet.play(startMakeVisibleAnimator).before(loaderStartAnimator);
        arrayListShowAnimator.add(loaderStartAnimatorSet);

        ValueAnimator scalePreviewAnimXd = ObjectAnimator.ofFloat(previewImageView, "scaleX", startScaleX, 1f);
        scalePreviewAnimXd.setDuration(500);

        ValueAnimator scaleAnimYd = ObjectAnimator.ofFloat(previewImageView, "scaleY", startScaleY, 1f);
        scaleAnimYd.setDuration(500);

        AnimatorSet scaleSetPreviewd = new AnimatorSet();
        scaleSetPreviewd.playTogether(scalePreviewAnimXd, scaleAnimYd);

        // A target of 0 brings the bottom bar back from wherever the show sequence left it.
        ValueAnimator translateAnimYd = ObjectAnimator.ofFloat(linearBottomLayout, "translationY", 0);
        translateAnimYd.setDuration(500);

        ValueAnimator translateAnimYPreviewd = ObjectAnimator.ofFloat(previewImageView, "translationY", endTranslateYPreview);
        translateAnimYPreviewd.setDuration(500);

        AnimatorSet composeSetPreviewd = new AnimatorSet();
        composeSetPreviewd.playTogether(translateAnimYd, scaleSetPreviewd);

        AnimatorSet scaleTranslateSetPreviewd = new AnimatorSet();
        scaleTranslateSetPreviewd.playTogether(composeSetPreviewd, translateAnimYPreviewd);
        arrayListHideAnimator.add(scaleTranslateSetPreviewd);

        ObjectAnimator loaderHideStartAnimator = ObjectAnimator.ofFloat(transparentLayout, "alpha", 1f, 1f);
        AnimatorSet hideLoader = new AnimatorSet();
        hideLoader.play(loaderHideStartAnimator);
        // setDuration on a set applies 500 ms to its child, overriding the child's own duration.
        hideLoader.setDuration(500);
        // The show list totals about 7.5 s: 1 + 1500 + 500 + 1 + 1 + 5000 + 500 ms.
        arrayListShowAnimator.add(hideLoader);

        ObjectAnimator loaderHider = ObjectAnimator.ofFloat(transparentLayout, "alpha", 1f, 0f);
        AnimatorSet hideLoaderAnimators = new AnimatorSet();
        hideLoaderAnimators.play(loaderHider);
        hideLoaderAnimators.setDuration(1);
        arrayListHideAnimator.add(hideLoaderAnimators);


    }

    /**
     * Renders each page of a PDF file to an ARGB bitmap. On any failure, the pages rendered so far
     * are returned, which may be none.
     */
    private ArrayList<Bitmap> renderPdfPages(File inputPDF) {

        ArrayList<Bitmap> pages = new ArrayList<>();
        // the descriptor, the renderer and each page are closed however the rendering ends
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(inputPDF, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            final int pageCount = renderer.getPageCount();

            for (int i = 0; i < pageCount; i++) {

                try (PdfRenderer.Page page = renderer.openPage(i)) {

                    // densityDpi / 72 is integer division; PDF pages are measured in 72nds of an
                    // inch. At 420 dpi the factor is 5, so a page 100 points wide becomes 500 px.
                    Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics().densityDpi / 72 * page.getWidth(), getResources().getDisplayMetrics().densityDpi / 72 * page.getHeight(), Bitmap.Config.ARGB_8888);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pages;
    }

    /**
     * Runs when the slide-in transition ends. It shows the main and overlay layouts, fades the
     * entrance layer out over 1000 ms, then pulses every frame's pick icon together: scale 1 to
     * 1.6 and back, 400 ms each way. With no frames the pulse set is empty, and only the fade has
     * any effect.
     */
    private void playEntranceAnimation() {
        mainLayout.setVisibility(View.VISIBLE);
        transparentLayout.setVisibility(View.VISIBLE);

        ValueAnimator entranceFadeAnim = ObjectAnimator.ofFloat(entranceLayout, "alpha", 1f, 0f);
        entranceFadeAnim.setDuration(1000);
        AnimatorSet entranceFadeSet = new AnimatorSet();
        entranceFadeSet.play(entranceFadeAnim);

        ArrayList<Animator> pulseAnimators = new ArrayList<>();
        for (int i = 0; i < photoImageViews.size(); i++) {
            ImageView pickView = photoImageViews.get(i);

            ValueAnimator growAnimX = ObjectAnimator.ofFloat(pickView, "scaleX", 1f, 1.6f);
            growAnimX.setDuration(400);
            ValueAnimator growAnimY = ObjectAnimator.ofFloat(pickView, "scaleY", 1f, 1.6f);
            growAnimY.setDuration(400);
            AnimatorSet growSet = new AnimatorSet();
            growSet.playTogether(growAnimX, growAnimY);

            ValueAnimator shrinkAnimX = ObjectAnimator.ofFloat(pickView, "scaleX", 1.6f, 1f);
            shrinkAnimX.setDuration(400);
            ValueAnimator shrinkAnimY = ObjectAnimator.ofFloat(pickView, "scaleY", 1.6f, 1f);
            shrinkAnimY.setDuration(400);
            AnimatorSet shrinkSet = new AnimatorSet();
            shrinkSet.playTogether(shrinkAnimX, shrinkAnimY);

            AnimatorSet pulseSet = new AnimatorSet();
            pulseSet.play(growSet).before(shrinkSet);
            pulseAnimators.add(pulseSet);
        }

        AnimatorSet pulseAllSet = new AnimatorSet();
        pulseAllSet.playTogether(pulseAnimators);

        AnimatorSet entranceSet = new AnimatorSet();
        entranceSet.play(entranceFadeSet).before(pulseAllSet);
        entranceSet.start();
    }

    /**
     * Slides the content in from the right over 500 ms, leaving the action bar, status bar and
     * navigation bar backgrounds out of the slide. Shared elements use a 500 ms ChangeBounds. The
     * entrance animation starts only when the slide ends, not when it is cancelled.
     */
    private void setupEnterTransition() {

        Slide enterSlide = new Slide();
        enterSlide.excludeTarget(getWindow().getDecorView().findViewById(R.id.action_bar_container), true);
        enterSlide.excludeTarget(android.R.id.statusBarBackground, true);
        enterSlide.excludeTarget(android.R.id.navigationBarBackground, true);
        enterSlide.setDuration(500);
        enterSlide.setSlideEdge(Gravity.RIGHT);

        ChangeBounds changeBounds = new ChangeBounds();

        changeBounds.setDuration(500);
        enterSlide.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                playEntranceAnimation();
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        getWindow().setSharedElementEnterTransition(changeBounds);
        getWindow().setEnterTransition(enterSlide);
    }

    /**
     * Starts a postponed enter transition just before the given view's first draw, when its layout
     * is known. The listener removes itself so it runs once, and returning true lets that frame
     * draw.
     */
    private void schedulePostponedTransition(View sharedElement) {
        sharedElement.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
    }

    /**
     * Binds the editor views, builds the main PhotoEditorImpl over the canvas with snapping and
     * the shared editableViews set, and wires the top buttons. Last, it starts the pack download,
     * whose result drives onStoryDownloaded.
     */
    private void initEditor() {
        previewImageView = findViewById(R.id.previewImage);
        editRootView = findViewById(R.id.edit_root_view);


        entranceLayout = findViewById(R.id.entranceLayout);
        rootPhotoEditorView = findViewById(R.id.root_photo_editor_view);

        storyImageView = findViewById(R.id.story_edit_image_view);
        storyBackView = findViewById(R.id.story_edit_back);
        storyFontView = findViewById(R.id.story_edit_font);
        storyPreviewView = findViewById(R.id.story_edit_preview);
        storySaveView = findViewById(R.id.story_edit_save_pro);

        progressBar = findViewById(R.id.edit_activity_progress_bar);
        mainLayout = findViewById(R.id.mainLayout);

        linearBottomLayout = findViewById(R.id.linear_bottom);

        transparentLayout = findViewById(R.id.transparent);
        loaderLayout = findViewById(R.id.loader);

        photoEditor = new PhotoEditorImpl.PhotoEditorBuilder(getApplicationContext(),
                rootPhotoEditorView, editableViews, null)
                .setSnapEnabled(true)
                .build();

        photoEditor.setOnPhotoEditorListener(this);
        // The view model receives the editor's selection events and passes them back to this
        // activity through the observers set in onCreate.
        photoEditor.setSelectionListener(viewModel);

        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();

        // Consumes every touch on the preview. A release within 125 ms of the press counts as a
        // tap and ends the show sequence; ending it runs the show listener, which starts the hide
        // sequence.
        previewImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    long touchUpTime = System.currentTimeMillis();
                    if (touchUpTime - touchDownTime <= 125) {
                        showAnimator.end();
                    }
                }
                return true;
            }
        });
        storyPreviewView.setOnClickListener(this::startPreviewAnimation);

        rootPhotoEditorView.setOnClickListener(this::onEditorClick);
        storyFontView.setOnClickListener(this::onAddTextClick);
        storySaveView.setOnClickListener(this::onSaveClick);

        storyBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        MutableLiveData<Boolean> downloaded = new MutableLiveData<Boolean>();
        // The download URL is the current theme's name with the intent's zipUrl extra appended.
        storyUrl = ThemeManager.getInstance().getCurrentName()+ getIntent().getStringExtra("zipUrl");
        StoryDownloader.downloadPack(storyUrl, getApplicationContext(), downloaded);
        // Observed after the download starts. LiveData gives its latest value to an observer when
        // it becomes active, so a result set before this line is still delivered.
        downloaded.observe(this, this::onStoryDownloaded);
    }

    /**
     * Paints the background colour and sizes the story image to the plist canvas in scaled pixels.
     * It then waits for layout to learn the image's real width before placing frames, texts and
     * shapes, in that order.
     */
    private void setupStory(LayerInfo layer) {
        previewVisible = false;
        String bgColor = layer.getBackgroundInfo().getColorHexCode();
        // Hex is accepted with or without a leading '#': "FF8800" is parsed as "#FF8800".
        int color = bgColor.contains("#") ? Color.parseColor(bgColor) : Color.parseColor("#" + bgColor);
        storyImageView.setBackgroundColor(color);

        int width = (int) toScaledPixels((float) layer.getWidth());
        int height = (int) toScaledPixels((float) layer.getHeight());
        storyImageView.getLayoutParams().width = width;
        storyImageView.getLayoutParams().height = height;
        storyImageView.requestLayout();


        storyImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is never removed, so this flag limits adding the layers to the
                // first layout pass after setupStory.
                if (previewVisible) {
                    return;
                }
                previewVisible = true;
                Log.d("imageView", storyImageView.getX() + " " + storyImageView.getY() + " " + storyImageView.getHeight() + " " + storyImageView.getWidth() + "   " + getResources().getDisplayMetrics().heightPixels);

                // Ratio of the laid-out width to the requested width. If 1200 px was requested but
                // the parent allows 1080, the ratio is 0.9, and every layer position and size
                // below is multiplied by it.
                double scaleFactor = (double) storyImageView.getWidth() / storyImageView.getLayoutParams().width;

                addPhotoFrames(layer, scaleFactor);
                addTextLayers(layer, scaleFactor);
                addShapes(layer, scaleFactor);
            }
        });
    }

    /**
     * For each child image layer, renders the PDF named by its shape to a bitmap, tints it with
     * the shape colour and adds it as an image sticker at the layer's centre, size and angle.
     */
    private void addShapes(LayerInfo layerInfo, double scaleFactor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (LayerInfo layer : layerInfo.getChildImageInfoList()) {

            // Only the first page is used, so each shape file must render at least one page.
            ArrayList<Bitmap> bitmaps = renderPdfPages(new File(StoryDownloader.extractedPath + "/" + layer.getShapeInfo().getShape()));
            Bitmap bitmap = bitmaps.get(0);

            double centerX = layer.getCenterX();
            double centerY = layer.getCenterY();

            // Unlike frames and texts, the layer's centre is used as it is. It is scaled, offset
            // by the story image's position, and then converted with toScaledPixels.
            double newLeftMargin = storyImageView.getX() + (centerX * scaleFactor);
            double newTopMargin = storyImageView.getY() + (centerY * scaleFactor);

            float transX = toScaledPixels((float) newLeftMargin);
            float transY = toScaledPixels((float) newTopMargin);


            String shpcolor = layer.getShapeInfo().getColor();

            Bitmap originalbitmap;
            // A colour with or without '#' tints the rendered page. A blank colour uses the
            // bundled artwork bitmap instead of the page.
            if (!"".equals(shpcolor)) {
                int color = shpcolor.contains("#") ? Color.parseColor(shpcolor) : Color.parseColor("#" + shpcolor);
                originalbitmap = ImageFilters.applyColorTint(bitmap, color, this, 1.0f);
            } else {
                originalbitmap = BitmapFactory.decodeResource(getResources(), R.raw.artwork);
            }

            // addImageSticker takes the sticker's centre on the canvas and its size, both at the story's scale
            photoEditor.addImageSticker(originalbitmap, toScaledPixels((float) (layer.getWidth() * scaleFactor)), toScaledPixels((float) (layer.getHeight() * scaleFactor)), transX, transY, (float) layer.getAngle(), editableViews, false);

        }
    }

    /**
     * For each child image layer, inflates a photo frame placed and rotated like the layer and
     * gives it its own PhotoEditorImpl. It also adds a replace/delete bar above the bottom
     * toolbar. The frame and the bar go into editableViews under the tags unselectAllViews looks
     * for.
     */
    private void addPhotoFrames(LayerInfo layerInfo, double scaleFactor) {
        for (LayerInfo layer : layerInfo.getChildImageInfoList()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The plist stores centres, so the top-left corner is the centre minus half the size.
            // Centre 300 with width 200 gives a left edge of 200; at scale 0.9 that becomes 180,
            // plus the story image's x.
            double left = layer.getCenterX() - (layer.getWidth() / 2.0);
            double top = layer.getCenterY() - (layer.getHeight() / 2.0);

            double newLeftMargin = storyImageView.getX() + (left * scaleFactor);
            double newTopMargin = storyImageView.getY() + (top * scaleFactor);

            // Margins and sizes are scaled like the shapes and texts, then truncated to whole pixels.
            params.leftMargin = (int) toScaledPixels((float) newLeftMargin);
            params.topMargin = (int) toScaledPixels((float) newTopMargin);
            params.width = (int) toScaledPixels((float) (layer.getWidth() * scaleFactor));
            params.height = (int) toScaledPixels((float) (layer.getHeight() * scaleFactor));

            Log.d("image", newLeftMargin + " " + newTopMargin + " " + layer.getWidth() * scaleFactor + " " + layer.getHeight() * scaleFactor);

            View myView = View.inflate(getApplicationContext(), R.layout.photo_frame, null);
            RelativeLayout rootLayout = myView.findViewById(R.id.frame_root);
            rootLayout.setLayoutParams(params);
            float angle = (float) layer.getAngle();
            rootLayout.setRotation(angle);
            PhotoEditorView imageView = myView.findViewById(R.id.photo_editor_view);
            FrameLayout frameLayout = myView.findViewById(R.id.photo_frame);
            ImageView pickLayout = myView.findViewById(R.id.imagePickFromGallery);
            photoImageViews.add(pickLayout);

            myView.setTag("photoEditor");
            // Index 0 puts the frame behind every child already in the canvas, so frames sit under
            // the stickers added later.
            rootPhotoEditorView.addView(myView, 0);

            frameLayout.setTag("frame");
            editableViews.add(frameLayout);
            // Each frame gets a separate editor over its own PhotoEditorView. It shares
            // editableViews, and the click listeners below capture it.
            PhotoEditorImpl pEditor = new PhotoEditorImpl.PhotoEditorBuilder(getApplicationContext(), imageView, editableViews, null)
                    .setSnapEnabled(true)
                    .build();
            View barView = View.inflate(getApplicationContext(), R.layout.replace_delete_photo, null);
            RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            barParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Centred horizontally, above the bottom toolbar, with a further 20 sp bottom margin.
            // Each frame adds one bar to editRootView.
            barParams.addRule(RelativeLayout.ABOVE, R.id.linear_bottom);
            barParams.bottomMargin = (int) toScaledPixels(20);
            barView.setLayoutParams(barParams);
            barView.setTag("replaceDelete");
            editRootView.addView(barView);
            editableViews.add(barView);

            LinearLayout replace_delete = barView.findViewById(R.id.replace_delete);
            // The inner replace/delete row starts invisible.
            replace_delete.setVisibility(View.INVISIBLE);

            View.OnClickListener pickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPhotoPickClick(pEditor, replace_delete, frameLayout, view);
                }
            };

            // The frame's pick button and the bar's first child take the same route: the
            // permission check, then the picker for this frame.
            myView.findViewById(R.id.photo_pick).setOnClickListener(pickListener);
            replace_delete.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPhotoReplaceClick(pEditor, replace_delete, frameLayout, view);
                }
            });
        }
    }

    /**
     * Places each text layer as a text sticker whose font size makes the text fill the layer's
     * scaled width. With an empty list, it hides the progress bar and shows the bottom toolbar at
     * once.
     */
    private void addTextLayers(LayerInfo layerInfo, double scaleFactor) {
        if (layerInfo.getChildTextInfoList().size() == 0) {
            progressBar.setVisibility(View.GONE);
            linearBottomLayout.setVisibility(View.VISIBLE);
            return;
        }
        loadedTextCount = 0;
        for (LayerInfo layer : layerInfo.getChildTextInfoList()) {
            // Top-left corner from the stored centre, as in addPhotoFrames.
            double transX = layer.getCenterX() - (layer.getWidth() / 2.0);
            double transY = layer.getCenterY() - (layer.getHeight() / 2.0);

            double newLeftMargin = storyImageView.getX() + (transX * scaleFactor);
            double newTopMargin = storyImageView.getY() + (transY * scaleFactor);

            float finalTextX = toScaledPixels((float) newLeftMargin);
            float finalTextY = toScaledPixels((float) newTopMargin);

            GradientSpec gradientSpec = new GradientSpec();

            Log.d("TestColor", " color : " + layer.getTextInfo().getTextColor());
            // The text colour may come with or without '#'; without it, "#" is prefixed before
            // parsing.
            if (layer.getTextInfo().getTextColor().contains("#")) {

                gradientSpec.setColor(Color.parseColor(layer.getTextInfo().getTextColor()));
            } else {
                gradientSpec.setColor(Color.parseColor("#" + layer.getTextInfo().getTextColor()));
            }

            // A hidden 12 sp probe TextView with the layer's text and font is added so it gets
            // laid out. Its natural width then sets the sticker's text size.
            TextView textView = new TextView(this);
            textView.setVisibility(View.INVISIBLE);
            textView.setText(layer.getTextInfo().getText());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            editRootView.addView(textView);
            Log.d("text", "dummy text set " + textView.getTextSize());
            Typeface typeface = FontManager.getInstance().getTypeface(layer.getTextInfo().getFontName());
            textView.setTypeface(typeface);
            gradientSpec.setTypeface(typeface);

            // Counted when the layer is queued, not when its sticker is added, so the progress bar
            // hides as soon as the loop reaches the last text layer.
            loadedTextCount++;
            if (loadedTextCount == layerInfo.getChildTextInfoList().size()) {
                progressBar.setVisibility(View.GONE);
            }
            Log.d("font_downloaded", loadedTextCount + " " + layerInfo.getChildTextInfoList().size());
            final ViewTreeObserver vto = textView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    float width = toScaledPixels((float) (layer.getWidth() * scaleFactor));
                    // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the text's
                    // natural single-line width.
                    textView.measure(0, 0);
                    float origTextSize = textView.getTextSize();
                    float spTextSize = pixelsToSp(origTextSize);
                    // The probe's size is scaled by the target width over the natural width: 12 sp
                    // measuring 300 px, with a 600 px target, gives 24 sp.
                    float spScaledTextSize = (spTextSize * width) / textView.getMeasuredWidth();
                    // addTextStickerFull takes the sticker's centre: half the layer's box from its top left
                    photoEditor.addTextStickerFull(layer.getTextInfo().getText(), (float) layer.getAngle(), gradientSpec, spScaledTextSize, finalTextX + width / 2, finalTextY + toScaledPixels((float) (layer.getHeight() * scaleFactor)) / 2, false, 1.0f, 1f, editableViews, width, 1.0f, false);
                    textView.setVisibility(View.GONE);
                    // The observer captured earlier can be dead after the view attaches, so
                    // removal is attempted only while it is alive. The probe is removed from the
                    // layout afterwards.
                    if (vto.isAlive()) {
                        vto.removeOnGlobalLayoutListener(this);
                    }
                    editRootView.removeView(textView);
                }
            });


        }
    }

    /**
     * Writes the canvas's drawing cache as a full-quality JPEG in the external story folder, named
     * from Date.toString(). Any error, including a missing cache, is only logged.
     */
    private void savePreviewImage() {
        Log.d("preview", "preview");
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
        try {
            String imageStoragePath = FileUtils.getExternalStoryDir() + "/" + now + ".jpg";
            View view = rootPhotoEditorView;
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            File imageFile = new File(imageStoragePath);
            FileOutputStream fout = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping empty canvas clears the selection of every editable view.
     */
    private void onEditorClick(View view) {
        unselectAllViews(editableViews);

        Log.d("imageView", "touched--->>");
    }

    /**
     * Opens the text dialog with empty text, black and size 14. The result becomes a new aligned
     * text sticker, registered in editableViews.
     */
    private void onAddTextClick(View view) {
        Log.d("ChildviewsCount", "before count : " + editableViews.size());
        final AddTextDialogFragment addTextFragment =
                AddTextDialogFragment.createAndShow(this, "", Color.parseColor("#000000"), null, null, 14);

        addTextFragment.setListener(new AddTextDialogFragment.OnTextAddedListener() {
            @Override
            public void onTextAdded(String text, int color, Typeface typeface, String alignment) {
                GradientSpec gradientSpec = new GradientSpec();
                gradientSpec.setColor(color);
                gradientSpec.setTypeface(typeface);
                photoEditor.addTextStickerAligned(text, gradientSpec, alignment, editableViews, true);
                Log.d("ChildviewsCount", "after count : " + editableViews.size());
            }
        });
    }

    /**
     * Saving needs storage access, so it goes through the permission check before capturing.
     */
    private void onSaveClick(View view) {
        requestStoragePermission(PendingAction.saveImage, null, null, null);
    }

    /**
     * The pick button and the replace button take the same permission-then-picker route for their
     * frame.
     */
    private void onPhotoPickClick(PhotoEditorImpl pEditor, LinearLayout replace, FrameLayout frameLayout, View view) {
        requestStoragePermission(PendingAction.openPicker, pEditor, replace, frameLayout);
    }

    private void onPhotoReplaceClick(PhotoEditorImpl pEditor, LinearLayout replace, FrameLayout frameLayout, View view) {
        requestStoragePermission(PendingAction.openPicker, pEditor, replace, frameLayout);
    }

    /**
     * Captures the canvas into the preview image sized like the story image and works out one
     * scale that fits it inside the overlay. It then builds the animator lists and plays show,
     * then hide. The preview button stays disabled until the hide sequence ends.
     */
    private void startPreviewAnimation(View view) {
        previewImageView.setVisibility(View.VISIBLE);
        storyPreviewView.setClickable(false);
        ArrayList<Animator> arrayListShowAnimator = new ArrayList<>();
        ArrayList<Animator> arrayListHideAnimator = new ArrayList<>();


        Log.d("Diff0", " " + previewImageView.getY());

        int height = storyImageView.getHeight();
        int width = storyImageView.getWidth();
        previewImageView.getLayoutParams().height = height;
        previewImageView.getLayoutParams().width = width;

        // The bottom bar slides down by its own height, so it leaves the screen completely.
        float startTranslateY = linearBottomLayout.getHeight();
        Bitmap bitmap = captureView(rootPhotoEditorView);
        previewImageView.setImageBitmap(bitmap);

        previewImageView.setAdjustViewBounds(true);


        float endHeight = transparentLayout.getHeight();
        float endwidth = transparentLayout.getWidth();
        Log.d("diff", " 1 " + previewImageView.getY());

        float lastTempTranslateY = previewImageView.getY();

        // Computed on the first preview only. computePreviewOffsetY also applies the offset to the
        // preview at once.
        if (previewOffsetY == (float) Integer.MIN_VALUE) {
            previewOffsetY = computePreviewOffsetY();
        }

        Log.d("diff", "5  " + previewImageView.getY() + " " + storyImageView.getY());

        float endTranslateY = (transparentLayout.getPivotY() / 2);
        float startTranslateY1 = (storyImageView.getPivotY() + transparentLayout.getY()) / 2;

        Log.d("Cen", " " + startTranslateY1 + " " + transparentLayout.getY() + " " + previewOffsetY);

        float endTranslateYPreview = previewOffsetY;

        float imageWidth = previewImageView.getDrawable().getIntrinsicWidth();
        float imageHeight = previewImageView.getDrawable().getIntrinsicHeight();
        Log.d("Nos", imageHeight + " " + startTranslateY);

        // The smaller ratio wins, so the image fits inside the overlay. An overlay of 1080 x 1800
        // with a 1080 x 1920 image gives 0.9375 high and 1.0 wide, so 0.9375 is used.
        float scaleY = endHeight / imageHeight;
        float scaleX = endwidth / imageWidth;
        if (scaleY > scaleX) {
            scaleY = scaleX;
        }

        // scaleY is passed for both axes, so the preview keeps its aspect ratio.
        buildPreviewAnimators(arrayListShowAnimator, arrayListHideAnimator, scaleY, scaleY,
                startTranslateY, endTranslateY - startTranslateY1, endTranslateYPreview);

        // fresh sets each run, so the last run's animators and listeners are not played again
        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();
        showAnimator.playSequentially(arrayListShowAnimator);
        hideAnimator.playSequentially(arrayListHideAnimator);

        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hide starts whether show ran to its end or a tap ended it early.
                hideAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The preview is hidden and the button re-enabled only after the hide sequence
                // ends.
                previewImageView.setVisibility(View.GONE);
                storyPreviewView.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        showAnimator.start();

        Log.d("Diff", "6 " + previewImageView.getY());
    }

    /**
     * Offset that moves the preview onto the story image. It is the summed y of mainLayout, the
     * canvas and the story image, minus the preview's y plus the overlay's y. Example: 100 + 50 +
     * 30 = 180 against 40 + 20 = 60 gives 120. The offset is applied immediately as translationY
     * and returned.
     */
    public float computePreviewOffsetY() {
        float totalY = mainLayout.getY() + rootPhotoEditorView.getY() + storyImageView.getY();
        float translateY = previewImageView.getY();
        translateY += transparentLayout.getY();

        Log.d("Diff", "2 " + previewImageView.getTranslationY() + " " + previewImageView.getY() + " " + translateY + " " + totalY + " " + storyImageView.getY());

        float diff = totalY - (translateY);

        previewImageView.setTranslationY(diff);
        Log.d("diff", " 3 " + diff + " " + previewImageView.getY());

        return diff;
    }

    /**
     * Opens the text dialog prefilled from the sticker: its text and colour, the typeface of
     * editorStickerContainer and the alignment text of align_tag_container. The result replaces
     * that sticker's text in place.
     */
    @Override
    public void onTextEditRequested(View rootView, String text, int colorCode) {


        Log.d("onEditText", "edit text");
        AddTextDialogFragment addTextFragment = AddTextDialogFragment.createAndShow(this,
                text, colorCode, ((TextView) rootView.findViewById(R.id.editorStickerContainer)).getTypeface(), ((TextView) rootView.findViewById(R.id.align_tag_container)).getText().toString(), 0);
        addTextFragment.setListener(new AddTextDialogFragment.OnTextAddedListener() {
            @Override
            public void onTextAdded(String inputText, int colorCode, Typeface typeface, String align) {
                GradientSpec gradientSpec = new GradientSpec();
                gradientSpec.setColor(colorCode);
                gradientSpec.setTypeface(typeface);
                photoEditor.replaceTextView(rootView, inputText, gradientSpec, align, editableViews);
            }
        });
    }

    /**
     * Required by OnPhotoEditorListener; this activity takes no action on these view events.
     */
    @Override
    public void onAddView(ViewType viewType, int i) {
    }

    @Override
    public void onStartViewChange(ViewType viewType) {
    }

    @Override
    public void onRemoveView(ViewType viewType, int i) {

    }

    @Override
    public void onStopViewChange(ViewType viewType) {

    }

    private void resetPreview() {
    }

    // plist numbers are stored either as real or as integer nodes
    public double readNumber(PListObject node) throws PListException {
        // The choice depends on the runtime class name. Any class whose name contains Real is read
        // with getReal, and every other node with getInt.
        if (node.getClass().toString().contains("Real")) {
            return node.getReal();
        } else {
            return node.getInt();
        }
    }

    /**
     * Applies the font only while a TextView is selected, then scrolls the tapped item to the
     * middle of the screen.
     */
    @Override
    public void onFontSelected(Typeface typeface, View view) {
        if (selectedTextView != null) {
            selectedTextView.setTypeface(typeface);
            scrollToCenter(view, fontRecyclerView);
        }
    }

    /**
     * On a 1080 px screen, a 200 px item belongs at x 440. An item at 700 gives a diff of -260, so
     * the list scrolls by 260 and the item moves left onto the centre.
     */
    private void scrollToCenter(View view, RecyclerView recyclerView) {
        int screenWidth = FileUtils.getScreenWidth(this);
        int viewCenterX = screenWidth / 2 - (view.getWidth() / 2);
        int[] positions = new int[2];
        view.getLocationOnScreen(positions);
        int diff = viewCenterX - positions[0];
        Log.d("topfilter", screenWidth + " " + positions[0] + " " + viewCenterX + " " + diff + " " + view.getWidth());
        recyclerView.smoothScrollBy(-diff, 0);
    }

    /**
     * Clears the selection first so borders and handles are not drawn. The view is drawn onto a
     * white bitmap of its own size, so transparent areas come out white. The view must already be
     * laid out, because createBitmap rejects a zero size.
     */
    public Bitmap captureView(View view) {
        unselectAllViews(editableViews);

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes a full-quality PNG to the external story folder, named by the time to the second. A
     * second save within the same second gets the same name and replaces the file.
     */
    private boolean saveBitmap(Bitmap bitmap) {

        try {
            Date now = new Date();
            CharSequence stamp = android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

            String imageStoragePath = FileUtils.getExternalStoryDir() + "/" + stamp + ".png";

            File imageFile = new File(imageStoragePath);

            FileOutputStream fout = new FileOutputStream(imageFile);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);

            fout.flush();

            fout.close();

            // Registers the file with the media scanner so galleries can list it. A failure while
            // writing is logged and reported as false.
            FileUtils.scanMediaFile(this, imageStoragePath);
            return true;
        } catch (Exception e) {

            Log.e("StoryEditActivity", "saving the image failed", e);
            return false;
        }
    }

    /**
     * Clears the visible selection of every view in the set, choosing what to reset by each view's
     * tag. Untagged views are skipped, and views with any other tag are left as they are.
     */
    public void unselectAllViews(HashSet<View> editableViews) {
        View view;

        Log.d("viewtag", editableViews.size() + "");
        Log.d("ChildviewsCount", "unselectAllViews count : " + editableViews.size());
        Iterator<View> iterator = editableViews.iterator();
        while (iterator.hasNext()) {
            view = iterator.next();
            if (view.getTag() == null) {
                continue;
            }
            if (view.getTag().equals("replaceDelete")) {
                // A replace/delete bar is hidden.
                view.setVisibility(View.INVISIBLE);
                continue;
            } else if (view.getTag().equals("frame")) {
                // A frame loses its selection background.
                view.setBackgroundResource(0);
                continue;
            } else if (view.getTag().equals("image")) {
                FrameLayout frmBorder = view.findViewById(R.id.frmBorder);
                ImageView imgClose = view.findViewById(R.id.imgPhotoEditorClose);

                // An image sticker counts as selected while its close icon is visible. If it is,
                // the icon is hidden and the border's tag is set to false.
                boolean isSelected = imgClose.getVisibility() == View.VISIBLE;

                Log.d("viewtag", view.getTag() + "" + isSelected);

                if (isSelected) {
                    imgClose.setVisibility(!isSelected ? View.VISIBLE : View.GONE);
                    frmBorder.setTag(!isSelected);
                }
            } else if (view.getTag().equals("text")) {
                Log.d("ChildviewsCount", "text : ");
                ImageView imgClose = view.findViewById(R.id.imgPhotoEditorClose);
                FrameLayout frmBorder = view.findViewById(R.id.frmBorder);
                ImageView imgPhotoDuplicate = view.findViewById(R.id.imgPhotoDuplicate);
                ImageView imgResize = view.findViewById(R.id.imgPhotoEditorResize);


                // Text stickers store their selection as a Boolean tag on the border; a missing
                // tag means not selected.
                boolean isSelected = (frmBorder.getTag() != null && ((boolean) frmBorder.getTag()));
                if (isSelected) {
                    frmBorder.setBackgroundResource(!isSelected ? R.drawable.rounded_border_tv : 0);
                    imgClose.setVisibility(!isSelected ? View.VISIBLE : View.GONE);
                    imgPhotoDuplicate.setVisibility(!isSelected ? View.VISIBLE : View.GONE);
                    imgResize.setVisibility(!isSelected ? View.VISIBLE : View.GONE);
                    frmBorder.setTag(!isSelected);
                    // Each selected text sticker needs an entry in the editor's
                    // textTouchListeners. Its selected flag is cleared so the next touch starts
                    // from unselected.
                    photoEditor.textTouchListeners.get(view).selected = false;
                }
            }

        }
    }

    /**
     * Back never finishes the activity directly; it always asks first.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

    /**
     * Discard finishes the activity, and Cancel only closes the dialog.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
        builder.setTitle("Discard Changes?");
        builder.setMessage("Your current progress will be lost.");
        builder.setPositiveButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StoryEditActivity.this.finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * Asks for read and write storage through Dexter, then runs the pending action. The editor,
     * bar and frame are used only by openPicker and may be null for saveImage. If any permission
     * is denied, a dialog pointing to the app settings is shown instead.
     */
    private void requestStoragePermission(PendingAction action, PhotoEditorImpl pEditor, LinearLayout replace, FrameLayout frameLayout) {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing a rationale.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                            if (action == PendingAction.saveImage) {
                                Bitmap tempBitmap = captureView(rootPhotoEditorView);
                                // The toast appears only when the file was written.
                                if (saveBitmap(tempBitmap))
                                Toast.makeText(StoryEditActivity.this, Html.fromHtml("<big><b>" + "Image Saved" + "</b></big>"), Toast.LENGTH_SHORT).show();
                            } else if (PendingAction.openPicker == action) {
                                unselectAllViews(editableViews);
                                pickImage(editRootView, frameLayout, replace, pEditor);
                            }
                        } else {
                            PermissionHelper.showSettingsDialog(StoryEditActivity.this, R.string.setting_storage_story_maker);
                        }
                    }
                }).onSameThread()
                .check();
    }

    /**
     * Opens the picker in single mode, without camera or crop. The chosen photo is loaded with its
     * orientation applied and placed into the frame at the frame's current width and height.
     */
    public String pickImage(RelativeLayout layout, FrameLayout frameLayout, LinearLayout replace, PhotoEditorImpl pEditor) {
        PickerCallback callback = new PickerCallback() {
            @Override
            public void returnSelectedPaths(ArrayList<String> paths, Picker2Activity activity) {
                activity.finish();
                // Only the first returned path is used, after the picker activity is closed.
                selectedImagePath = paths.get(0);
                pEditor.addImageStickerInFrame(BitmapUtils.loadOrientedBitmap(selectedImagePath, 0, 0), frameLayout, replace, frameLayout.getWidth(), frameLayout.getHeight(), editableViews);
            }

            @Override
            public boolean isMultiSelect() {
                return false;
            }

            @Override
            public int getMaxCount() {
                return 0;
            }

            @Override
            public boolean isShowCamera() {
                return false;
            }

            @Override
            public boolean isSingleMode() {
                return true;
            }

            @Override
            public int getColumnCount() {
                return 0;
            }

            @Override
            public boolean isCropEnabled() {
                return false;
            }

            @Override
            public int getSpacing() {
                return 1;
            }

            @Override
            public String getTitle() {
                return "image";
            }
        };

        PickerLauncher.getInstance().startPicker(StoryEditActivity.this, callback);
        return selectedImagePath;
    }

    /**
     * Ignored while no text is selected. Otherwise it sets the picked colour on the text and tints
     * the saturation bar's track with it using MULTIPLY. It also keeps the colour as the base for
     * that bar.
     */
    @Override
    public void onColorPicked(int color, int row, int col) {

        if(selectedTextView==null)
        {
            return;
        }
        selectedColor = null;
        colorPickerSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        selectedTextView.setTextColor(color);
        selectedColor = color;
    }
}

/*
 * Hosts one of several editor tool panels: fonts, opacity, colour, spacing, nudge, texture or
 * background colour. The EditorTool given to newInstance goes into the arguments and is read back
 * in onCreate. It decides which binding onCreateView inflates and which setup method onViewCreated
 * runs, so only that tool's binding is non-null. The host seeds state first through setColorState,
 * setOpacity, setSpacing, setTexture and setTypeface, and the setup methods copy it into the
 * controls. After that, each user change goes straight to the view model. closeFragment reports
 * the tool closed and removes this fragment.
 */
package app.ui.editor;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ThemeManager;
import app.imaging.BackgroundColorParams;
import app.imaging.ColorPickListener;
import app.imaging.ColorPickerView;
import app.imaging.ViewClickListener;
import app.editor.adapter.TextureAdapter;
import app.ui.binding.ColorPickerBinding;
import app.ui.editor.binding.FragmentColorToolBinding;
import app.ui.editor.binding.FragmentFontsToolBinding;
import app.ui.binding.FragmentNudgeToolBinding;
import app.ui.binding.FragmentOpacityToolBinding;
import app.ui.binding.FragmentSpacingToolBinding;
import app.ui.binding.TextureToolBinding;
import app.util.Direction;
import app.util.DeviceUtils;
import app.util.EditorTool;
import app.util.FileUtils;
import app.util.FontManager;
import app.util.ScreenUtils;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ToolOptionsFragment extends BaseFragment implements FontAdapter.OnFontSelectedListener, ColorPickListener {

    /**
     * The argument key under which newInstance stores the requested EditorTool and onCreate reads
     * it back.
     */
    private static final String REQUESTED_TOOL_KEY = "requested_tool";
    public FragmentFontsToolBinding fontsBinding;
    public FragmentOpacityToolBinding opacityBinding;
    public FragmentColorToolBinding colorBinding;
    public FragmentSpacingToolBinding spacingBinding;
    public FragmentNudgeToolBinding nudgeBinding;
    public TextureToolBinding textureBinding;
    public ColorPickerBinding backgroundBinding;
    // Tool requested by the user
    public EditorTool toolType;
    /**
     * Name of the texture to preselect. indexOfTexture calls equals on it, so it must be non-null
     * before setupTextureList runs.
     */
    public String textureName;
    private Typeface fontTypeface;
    /**
     * Seekbar positions for the opacity and spacing panels, copied into the bar only during setup.
     */
    private int opacity = 0, spacing = 0;
    /**
     * A row or column of -1 means no palette cell is picked. brightness is a percentage used as
     * the HSV value, so 50 gives value 0.5. selectedColor is the hue source before brightness is
     * applied.
     */
    public int colorRow = -1, colorColumn = -1, brightness = 50, selectedColor = Color.parseColor("#17FFE2");

    /**
     * The brightness listeners act only while this is true, and each colour pick sets it true.
     */
    public boolean seekBarEnabled = true;





    private void setupSpacingControls() {
        spacingBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is scaled by 1/100, so progress 40 sends 0.4.
                viewModel.setSpacing(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        spacingBinding.fontBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        // The listener is attached before setProgress. A stored spacing that differs from the
        // bar's current value therefore reaches the view model as the panel opens.
        spacingBinding.seekBar.setProgress(spacing);
    }

    /**
     * The tool goes in as a Serializable argument, so onCreate can read it again when the fragment
     * is rebuilt from its arguments.
     */
    public static ToolOptionsFragment newInstance(EditorTool tool) {
        ToolOptionsFragment fragment = new ToolOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable(REQUESTED_TOOL_KEY, tool);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Scrolls the list so the view's centre lands on the screen's centre. Example: screen 1080,
     * item 200 wide at x 100. The target left edge is 540 − 100 = 440, so scroll is 340, and
     * smoothScrollBy(−340) moves the content 340 px to the right.
     */
    private void scrollToCenter(View view , RecyclerView recyclerView) {
        int[] loc = new int[2];
        int screenWidth = FileUtils.getScreenWidth(requireContext());
        int centerRecycler = (screenWidth / 2) - (view.getWidth() / 2);
        view.getLocationOnScreen(loc);
        int scroll = centerRecycler - loc[0];
        Log.d("topfilter", "" + screenWidth + " " + loc[0] + " " + centerRecycler + " " + scroll +" " + view.getWidth());
        recyclerView.smoothScrollBy(-scroll, 0);
    }

    /**
     * Linear search of the theme's texture names. It returns the first matching index, or −1 when
     * the name is absent.
     */
    private int indexOfTexture(String texture) {
        String[] nameList = ThemeManager.getArtworkTextures();
        for (int i = 0 ; i < nameList.length ; i++) {
            if (texture.equals(nameList[i])) {
                return i;
            }
        }
        return -1;
    }


    private void setupFontsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        FontAdapter adapter = new FontAdapter(requireContext());
        // The offset puts a 110 dp item centred on screen. At 3 px per dp on a 1080 px screen,
        // that is 540 − 165 = 375.
        int screenCenter = FileUtils.getScreenWidth(requireContext()) / 2;
        int scrollTo = screenCenter - (DeviceUtils.dpToPx(110f) / 2);
        // The layout manager is not attached yet, so this records a pending position, which is
        // applied at the first layout.
        layoutManager.scrollToPositionWithOffset(FontManager.getInstance().indexOfTypeface(fontTypeface), scrollTo);
        adapter.setOnFontSelectedListener(this);
        fontsBinding.fontsRecycler.setLayoutManager(layoutManager);
        fontsBinding.fontsRecycler.setAdapter(adapter);
        // Tells the adapter which font is current, using the same index the list scrolls to.
        adapter.setPosition(FontManager.getInstance().indexOfTypeface(fontTypeface));
    }


    private void setupBackgroundColor() {
        // The container has no size until layout, so the picker is built inside a global layout
        // callback.
        backgroundBinding.colorPickerContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The picker is created at exactly the container's measured size and
                        // centred in it.
                        final int width = backgroundBinding.colorPickerContainer.getWidth();
                        final int height = backgroundBinding.colorPickerContainer.getHeight();
                        Log.d("Color","initColorRecylerView: "+width + " " + height);
                        ColorPickerView cpView = new ColorPickerView(requireContext(), width , height, new ColorPickListener() {
                            @Override
                            public void onColorPicked(int color, int row, int column) {
                                selectedColor = color;
                                seekBarEnabled = true;
                                if (backgroundBinding != null && backgroundBinding.colorPickerSeekbar != null) {
                                                // The brightness bar is redrawn as a gradient from
                                                // black to the picked colour, so the bar previews
                                                // the values it can produce.
                                                GradientDrawable gradient = new GradientDrawable(
                                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                                        new int[]{Color.BLACK, color});
                                    // The new drawable starts with empty bounds. Copying the old
                                    // bounds keeps it drawn at the bar's size straight away.
                                    Rect bounds = backgroundBinding.colorPickerSeekbar.getProgressDrawable().getBounds();
                                                backgroundBinding.colorPickerSeekbar.setProgressDrawable(gradient);
                                                backgroundBinding.colorPickerSeekbar.getProgressDrawable().setBounds(bounds);
                                                // The stored brightness is kept across picks. A new
                                                // hue therefore keeps the current darkness instead
                                                // of resetting.
                                                int progress = brightness;
                                                backgroundBinding.colorPickerSeekbar.setProgress(progress);
                                                colorRow = row;
                                                colorColumn = column;

                                                float[] hsv = new float[3];
                                                Color.colorToHSV(color, hsv);
                                                // The value channel is replaced by brightness/100,
                                                // keeping hue and saturation. With brightness 50, a
                                                // pure red becomes a red at half value.
                                                hsv[2] = progress/100f;
                                                int updatedColor = Color.HSVToColor(hsv);

                                                Log.d("color_seekber", "onProgressChanged: " + hsv[2]);
                                    // The background panel sends to setBackgroundColor, while the
                                    // colour panel sends to setLayerColor. Both carry row, column
                                    // and brightness so a later setColorState can restore the
                                    // picker.
                                    viewModel.setBackgroundColor(new BackgroundColorParams(updatedColor, colorRow, colorColumn, brightness));
                                }
                            }
                        });
                        // Puts the selection ring on the cell saved by setColorState. A row and
                        // column of −1 mean no saved cell.
                        cpView.setCircleCenter(colorRow , colorColumn);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,  height);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        cpView.setLayoutParams(lp);
                        backgroundBinding.colorPickerContainer.addView(cpView);
                        // The callback removes itself only after a layout pass with non-zero
                        // width. Until then it runs again on each pass.
                        if (width > 0)
                            backgroundBinding.colorPickerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // Set before the listener is attached, like setupColorPicker, so opening the panel
        // sends nothing to the view model.
        backgroundBinding.colorPickerSeekbar.setProgress(brightness);
        backgroundBinding.colorPickerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress becomes the stored brightness, and the current hue is re-sent with that
                // value. Progress 25 sends selectedColor at HSV value 0.25.
                if (seekBarEnabled) {
                    brightness = progress;
                    int updatedColor = selectedColor;
                    float[] hsv = new float[3];
                    Color.colorToHSV(selectedColor, hsv);
                    hsv[2] = progress/100f;
                    updatedColor = Color.HSVToColor(hsv);
                    Log.d("color_seekber", "onProgressChanged: " + hsv[2]);
                    // Carries the row, column and brightness with the colour, so the view model
                    // can later hand them back through setColorState.
                    viewModel.setBackgroundColor(new BackgroundColorParams(updatedColor, colorRow, colorColumn, brightness));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        backgroundBinding.fontBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

    }

    private void setupTextureList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        textureBinding.textureRecycler.setLayoutManager(layoutManager);
        TextureAdapter adapter = new TextureAdapter(viewModel, getContext(), textureName);
        textureBinding.textureRecycler.setNestedScrollingEnabled(false);
        textureBinding.textureRecycler.setHasFixedSize(true);
        textureBinding.textureRecycler.setAdapter(adapter);
        int position = indexOfTexture(textureName);
        if (position != -1) {
            // Starts the saved texture half a screen minus 85 px from the left edge. When the name
            // is not in the theme list, no scroll is done.
            int centerRecycler = (FileUtils.getScreenWidth(getActivity()) / 2) - 85;
            layoutManager.scrollToPositionWithOffset(position, centerRecycler);
        }
        // Centres each tapped texture with the same arithmetic as scrollToCenter, using
        // ScreenUtils for the screen width.
        adapter.setListener(new ViewClickListener() {
            @Override
            public void onViewClicked(View view) {
                int[] loc = new int[2];
                int centerRecycler = (ScreenUtils.getScreenWidth(getActivity()) / 2) - (view.getWidth() / 2);
                view.getLocationOnScreen(loc);
                int scroll = centerRecycler - loc[0];
                textureBinding.textureRecycler.smoothScrollBy(-scroll, 0);
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(textureBinding.textureRecycler, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        textureBinding.fontBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
    }


    private void setupColorPicker() {
        // create custom color picker view dynamically

        colorBinding.colorPickerContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final int width = colorBinding.colorPickerContainer.getWidth();
                        final int height = colorBinding.colorPickerContainer.getHeight();
                        Log.d("Color","initColorRecylerView: "+width + " " + height);
                        // Picks go through this fragment's onColorPicked, which writes to the layer
                        // colour.
                        ColorPickerView cpView = new ColorPickerView(requireContext(), width , height, ToolOptionsFragment.this::onColorPicked);
                        cpView.setCircleCenter(colorRow , colorColumn);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,  height);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        cpView.setLayoutParams(lp);
                        colorBinding.colorPickerContainer.addView(cpView);
                        if (width > 0)
                            colorBinding.colorPickerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        cpView.setCircleCenter(colorRow , colorColumn);
                    }
                });
        // Set before the listener is attached, so showing the saved brightness sends nothing to
        // the view model.
        colorBinding.colorPickerSeekbar.setProgress(brightness);
        colorBinding.colorPickerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBarEnabled) {
                    brightness = progress;
                    int updatedColor = selectedColor;
                    float[] hsv = new float[3];
                    Color.colorToHSV(selectedColor, hsv);
                    hsv[2] = progress/100f;
                    updatedColor = Color.HSVToColor(hsv);

                    Log.d("color_seekber", "onProgressChanged: " + hsv[2]);
                    // The same brightness maths as the background panel, but the result goes to
                    // setLayerColor.
                    viewModel.setLayerColor(new BackgroundColorParams(updatedColor, colorRow, colorColumn, brightness));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        colorBinding.fontBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

    }

    @Override
    public void onColorPicked(int pickedColor, int selectedRow, int selectedCol) {
        selectedColor = pickedColor;
        seekBarEnabled = true;

        if (colorBinding != null && colorBinding.colorPickerSeekbar != null) {
            GradientDrawable gradient = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] {Color.BLACK,pickedColor});
            Rect bounds = colorBinding.colorPickerSeekbar.getProgressDrawable().getBounds();
            colorBinding.colorPickerSeekbar.setProgressDrawable(gradient);
            colorBinding.colorPickerSeekbar.getProgressDrawable().setBounds(bounds);
            colorRow = selectedRow;
            colorColumn = selectedCol;

            int progress = brightness;
            // The bar is usually already at brightness, and SeekBar notifies its listener only on
            // a change. So the adjusted colour is sent explicitly below instead of relying on the
            // listener.
            colorBinding.colorPickerSeekbar.setProgress(brightness);
            float[] hsv = new float[3];
            Color.colorToHSV(selectedColor, hsv);
            // Applies the stored brightness as the HSV value. brightness 80 sends the picked hue
            // at value 0.8.
            hsv[2] = progress/100f;
            int updatedColor = Color.HSVToColor(hsv);
            viewModel.setLayerColor(new BackgroundColorParams(updatedColor, colorRow, colorColumn, brightness));
            Log.d("selected_color", "onPickColor: "+updatedColor);
            Log.d("color_seekber", "onProgressChanged: " + hsv[2]);

        }
    }

    /**
     * Seeds the colour panels before their views are built. A row of −1 means nothing was picked,
     * so the passed colour is replaced by the default colour, while row, column and brightness are
     * still stored.
     */
    public void setColorState(int color, int row, int column, int brightness) {
        if (row == -1) {
            selectedColor = Color.parseColor("#17FFE2");
        }
        else {
            selectedColor = color;
        }
        colorRow = row;
        colorColumn = column;
        this.brightness = brightness;
    }

    /**
     * Only setupOpacityControls reads this value, so calling this after the panel is shown does
     * not move the bar.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        Log.d("opacity_log", "setOpacity: "+this.opacity);

    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Read by setupTextureList both for the adapter's selection and for the initial scroll.
     */
    public void setTexture(String texture) {
        this.textureName = texture;
    }

    /**
     * Read only by setupFontsList to choose the initial scroll position and the highlighted font.
     */
    public void setTypeface(Typeface typeface) {
        this.fontTypeface = typeface;
    }

    private void setupFontsView() {
        setupFontsList();
        fontsBinding.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("robin_debug", "onClick: remove ");
                closeFragment();
            }
        });
    }

    @Override
    public void onFontSelected(Typeface typeface, View view) {
        // The view model gets the font first, and then the list is scrolled so the tapped item is
        // centred.
        viewModel.setTypeface(typeface);
        scrollToCenter(view, fontsBinding.fontsRecycler);
    }

    private void setupNudgeControls() {
        // One listener serves all four arrows, choosing the direction by comparing the clicked
        // view with each arrow. Each tap sends one setAlignment call.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == nudgeBinding.arrowUp) {
                    viewModel.setAlignment(Direction.UP);
                } else if (v == nudgeBinding.arrowDown) {
                    viewModel.setAlignment(Direction.DOWN);
                } else if (v == nudgeBinding.arrowLeft) {
                    viewModel.setAlignment(Direction.LEFT);
                } else if (v == nudgeBinding.arrowRight) {
                    viewModel.setAlignment(Direction.RIGHT);
                }
            }
        };
        nudgeBinding.arrowUp.setOnClickListener(clickListener);
        nudgeBinding.arrowDown.setOnClickListener(clickListener);
        nudgeBinding.arrowLeft.setOnClickListener(clickListener);
        nudgeBinding.arrowRight.setOnClickListener(clickListener);
        nudgeBinding.fontBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
    }

    private void setupOpacityControls() {
        opacityBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100, so progress 75 sends 0.75.
                viewModel.setOpacity( progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Signals the view model that a drag has started, so it can treat the change that
                // follows as one gesture, ending with the signal in onStopTrackingTouch.
                viewModel.getOpacityDragStart().setValue(true);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                viewModel.getOpacityDragEnd().setValue(true);

            }
        });
        opacityBinding.fontBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        Log.d("opacity_log", "set_progrees: "+opacity);
        // Unlike the colour panels, the listener is already attached here. A stored opacity that
        // differs from the bar's current value is therefore sent back through setOpacity as the
        // panel opens.
        opacityBinding.seekBar.setProgress(opacity);



    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When there are no arguments, toolType stays null.
            toolType = (EditorTool) getArguments().getSerializable(REQUESTED_TOOL_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each case keeps only its own binding. Any tool not listed falls back to the fonts
        // layout.
        switch (toolType) {
            case FONTS:
                fontsBinding = FragmentFontsToolBinding.inflate(inflater, container, false);
                return fontsBinding.getRoot();
            case OPACITY:
                opacityBinding = FragmentOpacityToolBinding.inflate(inflater, container, false);
                return opacityBinding.getRoot();
            case COLOR:
                colorBinding = FragmentColorToolBinding.inflate(inflater, container, false);
                return colorBinding.getRoot();
            case SPACING:
                spacingBinding = FragmentSpacingToolBinding.inflate(inflater, container, false);
                return spacingBinding.getRoot();
            case NUDGE:
                nudgeBinding = FragmentNudgeToolBinding.inflate(inflater, container, false);
                return nudgeBinding.getRoot();
            case TEXTURE:
                textureBinding = TextureToolBinding.inflate(inflater, container, false);
                return textureBinding.getRoot();
            case BACKGROUND_COLOR:
                backgroundBinding = ColorPickerBinding.inflate(inflater, container, false);
                return backgroundBinding.getRoot();
            default:
                fontsBinding = FragmentFontsToolBinding.inflate(inflater, container, false);
                return fontsBinding.getRoot();
        }
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the setup that matches the binding inflated in onCreateView. Each setup method
        // dereferences only its own binding.
        switch (toolType) {

            case FONTS:
                setupFontsView();
                break;
            case OPACITY:
                setupOpacityControls();
                break;
            case COLOR:
                setupColorPicker();
                break;
            case SPACING:
                setupSpacingControls();
                break;
            case NUDGE:
                setupNudgeControls();
                break;
            case TEXTURE:
                setupTextureList();
                break;
            case BACKGROUND_COLOR:
                setupBackgroundColor();
                break;
        }
    }

    public void closeFragment() {
        // Reports the closed tool to the view model first, then removes this fragment in a
        // transaction that is not added to the back stack.
        viewModel.setToolClosed(false);
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();

    }

}

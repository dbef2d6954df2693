/*
 * Shows a full-screen dialog where the user types text and picks its colour, font and alignment,
 * then hands the result to an OnTextAddedListener when the done button is pressed. createAndShow
 * puts the starting text, colour, size and alignment tag into the arguments and the typeface into
 * a field, and onViewCreated reads them back to set up the EditText, two horizontal pickers and
 * three alignment buttons. Alignment is held as one AlignmentSpan in a deque shared by the button
 * handlers, applyAlignment and a TextWatcher that re-spans the text after each edit. On done, the
 * text is rebuilt from the EditText's layout so that wrapped lines become explicit newlines.
 */
package app.ui.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.braderia.logomaker.R;

import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.FontManager;
import app.util.IntegerListHolder;

import java.util.ArrayDeque;

/**
 * Callers must call setListener on the instance returned by createAndShow; without a listener the
 * done button only closes the dialog.
 */
public class AddTextDialogFragment extends DialogFragment {

    public static final String TAG = AddTextDialogFragment.class.getSimpleName();

    public static final String EXTRA_INPUT_TEXT = "extra_input_text";
    public static final String EXTRA_COLOR_CODE = "extra_color_code";
    public static final String EXTRA_FONT_NAME = "extra_font_name";
    /**
     * Holds a size in pixels, as showWithDefaults passes dpToPx(14), and onViewCreated compares it
     * against spToPx values.
     */
    private static final String EXTRA_TEXT_SIZE = "extra_text_size";


    private EditText editText;
    private ImageView doneButton,cancelButton;
    /**
     * Set only by createAndShow and never written to the arguments, so a fragment the system
     * recreates has null here, and the global layout listener then takes the font adapter's
     * selected typeface.
     */
    private Typeface initialTypeface;

    private TextView fontsTab,colorsTab;
    private ImageView alignRightButton,alignCenterButton,alignLeftButton;

    /**
     * One of "left_align", "center_align" or "right_align" once onViewCreated has run; it is
     * passed unchanged to onTextAdded.
     */
    private String alignTag;


    private InputMethodManager inputMethodManager;
    private OnTextAddedListener listener;
    /**
     * Starts from the arguments and is replaced by each colour picked; the done button reads it
     * from here, not from the EditText.
     */
    private int colorCode;
    private Typeface currentTypeface;
    private String pendingText;
    private int pendingValue;


    public interface OnTextAddedListener {
        /**
         * The text has a newline at each point where the EditText wrapped, besides the newlines
         * the user typed.
         */
        void onTextAdded(String text, int colorCode, Typeface typeface, String alignTag);
    }

    public static AddTextDialogFragment showWithDefaults(@NonNull AppCompatActivity activity) {
        // With density 3 and font scale 1, dpToPx(14) and spToPx(14) both give 42, so this size
        // fails the strict greater-than test in onViewCreated and the text gets the spToPx(14)
        // fallback.
        return createAndShow(activity, "", ContextCompat.getColor(activity, R.color.white), null,null,dpToPx(14));
    }

    public static AddTextDialogFragment createAndShow(@NonNull AppCompatActivity activity, @NonNull String inputText,
                                                      @ColorInt int colorCode, Typeface typeface, String alignTag,float textSize) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        args.putFloat(EXTRA_TEXT_SIZE,textSize);
        // Stored under a literal key that onViewCreated reads back; a null or empty tag becomes
        // "center_align" there.
        args.putString("alignTag",alignTag);
        AddTextDialogFragment addTextDialogFragment = new AddTextDialogFragment();
        addTextDialogFragment.setArguments(args);

        // Assigned before show so the instance already holds it when onViewCreated copies it into
        // currentTypeface.
        addTextDialogFragment.initialTypeface =typeface;
        addTextDialogFragment.show(activity.getSupportFragmentManager(), TAG);
        return addTextDialogFragment;
    }

    public static void hideKeyboard(Context activity, IBinder binder){
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses whichever window token it is given; onStop passes the EditText's token.
        imm.hideSoftInputFromWindow(binder,0);
    }

    public static int dpToPx(float dp) {
        // densityDpi divided by 160 is the scale from dp to pixels; 14 dp at 480 dpi gives
        // round(14 * 3) = 42. It reads the system resources, not the fragment's context.
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called on the dialog before the layout is inflated; the resize mode lets the window
        // shrink above the keyboard instead of being covered by it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DialogUtils.helper.applyDialogStyle(getDialog());
        View rootView = inflater.inflate(R.layout.add_text_dialog, container, false);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog!=null){
            // Stretches the window to the whole screen and replaces the default window background
            // with a transparent one.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // editText is assigned in onViewCreated, so this relies on the view having been created
        // before the fragment stops.
        hideKeyboard(getActivity(), editText.getWindowToken());
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        alignLeftButton = rootView.findViewById(R.id.text_align_left);
        alignCenterButton = rootView.findViewById(R.id.text_align_center);
        alignRightButton = rootView.findViewById(R.id.text_align_right);


        fontsTab = rootView.findViewById(R.id.select_fonts);
        colorsTab = rootView.findViewById(R.id.select_colors);
        editText = rootView.findViewById(R.id.add_text_edit_text);
        cancelButton = rootView.findViewById(R.id.cancel_edit_text);

        // Focus is taken before toggleSoftInput below, so the forced keyboard types into this
        // field.
        editText.requestFocus();


        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);


        doneButton = rootView.findViewById(R.id.add_text_done_tv);



        // May be null here; the global layout listener fills it after the first layout.
        currentTypeface = initialTypeface;

        editText.setText(getArguments().getString(EXTRA_INPUT_TEXT));

        float initialSize = getArguments().getFloat(EXTRA_TEXT_SIZE);
        // The passed size is kept only when it lies strictly between 14 sp and 50 sp in pixels. At
        // density 3 and scale 1, 90 px is kept and set as 30. Otherwise, including 0, the text is
        // set to spToPx(14) pixels, which gives 42 at density 3.
        if (initialSize!=0f&&initialSize>spToPx(14,requireContext())&&initialSize<spToPx(50,requireContext())){
            // setTextSize without a unit takes scaled pixels, so the pixel value is divided by the
            // system density; with a font scale other than 1 the shown pixel size differs from the
            // one passed in.
            editText.setTextSize(getArguments().getFloat(EXTRA_TEXT_SIZE)/Resources.getSystem().getDisplayMetrics().density);
        }else {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(14,requireContext()));
        }

        // The watcher added below calls getFirst, so the deque must hold a span before any edit;
        // the branch on alignTag fills it when the tag is one of the three known values.
        final ArrayDeque<AlignmentSpan> alignmentSpans = new ArrayDeque<>();
        // In left-to-right text ALIGN_OPPOSITE places lines on the right and ALIGN_NORMAL on the
        // left.
        final AlignmentSpan alignmentSpanRight = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
        final AlignmentSpan alignmentSpanLeft = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
        final AlignmentSpan alignmentSpanCenter = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);

        alignTag = getArguments().getString("alignTag");
        if (alignTag==null|| alignTag.isEmpty()){
            alignTag = "center_align";
        }

        // Each lambda passes the shared deque and its own span, so every handler writes into the
        // same deque the watcher reads.
        alignLeftButton.setOnClickListener(view -> onLeftAlignClicked(alignmentSpans, alignmentSpanLeft, view));

        alignCenterButton.setOnClickListener(view -> onCenterAlignClicked(alignmentSpans, alignmentSpanCenter, view));

        alignRightButton.setOnClickListener(view -> onRightAlignClicked(alignmentSpans, alignmentSpanRight, view));

        // callOnClick runs the same handler a tap would, which applies the span again and also
        // highlights the button, stores the tag and sets the gravity; a tag matching none of the
        // three branches leaves no span and no button highlighted.
        if (alignTag.equals("left_align")){
            applyAlignment(alignmentSpans,alignmentSpanLeft);
            alignLeftButton.callOnClick();
        }else if (alignTag.equals("center_align")){
            applyAlignment(alignmentSpans,alignmentSpanCenter);
            alignCenterButton.callOnClick();
        }else if (alignTag.equals("right_align")){
            applyAlignment(alignmentSpans,alignmentSpanRight);
            alignRightButton.callOnClick();
        }


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself while setting the span and attaches again
                // afterwards, so the span change is made while this watcher is not listening.
                editText.removeTextChangedListener(this);
                // keep the current alignment span over the whole edited text
                editable.setSpan(alignmentSpans.getFirst(), 0, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                editText.addTextChangedListener(this);
            }
        });



        // Cancel hides the keyboard and closes the dialog without calling the listener.
        cancelButton.setOnClickListener(view -> dismissWithKeyboard(rootView, view));


        colorCode = getArguments().getInt(EXTRA_COLOR_CODE);
        // Half the screen width is the target x for centring list items, both in the initial
        // scroll offsets and in scrollToCenter.
        int screenCenter = FileUtils.getScreenWidth(getActivity())/2;

        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());
        colorPickerAdapter.addColor(colorCode);

        RecyclerView colorsRecyclerView = rootView.findViewById(R.id.add_text_color_picker_recycler_view);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The offset is screen centre minus half of a 110 dp item; at 1080 px wide and density 3
        // that is 540 - 330 / 2 = 375 px, so the current colour's item starts 375 px from the
        // left.
        layoutManager.scrollToPositionWithOffset(IntegerListHolder.getInstance().indexOf(colorCode),screenCenter - dpToPx(110)/2);
        colorsRecyclerView.setLayoutManager(layoutManager);
        colorsRecyclerView.setHasFixedSize(true);


        // Marks the starting colour as selected in the picker before the adapter is attached.
        colorPickerAdapter.setSelectedColor(colorCode);
        colorPickerAdapter.setListener(new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color, View view) {
                // The outer field is updated because the done handler reads colorCode; the text
                // colour changes at once as a preview.
                AddTextDialogFragment.this.colorCode = color;
                editText.setTextColor(color);

                // Brings the tapped swatch to the middle of the screen.
                scrollToCenter(view,colorsRecyclerView);
            }
        });

        colorsRecyclerView.setAdapter(colorPickerAdapter);
        editText.setTextColor(colorCode);
        // SHOW_FORCED opens the keyboard as soon as the dialog is set up; done, cancel and onStop
        // each hide it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        colorsRecyclerView.setAdapter(colorPickerAdapter);


        FontAdapter fontAdapter = new FontAdapter(getActivity());
        RecyclerView fontRecycler = rootView.findViewById(R.id.add_text_font_picker_recycler_view);

        LinearLayoutManager fontLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        fontLayoutManager.scrollToPositionWithOffset(FontManager.getInstance().indexOfTypeface(currentTypeface),screenCenter - dpToPx(110)/2);
        fontRecycler.setLayoutManager(fontLayoutManager);

        // Marks the entry matching currentTypeface, found through FontManager, as the selected
        // font.
        fontAdapter.setPosition(FontManager.getInstance().indexOfTypeface(currentTypeface));
        fontAdapter.setOnFontSelectedListener(new FontAdapter.OnFontSelectedListener() {
            @Override
            public void onFontSelected(Typeface typeface, View view) {
                // The done handler passes this field to the listener.
                currentTypeface = typeface;
                editText.setTypeface(currentTypeface);
                scrollToCenter(view,fontRecycler);
            }
        });
        fontRecycler.setAdapter(fontAdapter);

        // The dialog opens on the font tab: colours hidden, font tab drawn with the white
        // background.
        colorsRecyclerView.setVisibility(View.GONE);
        fontsTab.setBackground(ContextCompat.getDrawable(getActivity()
, R.drawable.white_rect));

        // Runs once, after the first layout of the font list, then removes itself; only then is
        // the adapter asked for its selected typeface when none was passed in, and the choice is
        // applied to the EditText.
        fontRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (currentTypeface==null){
                    currentTypeface = fontAdapter.getSelectedTypeface();
                }
                editText.setTypeface(currentTypeface);
                fontRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        // The tab listeners swap which of the two lists is visible and which tab has the white
        // background.
        fontsTab.setOnClickListener(view -> showFontPicker(fontAdapter, colorsRecyclerView, fontRecycler, view));

        colorsTab.setOnClickListener(view -> showColorPicker(colorPickerAdapter, colorsRecyclerView, fontRecycler, view));


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden and dismiss is called before the text is read; the
                // handler keeps reading from the editText reference it holds.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                AddTextDialogFragment.this.dismiss();
                String text = editText.getText().toString();
                Log.v("Sos",text);
                // Empty text or a missing listener skips the callback, but the dialog is closed
                // either way.
                if (!TextUtils.isEmpty(text) && listener != null) {


                    StringBuilder stringBuilder = new StringBuilder();
                    Layout layout = editText.getLayout();
                    int lineCount = layout.getLineCount();



                    // Each visual line is cut from the layout, stripped of its own newline and
                    // joined with one newline. "hello world" wrapped as "hello " and "world" gives
                    // "hello \nworld"; typed "a\n\nb" has lines "a\n", "\n" and "b", rebuilt as
                    // "a\n\nb".
                    for (int i = 0 ; i<lineCount;i++){
                        int start = layout.getLineStart(i);
                        int end = layout.getLineEnd(i);
                        stringBuilder.append(text.substring(start,end).replace("\n",""));
                        if (i!= lineCount-1){
                            stringBuilder.append("\n");
                        }
                        Log.d("text_debug","onGlobalLayout: "+end);
                    }

                    String result = stringBuilder.toString();

                    // Sends the rebuilt text together with the colour, typeface and alignment last
                    // chosen in the dialog.
                    listener.onTextAdded(result, colorCode, currentTypeface, alignTag);
                }
            }


        });
    }

    private void dismissWithKeyboard(View rootView, View view) {
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        AddTextDialogFragment.this.dismiss();
    }

    /**
     * Re-marks the font matching currentTypeface before showing the font list, since the typeface
     * may have changed since the adapter was set up.
     */
    private void showFontPicker(FontAdapter fontAdapter, RecyclerView colorsRecyclerView, RecyclerView fontRecycler, View view) {
        fontAdapter.setPosition(FontManager.getInstance().indexOfTypeface(currentTypeface));

        colorsRecyclerView.setVisibility(View.GONE);
        fontRecycler.setVisibility(View.VISIBLE);

        fontsTab.setBackground(ContextCompat.getDrawable(getActivity()
, R.drawable.white_rect));
        colorsTab.setBackground(ContextCompat.getDrawable(getActivity()
, R.drawable.grey_rect));
    }

    /**
     * Re-marks the current colour before showing the colour list, then gives the colour tab the
     * white background and the font tab the grey one.
     */
    private void showColorPicker(ColorPickerAdapter colorPickerAdapter, RecyclerView colorsRecyclerView, RecyclerView fontRecycler, View view) {
        colorPickerAdapter.setSelectedColor(colorCode);
        colorsRecyclerView.setVisibility(View.VISIBLE);
        fontRecycler.setVisibility(View.GONE);
        colorsTab.setBackground(ContextCompat.getDrawable(getActivity()
, R.drawable.white_rect));
        fontsTab.setBackground(ContextCompat.getDrawable(getActivity()
, R.drawable.grey_rect));
    }

    /**
     * Computes the x at which the view would be centred and scrolls by the gap to it. With a 1080
     * px screen and a 330 px view at x 700, position = 540 - 165 = 375, diff = 375 - 700 = -325,
     * and smoothScrollBy(325) shifts the content left until the view starts at 375.
     */
    private void scrollToCenter(View view,RecyclerView container) {

        int screenCenter = FileUtils.getScreenWidth(getActivity())/2;
        int position = screenCenter-view.getWidth()/2;

        int [] loc = new int[2];
        view.getLocationOnScreen(loc);
        int currentX = loc[0];
        int diff = position-currentX;
        Log.d("topfilter",screenCenter+" "+currentX+" "+position+" "+diff+" "+view.getWidth());
        container.smoothScrollBy(-diff,0);
    }



    /**
     * Each alignment handler resets all icons, highlights its own, records the tag for the
     * listener, applies its span and sets the EditText gravity; left uses START with vertical
     * centring.
     */
    private void onLeftAlignClicked(ArrayDeque<AlignmentSpan> alignmentSpans, AlignmentSpan alignmentSpanLeft, View view) {
        resetAlignIcons();
        alignLeftButton.setImageResource(R.drawable.align_left_sel);
        alignTag="left_align";
        applyAlignment(alignmentSpans,alignmentSpanLeft);
        editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /**
     * Center uses Gravity.CENTER, centring the text both across and down the EditText.
     */
    private void onCenterAlignClicked(ArrayDeque<AlignmentSpan> alignmentSpans, AlignmentSpan alignmentSpanCenter, View view) {
        resetAlignIcons();
        alignCenterButton.setImageResource(R.drawable.align_center_sel);
        alignTag="center_align";
        applyAlignment(alignmentSpans,alignmentSpanCenter);
        editText.setGravity(Gravity.CENTER);


    }

    /**
     * Right uses END with vertical centring, matching the ALIGN_OPPOSITE span.
     */
    private void onRightAlignClicked(ArrayDeque<AlignmentSpan> alignmentSpans, AlignmentSpan alignmentSpanRight, View view) {
        resetAlignIcons();
        alignRightButton.setImageResource(R.drawable.align_right_sel);
        alignTag = "right_align";
        applyAlignment(alignmentSpans,alignmentSpanRight);
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

    }

    /**
     * Sets all three buttons to their unselected icons, so after a click only the clicked one
     * shows its selected icon.
     */
    public void resetAlignIcons(){
        alignLeftButton.setImageResource(R.drawable.align_left);
        alignCenterButton.setImageResource(R.drawable.align_center);
        alignRightButton.setImageResource(R.drawable.align_right);

    }

    /**
     * The listener lives only in this field and is not saved in the arguments.
     */
    public void setListener(OnTextAddedListener listener) {
        this.listener = listener;
    }


    /**
     * applyDimension scales sp by the display's scaled density and the cast truncates; 14 sp gives
     * 42 at scaled density 3 and 36 at 2.625, where 36.75 is cut down.
     */
    public int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Clearing before addFirst keeps exactly one span in the deque. It is updated before setText,
     * so the watcher, when attached, already uses the new span for the edits setText causes.
     */
    public void applyAlignment(ArrayDeque<AlignmentSpan> spans,AlignmentSpan span){
        spans.clear();
        spans.addFirst(span);
        String currentText = editText.getText().toString();
        // The text is replaced twice, first with a trailing space and then as it was, before the
        // span is set on the resulting Editable.
        editText.setText(currentText+" ");
        editText.setText(currentText);

        editText.getText().setSpan(spans.getFirst(), 0, editText.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The text now equals currentText, so its length is a valid index and puts the cursor at
        // the end.
        editText.setSelection(currentText.length());
    }

}

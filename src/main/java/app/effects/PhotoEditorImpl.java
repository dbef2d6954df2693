/*
 * Drives a photo canvas. It inflates text, emoji and image stickers as child views of
 * photoEditorView and gives each one its own StickerTouchListener with a gesture callback. It also
 * passes brush settings to brushDrawingView and renders the canvas into a bitmap. addedViews and
 * removedViews act as undo and redo stacks: adding pushes onto addedViews, undo moves the top view
 * to removedViews and redo moves it back, while brush strokes enter the same stacks as the brush
 * view itself through the BrushDrawingListener callbacks. Selection state is spread over
 * selectedView, a Boolean tag on each sticker's border frame meaning "border shown", the selected
 * flag of the listeners held in the two maps, and the EditorViewModel passed to
 * setSelectionListener, which must be set before the canvas is touched or a sticker is added
 * because those paths call it directly.
 */
package app.effects;

import android.annotation.SuppressLint;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import androidx.annotation.UiThread;

import com.example.storymakeralpha.photoeditor.BrushDrawingView;
import com.example.storymakeralpha.photoeditor.PhotoEditorView;
import com.example.storymakeralpha.views.SnappingView;
import com.braderia.logomaker.R;

import editor.viewmodel.EditorViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PhotoEditorImpl implements BrushDrawingListener {
    private static final String TAG = "PhotoEditor";
    /**
     * Maps each text sticker's root view to its StickerTouchListener, so clearSelectionBorders can
     * reset the listener's selected flag and onStickerLongClick can replay its onSelect. Filled by
     * addTextSticker, addTextStickerFull, addTextStickerAligned and addTextStickerAt.
     */
    public HashMap<View, StickerTouchListener> textTouchListeners=new HashMap<View, StickerTouchListener>();
    /**
     * Same role as textTouchListeners for image stickers; filled by addImageSticker,
     * addImageStickerWithFlag, addBitmapSticker and addImageStickerInFrame. onStickerLongClick
     * picks this map when the root view's tag is "image".
     */
    public HashMap<View, StickerTouchListener> imageTouchListeners=new HashMap<View, StickerTouchListener>();
    private Context context;
    private View rootView;
    /**
     * Root view of the sticker whose frame showSelectionBorder draws and deselectView hides. The
     * image onSelect callbacks and the select or makeSelected paths set it, and a touch on the
     * empty canvas resets it to null.
     */
    private View selectedView;
    private PhotoEditorView photoEditorView;
    private BrushDrawingView brushDrawingView;
    /**
     * Undo stack in the order views were added; undo takes the last element. Besides stickers it
     * can hold brushDrawingView itself, which onBrushViewRemoved pushes as the marker for a
     * stroke.
     */
    private List<View> addedViews;
    /**
     * Redo stack filled by undo, moveToRemovedViews and onBrushViewAdded; redo and
     * onBrushViewRemoved take from its end.
     */
    private List<View> removedViews;
    /**
     * Optional host callback for add, remove, edit and drawing events; every use below is guarded
     * by a null check.
     */
    private OnPhotoEditorListener listener;
    /**
     * Receives selection, removal and "laid out" events. Unlike listener it is called without a
     * null check, so setSelectionListener has to come first.
     */
    private EditorViewModel selectionListener;
    private SnappingView.GuideMode snapListener;

    private final LayoutInflater layoutInflater;
    /**
     * Copied into every StickerTouchListener at creation, so changing it later would not reach
     * existing stickers.
     */
    private boolean snapEnabled;
    private Typeface textTypeface;
    private Typeface emojiTypeface;
    /**
     * Base image view taken from photoEditorView by the builder; it is passed to every touch
     * listener.
     */
    private ImageView source;
    /**
     * Shows the alignment guide that each sticker's onSnapGuide callback forwards while the
     * sticker is dragged.
     */
    private final SnappingView snappingView;
    /**
     * The same set object the builder received, used by addText and by the empty-canvas touch
     * handler, so both act on the caller's set of sticker boxes.
     */
    private final HashSet<View> viewSet;

    /**
     * Only builder.build() calls this. The builder's view set is kept for addText and captured by
     * the touch handler below, so clearing the selection works on the set the caller passed in.
     */
    private PhotoEditorImpl(PhotoEditorBuilder builder) {
        context = builder.context;
        photoEditorView = builder.photoEditorView;
        source = builder.source;
        rootView = builder.rootView;
        brushDrawingView = builder.brushDrawingView;
        snapEnabled = builder.snapEnabled;
        textTypeface = builder.textTypeface;
        emojiTypeface = builder.emojiTypeface;
        snappingView = builder.snappingView;
        viewSet = builder.viewSet;

        // The inflater inflates sticker layouts in inflateViewOfType without a parent; their
        // layout params are supplied later by addViewAt or addViewCentered.
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Registering here routes the brush callbacks onStartDrawing, onBrushViewAdded,
        // onStopDrawing and onBrushViewRemoved into this object, which keeps the undo and redo
        // stacks in step with strokes.
        this.brushDrawingView.setBrushViewChangeListener(this);
        addedViews = new ArrayList<>();
        removedViews = new ArrayList<>();
        // touching the empty editor area clears the current selection
        photoEditorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled. Returning true claims the gesture, so the later
                // move and up events of the same gesture also arrive here, where they fall through
                // to false and change nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    selectionListener.setSelectedView(null);
                    selectionListener.onViewClicked(null);
                    // Borders are switched off in the shared box set before selectedView is
                    // cleared, so showSelectionBorder no longer targets the old sticker.
                    clearSelectionBorders(builder.viewSet);
                    Log.d("caseyoutputtest", "null clicked");
                    selectedView = null;
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * Called only by clearAllViews; the null check keeps it harmless when the editor has no brush
     * view.
     */
    private void clearBrushDrawing() {
        if (brushDrawingView != null) {
            brushDrawingView.clearStrokes();
        }
    }

    /**
     * Only the close handler installed by inflateViewOfType calls this. It does nothing for a view
     * that is not in addedViews; otherwise it detaches the view and pushes it onto removedViews so
     * redo can bring it back, then reports the remaining count.
     */
    private void moveToRemovedViews(final View view, ViewType viewType) {
        // The size check is implied by contains, but it also returns early on an empty stack
        // without scanning.
        if (addedViews.size() <= 0 || !addedViews.contains(view)) {
            return;
        }
        photoEditorView.removeView(view);
        addedViews.remove(view);
        removedViews.add(view);
        if (listener != null) {
            listener.onRemoveView(viewType, addedViews.size());
        }
    }

    /**
     * Handle unicode to emoji if utf form is passed in it
     *
     * @param emojiString either emoji or emoji code
     * @return emoji String
     */
    private static String parseUnicodeEmoji(String emojiString) {
        // The empty string is what the caller gets when the hex part does not parse.
        String convertedEmoji = "";
        try {
            // Drops the first two characters and reads the rest as a hexadecimal code point, for
            // example "U+1F600" gives 0x1F600, which Character.toChars turns into a two-char
            // UTF-16 surrogate pair. A string shorter than two characters throws from substring,
            // and a value above the Unicode range throws from toChars; neither is caught here.
            int convertEmojiToInt = Integer.parseInt(emojiString.substring(2), 16);
            convertedEmoji = new String(Character.toChars(convertEmojiToInt));
        } catch (NumberFormatException e) {
           }
        return convertedEmoji;
    }
    /**
     * Uses the system display density rather than the context's resources and truncates toward
     * zero: 2 dp at density 2.75 is 5.5, giving 5 px. Being static lets the layout listeners and
     * other classes call it.
     */
    public static int dpToPxInt(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns null for a type other than IMAGE, TEXT or EMOJI, such as BRUSH_DRAWING, so callers
     * must pass one of those three. TEXT and EMOJI share the same text layout and differ only in
     * typeface and layer setup.
     */
    private View inflateViewOfType(final ViewType viewType) {
        View v = null;
        switch (viewType) {
            case IMAGE:
                v = layoutInflater.inflate(R.layout.view_photo_editor_image, null);
                break;
            case TEXT:
                v = layoutInflater.inflate(R.layout.view_photo_editor_text, null);
                // The builder's default text typeface and centred gravity are applied only when a
                // default typeface was set; otherwise the layout's own settings remain.
                TextView txtText = v.findViewById(R.id.editorStickerContainer);
                if (txtText != null && textTypeface != null) {
                    txtText.setGravity(Gravity.CENTER);
                    if (textTypeface != null) {
                        txtText.setTypeface(textTypeface);
                    }
                }
                break;
            case EMOJI:
                v = layoutInflater.inflate(R.layout.view_photo_editor_text, null);
                TextView textView = v.findViewById(R.id.editorStickerContainer);
                if (textView != null) {
                    if (emojiTypeface != null) {
                        textView.setTypeface(emojiTypeface);
                    }
                    textView.setGravity(Gravity.CENTER);
                    // The emoji text view draws in a software layer; text stickers keep the
                    // default layer type.
                    textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                break;
        }
        if (v != null) {
            // The ViewType tag is what undo and redo read to report removals and restores. Most
            // sticker adders later overwrite it with "text" or "image", and for those views the
            // listener is then not notified by undo or redo.
            v.setTag(viewType);
            View finalV = v;
            ImageView imgClose=v.findViewById(R.id.imgPhotoEditorClose);
            // This close handler removes through moveToRemovedViews, keeping the view for redo.
            // The text and image adders install their own close handler afterwards and replace it;
            // addEmoji keeps this one.
            if (imgClose!=null)
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("CLICK","close");
                    selectionListener.onViewClicked(null);
                    selectionListener.setSelectedView(null);
                    moveToRemovedViews(finalV,viewType);

                }
            });
        }
        return v;
    }
    @NonNull
    private StickerTouchListener createTouchListener() {

        // Each sticker gets its own listener sharing the canvas, base image and snap flag. The
        // OnPhotoEditorListener passed is the one current at this call, so a listener set later
        // does not reach stickers created earlier.
        return new StickerTouchListener(rootView, photoEditorView, source, snapEnabled, listener);
    }
    /**
     * Always clears the editor selection, then removes the sticker from the canvas and the box set
     * and hands it to setRemovedView. addedViews and removedViews are left as they are.
     */
    private void removeTextFromLoader(View v,HashSet<View> views,View closeButton){
        selectionListener.onViewClicked(null);
        selectionListener.setSelectedView(null);

        // Detaching from the canvas and the box set leaves addedViews and removedViews unchanged,
        // so undo can still pick this view off the stack.
        photoEditorView.removeView(v);
        views.remove(v);
        // The view model is told of the removal only after the view has left the canvas.
        selectionListener.setRemovedView(v);
    }
    private void removeImageSticker(View v,HashSet<View> views,View closeButton){
        // Selection is reset, borders are cleared and the view model is told of the removal only
        // when the closed sticker is the selected one; a non-selected sticker is just detached.
        if (getSelectedView()==v){
            selectionListener.onViewClicked(null);
            selectionListener.setSelectedView(null);
            clearSelectionBorders(views);
            selectedView=null;
            selectionListener.setRemovedView(v);
        }
        // Like the text removal paths, this does not touch addedViews or removedViews.
        photoEditorView.removeView(v);
        views.remove(v);

    }
    private void removeFlaggedImageSticker(View v,HashSet<View> views,View closeButton){
        // Same rules as removeImageSticker; addImageStickerWithFlag wires its close button here.
        if (getSelectedView()==v){
            selectionListener.onViewClicked(null);;
            selectionListener.setSelectedView(null);
            clearSelectionBorders(views);
            selectedView=null;
            selectionListener.setRemovedView(v);
        }
        photoEditorView.removeView(v);
        views.remove(v);
    }
    private void removeBitmapSticker(View v,HashSet<View> views,View closeButton){
        // Same rules as removeImageSticker; addBitmapSticker wires its close button here.
        if (getSelectedView()==v){
            selectionListener.onViewClicked(null);;
            selectionListener.setSelectedView(null);
            clearSelectionBorders(views);
            selectedView=null;
            selectionListener.setRemovedView(v);
        }
        photoEditorView.removeView(v);
        views.remove(v);
    }
    private void removeAlignedText(View v,HashSet<View> views,View closeButton){
        // Clears the view model's selection unconditionally, whether or not this sticker was
        // selected, then detaches it and reports it as removed.
        selectionListener.onViewClicked(null);
        selectionListener.setSelectedView(null);

        photoEditorView.removeView(v);
        views.remove(v);
        selectionListener.setRemovedView(v);
    }
    private void removePlacedText(View v,HashSet<View> views,View closeButton){
        // Same steps as removeAlignedText; used by the close button of addTextStickerAt.
        selectionListener.onViewClicked(null);
        selectionListener.setSelectedView(null);

        photoEditorView.removeView(v);
        views.remove(v);
        selectionListener.setRemovedView(v);
    }
    private void removeFullText(View v,HashSet<View> views,View closeButton){
        // Same steps as removeAlignedText; its handler in addTextStickerFull is replaced before
        // that method returns.
        selectionListener.onViewClicked(null);
        selectionListener.setSelectedView(null);

        photoEditorView.removeView(v);
        views.remove(v);
        selectionListener.setRemovedView(v);
    }
    private void removeFullTextSticker(View v,HashSet<View> views,View closeButton){
        // Unlike the other text removals this does not clear the view model's selection or
        // selectedView; it only detaches the sticker and reports it as removed.
        photoEditorView.removeView(v);
        views.remove(v);
        selectionListener.setRemovedView(v);
    }
    private void addViewAt(View rootView, ViewType viewType, final int x, final int y) {
        // The x and y arguments do not enter the layout params; the view sits at the layout origin
        // with wrap-content size and callers place it through setX and setY.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        photoEditorView.addView(rootView, params);

        // Pushing onto addedViews makes the sticker the next target of undo; the listener then
        // receives the new stack size, for example 3 after the third sticker.
        addedViews.add(rootView);
        if (listener != null) {
            listener.onAddView(viewType, addedViews.size());
        }
    }

    private void addViewCentered(View rootView, ViewType viewType, boolean addToCenter) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Without addToCenter the view starts at the top-left corner; the image adders then move
        // it to its centre point once it has been laid out.
        if(addToCenter)
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        photoEditorView.addView(rootView, params);

        addedViews.add(rootView);
        if (listener != null) {
            listener.onAddView(viewType, addedViews.size());
        }
    }

    /**
     * Removes all added views from [PhotoEditorView] and clears the brush drawing
     */
    public void clearAllViews() {
        // Detaches every tracked view, including brushDrawingView when it is on the stack as a
        // stroke marker.
        for (int i = 0; i < addedViews.size(); i++) {
            photoEditorView.removeView(addedViews.get(i));
        }
        // If the brush view was detached by the loop above, it is added back so the drawing
        // surface stays on the canvas; addView without an index puts it on top of the other
        // children.
        if (addedViews.contains(brushDrawingView)) {
            photoEditorView.addView(brushDrawingView);
        }
        addedViews.clear();
        removedViews.clear();
        // Emptying both stacks comes before wiping the strokes, so isEmpty reports true
        // afterwards.
        clearBrushDrawing();
    }

    /**
     * A method which handles undo operation on graphical elements in [PhotoEditorView]
     *
     * @see .redo
     */
    public boolean undo() {
        // On an empty stack nothing happens and the method returns false.
        if (addedViews.size() > 0) {
            View removeView = addedViews.get(addedViews.size() - 1);
            // When the top entry is the brush view, the stroke is undone inside BrushDrawingView
            // and its result is returned; this method leaves both stacks as they are in that case.
            if (removeView instanceof BrushDrawingView) {
                return brushDrawingView != null && brushDrawingView.undoStroke();
            } else {
                // A sticker is popped, detached and pushed onto removedViews so that redo can
                // restore it.
                addedViews.remove(addedViews.size() - 1);
                photoEditorView.removeView(removeView);
                removedViews.add(removeView);

                if (listener != null) {
                    Object viewTag = removeView.getTag();
                    // The instanceof check skips views whose tag was replaced by "text" or
                    // "image", so the listener hears only of emoji or untouched views here.
                    if (viewTag != null && viewTag instanceof ViewType) {
                        listener.onRemoveView((ViewType) viewTag, addedViews.size());
                    }
                }
            }
        }
        // True while entries remain to undo, for example after undoing one of three stickers it
        // returns true with two left.
        return addedViews.size() != 0;
    }
    /**
     * Hides the border and controls of every selected sticker in the given set
     */
    public void clearSelectionBorders(HashSet<View> views){
        Log.d("viewtag",String.valueOf(views.size()));
        Log.v("Robin","come");
        for (View view:views) {


        // Views without a tag are not stickers managed by this method and are skipped.
        if (view.getTag()==null)
            continue;

        // Views tagged "replaceDelete" are hidden outright rather than having a border switched
        // off.
        if (view.getTag().equals("replaceDelete")) {
            view.setVisibility(View.INVISIBLE);
            continue;
        }
        else if(view.getTag().equals("image")){

            FrameLayout borderFrame = view.findViewById(R.id.frmBorder);
            ImageView imgClose = view.findViewById(R.id.imgPhotoEditorClose);
            ImageView imgResize = view.findViewById(R.id.imgPhotoEditorResize);

            // A missing frame tag counts as false, meaning the border is not shown.
            boolean isVisible = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
            Log.d("viewtag",""+view.getTag()+isVisible);
            // Only stickers whose border is currently shown are changed; the rest are skipped.
            if (!isVisible)
                continue;
            if (isVisible) {
                borderFrame.setBackgroundResource(0);
            } else {
                borderFrame.setBackgroundResource(R.drawable.rounded_border_tv);
            }
            // Since only shown borders reach this point, isVisible is true here, so the close and
            // resize buttons go GONE and the frame tag becomes false.
            imgClose.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            imgResize.setVisibility(isVisible ? View.GONE : View.VISIBLE);

            borderFrame.setTag(!isVisible);
            StickerTouchListener touchListener=imageTouchListeners.get(view);
            // The sticker's listener is told it is no longer selected; a sticker missing from
            // imageTouchListeners is left alone.
            if (touchListener!=null)
                touchListener.selected=!isVisible;

        }
        else if (view.getTag().equals("text")){
            Log.v("Robin","Here");
            ImageView imgClose = view.findViewById(R.id.imgPhotoEditorClose);
            FrameLayout borderFrame = view.findViewById(R.id.frmBorder);
            ImageView imgResize=view.findViewById(R.id.imgPhotoEditorResize);
            // The text branch follows the same steps as the image branch but looks the listener up
            // in textTouchListeners. The duplicate button is not touched here.
            boolean isVisible = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
            if (!isVisible)
                continue;
            if (isVisible) {
                borderFrame.setBackgroundResource(0);
            } else {
                borderFrame.setBackgroundResource(R.drawable.rounded_border_tv);
            }
            imgClose.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            imgResize.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            borderFrame.setTag(!isVisible);
            StickerTouchListener touchListener=textTouchListeners.get(view);
            if (touchListener!=null)
                touchListener.selected=!isVisible;

        }

        }

    }
    @UiThread
    public void hideAllBorders() {

        // Walks every direct child of the canvas, including views that are not stickers; the null
        // checks let children without a border frame or close button pass.
        for (int i = 0; i < photoEditorView.getChildCount(); i++) {
            View v = photoEditorView.getChildAt(i);
            // Only the frame background and the close button are hidden; frame tags, resize
            // buttons and listener flags stay as they are. saveWithSettings calls this before
            // rendering.
            FrameLayout borderFrame = v.findViewById(R.id.frmBorder);
            if (borderFrame != null) {

                borderFrame.setBackgroundResource(0);

            }

            ImageView imgClose = v.findViewById(R.id.imgPhotoEditorClose);
            if (imgClose != null) {

                imgClose.setVisibility(View.GONE);
            }

        }


    }

    public void setTextWithStyle(@NonNull View view, @Nullable Typeface textTypeface, String text, @NonNull int textColor) {
        // The style carries the colour and, when given, the typeface; alignment is always centred.
        GradientSpec textStyleBuilder = new GradientSpec();
        textStyleBuilder.setColor(textColor);

        if (textTypeface != null) {
            textStyleBuilder.setTypeface(textTypeface);
        }
        // updateText ignores the call unless the view is still in addedViews and the text is
        // non-empty.
        updateText(view, text, textStyleBuilder,"center_align");

    }
    public void setTextSimple(@NonNull View view,String text, @NonNull int textColor) {
        // Passing a null typeface keeps whatever typeface the text view already has.
        setTextWithStyle(view, null, text, textColor);

    }
    public void updateText(@NonNull View view, String inputText,@Nullable GradientSpec styleBuilder,String align_tag) {
        TextView inputTextView = view.findViewById(R.id.editorStickerContainer);
        // The text and alignment below change only for a view still in addedViews with non-empty
        // text; the layout listener after this block is registered in either case.
        if (inputTextView != null && addedViews.contains(view) && !TextUtils.isEmpty(inputText)) {
            inputTextView.setText(inputText);
            TextView align_tag_view=view.findViewById(R.id.align_tag_container);
            SpannableString spannableAlign=new SpannableString(inputText);
            // The alignment name is stored in a second text view of the sticker, so it can be read
            // back later from the view tree.
            align_tag_view.setText(align_tag);
            // An alignment name other than the three handled leaves the plain text set just above,
            // with no alignment span.
            if (align_tag.equals("left_align")) {
                spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputTextView.setText(spannableAlign);
            }
            else if (align_tag.equals("center_align")) {
                spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputTextView.setText(spannableAlign);
            }
            else if (align_tag.equals("right_align")){
                spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputTextView.setText(spannableAlign);
            }
            // The style is applied after the text so that it styles the new content.
            if (styleBuilder != null) {
                styleBuilder.applyTo(inputTextView);
            }

            // Requesting a new layout with the existing params makes the canvas re-measure the
            // sticker for the new text.
            photoEditorView.updateViewLayout(view, view.getLayoutParams());
            int i = addedViews.indexOf(view);
            if (i > -1) {
                addedViews.set(i, view);
            }

            Log.d("edit_text_test","editing");
        }
        // One-shot listener: after the next layout it shrinks text that has grown too tall, then
        // selects the sticker.
        inputTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                String inputtestToMeasure=inputTextView.getText().toString();
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(inputTextView.getTextSize());
                textPaint.setColor(inputTextView.getCurrentTextColor());
                textPaint.setTypeface(inputTextView.getTypeface());
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);

                Layout layout = inputTextView.getLayout();
                int textLines= layout.getLineCount();
                Rect bounds = new Rect();
                textPaint.getTextBounds(inputtestToMeasure, 0, inputtestToMeasure.length(), bounds);

                // Estimated height is line height times line count plus 80 dp. With a 60 px line
                // height, 3 lines and density 2 that is 180 + 160 = 340 px, and the text is shrunk
                // only when this exceeds the canvas height.
                float textHeight=(textPaint.descent()-textPaint.ascent())*textLines+PhotoEditorImpl.dpToPxInt(40+40);
                Log.d("jordan_debug", "onGlobalLayout: "+textLines+" "+textHeight+" "+inputTextView.getHeight());
                inputTextView.getHeight();
                if (textHeight>photoEditorView.getHeight()) {
                    // The search range is fixed at 2 to 50 px, independent of the current text
                    // size. Halving from a width of 48 until it is at most 0.5 px takes 7 passes.
                    float max=50;
                    float min=2;

                    Log.d("edit_font_test","onGlobalLayout: "+max+" "+min);
                    // binary search for the largest text size that fits into a third of the editor height
                    while (max-min>0.5f){
                        float midSize=(max+min)/2;

                        textPaint.setTextSize(midSize);
                        textPaint.getTextBounds(inputtestToMeasure, 0, inputtestToMeasure.length(), bounds);


                        // Inside the search the estimate leaves out the 80 dp margin and uses the
                        // line count from the layout at the original size.
                        textHeight=(textPaint.descent()-textPaint.ascent())*textLines;
                        float textWidth=0;
                        for(int i=0;i<textLines;i++){
                            if (textWidth<layout.getLineWidth(i)){
                                textWidth=layout.getLineWidth(i);
                            }
                        }
                        Log.d("jordan_debug", "onGlobalLayout: "+textHeight+" "+PhotoEditorImpl.dpToPxInt(35)+" "+inputTextView.getHeight());

                        // Sizes whose text height reaches a third of the canvas height become the
                        // new upper bound; smaller ones raise min, so min always holds the largest
                        // size known to fit.
                        if (textHeight>=photoEditorView.getHeight()/3.0f){
                            max=midSize;
                        }
                        else{
                            min=midSize;
                        }
                    }
                    Log.d("jordan_debug", "onGlobalLayout: "+inputTextView.getTextSize()+" "+min);
                    Log.d("edit_font_test","onGlobalLayout: "+max+" "+min);
                    // min is in pixels, so the unit is set explicitly rather than left as the
                    // default sp.
                    inputTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, min);
                }
                // The listener removes itself before the selection callbacks, so each call to
                // updateText fits and selects at most once per layout listener.
                inputTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The view model gets the inner text view as the selected view and the sticker
                // root as the clicked view.
                selectionListener.setSelectedView(inputTextView);
                selectionListener.onViewClicked(view);


            }


        });

    }


    public void replaceTextView(@NonNull View view,String inputText,@Nullable GradientSpec styleBuilder,String align_tag,HashSet<View> views) {
        TextView inputTextView = view.findViewById(R.id.editorStickerContainer);
        if (inputTextView != null && addedViews.contains(view) && !TextUtils.isEmpty(inputText)) {
            // The replacement keeps rotation, position and scale. The current size is in pixels
            // and addTextSticker applies sizes in sp, so it is converted first: 84 px at a scaled
            // density of 2.0 becomes 42 sp, which renders as 84 px again.
            addTextSticker(inputText,view.getRotation(),styleBuilder,pxToSp(inputTextView.getTextSize()),view.getX(),view.getY(),true,view.getScaleX(),view.getScaleY(),views,align_tag);
            // The old sticker is detached from the canvas and removed from the set, but its entry
            // in addedViews stays.
            photoEditorView.removeView(view);
            views.remove(view);

        }

    }
    /**
     * Provides the BrushDrawingView's brush color
     */
    public int getBrushColor() {
        // Returns 0 when the editor has no brush view.
        if (brushDrawingView != null) {
            return brushDrawingView.getBrushColor();
        }
        return 0;
    }

    /**
     * Provides the current brush drawing mode
     */
    public Boolean isBrushDrawingMode() {
        // False when there is no brush view; the result is boxed into a Boolean.
        return brushDrawingView != null && brushDrawingView.getBrushDrawingMode();
    }

    /**
     * Provides the brush's size
     */
    public float getBrushSize() {
        if (brushDrawingView != null) {
            return brushDrawingView.getBrushSize();
        }
        return 0;
    }

    /**
     * Provides the eraser's size
     */
    public float getEraserSize() {
        if (brushDrawingView != null) {
            return brushDrawingView.getEraserSize();
        }
        return 0;
    }




    public View getSelectedView(){
        return selectedView;
    }
    public void deselectView(){

        // With nothing selected this does nothing. Note that selectedView itself stays set; only
        // the visuals are hidden.
        if (selectedView!=null){
            View innerView=selectedView.findViewById(R.id.editorStickerContainer);
            View borderView=selectedView.findViewById(R.id.frmBorder);
            View closeButton=selectedView.findViewById(R.id.imgPhotoEditorClose);
            View resizeButton=selectedView.findViewById(R.id.imgPhotoEditorResize);

            borderView.setBackgroundResource(0);

            // INVISIBLE keeps the buttons' space in the layout, so the sticker keeps its size
            // while unselected.
            closeButton.setVisibility(View.INVISIBLE);
            resizeButton.setVisibility(View.INVISIBLE);

            // 2 dp is divided by the sticker's scale so the border keeps a steady on-screen width.
            // At density 3 that is 6 px, which at scale 4 gives 1 px; at scale 10 it truncates to
            // 0 and is clamped to 1.
            int border_width=dpToPxInt(2);
            border_width=(int) (border_width/selectedView.getScaleX());
            if (border_width<=0){
                border_width=1;
            }
            borderView=selectedView.findViewById(R.id.frmBorder);
            GradientDrawable borderShapeDrawable=new GradientDrawable();
            // The stroke is transparent but keeps its width, and the inner margins below match it,
            // so switching to showSelectionBorder, which uses the same width, does not shift the
            // content.
            borderShapeDrawable.setStroke(border_width,Color.TRANSPARENT);
            borderShapeDrawable.setColor(Color.TRANSPARENT);
            borderView.setBackground(borderShapeDrawable);
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) innerView.getLayoutParams();
            params1.setMargins(border_width, border_width, border_width, border_width);
            innerView.setLayoutParams(params1);


        }



    }
    public boolean isEmpty() {
        // True only when both stacks are empty, so after undoing every sticker the editor still
        // counts as not empty because removedViews holds them.
        return addedViews.size() == 0 && removedViews.size() == 0;
    }

    @Override
    public void onStartDrawing() {
        // Only forwards the start of a stroke; the stacks change in the other brush callbacks.
        if (listener != null) {
            listener.onStartViewChange(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onBrushViewAdded(BrushDrawingView view) {
        // Pops the top of addedViews onto removedViews. The brush view is never detached, since it
        // must stay on the canvas; any other view is removed from it.
        if (addedViews.size() > 0) {
            View removeView = addedViews.remove(addedViews.size() - 1);
            if (!(removeView instanceof BrushDrawingView)) {
                photoEditorView.removeView(removeView);
            }
            removedViews.add(removeView);
        }
        // The listener is told of a BRUSH_DRAWING removal even when the stack was already empty,
        // with the current count.
        if (listener != null) {
            listener.onRemoveView(ViewType.BRUSH_DRAWING, addedViews.size());
        }
    }

    @Override
    public void onStopDrawing() {
        if (listener != null) {
            listener.onStopViewChange(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onBrushViewRemoved(BrushDrawingView view) {
        // Drops the newest redo entry, if any, before pushing the brush view as a stroke marker.
        if (removedViews.size() > 0) {
            removedViews.remove(removedViews.size() - 1);
        }
        // The same brush view object can sit on addedViews several times, once for each marker.
        addedViews.add(view);
        if (listener != null) {
            listener.onAddView(ViewType.BRUSH_DRAWING, addedViews.size());
        }
    }
    public float dpToPxFloat(float dp) {
        // Unlike dpToPxInt this uses the context's metrics and keeps the fraction, for example 1.5
        // dp at density 3 gives 4.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,context.getResources().getDisplayMetrics());
    }
    public float pxToSp(float px) {

        // scaledDensity includes the user's font scale, so the result matches what setTextSize
        // expects in sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }


    /**
     * A method which handles redo operation on graphical elements in [PhotoEditorView]
     *
     * @see .undo
     */
    public boolean redo() {
        if (removedViews.size() > 0) {
            View restoreView = removedViews.get(removedViews.size() - 1);
            // A brush marker on top of the redo stack is handled by BrushDrawingView's redoStroke;
            // both stacks are left as they are.
            if (restoreView instanceof BrushDrawingView) {
                return brushDrawingView != null && brushDrawingView.redoStroke();
            } else {
                removedViews.remove(removedViews.size() - 1);
                // The view is re-added without the layout params it first had, on top of the other
                // children.
                photoEditorView.addView(restoreView);
                addedViews.add(restoreView);
                Object viewTag = restoreView.getTag();
                if (listener != null && viewTag != null && viewTag instanceof ViewType) {
                    listener.onAddView((ViewType) viewTag, addedViews.size());
                }

            }
        }
        // True while more entries remain to redo.
        return removedViews.size() != 0;
    }

    @SuppressLint("StaticFieldLeak")
    public void saveAsBitmap(@NonNull SaveBitmapCallback saveBitmapCallback) {
        // Default SaveSettings are built by SaveSettings.SaveSettingsBuilder.
        saveWithSettings(new SaveSettings.SaveSettingsBuilder().build(), saveBitmapCallback);
    }

    /**
     * Save the edited image on given path
     *
     * @param imagePath path on which image to be saved
     * @see SaveSettings
     */
    @RequiresPermission(allOf = "android.permission.WRITE_EXTERNAL_STORAGE")
    public void saveImageToFile(@NonNull String imagePath, @NonNull SaveListener saveListener) {
        // Default SaveSettings are used; writing the file is left to saveImageFileWithSettings.
        saveImageFileWithSettings(imagePath, new SaveSettings.SaveSettingsBuilder().build(), saveListener);
    }

    /**
     * Asynchronous task used to save the edited image
     */
    @SuppressLint("StaticFieldLeak")
    @RequiresPermission(allOf = "android.permission.WRITE_EXTERNAL_STORAGE")
    public void saveImageFileWithSettings(@NonNull final String imagePath, @NonNull final SaveSettings saveSettings, @NonNull final SaveListener saveListener) {
        Log.d(TAG, "Image Path: " + imagePath);
        // The captured bitmap goes to SaveImageCallback together with this editor, the path, the
        // settings and the caller's listener.
        photoEditorView.captureBitmap(new SaveImageCallback(this, imagePath, saveSettings, saveListener));
    }

    public void addTextSticker(String text, float textRotation, GradientSpec styler, float textSize, float x, float y, boolean isEdit, float scaleX, float scaleY, HashSet<View> views, String align_tag) {
        // Adding text leaves brush mode so touches reach stickers instead of drawing.
        brushDrawingView.setBrushDrawingMode(false);
        final ViewType viewType = ViewType.TEXT;
        final View rootView = inflateViewOfType(viewType);
        final TextView textInSticker = rootView.findViewById(R.id.editorStickerContainer);
        ImageView imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
        FrameLayout borderFrame = rootView.findViewById(R.id.frmBorder);
        ImageView imgDuplicate = rootView.findViewById(R.id.imgPhotoDuplicate);
        ImageView imgResize=rootView.findViewById(R.id.imgPhotoEditorResize);


        rootView.setTag("text");

        // Joining the box set lets clearSelectionBorders switch this sticker off when another one
        // is selected.
        views.add(rootView);
        // A fresh frame has no tag, so this sets it to true, marking the border as shown although
        // no border has been drawn yet.
        boolean isVisible = borderFrame.getTag() != null?(boolean) borderFrame.getTag():false;
        borderFrame.setTag(!isVisible);

        // Replaces the close handler from inflateViewOfType, so closing goes through
        // removeTextFromLoader and the view is not pushed onto removedViews.
        imgClose.setOnClickListener(v -> removeTextFromLoader(rootView, views, v));
        TextView align_tag_view=rootView.findViewById(R.id.align_tag_container);
        align_tag_view.setText(align_tag);
        SpannableString spannableAlign=new SpannableString(text);
        align_tag_view.setText(align_tag);
        // Left, centre and right names map to normal, centre and opposite alignment spans; any
        // other name leaves the spannable without a span.
        if (align_tag.equals("left_align")) {
            spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textInSticker.setText(spannableAlign);
        }
        else if (align_tag.equals("center_align")) {
            spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textInSticker.setText(spannableAlign);
        }
        else if (align_tag.equals("right_align")){
            spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textInSticker.setText(spannableAlign);
        }
        // The style is applied once here and again after the size and scale steps below.
        if (styler != null) {
            styler.applyTo(textInSticker);
        }
        // Sets the spannable even when no alignment matched, so the text always ends up as the
        // final content.
        textInSticker.setText(spannableAlign);
        rootView.setRotation(textRotation);
        // textSize is read as sp here, while addTextStickerFull reads its size as pixels.
        textInSticker.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        rootView.setX(x);
        rootView.setY(y);
        // The buttons are scaled by the inverse of the sticker's scale so they keep their
        // on-screen size: at scale 2 they get 0.5. The sticker itself takes scaleX and scaleY only
        // when isEdit is true.
        float scaleSmallerX=1/scaleX;
        float scaleSmallerY=1/scaleY;
        imgDuplicate.setScaleX(scaleSmallerX);
        imgDuplicate.setScaleY(scaleSmallerY);
        imgClose.setScaleX(scaleSmallerX);
        imgClose.setScaleY(scaleSmallerY);
        imgResize.setScaleX(scaleSmallerX);
        imgResize.setScaleY(scaleSmallerY);


        if (styler != null) {
            styler.applyTo(textInSticker);
        }
        // The resize handle drives the whole sticker frame through its own MultiTouchListener,
        // separate from the body's StickerTouchListener.
        MultiTouchListener multiTouchListener = new MultiTouchListener((FrameLayout)rootView,context);
        imgResize.setOnTouchListener(multiTouchListener);
        StickerTouchListener sticker = createTouchListener();
        if (rootView==null){
            Log.v("Robin","yeah");
        }
        // Registering here lets clearSelectionBorders and onStickerLongClick find this sticker's
        // listener.
        textTouchListeners.put(rootView,sticker);
        sticker.setGestureCallback(new StickerTouchListener.StickerGestureCallback() {
            @Override
            public void onSelect() {
                // clearSelectionBorders has just set this sticker's frame tag to false if its
                // border was shown, so the toggle below always lands on the shown state: a second
                // tap first clears, then shows again.
                clearSelectionBorders(views);
                selectionListener.setSelectedView(textInSticker);
                selectionListener.onViewClicked(rootView);
                // selectedView is not changed here, so showSelectionBorder and deselectView do not
                // act on this sticker.
                boolean selected = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
                Log.d("XYSUC", "SUc");
                sticker.selected=!selected;

                borderFrame.setBackgroundResource(selected?0:R.drawable.rounded_border_tv);
                imgClose.setVisibility(selected?View.GONE:View.VISIBLE);
                imgDuplicate.setVisibility(selected?View.GONE:View.VISIBLE);
                imgResize.setVisibility(selected?View.GONE:View.VISIBLE);
                borderFrame.setTag(!selected);
            }

            @Override
            public void onSnapGuide(SnappingView.GuideMode guide) {
                snappingView.setGuideMode(guide);
            }

            @Override
            public void onDoubleTap() {
                // Sends the current text and colour to the host, which can edit it and call
                // updateText or replaceTextView.
                String text = textInSticker.getText().toString();
                int colorCode = textInSticker.getCurrentTextColor();
                if (listener != null) {

                    listener.onTextEditRequested(rootView, text, colorCode);

                }
            }

            @Override
            public void onLongPress() {
            }

            @Override
            public void onDeselect() {
            }
        });
        rootView.setOnTouchListener(sticker);
        // Only edits keep the caller's scale; a new sticker starts at scale 1 while its buttons
        // still take the inverse of the given scale.
        if (isEdit) {
            rootView.setScaleX(scaleX);
            rootView.setScaleY(scaleY);
        }
        // The position was already set through setX and setY above; addViewAt only attaches the
        // view and pushes it onto the undo stack.
        addViewAt(rootView, viewType, (int) x, (int) y);
    }

    @SuppressLint("StaticFieldLeak")
    public void saveWithSettings(@NonNull SaveSettings saveSettings, @NonNull final SaveBitmapCallback saveBitmapCallback) {
        // Failures from captureBitmap go straight to the caller; on success the image is rendered
        // again from the drawing cache below.
        photoEditorView.captureBitmap(new SaveBitmapCallback() {
            @Override
            public void onFailure(Exception e) {
                saveBitmapCallback.onFailure(e);
            }

            @Override
            public void onBitmapReady(Bitmap savedBitmap) {

                // onPreExecute and onPostExecute run on the main thread and doInBackground on a
                // worker thread.
                new AsyncTask<String, String, Bitmap>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        // Borders and close buttons are hidden first so selection frames do not
                        // appear in the saved image, and the cache is turned off so the next read
                        // builds a fresh one.
                        hideAllBorders();
                        photoEditorView.setDrawingCacheEnabled(false);
                    }

                    @Override
                    public Bitmap doInBackground(String... strings) {
                        // Returns null when the canvas view is gone, which onPostExecute turns
                        // into a failure.
                        if (photoEditorView != null) {
                            photoEditorView.setDrawingCacheEnabled(true);
                            // With trimming enabled, BitmapUtils.trimTransparentBorders receives
                            // the drawing cache; otherwise the cache bitmap is returned as is.
                            return saveSettings.shouldTrimBorders()
                                    ? BitmapUtils.trimTransparentBorders(photoEditorView.getDrawingCache())
                                    : photoEditorView.getDrawingCache();
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        if (bitmap != null) {
                            // clearAllViews runs only for a non-null bitmap and before the
                            // caller's callback, so the caller sees the canvas already cleared.
                            if (saveSettings.shouldClearViews()) {
                                clearAllViews();
                            }
                            saveBitmapCallback.onBitmapReady(bitmap);
                        } else {
                            saveBitmapCallback.onFailure(new Exception("Failed to load the bitmap"));
                        }
                    }
                }.execute();


            }
        });
    }

    public void addEmoji(Typeface emojiTypeface, String emojiName) {
        // Like the text adders, this leaves brush mode first.
        brushDrawingView.setBrushDrawingMode(false);
        final ViewType viewType = ViewType.EMOJI;
        final View rootView = inflateViewOfType(viewType);
        final TextView emojiTextView = rootView.findViewById(R.id.editorStickerContainer);
        FrameLayout borderFrame = rootView.findViewById(R.id.frmBorder);
        ImageView imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
        // A typeface passed here overrides the builder's emoji typeface applied during inflation;
        // null keeps that default.
        if (emojiTypeface != null) {
            emojiTextView.setTypeface(emojiTypeface);
        }
        // setTextSize without a unit reads the value as sp.
        emojiTextView.setTextSize(56);
        emojiTextView.setText(emojiName);




        // Emoji stickers are not put in a box set or a listener map and keep their EMOJI tag, so
        // undo reports them and clearSelectionBorders and onStickerLongClick do not reach them.
        StickerTouchListener sticker = createTouchListener();
        sticker.setGestureCallback(new StickerTouchListener.StickerGestureCallback() {
            @Override
            public void onSelect() {
                // With no clearing beforehand this toggles for real: a fresh frame has no tag, so
                // the first tap shows the border and close button and the next tap hides them.
                boolean selected = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
                borderFrame.setBackgroundResource(selected?0:R.drawable.rounded_border_tv);
                imgClose.setVisibility(selected?View.GONE:View.VISIBLE);

                borderFrame.setTag(!selected);

            }

            @Override
            public void onSnapGuide(SnappingView.GuideMode guide) {
                snappingView.setGuideMode(guide);
            }

            @Override
            public void onDeselect() {

            }


            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onLongPress() {

            }
        });
        // The close button keeps the handler from inflateViewOfType, so closing an emoji pushes it
        // onto the redo stack.
        rootView.setOnTouchListener(sticker);
        // Emoji are placed centred in the canvas by a layout rule rather than by setX and setY.
        addViewCentered(rootView, viewType, true);
    }

    public void addEmojiDefault(String emojiName) {
        // A null typeface keeps the builder's emoji typeface.
        addEmoji(null, emojiName);
    }


    /**
     * Adds an image sticker centered on (x, y) and scaled to fit inside width by height.
     * Returns the root view.
     */
    public View addImageSticker(final Bitmap desiredImage, float width, float height, float x, float y, float rotation, HashSet<View> mediaBoxes, boolean makeSelected) {
        // Clearing before creation leaves at most the new sticker with a shown border when
        // makeSelected is true.
        clearSelectionBorders(mediaBoxes);
        final ViewType viewType = ViewType.IMAGE;
        final View rootView = inflateViewOfType(viewType);
        final ImageView imageInSticker = rootView.findViewById(R.id.editorStickerContainer);
        ImageView imgResize=rootView.findViewById(R.id.imgPhotoEditorResize);
        FrameLayout borderFrame = rootView.findViewById(R.id.frmBorder);
        ImageView imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
        // The new sticker starts without a border and with its controls hidden.
        borderFrame.setBackgroundResource(0);
        rootView.setTag("image");
        mediaBoxes.add(rootView);


        imgClose.setVisibility(View.GONE);
        imgResize.setVisibility(View.GONE);

        imageInSticker.setImageBitmap(desiredImage);
        imageInSticker.setBackgroundColor(Color.TRANSPARENT);

        rootView.setRotation(rotation);
        MultiTouchListener touchListenerResize=new MultiTouchListener((FrameLayout) rootView, this.context);
        imgResize.setOnTouchListener(touchListenerResize);
        StickerTouchListener sticker = createTouchListener();
        // The map entry lets clearSelectionBorders reset this listener and onStickerLongClick
        // replay its onSelect.
        imageTouchListeners.put(rootView,sticker);
        sticker.setGestureCallback(new StickerTouchListener.StickerGestureCallback() {
            @Override
            public void onSelect() {
                // Unlike the text toggle, image selection always turns the border on and records
                // the sticker as selectedView.
                clearSelectionBorders(mediaBoxes);
                selectionListener.onViewClicked(rootView);
                selectionListener.setSelectedView(imageInSticker);
                boolean isVisible = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
                imgClose.bringToFront();
                selectedView=rootView;
                sticker.selected=true;
                borderFrame.setTag(true);
                showSelectionBorder();
                Log.v("Robin","Sha");

            }

            @Override
            public void onSnapGuide(SnappingView.GuideMode guide) {
                snappingView.setGuideMode(guide);
            }

            @Override
            public void onDeselect() {

            }

            @Override
            public void onLongPress() {
                Log.d("longTouch","long click photo");
            }

            @Override
            public void onDoubleTap() {

            }
        });
        rootView.setOnTouchListener(sticker);

        // Added at the origin without a centring rule; the layout listener below moves it to its
        // centre point.
        addViewCentered(rootView, viewType, false);
        // Closing goes through removeImageSticker, which detaches the sticker without pushing it
        // onto the redo stack.
        imgClose.setOnClickListener(v -> removeImageSticker(rootView,mediaBoxes,v));
        // The scale here is still the inflated 1.0, so the width is the full 2 dp, for example 6
        // px at density 3. The transparent stroke reserves the border's space before selection.
        int border_width=dpToPxInt(2);
        border_width=(int) (border_width/rootView.getScaleX());
        if (border_width<=0){
            border_width=1;
        }
        View borderView=rootView.findViewById(R.id.frmBorder);
        GradientDrawable borderShapeDrawable=new GradientDrawable();
        borderShapeDrawable.setStroke(border_width,Color.TRANSPARENT);
        borderShapeDrawable.setColor(Color.TRANSPARENT);
        borderView.setBackground(borderShapeDrawable);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageInSticker.getLayoutParams();
        params.setMargins(border_width, border_width, border_width, border_width);
        imageInSticker.setLayoutParams(params);
        // makeSelected draws the border at once but, unlike addImageStickerWithFlag, does not tell
        // the view model.
        if (makeSelected){
            selectedView=rootView;
            sticker.selected=true;
            borderFrame.setTag(true);
            showSelectionBorder();
        }

        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // Runs after the first layout, when the image view has real dimensions to fit against.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {
                Log.d("jordan_save_debug", "onGlobalLayout: width "+imageInSticker.getWidth()+" height "+imageInSticker.getHeight());
                Log.d("jordan_save_debug", "onGlobalLayout: width "+rootView.getWidth()+" height "+rootView.getHeight());
                Log.d("init_debug","image and imageview : "+imageInSticker.getWidth()+" "+imageInSticker.getHeight()+" "+desiredImage.getWidth()+" "+desiredImage.getHeight());

                Log.d("init_debug", "onGlobalLayout: "+width+" "+height);
                // Takes the smaller ratio so the sticker fits inside the box with its aspect kept.
                // A 600 by 300 view in a 300 by 200 box gives 0.5 and about 0.667, so 0.5 and a
                // 300 by 150 result.
                float scaleX=width/imageInSticker.getWidth();
                float scaleY=height/imageInSticker.getHeight();
                float minScaling=Math.min(scaleX,scaleY);
                sticker.setScale(minScaling);
                touchListenerResize.setScale(minScaling);
                // dpToPxInt(0) is 0, so spacing and the padding set from it are 0.
                int spacing=dpToPxInt(0);
                spacing=(int) (spacing/minScaling);
                Log.d("jordan_photo_editor", "onTouch: "+(spacing));
                // Both touch listeners receive the same scale so that later gestures start from
                // it.
                rootView.setScaleX(minScaling);
                rootView.setScaleY(minScaling);
                touchListenerResize.setScale(minScaling);
                sticker.setScale(minScaling);
                Log.d("bitmap utils",scaleX+" "+scaleY);
                // A 150 ms pop from the fit scale to 1.2 times it and back, for example 0.5, 0.6,
                // 0.5.
                ObjectAnimator animationScaleX=ObjectAnimator.ofFloat(rootView,View.SCALE_X,minScaling,1.2f*minScaling,minScaling);
                ObjectAnimator animationScaleY=ObjectAnimator.ofFloat(rootView,View.SCALE_Y,minScaling,1.2f*minScaling,minScaling);
                AnimatorSet animatorSet=new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.setDuration(150);
                animatorSet.playTogether(animationScaleX,animationScaleY);
                animatorSet.start();

                // Children whose class is exactly android.widget.ImageView get the inverse scale
                // so the controls keep their on-screen size; subclasses of ImageView do not match
                // the name check.
                int count = ((FrameLayout)rootView).getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = ((FrameLayout)rootView).getChildAt(i);

                    if (child.getClass().getName().equalsIgnoreCase("android.widget.ImageView")) {
                        child.setScaleX(1/minScaling);
                        child.setScaleY(1/minScaling);
                    }
                }
                rootView.setPadding(spacing,spacing,spacing,spacing);
                // Scaling pivots on the view's centre by default, so subtracting half the unscaled
                // size puts the visual centre at (x, y). A 600 px wide view at x = 500 gets a left
                // edge of 200.
                double viewFinalX=x-rootView.getWidth()/2.0-spacing;
                double viewFinalY=y-rootView.getHeight()/2.0-spacing;
                Log.d("init_debug","view x y : "+viewFinalX+" "+viewFinalY+" "+(rootView.getWidth()/2.0)+" "+(rootView.getHeight()/2.0)+" "+x+" "+y);
                rootView.setX((float) viewFinalX);
                rootView.setY((float) viewFinalY);
                Log.d("jordan_save_debug", "onGlobalLayout: width "+imageInSticker.getWidth()+" height "+imageInSticker.getHeight());
                Log.d("jordan_save_debug", "onGlobalLayout: width "+rootView.getWidth()+" height "+rootView.getHeight());
                // Removed once laid out so the fit and animation do not repeat on later layouts.
                if (viewTreeObserver.isAlive())
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                // The view model hears of the sticker only after it has been sized and positioned.
                selectionListener.setStickerLaidOut(rootView);
            }
        });

        return rootView;

    }
    public void onStickerLongClick(View rootView,HashSet<View> views){
        StickerTouchListener stickerTouchListener;
        // Image stickers are found by their "image" tag and any other tag is looked up in the text
        // map. A null tag throws here, and a view in neither map does nothing.
        if (rootView.getTag().equals("image"))
            stickerTouchListener=imageTouchListeners.get(rootView);
        else{
            stickerTouchListener=textTouchListeners.get(rootView);

        }
        // Replaying onSelect gives a long press the same effect as the sticker's own selection
        // gesture.
        if (stickerTouchListener!=null){
            stickerTouchListener.getGestureCallback().onSelect();
        }
    }

    public View addImageStickerWithFlag(final Bitmap desiredImage, float width, float height, float x, float y, float rotation, HashSet<View> mediaBoxes, boolean makeSelected, boolean isReplacableImage) {
        // Same construction as addImageSticker; the differences are the close handler and the view
        // model calls made for makeSelected.
        clearSelectionBorders(mediaBoxes);
        final ViewType viewType = ViewType.IMAGE;
        final View rootView = inflateViewOfType(viewType);
        final ImageView imageInSticker = rootView.findViewById(R.id.editorStickerContainer);
        ImageView imgResize=rootView.findViewById(R.id.imgPhotoEditorResize);
        FrameLayout borderFrame = rootView.findViewById(R.id.frmBorder);
        ImageView imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
        borderFrame.setBackgroundResource(0);
        rootView.setTag("image");
        mediaBoxes.add(rootView);


        imgClose.setVisibility(View.GONE);
        imgResize.setVisibility(View.GONE);

        imageInSticker.setImageBitmap(desiredImage);
        imageInSticker.setBackgroundColor(Color.TRANSPARENT);

        rootView.setRotation(rotation);
        MultiTouchListener touchListenerResize=new MultiTouchListener((FrameLayout) rootView, this.context);
        imgResize.setOnTouchListener(touchListenerResize);
        StickerTouchListener sticker = createTouchListener();
        imageTouchListeners.put(rootView,sticker);
        sticker.setGestureCallback(new StickerTouchListener.StickerGestureCallback() {
            @Override
            public void onSelect() {
                clearSelectionBorders(mediaBoxes);
                selectionListener.onViewClicked(rootView);
                selectionListener.setSelectedView(imageInSticker);
                boolean isVisible = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
                imgClose.bringToFront();
                selectedView=rootView;
                sticker.selected=true;
                borderFrame.setTag(true);
                showSelectionBorder();
                Log.v("Robin","Sha");

            }

            @Override
            public void onSnapGuide(SnappingView.GuideMode guide) {
                snappingView.setGuideMode(guide);
            }

            @Override
            public void onDeselect() {

            }

            @Override
            public void onLongPress() {
                Log.d("longTouch","long click photo");
            }

            @Override
            public void onDoubleTap() {

            }
        });
        rootView.setOnTouchListener(sticker);

        addViewCentered(rootView, viewType, false);
        // Closing goes through removeFlaggedImageSticker.
        imgClose.setOnClickListener(v -> removeFlaggedImageSticker(rootView,mediaBoxes,v));
        int border_width=dpToPxInt(2);
        border_width=(int) (border_width/rootView.getScaleX());
        if (border_width<=0){
            border_width=1;
        }
        View borderView=rootView.findViewById(R.id.frmBorder);
        GradientDrawable borderShapeDrawable=new GradientDrawable();
        borderShapeDrawable.setStroke(border_width,Color.TRANSPARENT);
        borderShapeDrawable.setColor(Color.TRANSPARENT);
        borderView.setBackground(borderShapeDrawable);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageInSticker.getLayoutParams();
        params.setMargins(border_width, border_width, border_width, border_width);
        imageInSticker.setLayoutParams(params);
        // Unlike addImageSticker, selecting on creation also reports the sticker and its image
        // view to the view model.
        if (makeSelected){
            sticker.selected=true;
            borderFrame.setTag(true);
            selectedView=rootView;
            selectionListener.onViewClicked(rootView);
            selectionListener.setSelectedView(imageInSticker);
            showSelectionBorder();
        }

        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {
                Log.d("jordan_save_debug", "onGlobalLayout: width "+imageInSticker.getWidth()+" height "+imageInSticker.getHeight());
                Log.d("jordan_save_debug", "onGlobalLayout: width "+rootView.getWidth()+" height "+rootView.getHeight());
                Log.d("init_debug","image and imageview : "+imageInSticker.getWidth()+" "+imageInSticker.getHeight()+" "+desiredImage.getWidth()+" "+desiredImage.getHeight());

                Log.d("init_debug", "onGlobalLayout: "+width+" "+height);
                float scaleX=width/imageInSticker.getWidth();
                float scaleY=height/imageInSticker.getHeight();
                // Same fit rule as addImageSticker: the smaller of the two ratios keeps the whole
                // image inside the box.
                float minScaling=Math.min(scaleX,scaleY);
                sticker.setScale(minScaling);
                touchListenerResize.setScale(minScaling);
                int spacing=dpToPxInt(0);
                spacing=(int) (spacing/minScaling);
                Log.d("jordan_photo_editor", "onTouch: "+(spacing));
                rootView.setScaleX(minScaling);
                rootView.setScaleY(minScaling);
                touchListenerResize.setScale(minScaling);
                sticker.setScale(minScaling);
                Log.d("bitmap utils",scaleX+" "+scaleY);
                ObjectAnimator animationScaleX=ObjectAnimator.ofFloat(rootView,View.SCALE_X,minScaling,1.2f*minScaling,minScaling);
                ObjectAnimator animationScaleY=ObjectAnimator.ofFloat(rootView,View.SCALE_Y,minScaling,1.2f*minScaling,minScaling);
                AnimatorSet animatorSet=new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.setDuration(150);
                animatorSet.playTogether(animationScaleX,animationScaleY);
                animatorSet.start();

                int count = ((FrameLayout)rootView).getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = ((FrameLayout)rootView).getChildAt(i);

                    if (child.getClass().getName().equalsIgnoreCase("android.widget.ImageView")) {
                        child.setScaleX(1/minScaling);
                        child.setScaleY(1/minScaling);
                    }
                }
                rootView.setPadding(spacing,spacing,spacing,spacing);
                double viewFinalX=x-rootView.getWidth()/2.0-spacing;
                double viewFinalY=y-rootView.getHeight()/2.0-spacing;
                Log.d("init_debug","view x y : "+viewFinalX+" "+viewFinalY+" "+(rootView.getWidth()/2.0)+" "+(rootView.getHeight()/2.0)+" "+x+" "+y);
                rootView.setX((float) viewFinalX);
                rootView.setY((float) viewFinalY);
                Log.d("jordan_save_debug", "onGlobalLayout: width "+imageInSticker.getWidth()+" height "+imageInSticker.getHeight());
                Log.d("jordan_save_debug", "onGlobalLayout: width "+rootView.getWidth()+" height "+rootView.getHeight());
                if (viewTreeObserver.isAlive())
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                selectionListener.setStickerLaidOut(rootView);
            }
        });

        return rootView;

    }

    /**
     * Sets the brush color of the [brushDrawingView]
     *
     * @see .setBrushEraserColor
     */
    public void setBrushColor(@ColorInt int color) {
        // Without a brush view the colour is dropped.
        if (brushDrawingView != null) {
            brushDrawingView.setBrushColor(color);
        }
    }

    public View addBitmapSticker(final Bitmap desiredImage, float width, float height, HashSet<View> mediaBoxes, boolean makeSelected) {
        // Unlike the other image adders this one is centred by a layout rule, takes no position or
        // rotation, and marks its listener as selected from the start.
        clearSelectionBorders(mediaBoxes);
        final ViewType viewType = ViewType.IMAGE;
        final View rootView = inflateViewOfType(viewType);
        final ImageView imageInSticker = rootView.findViewById(R.id.editorStickerContainer);
        ImageView imgResize=rootView.findViewById(R.id.imgPhotoEditorResize);
        FrameLayout borderFrame = rootView.findViewById(R.id.frmBorder);
        ImageView imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
        rootView.setTag("image");
        mediaBoxes.add(rootView);

        imageInSticker.setImageBitmap(desiredImage);
        // The root and image backgrounds are made transparent so only the drawn frame shows around
        // the bitmap.
        rootView.setBackgroundColor(Color.TRANSPARENT);
        imageInSticker.setBackgroundColor(Color.TRANSPARENT);
        MultiTouchListener touchListenerResize=new MultiTouchListener((FrameLayout) rootView, this.context);
        imgResize.setOnTouchListener(touchListenerResize);
        StickerTouchListener sticker = createTouchListener();
        sticker.selected=true;
        imageTouchListeners.put(rootView,sticker);
        sticker.setGestureCallback(new StickerTouchListener.StickerGestureCallback() {
            @Override
            public void onSelect() {
                clearSelectionBorders(mediaBoxes);

                selectionListener.onViewClicked(rootView);
                selectionListener.setSelectedView(imageInSticker);
                boolean isVisible = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
                selectedView=rootView;
                sticker.selected=true;
                borderFrame.setTag(true);
                showSelectionBorder();
                Log.v("Robin","Sha");

            }

            @Override
            public void onSnapGuide(SnappingView.GuideMode guide) {
                snappingView.setGuideMode(guide);
            }

            @Override
            public void onDeselect() {

            }

            @Override
            public void onLongPress() {
                Log.d("longTouch","long click photo");
            }

            @Override
            public void onDoubleTap() {

            }
        });
        rootView.setOnTouchListener(sticker);


        // Added with a centring rule, so no setX or setY step follows after layout.
        addViewCentered(rootView, viewType, true);
        // makeSelected records and reports the selection and draws the border immediately, before
        // the first layout.
        if (makeSelected){
            sticker.selected=true;
            borderFrame.setTag(true);
            selectedView=rootView;

            selectionListener.onViewClicked(rootView);
            selectionListener.setSelectedView(imageInSticker);
            showSelectionBorder();
        }
        imgClose.setOnClickListener(v -> removeBitmapSticker(rootView,mediaBoxes,v));
        ViewTreeObserver viewTreeObserver=rootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {
                Log.d("jordan_save_debug", "onGlobalLayout: width "+imageInSticker.getWidth()+" height "+imageInSticker.getHeight());
                Log.d("jordan_save_debug", "onGlobalLayout: width "+rootView.getWidth()+" height "+rootView.getHeight());
                float scaleX=width/imageInSticker.getWidth();
                float scaleY=height/imageInSticker.getHeight();
                // Fits inside the box using the smaller ratio, as in addImageSticker.
                float minScaling=Math.min(scaleX,scaleY);
                sticker.setScale(minScaling);
                touchListenerResize.setScale(minScaling);
                int spacing=dpToPxInt(0);
                spacing=(int) (spacing/minScaling);
                Log.d("jordan_photo_editor", "onTouch: "+(spacing));
                rootView.setScaleX(minScaling);
                rootView.setScaleY(minScaling);
                touchListenerResize.setScale(minScaling);
                sticker.setScale(minScaling);
                ObjectAnimator animationScaleX=ObjectAnimator.ofFloat(rootView,View.SCALE_X,minScaling,1.2f*minScaling,minScaling);
                ObjectAnimator animationScaleY=ObjectAnimator.ofFloat(rootView,View.SCALE_Y,minScaling,1.2f*minScaling,minScaling);
                AnimatorSet animatorSet=new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.setDuration(150);
                animatorSet.playTogether(animationScaleX,animationScaleY);
                animatorSet.start();

                Log.d("bitmap utils",scaleX+" "+scaleY);
                int count = ((FrameLayout)rootView).getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = ((FrameLayout)rootView).getChildAt(i);

                    if (child.getClass().getName().equalsIgnoreCase("android.widget.ImageView")) {
                        child.setScaleX(1/minScaling);
                        child.setScaleY(1/minScaling);
                    }
                }
                rootView.setPadding(spacing,spacing,spacing,spacing);
                int border_width=dpToPxInt(2);
                // The border width is divided by the fit scale and clamped to at least 1: 6 px at
                // scale 0.5 gives 12 px, which shows as 6 px on screen.
                border_width=(int) (border_width/minScaling)>0?(int) (border_width/minScaling):1;

                View borderView=rootView.findViewById(R.id.frmBorder);
                // Reuses the frame's existing drawable when there is one, so a border set by
                // showSelectionBorder is restyled rather than replaced.
                GradientDrawable borderShapeDrawable= (GradientDrawable) borderView.getBackground();
                if (borderShapeDrawable==null){
                    borderShapeDrawable=new GradientDrawable();
                }
                // After layout the frame is drawn with a white stroke and fill colour whether or
                // not makeSelected was set.
                borderShapeDrawable.setStroke(border_width,Color.WHITE);
                borderShapeDrawable.setColor(Color.parseColor("#33000000"));

                borderView.setBackground(borderShapeDrawable);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageInSticker.getLayoutParams();
                params.setMargins(border_width, border_width, border_width, border_width);
                imageInSticker.setLayoutParams(params);
                Log.d("jordan_save_debug", "onGlobalLayout: width "+imageInSticker.getWidth()+" height "+imageInSticker.getHeight());
                Log.d("jordan_save_debug", "onGlobalLayout: width "+rootView.getWidth()+" height "+rootView.getHeight());
                if (viewTreeObserver.isAlive())
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                selectionListener.setStickerLaidOut(rootView);
            }
        });
        return rootView;

    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        // Without a brush view the mode change is dropped.
        if (brushDrawingView != null) {
            brushDrawingView.setBrushDrawingMode(brushDrawingMode);
        }
    }

    /**
     * Use this method to select an imageView to add it as
     * View and it will be directly added to the PhotoEditorView
     */
    @RequiresApi(api = 15)
    public void addImageStickerInFrame(final Bitmap desiredImage, FrameLayout imageFrameLayout, LinearLayout editorImageViewHolder, float width, float height, HashSet<View> mediaBoxes) {
        // Clicking the holder's second child first runs the close handler left by an earlier call,
        // removing the previous image from this frame. The holder needs at least two children.
        editorImageViewHolder.getChildAt(1).callOnClick();

        final ViewType viewType = ViewType.IMAGE;
        final View rootView= inflateViewOfType(viewType);
        final ImageView imageInSticker = rootView.findViewById(R.id.editorStickerContainer);
        FrameLayout borderFrame = rootView.findViewById(R.id.frmBorder);
        ImageView imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
        borderFrame.setBackgroundResource(0);
        rootView.setTag("image");
        // The sticker joins the box set so that selecting another box clears it.
        mediaBoxes.add(rootView);

        // The frame's first child is hidden while the image fills the frame and shown again by the
        // close handler below.
        imageFrameLayout.getChildAt(0).setVisibility(View.INVISIBLE);
        imgClose.setVisibility(View.GONE);
        imageInSticker.setImageBitmap(desiredImage);
        StickerTouchListener sticker = createTouchListener();
        // The listener starts marked as selected although no border is shown yet.
        sticker.selected=true;
        imageTouchListeners.put(rootView,sticker);
        sticker.setGestureCallback(new StickerTouchListener.StickerGestureCallback() {
            @Override
            public void onSelect() {
                clearSelectionBorders(mediaBoxes);
                selectionListener.onViewClicked(rootView);
                selectionListener.setSelectedView(imageInSticker);
                Log.v("Robin","Sha");
                // clearSelectionBorders has already set this frame's tag to false if it was shown,
                // so the toggle shows the close button, the frame background and the holder.
                boolean selected = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
                imgClose.setVisibility(selected?View.GONE:View.VISIBLE);
                borderFrame.setTag(!selected);
                imageFrameLayout.setBackgroundResource(selected?0:R.drawable.edit_photo_frame);
                editorImageViewHolder.setVisibility(selected?View.GONE:View.VISIBLE);

            }

            @Override
            public void onSnapGuide(SnappingView.GuideMode guide) {
                snappingView.setGuideMode(guide);
            }

            @Override
            public void onDeselect() {

            }

            @Override
            public void onLongPress() {
                Log.d("longTouch","long click photo");
            }

            @Override
            public void onDoubleTap() {

            }
        });
        rootView.setOnTouchListener(sticker);
        // addViewCentered also pushes the sticker onto addedViews, so undo can remove it.
        addViewCentered(rootView, viewType, true);

        ViewTreeObserver viewTreeObserver=rootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {
                // The larger ratio makes the image cover the box. A 600 by 300 view in a 300 by
                // 200 box gives 0.5 and about 0.667, so about 0.667 and a 400 by 200 result.
                float scaleX=width/imageInSticker.getWidth();
                float scaleY=height/imageInSticker.getHeight();
                // Unlike the other image adders, only the scale is set after layout; there is no
                // repositioning, border styling or view-model notification.
                rootView.setScaleX(Math.max(scaleX,scaleY));
                rootView.setScaleY(Math.max(scaleX,scaleY));
                if (viewTreeObserver.isAlive())
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        });
        // Replaces the holder's close handler each call, so only the most recent image in this
        // frame is removed by it.
        editorImageViewHolder.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("CLICK","close");
                // The close handler detaches the image and restores the placeholder but leaves the
                // box set and the undo stack unchanged.
                photoEditorView.removeView(rootView);
                imageFrameLayout.getChildAt(0).setVisibility(View.VISIBLE);

                editorImageViewHolder.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Sets the eraser color of the [brushDrawingView]
     *
     * @see .setBrushColor
     */
    public void setBrushEraserColor(@ColorInt int color) {
        // Without a brush view the colour is dropped.
        if (brushDrawingView != null) {
            brushDrawingView.setBrushEraserColor(color);
        }
    }
    @SuppressLint("ResourceType")
    @RequiresApi(api = 15)
    public View addTextStickerFull(String text, float textRotation, GradientSpec styler, float textSize, float x, float y, boolean isEdit, float scaleX, float scaleY, HashSet<View> boxes, float textWidth, float alpha, boolean makeSelected) {
        // Leaves brush mode so touches reach the new text sticker.
        brushDrawingView.setBrushDrawingMode(false);

        final ViewType viewType = ViewType.TEXT;
        final View rootView = inflateViewOfType(viewType);
        FrameLayout borderFrame = rootView.findViewById(R.id.frmBorder);
        final TextView textInSticker = rootView.findViewById(R.id.editorStickerContainer);
        ImageView imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
        ImageView imgResize=rootView.findViewById(R.id.imgPhotoEditorResize);

        // Borders of existing boxes are cleared before the new sticker joins the set.
        clearSelectionBorders(boxes);
        rootView.setTag("text");

        // With makeSelected the sticker and its text view are reported before the view is attached
        // to the canvas.
        boxes.add(rootView);
        // The selection is set before the view is added; the pop animation after layout also
        // depends on makeSelected.
        if (makeSelected){
            selectedView=rootView;
            selectionListener.setSelectedView(textInSticker);
            selectionListener.onViewClicked(rootView);

        }
        // This handler is replaced further down by the one that calls removeFullTextSticker.
        imgClose.setOnClickListener(v -> removeFullText(rootView, boxes, v));
        // A new sticker, when isEdit is false, starts without a border and with its controls
        // hidden; an edited one keeps them.
        if (!isEdit){
            borderFrame.setBackgroundResource(0);
            imgClose.setVisibility(View.GONE);
            imgResize.setVisibility(View.GONE);
        }


        textInSticker.setText(text);
        textInSticker.setAlpha(alpha);
        rootView.setRotation(textRotation);
        // The size is read as pixels here, unlike addTextSticker, which reads sp.
        textInSticker.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        TextView align_tag_view=rootView.findViewById(R.id.align_tag_container);
        align_tag_view.setText("center_align");

        // The buttons get the inverse of the given scale so they keep their size once the sticker
        // is scaled.
        imgClose.setScaleX(1/scaleX);
        imgClose.setScaleY(1/scaleY);
        imgResize.setScaleX(1/scaleX);
        imgResize.setScaleY(1/scaleY);



        if (styler != null) {
            styler.applyTo(textInSticker);
        }
        MultiTouchListener multiTouchListener =new MultiTouchListener((FrameLayout)rootView,context);
        imgResize.setOnTouchListener(multiTouchListener);
        // A fresh frame has no tag, so this sets it to true.
        boolean isVisible = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
        borderFrame.setTag(!isVisible);

        // This is the close handler that stays: closing detaches the sticker without clearing the
        // view model's selection.
        imgClose.setOnClickListener(v -> removeFullTextSticker(rootView, boxes, v));

        StickerTouchListener sticker = createTouchListener();
        textTouchListeners.put(rootView,sticker);
        sticker.setGestureCallback(new StickerTouchListener.StickerGestureCallback() {

            @Override
            public void onSelect() {

                // Selection always ends shown here: other borders are cleared, the sticker is
                // recorded as selectedView and showSelectionBorder draws its frame.
                clearSelectionBorders(boxes);



                selectedView=rootView;
                selectionListener.setSelectedView(textInSticker);
                sticker.selected=true;
                selectionListener.onViewClicked(rootView);
                showSelectionBorder();
                borderFrame.setTag(true);

            }

            @Override
            public void onSnapGuide(SnappingView.GuideMode guide) {
                snappingView.setGuideMode(guide);
            }

            @Override
            public void onDoubleTap() {

                // Sends the current text and colour to the host for editing.
                String text = textInSticker.getText().toString();
                int colorCode = textInSticker.getCurrentTextColor();
                if (listener != null) {

                    listener.onTextEditRequested(rootView, text, colorCode);
                }
            }

            @Override
            public void onLongPress() {
                // A long press requests the same edit as a double tap.
                Log.d("longTouch", "long");
                String text = textInSticker.getText().toString();
                int colorCode = textInSticker.getCurrentTextColor();
                if (listener != null) {

                    listener.onTextEditRequested(rootView, text, colorCode);
                }
            }

            @Override
            public void onDeselect() {
            }
        });
        rootView.setOnTouchListener(sticker);
        // The caller's scale is applied only for edits; after layout the scale is set again from
        // textWidth.
        if (isEdit) {
            rootView.setScaleX(scaleX);
            rootView.setScaleY(scaleY);
        }
        // Placed at the origin; the layout listener moves it so its centre lands on (x, y).
        addViewAt(rootView, viewType, (int) x, (int) y);

        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // Runs once after the first layout, when the sticker and text view have real widths.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {
                if (makeSelected){
                    float scaleX_init=rootView.getScaleX();
                    ObjectAnimator animationScaleX=ObjectAnimator.ofFloat(rootView,View.SCALE_X,scaleX_init,1.2f*scaleX_init,scaleX_init);
                    ObjectAnimator animationScaleY=ObjectAnimator.ofFloat(rootView,View.SCALE_Y,scaleX_init,1.2f*scaleX_init,scaleX_init);
                    AnimatorSet animatorSet=new AnimatorSet();
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSet.setDuration(150);
                    animatorSet.playTogether(animationScaleX,animationScaleY);
                    animatorSet.start();
                }
                // The width is based on the scale before the textWidth fit below, clamped to at
                // least 1 px.
                int border_width=dpToPxInt(2);
                border_width=(int) (border_width/rootView.getScaleX());
                if (border_width<=0){
                    border_width=1;
                }
                View borderView=rootView.findViewById(R.id.frmBorder);
                GradientDrawable borderShapeDrawable=new GradientDrawable();
                // Edits get the visible white frame with its fill colour; new stickers get a
                // transparent stroke that only reserves space.
                if (isEdit){
                    borderShapeDrawable.setStroke(border_width,Color.WHITE);
                    borderShapeDrawable.setColor(Color.parseColor("#33000000"));
                }
                else{
                    borderShapeDrawable.setStroke(border_width,Color.TRANSPARENT);
                    borderShapeDrawable.setColor(Color.TRANSPARENT);
                }

                borderView.setBackground(borderShapeDrawable);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textInSticker.getLayoutParams();
                params.setMargins(border_width, border_width, border_width, border_width);
                textInSticker.setLayoutParams(params);
                // Centres the unscaled sticker plus the border on (x, y): a 300 px wide view with
                // a 4 px border at x = 500 gets a left edge of 348.
                double viewFinalX=x-(rootView.getWidth()+border_width)/2.0;
                double viewFinalY=y-(rootView.getHeight()+border_width)/2.0;
                String inputtestToMeasure=textInSticker.getText().toString();
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(textInSticker.getTextSize());
                textPaint.setTypeface(textInSticker.getTypeface());
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                Rect bounds = new Rect();
                textPaint.getTextBounds(inputtestToMeasure, 0, inputtestToMeasure.length(), bounds);

                bounds.width();
                // scale the sticker so that its width matches the requested text width
                float neededSize=textWidth+PhotoEditorImpl.dpToPxInt(70/2);
                float currentSize=textInSticker.getWidth();
                Log.d("init_text_debug","onGlobalLayout: "+neededSize+" "+currentSize);
                // neededSize is the requested width plus 35 dp and the scale is that over the text
                // view's width: with textWidth 500, density 2 and a 285 px view, (500 + 70) / 285
                // = 2.
                float DesiredScale=neededSize/currentSize;
                Log.d("whataresizesofin", rootView.getWidth()+" "+DesiredScale);
                rootView.setScaleY(DesiredScale);
                rootView.setScaleX(DesiredScale);
                Log.d("whataresizesofin", textInSticker.getWidth()+" "+textInSticker.getMeasuredWidth()+" "+bounds.width()+" "+rootView.getWidth());
                Log.d("initial_text", "onGlobalLayout: "+(DesiredScale));

                // The touch listeners get values scaled by the same factor. At a scale of 2 that
                // is a smallest scale of 1 and a largest of 30.
                multiTouchListener.setMinScale(0.5f*DesiredScale);
                // The limits are scaled with the fit, as the comment above describes.
                multiTouchListener.setMaxScale(15*DesiredScale);
                sticker.setMaxScale(15*DesiredScale);
                sticker.setMinScale(0.5f*DesiredScale);
                Log.d("init_text_debug", "after adding the text: "+textInSticker.getWidth()+" "+textInSticker.getHeight());
                // The position computed before scaling still holds, since the view scales about
                // its centre.
                rootView.setX((float) viewFinalX);
                rootView.setY((float) viewFinalY);
                if (viewTreeObserver.isAlive())
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                // The view model hears of the sticker only after its fit, border and position are
                // set.
                selectionListener.setStickerLaidOut(rootView);
            }
        });
        return rootView;

    }

    /**
     * Sets the eraser size of the [brushDrawingView]
     */
    public void setBrushEraserSize(float brushEraserSize) {
        // Without a brush view the size is dropped.
        if (brushDrawingView != null) {
            brushDrawingView.setBrushEraserSize(brushEraserSize);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = 15)
    public View addTextStickerAligned(String text, @Nullable GradientSpec styler, String align_tag, HashSet<View> boxes, boolean select) {
        // Leaves brush mode so touches reach the new sticker.
        brushDrawingView.setBrushDrawingMode(false);
        final ViewType viewType = ViewType.TEXT;
        final View rootView = inflateViewOfType(viewType);
        final TextView textInSticker = rootView.findViewById(R.id.editorStickerContainer);
        ImageView imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
        FrameLayout borderFrame = rootView.findViewById(R.id.frmBorder);
        ImageView imgDuplicate = rootView.findViewById(R.id.imgPhotoDuplicate);
        ImageView imgResize=rootView.findViewById(R.id.imgPhotoEditorResize);



        // Clearing first leaves only the new sticker eligible for the shown border.
        clearSelectionBorders(boxes);
        rootView.setTag("text");

        boxes.add(rootView);

        // With select the sticker is reported before it is attached; no border is drawn until the
        // layout listener styles the frame.
        if (select){
            selectedView=rootView;
            selectionListener.setSelectedView(textInSticker);
            selectionListener.onViewClicked(rootView);
        }


        // A fresh frame has no tag, so isVisible is false and the tag becomes true; the onSelect
        // callback below reads this captured false value.
        boolean isVisible = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
        borderFrame.setTag(!isVisible);

        // Replaces the close handler from inflateViewOfType, so closing goes through
        // removeAlignedText.
        imgClose.setOnClickListener(v -> removeAlignedText(rootView, boxes, v));
        TextView align_tag_view=rootView.findViewById(R.id.align_tag_container);
        align_tag_view.setText(align_tag);
        SpannableString spannableAlign=new SpannableString(text);
        align_tag_view.setText(align_tag);
        if (align_tag.equals("left_align")) {
            spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textInSticker.setText(spannableAlign);
        }
        else if (align_tag.equals("center_align")) {
            spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textInSticker.setText(spannableAlign);
        }
        else if (align_tag.equals("right_align")){
            spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textInSticker.setText(spannableAlign);
        }
        // The style is applied after the aligned text so it styles the final content.
        if (styler != null) {
            styler.applyTo(textInSticker);
        }

        MultiTouchListener multiTouchListener = new MultiTouchListener((FrameLayout)rootView,context);
        imgResize.setOnTouchListener(multiTouchListener);
            StickerTouchListener sticker = createTouchListener();
            // The map entry lets clearSelectionBorders and onStickerLongClick reach this listener.
            textTouchListeners.put(rootView, sticker);
        sticker.setGestureCallback(new StickerTouchListener.StickerGestureCallback() {

            @Override
            public void onSelect() {
                // Clears other borders, records the sticker as selectedView and draws its frame
                // through showSelectionBorder, reporting the click to the view model twice along
                // the way.
                clearSelectionBorders(boxes);
                selectionListener.onViewClicked(rootView);
                selectionListener.setSelectedView(textInSticker);
                selectedView=rootView;
                sticker.selected=true;
                selectionListener.onViewClicked(rootView);
                sticker.selected=!isVisible;
                showSelectionBorder();
                borderFrame.setTag(true);

            }

            @Override
            public void onSnapGuide(SnappingView.GuideMode guide) {
                snappingView.setGuideMode(guide);
            }

            @Override
            public void onDoubleTap() {

                String text = textInSticker.getText().toString();
                int colorCode = textInSticker.getCurrentTextColor();
                if (listener != null) {

                    listener.onTextEditRequested(rootView, text, colorCode);
                }
            }

            @Override
            public void onLongPress() {
            }

            @Override
            public void onDeselect() {
            }
        });
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // Runs once after the first layout: shrinks text that is too tall, plays the pop animation
        // and styles the frame.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                String inputtestToMeasure=textInSticker.getText().toString();
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(textInSticker.getTextSize());
                textPaint.setColor(textInSticker.getCurrentTextColor());
                textPaint.setTypeface(textInSticker.getTypeface());
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                Layout layout = textInSticker.getLayout();
                int textLines=layout.getLineCount();
                Rect bounds = new Rect();
                textPaint.getTextBounds(inputtestToMeasure, 0, inputtestToMeasure.length(), bounds);

                // Same estimate as updateText: line height times line count plus 80 dp, compared
                // with the canvas height.
                float textHeight=(textPaint.descent()-textPaint.ascent())*textLines+PhotoEditorImpl.dpToPxInt(80);
                Log.d("jordan_debug", "onGlobalLayout: "+textHeight+" "+textInSticker.getHeight());
                textInSticker.getHeight();
                // Only the text size is fitted below, so the sticker keeps scale 1.
                float scale=1.0f;
                if (textHeight>photoEditorView.getHeight()) {
                    // Unlike updateText, the search starts from the current text size, so text can
                    // only shrink, never grow.
                    float max=textInSticker.getTextSize();
                    float min=2;

                    // binary search for the largest text size that fits into a third of the editor height
                    while (max-min>0.5f){
                        float midSize=(max+min)/2;

                        textPaint.setTextSize(midSize);
                        textPaint.getTextBounds(inputtestToMeasure, 0, inputtestToMeasure.length(), bounds);


                        textHeight=(textPaint.descent()-textPaint.ascent())*textLines;
                        float textWidth=0;
                        for(int i=0;i<textLines;i++){
                            if (textWidth<layout.getLineWidth(i)){
                                textWidth=layout.getLineWidth(i);
                            }
                        }
                        Log.d("jordan_debug", "onGlobalLayout: "+textHeight+" "+PhotoEditorImpl.dpToPxInt(35)+" "+textInSticker.getHeight());

                        // getHeight() / 3 is integer division, so a 1000 px canvas gives 333.
                        if (textHeight>=photoEditorView.getHeight()/3){
                            max=midSize;
                        }
                        else{
                            min=midSize;
                        }
                    }
                    Log.d("jordan_debug", "onGlobalLayout: "+textInSticker.getTextSize()+" "+min);
                    // min is in pixels, so the unit is set explicitly.
                    textInSticker.setTextSize(TypedValue.COMPLEX_UNIT_PX, min);
                    Log.d("text_fix_debug", "onGlobalLayout: "+scale);
                    rootView.setScaleX(scale);
                    rootView.setScaleY(scale);

                }
                // A 150 ms pop from 1 to 1.2 and back, since the scale stays 1.
                ObjectAnimator animationScaleX=ObjectAnimator.ofFloat(rootView,View.SCALE_X,scale,1.2f*scale,scale);
                ObjectAnimator animationScaleY=ObjectAnimator.ofFloat(rootView,View.SCALE_Y,scale,1.2f*scale,scale);
                AnimatorSet animatorSet=new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.setDuration(150);
                animatorSet.playTogether(animationScaleX,animationScaleY);
                animatorSet.start();

                int border_width=dpToPxInt(2);
                // With the scale at 1 this is the full 2 dp in pixels, for example 6 px at density
                // 3.
                border_width=(int) (border_width/rootView.getScaleX());
                if (border_width<=0){
                    border_width=1;
                }
                View borderView=rootView.findViewById(R.id.frmBorder);
                // The frame's existing background drawable is restyled, so it must already be a
                // GradientDrawable.
                GradientDrawable borderShapeDrawable=(GradientDrawable) borderView.getBackground();

                borderShapeDrawable.setStroke(border_width,Color.WHITE);
                borderShapeDrawable.setColor(Color.parseColor("#33000000"));

                borderView.setBackground(borderShapeDrawable);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textInSticker.getLayoutParams();
                params.setMargins(border_width, border_width, border_width, border_width);
                textInSticker.setLayoutParams(params);
                // Only the upper scale limit is set, to 15 on both listeners; the lower limit
                // keeps the listeners' own value.
                multiTouchListener.setMaxScale(15.0f);
                sticker.setMaxScale(15.0f);

                // Removed through a fresh lookup of the tree observer rather than the captured
                // one.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.d("casey_debug", "on global layout");
                selectionListener.setStickerLaidOut(rootView);
            }

        });


        // The touch listener is attached after the layout listener is registered but before the
        // view joins the canvas.
        rootView.setOnTouchListener(sticker);
        // Centred by a layout rule and pushed onto the undo stack.
        addViewCentered(rootView, viewType, true);
        return rootView;
    }
    public void setBrushSize(float size) {
        if (brushDrawingView != null) {

            // Without a brush view the size is dropped.
            brushDrawingView.setBrushSize(size);
        }
    }

    public void applyFilter(Effect filter) {
        // The effect is passed to PhotoEditorView as is; applyPhotoFilter does the same for a
        // PhotoFilter.
        photoEditorView.setFilterEffect(filter);
    }

    public void applyPhotoFilter(PhotoFilter filter) {
        // Uses the PhotoFilter overload of setFilterEffect on PhotoEditorView.
        photoEditorView.setFilterEffect(filter);
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = 15)
    public View addTextStickerAt(String text, @Nullable GradientSpec styler, String align_tag, HashSet<View> boxes, boolean select, int x, int y) {
        // Like addTextStickerAligned, but placed with its centre on (x, y) and selected only after
        // layout.
        brushDrawingView.setBrushDrawingMode(false);
        final ViewType viewType = ViewType.TEXT;
        final View rootView = inflateViewOfType(viewType);
        final TextView textInSticker = rootView.findViewById(R.id.editorStickerContainer);
        ImageView imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
        FrameLayout borderFrame = rootView.findViewById(R.id.frmBorder);
        ImageView imgDuplicate = rootView.findViewById(R.id.imgPhotoDuplicate);
        ImageView imgResize=rootView.findViewById(R.id.imgPhotoEditorResize);



        clearSelectionBorders(boxes);
        rootView.setTag("text");

        boxes.add(rootView);


        // A fresh frame has no tag, so this sets it to true.
        boolean isVisible = borderFrame.getTag()!=null?(boolean)borderFrame.getTag():false;
        borderFrame.setTag(!isVisible);

        // Closing goes through removePlacedText.
        imgClose.setOnClickListener(v -> removePlacedText(rootView, boxes, v));
        TextView align_tag_view=rootView.findViewById(R.id.align_tag_container);
        align_tag_view.setText(align_tag);
        SpannableString spannableAlign=new SpannableString(text);
        align_tag_view.setText(align_tag);
        if (align_tag.equals("left_align")) {
            spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textInSticker.setText(spannableAlign);
        }
        else if (align_tag.equals("center_align")) {
            spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textInSticker.setText(spannableAlign);
        }
        else if (align_tag.equals("right_align")){
            spannableAlign.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spannableAlign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textInSticker.setText(spannableAlign);
        }
        if (styler != null) {
            styler.applyTo(textInSticker);
        }


        MultiTouchListener multiTouchListener = new MultiTouchListener((FrameLayout)rootView,context);
        imgResize.setOnTouchListener(multiTouchListener);
        // The map entry lets clearSelectionBorders and onStickerLongClick reach this listener.
        StickerTouchListener sticker = createTouchListener();
        textTouchListeners.put(rootView, sticker);
        sticker.setGestureCallback(new StickerTouchListener.StickerGestureCallback() {

            @Override
            public void onSelect() {
                // Selection always ends with the border drawn by showSelectionBorder and this
                // sticker as selectedView.
                clearSelectionBorders(boxes);
                selectionListener.onViewClicked(rootView);
                selectionListener.setSelectedView(textInSticker);
                selectedView=rootView;
                sticker.selected=true;
                selectionListener.onViewClicked(rootView);
                sticker.selected=!isVisible;
                showSelectionBorder();
                borderFrame.setTag(true);

            }

            @Override
            public void onSnapGuide(SnappingView.GuideMode guide) {
                snappingView.setGuideMode(guide);
            }

            @Override
            public void onDoubleTap() {

                String text = textInSticker.getText().toString();
                int colorCode = textInSticker.getCurrentTextColor();
                if (listener != null) {

                    listener.onTextEditRequested(rootView, text, colorCode);
                }
            }

            @Override
            public void onLongPress() {

            }

            @Override
            public void onDeselect() {
            }
        });
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // Runs once after the first layout to play the pop, style the frame, select if asked and
        // centre the sticker on (x, y).
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                String inputtestToMeasure=textInSticker.getText().toString();
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(textInSticker.getTextSize());
                textPaint.setColor(textInSticker.getCurrentTextColor());
                textPaint.setTypeface(textInSticker.getTypeface());
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                Layout layout = textInSticker.getLayout();
                int textLines=layout.getLineCount();
                Rect bounds = new Rect();
                textPaint.getTextBounds(inputtestToMeasure, 0, inputtestToMeasure.length(), bounds);

                float textHeight=(textPaint.descent()-textPaint.ascent())*textLines+PhotoEditorImpl.dpToPxInt(80);
                Log.d("jordan_debug", "onGlobalLayout: "+textHeight+" "+textInSticker.getHeight());
                textInSticker.getHeight();
                // The search starts at the current text size and always runs here, not only when
                // the text is too tall; the text size itself is not changed in this listener.
                float max=textInSticker.getTextSize();
                float min=2;

                while (max-min>0.5f){
                    float midSize=(max+min)/2;

                    textPaint.setTextSize(midSize);
                    textPaint.getTextBounds(inputtestToMeasure, 0, inputtestToMeasure.length(), bounds);


                    textHeight=(textPaint.descent()-textPaint.ascent())*textLines;
                    float textWidth=0;
                    for(int i=0;i<textLines;i++){
                        if (textWidth<layout.getLineWidth(i)){
                            textWidth=layout.getLineWidth(i);
                        }
                    }
                    Log.d("jordan_debug", "onGlobalLayout: "+textHeight+" "+PhotoEditorImpl.dpToPxInt(35)+" "+textInSticker.getHeight());

                    if (textHeight>=photoEditorView.getHeight()/3){
                        max=midSize;
                    }
                    else{
                        min=midSize;
                    }
                }
                Log.d("jordan_debug", "onGlobalLayout: "+textInSticker.getTextSize()+" "+min);

                // The pop runs from the sticker's current scale, for example 1.0 to 1.2 and back
                // over 150 ms.
                float scale_init=rootView.getScaleX();
                ObjectAnimator animationScaleX=ObjectAnimator.ofFloat(rootView,View.SCALE_X,scale_init,1.2f*scale_init,scale_init);
                ObjectAnimator animationScaleY=ObjectAnimator.ofFloat(rootView,View.SCALE_Y,scale_init,1.2f*scale_init,scale_init);
                AnimatorSet animatorSet=new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.setDuration(150);
                animatorSet.playTogether(animationScaleX,animationScaleY);
                animatorSet.start();

                int border_width=dpToPxInt(2);
                border_width=(int) (border_width/rootView.getScaleX());
                if (border_width<=0){
                    border_width=1;
                }
                // Centres the sticker plus the border on (x, y): a 300 px wide sticker with a 6 px
                // border at x = 500 gets a left edge of 347.
                double viewFinalX=x-(rootView.getWidth()+border_width)/2.0;
                double viewFinalY=y-(rootView.getHeight()+border_width)/2.0;
                View borderView=rootView.findViewById(R.id.frmBorder);
                GradientDrawable borderShapeDrawable=(GradientDrawable) borderView.getBackground();

                borderShapeDrawable.setStroke(border_width,Color.WHITE);
                borderShapeDrawable.setColor(Color.parseColor("#33000000"));

                borderView.setBackground(borderShapeDrawable);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textInSticker.getLayoutParams();
                params.setMargins(border_width, border_width, border_width, border_width);
                textInSticker.setLayoutParams(params);
                multiTouchListener.setMaxScale(15.0f);
                sticker.setMaxScale(15.0f);

                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.d("casey_debug", "on global layout");
                selectionListener.setStickerLaidOut(rootView);
                // Selection is reported after layout, unlike addTextStickerAligned, which reports
                // it before the view is attached.
                if (select){
                    selectedView=rootView;
                    selectionListener.setSelectedView(textInSticker);
                    selectionListener.onViewClicked(rootView);

                }
                // The position is set last, after the border margins have changed the layout.
                rootView.setX((float) viewFinalX);
                rootView.setY((float) viewFinalY);
            }
        });

        rootView.setOnTouchListener(sticker);
        // addViewAt only attaches the view and pushes it onto the undo stack; the x and y here do
        // not place it.
        addViewAt(rootView, viewType, x,y);
        return rootView;

    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = 15)
    public void addText(@Nullable Typeface textTypeface, String text, int colorCodeTextView) {
        // Builds a style with the colour and, when given, the typeface.
        GradientSpec styleBuilder = new GradientSpec();
        styleBuilder.setColor(colorCodeTextView);
        if (textTypeface != null) {
            styleBuilder.setTypeface(textTypeface);
        }
        // Text is centred, added to the builder's shared box set and not selected.
        addTextStickerAligned(text, styleBuilder, "center_align", viewSet, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = 15)
    public void addTextSimple(String text, int colorCodeTextView) {
        // A null typeface keeps the layout's typeface, or the builder's text typeface when one was
        // set.
        addText(null, text, colorCodeTextView);
    }

    public void setOnPhotoEditorListener(@NonNull OnPhotoEditorListener onPhotoEditorListener) {
        // The editor's own callbacks read this field on each use, but stickers created earlier
        // keep the listener their StickerTouchListener received.
        listener = onPhotoEditorListener;
    }

    /**
     * Sets the brush opacity in percent (0 to 100)
     */
    public void setOpacity(@IntRange(from = 0, to = 100) int opacity) {
        if (brushDrawingView != null) {
            // Maps 0 to 100 percent onto an alpha of 0 to 255, truncated: 50 gives 127.5, so 127.
            brushDrawingView.setOpacity((int) (opacity / 100.0 * 255.0));
        }
    }

    public void setSelectionListener(EditorViewModel selectionListener) {
        // Must be called before the canvas is touched or stickers are added, since those paths use
        // it without a null check.
        this.selectionListener = selectionListener;
    }

    public void brushEraser() {
        if (brushDrawingView != null) {
            // Without a brush view the call does nothing.
            brushDrawingView.brushEraser();
        }
    }

    /**
     * Builder used to create and customize a PhotoEditorImpl instance.
     */
    public static class PhotoEditorBuilder {
        /**
         * Holds the values copied into PhotoEditorImpl by its private constructor.
         */
        private Context context;
        private PhotoEditorView photoEditorView;
        private View rootView;
        private BrushDrawingView brushDrawingView;
        private ImageView source;
        /**
         * Snapping is on unless setSnapEnabled(false) is called.
         */
        private boolean snapEnabled = true;
        private Typeface textTypeface;
        private Typeface emojiTypeface;
        private SnappingView snappingView;
        /**
         * Stored by reference; the editor keeps this same set object.
         */
        private HashSet<View> viewSet;

        /**
         * Building a PhotoEditor which will interact with PhotoEditorView
         *
         * @param context         context
         * @param photoEditorView photo editor view
         */
        public PhotoEditorBuilder(Context context, PhotoEditorView photoEditorView, HashSet<View> viewSet, SnappingView snappingView) {
            // rootView stays null unless setRootView is called, and is then passed to every
            // StickerTouchListener.
            this.context = context;
            this.photoEditorView = photoEditorView;
            // The base image and brush view are taken from the editor view, so the view must be
            // set up before the builder is created.
            source = photoEditorView.getSource();
            brushDrawingView = photoEditorView.getBrushDrawingView();
            this.snappingView = snappingView;
            // The set is not copied, so later changes by the caller are seen by the editor.
            this.viewSet=viewSet;
        }

        /**
         * Set emoji font to use it as a sticker
         *
         * @param emojiTypeface typeface
         */
        public PhotoEditorBuilder setEmojiTypeface(Typeface emojiTypeface) {
            this.emojiTypeface = emojiTypeface;
            return this;
        }

        /**
         * Set default text font to be added on image
         *
         * @param textTypeface typeface
         */
        public PhotoEditorBuilder setTextTypeface(Typeface textTypeface) {
            this.textTypeface = textTypeface;
            return this;
        }

        /**
         * Set image as background
         *
         * @param rootView background image
         */
        public PhotoEditorBuilder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        /**
         * @param snapEnabled pass true to enable snapping
         */
        public PhotoEditorBuilder setSnapEnabled(boolean snapEnabled) {
            this.snapEnabled = snapEnabled;
            return this;
        }

        /**
         * @return build PhotoEditor instance
         */
        public PhotoEditorImpl build() {
            // Each build creates a new editor, which sets its own touch listener on the canvas and
            // registers itself with the brush view.
            return new PhotoEditorImpl(this);
        }


    }

    /**
     * Callback to know that main image is saved
     */
    public interface SaveListener {

        /**
         * Callback when image is saved successfully on given [imagePath]
         *
         * @param imagePath path on which image is saved
         */
        void onSuccess(@NonNull String imagePath);

        /**
         * Callback when fails to save the image on given [imagePath]
         *
         * @param exception exception thrown while saving an image
         */
        void onFailure(@NonNull Exception exception);
    }

    public void showSelectionBorder(){
        // Does nothing when nothing is selected; it draws the frame of selectedView, not of the
        // sticker that was last touched.
        if (selectedView!=null){
            Log.d("selection_debug", "showSelectionOfSelectedView: hocche ");
            View borderView=selectedView.findViewById(R.id.frmBorder);
            View innerView=selectedView.findViewById(R.id.editorStickerContainer);
            View closeView=selectedView.findViewById(R.id.imgPhotoEditorClose);
            View resizeView= selectedView.findViewById(R.id.imgPhotoEditorResize);

            // The drawable resource is set first so that its drawable can be restyled below.
            borderView.setBackgroundResource(R.drawable.rounded_border_tv);

            closeView.setVisibility(View.VISIBLE);
            resizeView.setVisibility(View.VISIBLE);
            int border_width=dpToPxInt(2);
            // 2 dp divided by the sticker's scale, clamped to 1: 6 px at density 3 and scale 2
            // gives 3 px, which shows as 6 px on screen.
            border_width=(int) (border_width/selectedView.getScaleX());
            if (border_width<=0){
                border_width=1;
            }
            // The background set just above is cast to GradientDrawable and given a white stroke
            // and a fixed fill colour.
            GradientDrawable borderShapeDrawable= (GradientDrawable) borderView.getBackground();
            borderShapeDrawable.setStroke(border_width,Color.WHITE);
            borderShapeDrawable.setColor(Color.parseColor("#33000000"));

            borderView.setBackground(borderShapeDrawable);
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) innerView.getLayoutParams();
            // The inner margins match the border width, as in deselectView, so the content keeps
            // its place when the border appears.
            params1.setMargins(border_width, border_width, border_width, border_width);
            innerView.setLayoutParams(params1);
            Log.d("jordan_debug", "onClick: "+source.getX()+" "+source.getY());
        }
    }
}

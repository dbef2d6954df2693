/*
 * Lists color swatches in a RecyclerView and outlines the one whose value equals selectedColor.
 * The one-argument constructor takes its list from IntegerListHolder, seeding it with twelve
 * default colors when nothing is stored yet. Tapping a swatch stores its color, tells the listener
 * and rebinds every row so the outline moves. Selection compares color values, not positions, so
 * addColor refuses values already present.
 */
package app.ui.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.braderia.logomaker.R;

import app.util.IntegerListHolder;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends  RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    private List<Integer> colors;
    private LayoutInflater inflater;
    private Context context;
    private OnColorSelectedListener listener;
    /**
     * Starts as the blue_color_picker resource color, so that swatch is outlined before any tap if
     * the list contains it.
     */
    private int selectedColor;

    /**
     * Uses Integer equality, so the same ARGB value is never added twice. The new row is shown
     * only after the adapter is next notified.
     */
    public void addColor(Integer colorCode){
        Log.d("colorCode","color "+colorCode);
        if (!colors.contains(colorCode)){
            Log.d("colorCode","added "+colorCode);
            colors.add(colorCode);
        }
    }

    // Draws a small white dot over a filled circle of the given color
    private void showColorDot(View view, int color) {
        // Replaces the view's whole background. The circle is 20 by 20 and the dot 5 by 5 with 10
        // of padding on every side.
        view.setVisibility(View.VISIBLE);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicHeight(20);
        circle.setIntrinsicWidth(20);
        circle.setBounds(new Rect(0, 0, 20, 20));
        circle.getPaint().setColor(color);
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.setIntrinsicHeight(5);
        dot.setIntrinsicWidth(5);
        dot.setBounds(new Rect(0, 0, 5, 5));
        dot.getPaint().setColor(Color.WHITE);
        dot.setPadding(10, 10, 10, 10);
        Drawable[] layers = {dot, circle};
        view.setBackgroundDrawable(new LayerDrawable(layers));
    }

    /**
     * Twelve resource colors in a fixed order, black then white first; this is the row order
     * shown.
     */
    public static List<Integer> defaultColors(Context context) {
        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.black));
        colors.add(ContextCompat.getColor(context, R.color.white));
        colors.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.green_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.red_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));
        return colors;
    }

    // Uses the stored color list, storing the default colors first if none is stored yet
    public ColorPickerAdapter(@NonNull Context context) {
        // The holder is checked before delegating. When getValues() is null, assignValues stores
        // the defaults and its result becomes the list.
        this(context, IntegerListHolder.getInstance().getValues() == null ? IntegerListHolder.getInstance().assignValues(defaultColors(context)) : IntegerListHolder.getInstance().getValues());
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ColorPickerAdapter(@NonNull Context context, @NonNull List<Integer> colors) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.colors = colors;
        // Both constructors end up here, so every instance starts with the same preselected color.
        selectedColor = ContextCompat.getColor(context, R.color.blue_color_picker);
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value; the caller must notify the adapter for the outline to move.
     */
    public void setSelectedColor(int color) { this.selectedColor = color; }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.color_picker_item_list, parent, false);
        return new ColorViewHolder(view);
    }




    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, final int position) {
        Log.d("SelecttionTest","position");
       holder.colorView.setBackgroundColor(colors.get(position));
       // The Integer from the list is unboxed, so this compares color values. Resetting to 0 in
       // the else branch clears an outline a recycled holder may still carry.
       if (selectedColor == colors.get(position)) {
           holder.container.setBackgroundResource(R.drawable.black_rect_2);
       } else {
           Log.d("SelecttionTest","not  Selected");
           holder.container.setBackgroundResource(0);
       }

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color, View view);
    }

    /**
     * Holds one swatch row. Its click handler reads the current adapter position at click time
     * rather than the position at bind time.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
         public View colorView;
         public RelativeLayout container;
        public ColorViewHolder(@NonNull View v) {
            super(v);
            container = v.findViewById(R.id.relative_layout);
            colorView = v.findViewById(R.id.color_picker_view);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Clicks where getAdapterPosition() is -1 are dropped before it is used to index colors.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // The color is looked up by the position at click time, so it matches the
                        // row after any inserts.
                        selectedColor = colors.get(getAdapterPosition());
                        Log.d("SelecttionTest", "pos "+getAdapterPosition()+" selectedColor "+selectedColor);
                        listener.onColorSelected(colors.get(getAdapterPosition()), v);
                        // Rebinding every row clears the old outline and draws the new one.
                        ColorPickerAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

}

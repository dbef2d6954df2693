/*
 * Shows a fixed row of text-editing tool icons and sends the tapped tool to the editor view model.
 * The add-text tool at position 0 is always active. When enabled is false, every other icon is
 * dimmed to half opacity and loses its click listener. setEnabled rebinds all rows so the change
 * shows at once.
 */
package app.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;

import app.util.EditorTool;
import editor.viewmodel.EditorViewModel;

import java.util.ArrayList;
import java.util.List;

public class TextToolAdapter extends RecyclerView.Adapter<TextToolAdapter.TextToolViewHolder> {
    /**
     * Icons and tools are matched by index. getItemCount returns 6, so only the first six icons
     * are shown, each paired with the tool added at the same position in the constructor.
     */
    public int[] icons = new int[]{
            R.drawable.add_text, R.drawable.fonts, R.drawable.opacity, R.drawable.color_icon, R.drawable.spacing, R.drawable.nudge, R.drawable.transform};
    public List<EditorTool> tools = new ArrayList<>();
    public boolean enabled = true;
    public EditorViewModel listener;

    public TextToolAdapter(EditorViewModel listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
        tools.add(EditorTool.ADD_TEXT);
        tools.add(EditorTool.FONTS);
        tools.add(EditorTool.OPACITY);
        tools.add(EditorTool.COLOR);
        tools.add(EditorTool.SPACING);
        tools.add(EditorTool.NUDGE);
    }

    @Override
    public void onBindViewHolder(@NonNull TextToolViewHolder holder, final int position) {
        final int icon = icons[position];
        holder.iconView.setImageResource(icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTool receives the tool at the tapped position.
                listener.setTool(tools.get(position));
            }
        });
        // Position 0 is exempt from disabling, so adding text stays possible while the other tools
        // are off.
        if (position > 0) {
            if (enabled) {
                // No listener step is needed to re-enable a row, because a fresh listener is set
                // on every bind just above.
                holder.itemView.setClickable(true);
                holder.itemView.setAlpha(1.0f);
            } else {
                // The listener is removed before the row is marked unclickable, because setting a
                // listener makes a view clickable again.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
                holder.itemView.setAlpha(0.5f);
            }
        } else {
            holder.itemView.setClickable(true);
            holder.itemView.setAlpha(1.0f);
        }
    }

    @NonNull
    @Override
    public TextToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item_layout, parent, false);
        return new TextToolViewHolder(v);
    }

    public void setEnabled(boolean set) {
        enabled = set;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 6;
    }

    public static class TextToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public TextToolViewHolder(@NonNull View v) {
            super(v);
            iconView = v.findViewById(R.id.icon_holder);
        }
    }
}

/*
 * Shows a fixed row of five tool icons and sends the tapped tool to the editor view model. The
 * symbol tool at position 0 always stays active. With enabled false, all later icons are dimmed
 * and unclickable. With enabled true but textureEnabled false, only the colour and texture icons
 * are dimmed. setEnabled and setFlags rebind every row so a change shows at once.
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

public class ToolIconAdapter extends RecyclerView.Adapter<ToolIconAdapter.ToolIconViewHolder> {
    /**
     * The icons are paired by position with the tools added to items in the constructor: symbol,
     * opacity, colour, texture, nudge.
     */
    public int[] icons = new int[]{
            R.drawable.add_symbol, R.drawable.opacity, R.drawable.color_icon, R.drawable.texture, R.drawable.nudge};
    public List<EditorTool> items = new ArrayList<>();
    public boolean enabled = true;
    public boolean textureEnabled = true;
    public EditorViewModel listener;

    public ToolIconAdapter(EditorViewModel listener, boolean enabled, boolean textureEnabled) {
        this.listener = listener;
        this.enabled = enabled;
        this.textureEnabled = textureEnabled;
        items.add(EditorTool.SYMBOL);
        items.add(EditorTool.OPACITY);
        items.add(EditorTool.COLOR);
        items.add(EditorTool.TEXTURE);
        items.add(EditorTool.NUDGE);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolIconViewHolder holder, final int position) {
        final int icon = icons[position];
        holder.iconView.setImageResource(icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTool receives the tool that was tapped.
                listener.setTool(items.get(position));
            }
        });
        // Position 0 skips every check, so the symbol tool works whatever the flags say.
        if (position > 0) {
            if (enabled) {
                holder.itemView.setClickable(true);
                holder.itemView.setAlpha(1.0f);
                if (!textureEnabled) {
                    // Positions 2 and 3 hold COLOR and TEXTURE, so both are turned off together
                    // when textureEnabled is false, while opacity and nudge stay usable.
                    if (position == 2 || position == 3) {
                        // The listener is cleared first because setting one above made the row
                        // clickable; only then does setClickable(false) stick.
                        holder.itemView.setOnClickListener(null);
                        holder.itemView.setClickable(false);
                        holder.itemView.setAlpha(0.5f);
                    }
                }
            } else {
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
    public ToolIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item_layout, parent, false);
        return new ToolIconViewHolder(v);
    }

    /**
     * Takes a boxed Boolean, so passing null throws when it is unboxed into the field.
     */
    public void setEnabled(Boolean set) {
        enabled = set;
        notifyDataSetChanged();
    }

    /**
     * The texture flag comes first, then the general flag; both are set before a single full
     * rebind.
     */
    public void setFlags(Boolean textureEnabled, Boolean enabled) {
        this.textureEnabled = textureEnabled;
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The fixed count matches the five icons and the five tools, so every position has a pair.
        return 5;
    }

    public static class ToolIconViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public ToolIconViewHolder(@NonNull View v) {
            super(v);
            iconView = v.findViewById(R.id.icon_holder);
        }
    }
}

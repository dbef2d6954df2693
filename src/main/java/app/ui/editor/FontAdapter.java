/*
 * RecyclerView adapter that lists font entries as text rows, each drawn in its own typeface, with
 * one row highlighted as selected. Selection is held in selectedPosition and selectedTypeface.
 * Clicking a row updates both, calls the listener if one is set, and rebinds the old and the new
 * row. Binding the selected row writes its typeface into selectedTypeface again. Callers can
 * preselect a row with setPosition before the rows are bound.
 */
package app.ui.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;

import app.util.FontManager;
import app.util.FontManager.FontEntry;

import java.util.HashSet;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    private OnFontSelectedListener listener;
    private Context context;
    /**
     * Defaults to 0, so the first row shows as selected until setPosition or a click changes it.
     */
    private int selectedPosition;
    private List<FontEntry> fonts;
    private LayoutInflater inflater;
    /**
     * Returned by getSelectedTypeface; null until the selected row is bound or a row is clicked
     * with a listener set.
     */
    private Typeface selectedTypeface;

    public FontAdapter(@NonNull Context c) {
       this(c, loadFonts(c));
       context = c;
       inflater = LayoutInflater.from(context);
    }

    public FontAdapter(@NonNull Context c, @NonNull List<FontEntry> fontList) {
		context = c;
		inflater = LayoutInflater.from(context);
		fonts = fontList;
        Log.d("fontList",""+fontList.size());
    }

    public static List<FontEntry> loadFonts(Context context) {
        List<FontEntry> fonts = FontManager.getInstance().getFonts();
        // drop duplicate entries
        HashSet<FontEntry> set = new HashSet<>(fonts);
        // The set must be built before the clear, because clearing first would leave nothing to
        // copy back. The list getFonts returned is cleared and refilled without duplicates, as
        // judged by FontEntry equality, and it takes the HashSet's iteration order rather than its
        // original order.
        fonts.clear();
        fonts.addAll(set);
        return fonts;
    }

    public Typeface getSelectedTypeface(){
        return selectedTypeface;
    }

    @Override
    public void onBindViewHolder(FontAdapter.FontViewHolder holder, int position) {
        Log.d("sam_debug", "onBindViewHolder: "+position);
        // Binding the selected row also stores its typeface through setTypeface, so
        // getSelectedTypeface follows whichever row was last bound as selected.
        if (selectedPosition == position){
            setTypeface(fonts.get(position).getTypeface());
            holder.textView.setTextColor(Color.BLACK);
            holder.textView.setBackground(context.getDrawable(R.drawable.photo_edit_text_input_border_selected));
        }
        else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.black_40));
            holder.textView.setBackground(context.getDrawable(R.drawable.photo_edit_text_input_border_unselected));
        }

        holder.textView.setText(fonts.get(position).getDisplayName());
        // If getTypeface throws, the stack trace is printed and the recycled view keeps whatever
        // typeface it had before.
        try {
            Typeface typeface = fonts.get(position).getTypeface();
            holder.textView.setTypeface(typeface);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.font_picker_item_list, parent, false);
        return new FontAdapter.FontViewHolder(v);
    }

    public void setOnFontSelectedListener(FontAdapter.OnFontSelectedListener listener) {
		this.listener = listener;
    }

    public void setPosition(int selected){
        this.selectedPosition = selected;
    }

    public void setTypeface(Typeface typeface){
        // The typeface must be non-null, since toString is called on it before it is stored.
        Log.d("SetTypeFace","typeFace : "+typeface.toString());
        selectedTypeface = typeface;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public interface OnFontSelectedListener {
        void onFontSelected(Typeface typeface, View view);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;

        public FontViewHolder(final View view) {
			super(view);
			textView = view.findViewById(R.id.font_picker_view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// NO_POSITION means the holder no longer maps to an item, for example after
					// removal with layout pending, so the click is ignored.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) {
						return;
					}

					if (listener != null) {
                        // Without a listener, selectedTypeface is not set here; it is updated
                        // later, when the newly selected row is rebound and setTypeface runs.
                        selectedTypeface = fonts.get(getAdapterPosition()).getTypeface();
                    }

                    // The previous selection is kept so that both the old and the new position
                    // can be passed to notifyItemChanged.
                    int previousPosition = selectedPosition;
                    setPosition(getAdapterPosition());

                    if (listener != null) listener.onFontSelected(fonts.get(getAdapterPosition()).getTypeface(),view);
					// Rebinding both rows removes the old highlight and draws the new one.
					// Example: with row 2 selected, a click on row 5 rebinds rows 2 and 5. A
					// second click on the same row notifies that one position twice.
					FontAdapter.this.notifyItemChanged(previousPosition);
                    FontAdapter.this.notifyItemChanged(selectedPosition);
				}
			});
		}
    }
}

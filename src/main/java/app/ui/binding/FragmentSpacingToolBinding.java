package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

/**
 * View binding class for FragmentSpacingTool.
 * This class holds references to all views in the layout and provides
 * type-safe access to them.
 */
public final class FragmentSpacingToolBinding implements ViewBinding {

    /**
     * bind() casts the root to ConstraintLayout only after all child lookups have succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView fontBack;

    /**
     * Guideline is a View, so findViewById can find it like any other child.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView textView;

    /**
     * Constructor for FragmentSpacingToolBinding.
     * @param rootView The root view.
     * @param fontBack View for R.id.font_back.
     * @param guideline View for R.id.guideline.
     * @param linearLayout View for R.id.linearLayout.
     * @param seekBar View for R.id.seekBar2.
     * @param textView View for R.id.textView.
     */
    private FragmentSpacingToolBinding(@NonNull ConstraintLayout rootView, 
                                     @NonNull ImageView fontBack, 
                                     @NonNull Guideline guideline, 
                                     @NonNull LinearLayout linearLayout, 
                                     @NonNull SeekBar seekBar, 
                                     @NonNull TextView textView) {
        this.rootView = rootView;
        this.fontBack = fontBack;
        this.guideline = guideline;
        this.linearLayout = linearLayout;
        this.seekBar = seekBar;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }


    /**
     * Inflates a new {@link FragmentSpacingToolBinding} using the default {@link LayoutInflater}.
     * @param inflater The LayoutInflater.
     * @return A new FragmentSpacingToolBinding.
     */
    @NonNull
    public static FragmentSpacingToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new {@link FragmentSpacingToolBinding} using the provided {@link LayoutInflater}.
     * @param inflater The LayoutInflater.
     * @param parent The ViewGroup to which the layout will be attached.
     * @param attachToParent Whether to attach the inflated hierarchy to the parent ViewGroup.
     * @return A new FragmentSpacingToolBinding.
     */
    @NonNull
    public static FragmentSpacingToolBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only supplies LayoutParams. Attaching is done below so that the returned view
        // is the layout root.
        View root = inflater.inflate(R.layout.fragment_spacing_tool, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new {@link FragmentSpacingToolBinding} to the given root view.
     * @param rootView The root view.
     * @return A new FragmentSpacingToolBinding.
     */
    @NonNull
    public static FragmentSpacingToolBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id that was
        // not found.
        int id;
        
        missingId: {
        id = R.id.font_back;
        ImageView fontBack = rootView.findViewById(id);
        if (fontBack == null) {
            break missingId;
        }

        id = R.id.guideline;
        Guideline guideline = rootView.findViewById(id);
        if (guideline == null) {
            break missingId;
        }

        id = R.id.linearLayout;
        LinearLayout linearLayout = rootView.findViewById(id);
        if (linearLayout == null) {
            break missingId;
        }

        // The field name and the id differ. Renaming the id in the layout means changing this
        // line.
        id = R.id.seekBar2;
        SeekBar seekBar = rootView.findViewById(id);
        if (seekBar == null) {
            break missingId;
        }

        id = R.id.textView;
        TextView textView = rootView.findViewById(id);
        if (textView == null) {
            break missingId;
        }

        // The root cast runs last. A wrong root type throws ClassCastException, not the
        // missing-view exception.
        return new FragmentSpacingToolBinding((ConstraintLayout) rootView, fontBack, guideline,
            linearLayout, seekBar, textView);
        }
        // Reports only the first missing id, in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

/**
 * View binding class for FragmentSymbolCategory.
 * This class holds references to all views in the layout and provides
 * type-safe access to them.
 */
public final class FragmentSymbolCategoryBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Non-null after binding, because bind() throws before construction if this id is absent.
     */
    @NonNull
    public final RecyclerView categoriesRecyclerView;

    /**
     * Constructor for FragmentSymbolCategoryBinding.
     * @param rootView The root view.
     * @param categoriesRecyclerView View for R.id.rv_categories.
     */
    private FragmentSymbolCategoryBinding(@NonNull ConstraintLayout rootView, 
                                        @NonNull RecyclerView categoriesRecyclerView) {
        this.rootView = rootView;
        this.categoriesRecyclerView = categoriesRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }


    /**
     * Inflates a new {@link FragmentSymbolCategoryBinding} using the default {@link LayoutInflater}.
     * @param inflater The LayoutInflater.
     * @return A new FragmentSymbolCategoryBinding.
     */
    @NonNull
    public static FragmentSymbolCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new {@link FragmentSymbolCategoryBinding} using the provided {@link LayoutInflater}.
     * @param inflater The LayoutInflater.
     * @param parent The ViewGroup to which the layout will be attached.
     * @param attachToParent Whether to attach the inflated hierarchy to the parent ViewGroup.
     * @return A new FragmentSymbolCategoryBinding.
     */
    @NonNull
    public static FragmentSymbolCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent only supplies LayoutParams for the root. Attaching happens explicitly below.
        View root = inflater.inflate(R.layout.fragment_symbol_category, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new {@link FragmentSymbolCategoryBinding} to the given root view.
     * @param rootView The root view.
     * @return A new FragmentSymbolCategoryBinding.
     */
    @NonNull
    public static FragmentSymbolCategoryBinding bind(@NonNull View rootView) {
        // Declared outside the block so that after the break it names the lookup that failed.
        int id;
        
        missingId: {
        id = R.id.rv_categories;
        RecyclerView categoriesRecyclerView = rootView.findViewById(id);
        if (categoriesRecyclerView == null) {
            break missingId;
        }

        // The cast comes after the lookup. A root that is not a ConstraintLayout throws
        // ClassCastException here.
        return new FragmentSymbolCategoryBinding((ConstraintLayout) rootView, categoriesRecyclerView);
        }
        // The message uses the resource name of rv_categories, the only view this binding looks
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

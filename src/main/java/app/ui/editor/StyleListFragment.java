/*
 * Shows a horizontal, overscrolling list of text tools backed by TextToolAdapter, which is built
 * on the shared view model. An edit-mode flag, set at creation or later through setEditMode, turns
 * the adapter's items on or off.
 */
package app.ui.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.TextToolAdapter;

import app.ui.binding.FragmentTextToolBinding;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class StyleListFragment extends BaseFragment {

    public FragmentTextToolBinding binding;
    public TextToolAdapter adapter;

    /**
     * Defaults to false. The argument bundle is empty, so this field is the only place editMode is
     * held.
     */
    public boolean editMode;

    /**
     * The flag is written straight into the field instead of the argument bundle.
     */
    public static StyleListFragment newInstance(boolean editMode) {
        StyleListFragment fragment = new StyleListFragment();
        fragment.editMode = editMode;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTextToolBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.textItemRecyclerview.setLayoutManager(layoutManager);
        // editMode goes to the adapter's constructor, and setEnabled below applies it again.
        adapter = new TextToolAdapter(viewModel, editMode);
        binding.textItemRecyclerview.setNestedScrollingEnabled(false);
        binding.textItemRecyclerview.setAdapter(adapter);
        adapter.setEnabled(editMode);
        OverScrollDecoratorHelper.setUpOverScroll(binding.textItemRecyclerview, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }

    /**
     * If this runs before onViewCreated, only the field is stored. onViewCreated then passes the
     * stored value to the new adapter.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (adapter != null) {
            adapter.setEnabled(editMode);
        }
    }

}

/*
 * Fragment showing a horizontal row of categories through an ArtworkCategoryAdapter with one entry
 * preselected. The list and the selection listener arrive through setItems and setListener and
 * live only in fields, and newInstance stores the start position the same way. All of them must be
 * set before the view is created, because setupRecycler reads them then and a null list makes
 * items.size() throw. refreshAdapter tells an existing adapter to redraw its data.
 */
package app.ui.editor;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.model.CategoryInfo;

import java.util.ArrayList;

import app.editor.adapter.ArtworkCategoryAdapter;
import app.ui.binding.FragmentSymbolCategoryBinding;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PreviewListFragment extends BaseFragment {

    private ArrayList<CategoryInfo> items;
    private FragmentSymbolCategoryBinding binding;
    private ArtworkCategoryAdapter adapter;
    private int position=0;
    private ArtworkCategoryAdapter.CategorySelectListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        Log.d("symbol_test","on create view");

        binding= FragmentSymbolCategoryBinding.inflate(getLayoutInflater(),parent,false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecycler();

    }


    private void setupRecycler(){

        // items is read here for the first time, so setItems must have been called before
        // onViewCreated.
        Log.d("symbol_test","recycler "+items.size());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.categoriesRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the RecyclerView and the list, and gets its listener and context
        // before it is attached.
        adapter = new ArtworkCategoryAdapter(binding.categoriesRecyclerView,items);
        adapter.setListener(listener);
        adapter.setContext(getContext());

        binding.categoriesRecyclerView.setNestedScrollingEnabled(false);
        binding.categoriesRecyclerView.setAdapter(adapter);

        OverScrollDecoratorHelper.setUpOverScroll(binding.categoriesRecyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // The start position from newInstance is applied after the adapter is attached.
        adapter.setSelectedPosition(position);


    }

    public static PreviewListFragment newInstance(int position){
        Bundle args = new Bundle();
        PreviewListFragment fragment = new PreviewListFragment();
        // Kept in a field, not in the arguments bundle, so a recreated fragment falls back to
        // position 0.
        fragment.position = position;
        fragment.setArguments(args);
        return fragment;
    }

    public void setItems(ArrayList<CategoryInfo> items){
        this.items = items;
    }

    /**
     * Before the view exists there is no adapter and the call does nothing.
     */
    public void refreshAdapter(){
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(ArtworkCategoryAdapter.CategorySelectListener listener){
        this.listener = listener;
    }
}

/*
 * Fragment showing a horizontal, over-scrollable row of tool icons through a ToolIconAdapter built
 * from the inherited viewModel and two flags. newInstance sets the flags on the instance and not
 * in the arguments, so a fragment the system recreates starts with both false. setButtonsEnabled
 * and updateFlags forward later changes to the adapter once it exists; only setButtonsEnabled also
 * stores its value for an adapter built later.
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

import app.editor.adapter.ToolIconAdapter;
import app.ui.binding.FragmentTextToolBinding;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class OptionListFragment extends BaseFragment {


    public FragmentTextToolBinding binding;
    public ToolIconAdapter adapter;
    public boolean buttonsEnabled;
    public boolean textureEnabled;

    public static OptionListFragment newInstance(boolean buttonsEnabled,boolean textureEnabled){

        Bundle args = new Bundle();
        OptionListFragment fragment = new OptionListFragment();
        fragment.buttonsEnabled=buttonsEnabled;
        // Kept only in fields; the bundle given to setArguments stays empty.
        fragment.textureEnabled = textureEnabled;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        binding = FragmentTextToolBinding.inflate(inflater,parent,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.textItemRecyclerview.setLayoutManager(layoutManager);
        // The adapter exists only after the view is created, so until then the null checks below
        // make both setters skip the adapter.
        adapter = new ToolIconAdapter(viewModel,buttonsEnabled,textureEnabled);
        binding.textItemRecyclerview.setNestedScrollingEnabled(false);
        binding.textItemRecyclerview.setAdapter(adapter);

        // setEnabled receives the flag unchanged, the same way setButtonsEnabled passes it. Keep
        // the two calls consistent.
        adapter.setEnabled(buttonsEnabled);

        // Adds an over-scroll effect to the horizontal row; nested scrolling is off so the row
        // scrolls by itself.
        OverScrollDecoratorHelper.setUpOverScroll(binding.textItemRecyclerview, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        Log.d("jdoe_touch_debug","disableButtons: "+adapter);

    }

    public void setButtonsEnabled(boolean state){
        Log.d("jdoe_touch_debug","disableButtons: "+state+" "+adapter);
        // Stored first so an adapter built later in onViewCreated starts with this state.
        buttonsEnabled = state;
        if (adapter!=null){
            adapter.setEnabled(state);
        }
    }

    /**
     * Before the view exists this has no effect. Neither flag is stored, so the adapter built
     * later uses the textureEnabled value from newInstance.
     */
    public void updateFlags(boolean textureEnabled,boolean enabled){
        if (adapter!=null){
            adapter.setFlags(textureEnabled,enabled);
        }
    }




}

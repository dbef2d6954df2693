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
    public boolean buttonsDisabled;
    public boolean allowPremium;

    /**
     * Both flags are stored in fields and the bundle stays empty, so a fragment rebuilt from its
     * arguments gets false for both.
     */
    public static OptionListFragment newInstance(boolean buttonsDisabled,boolean allowPremium){

        Bundle args = new Bundle();
        OptionListFragment fragment = new OptionListFragment();
        fragment.buttonsDisabled=buttonsDisabled;
        fragment.allowPremium = allowPremium;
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
        adapter = new ToolIconAdapter(viewModel,buttonsDisabled,allowPremium);
        binding.textItemRecyclerview.setNestedScrollingEnabled(false);
        binding.textItemRecyclerview.setAdapter(adapter);

        // setEnabled receives the disabled flag unchanged, the same way setButtonsDisabled passes
        // it. Keep the two calls consistent.
        adapter.setEnabled(buttonsDisabled);

        OverScrollDecoratorHelper.setUpOverScroll(binding.textItemRecyclerview, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        Log.d("jdoe_touch_debug","disableButtons: "+adapter);

    }

    /**
     * The state is stored even when there is no adapter yet, so onViewCreated applies it when the
     * list is built.
     */
    public void setButtonsDisabled(boolean state){
        Log.d("jdoe_touch_debug","disableButtons: "+state+" "+adapter);
        buttonsDisabled = state;
        if (adapter!=null){
            adapter.setEnabled(state);
        }
    }

    /**
     * Before the view exists this has no effect. Neither flag is stored, so the adapter built
     * later uses the allowPremium value from newInstance.
     */
    public void updateFlags(boolean allowPremium,boolean bgEditable){
        if (adapter!=null){
            adapter.setFlags(allowPremium,bgEditable);
        }
    }




}

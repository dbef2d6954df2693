/*
 * Fragment showing one category's active templates in a two-column grid, sorted by their position
 * value. onCreateView parses the category index from the string argument "getListPosition", takes
 * that category's map from ThemeManager and passes it to initializeView, which sorts, drops
 * inactive entries and attaches a TemplateAdapter bound to the view model. updateTemplates
 * rebuilds the list through ThemeManager's getCategoryKey lookup and swaps it into the existing
 * adapter.
 */
package app.ui.editor;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;
import com.braderia.logomaker.model.TemplateInfo;
import com.braderia.logomaker.model.TemplateGroup;

import app.data.ThemeManager;
import app.editor.adapter.TemplateAdapter;
import app.util.ScreenUtils;
import editor.viewmodel.TemplateViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateFragment extends Fragment {
    private View rootView;
    private int position;
    public RecyclerView mRecyclerView;

    private TemplateAdapter mMyAdapter;
    private TemplateViewModel viewModel;

    /**
     * Keeps input order and returns a new list; sorted positions 1, 2, 3 with entry 2 inactive
     * give 1, 3.
     */
    private List<TemplateInfo> filterActive(List<TemplateInfo> input){
        List<TemplateInfo> temp = new ArrayList<>();
        for (TemplateInfo info:input){
            if (info.getIs_active()){
                temp.add(info);
            }
        }

        return temp;
    }



    /**
     * The view model is stored in a field; a fragment recreated without it takes the activity's in
     * onCreate. The caller must also set arguments holding "getListPosition", because onCreateView
     * reads them.
     */
    public static TemplateFragment newInstance(TemplateViewModel viewModel) {

        TemplateFragment fragment = new TemplateFragment();
        fragment.viewModel = viewModel;
        return fragment;
    }


    /**
     * Orders by getPosition ascending; Integer.compare cannot overflow the way subtracting the
     * values could, and Collections.sort is stable, so equal positions keep their map order.
     */
    public Comparator<TemplateInfo> comparator =new Comparator<TemplateInfo>() {
        @Override
        public int compare(TemplateInfo templateInfo, TemplateInfo other) {
            return Integer.compare(templateInfo.getPosition(), other.getPosition());
        }

    };

    /**
     * Has an effect only after the view exists; it passes 3000 ms to
     * ScreenUtils.disableTemporarily.
     */
    public void disableRecyclerTemporarily(){
        if (mRecyclerView!=null){
            ScreenUtils.disableTemporarily(mRecyclerView,3000L);
            Log.d("double_click_check", "disable recycler view");
        }
    }

    public int getPosition(){
        return position;
    }

    public void initializeView(View rootView,Map<String,TemplateInfo> templateMap) {

        mRecyclerView = rootView.findViewById(R.id.fragment_recycler_view);
        Log.d("rroe",String.valueOf(mRecyclerView));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        List<TemplateInfo> _data = new ArrayList<>();
        // A null map makes the ArrayList constructor throw; the catch then leaves _data as the
        // empty list made above, so the grid shows nothing.
        try {
              _data = new ArrayList<>(templateMap.values());
            Collections.sort(_data,comparator);
        }catch (Exception ee){
            ee.printStackTrace();
        }
        List<TemplateInfo> data = filterActive(_data);
        Log.d("DataTest", "initializeView: "+_data.size());
        mMyAdapter = new TemplateAdapter(data, getActivity(),viewModel);
        Log.d("rroe",String.valueOf(mMyAdapter));
        mRecyclerView.setAdapter(mMyAdapter);
    }

    public void updateTemplates(){
        try {
            // Any failure here, including a missing group or an adapter not yet built, is caught
            // and logged, and the adapter keeps its previous list.
            int pos = ThemeManager.getInstance().getCategoryKey(position);
            TemplateGroup group = ThemeManager.getInstance().getTemplateCategories().get(pos);
            Map<String, TemplateInfo> templateMap = group.getTemplates();
            List<TemplateInfo> _data = new ArrayList<>(templateMap.values());
            Collections.sort(_data, comparator);
            List<TemplateInfo> data = filterActive(_data);
            mMyAdapter.setTemplates(data);
            mMyAdapter.notifyDataSetChanged();
        }catch (Exception ee){
            Log.d("Debug_8_3", " updateTemplateadspter : "+position+" exception "+ee);
            ee.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (viewModel == null) viewModel = ViewModelProviders.of(requireActivity()).get(TemplateViewModel.class);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View tempRootView = inflater.inflate(R.layout.fragment_my, container, false);

        // The argument is a string parsed as an int; a missing or non-numeric value throws here.
        position =Integer.parseInt(getArguments().getString("getListPosition"));
        Map<String, TemplateInfo> templateMap = new HashMap<>();

        // The index from the arguments picks a group by the order of the values collection, so it
        // must be below the list size; an empty list leaves the map empty and the grid blank.
        List<TemplateGroup> list = new ArrayList<>(ThemeManager.getInstance().getTemplateCategories().values());
        if (list.size()>0) {
            templateMap =  list.get(position).getTemplates();
        }else {
            Log.d("DataTest", " size : "+list.size());
        }
        initializeView(tempRootView,templateMap);

        rootView = tempRootView;
        return tempRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the inflated view when the fragment is destroyed.
        rootView = null;
        System.gc();
    }


}

/*
 * Shows the artworks of one ArtworkGroup as a two-column grid and lets the host reload or replace
 * that group later. newInstance puts the context and group straight into fields. onCreateView
 * reads the list position from the "getListPosition" argument and builds the grid through
 * initRecycler only when both fields are set. refreshAdapter reloads the current group into the
 * existing adapter. updateAdapter first swaps in the group that ArtworkCatalog holds for the
 * CategoryInfo at listPosition. The click listener must be set before initRecycler runs, because
 * it is handed to the adapter only there.
 */
package app.ui.editor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.braderia.logomaker.R;

import com.braderia.logomaker.model.Artwork;
import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.CategoryInfo;

import app.data.ArtworkCatalog;
import app.editor.adapter.ArtworkAdapter;

import java.util.ArrayList;
import java.util.Map;

public class ArtworkListFragment extends BaseFragment {
    private ArtworkAdapter adapter;
    private int selectedIndex = 0;
    private ArtworkAdapter.ArtworkClickListener clickListener;
    /**
     * Copies the group's map values into a new list in the map's iteration order. Any exception,
     * such as a null group, is printed and returns whatever was collected so far, which may be an
     * empty list.
     */
    private ArrayList<Artwork> getArtworkList() {
        ArrayList<Artwork> artworks = new ArrayList<>();
        try {
            for (Map.Entry<String, Artwork> item: artwork.getArtworks().entrySet()) {
                artworks.add(item.getValue());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return artworks;
    }

    private View rootView;
    public ArtworkGroup artwork;
    public Context context;
    /**
     * Index into ArtworkCatalog.getItems() used by updateAdapter, parsed from a string argument,
     * so "3" becomes 3.
     */
    public int listPosition;




    public ArtworkListFragment() {}

    /**
     * Context and group live only in fields, not in the arguments. A fragment the system recreates
     * through the no-argument constructor therefore has both null, and onCreateView then skips
     * building the grid.
     */
    public static ArtworkListFragment newInstance(Context context, ArtworkGroup artwork) {
        ArtworkListFragment fragment = new ArtworkListFragment();
        fragment.context = context;
        fragment.artwork = artwork;
        if (context == null) {
            Log.d("mira_debug", "null context");
        }
        if (artwork == null) {
            Log.d("mira_debug", "null artworkmodel");
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my, container, false);
        Bundle bundle = getArguments();
        // The argument is stored as a string, so it must hold a decimal integer; anything else
        // makes parseInt throw NumberFormatException.
        listPosition = Integer.parseInt(bundle.getString("getListPosition"));
        rootView = root;
        if (artwork != null && context != null) {
            Log.d("mira_debug", "on create");
            initRecycler();
        }

        return root;
    }

    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Does nothing until initRecycler has created the adapter. After that it re-sends the folder
     * name and a freshly built list, then redraws every cell.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.setFolderName(artwork.getuuid());
            adapter.setArtworks(getArtworkList());
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Clearing rootView makes any later initRecycler call return at once.
     */
    private void releaseResources() {
        rootView = null;
        System.gc();
    }

    public int getListPosition() {
        return listPosition;
    }

    /**
     * Works only while rootView is set, that is between onCreateView and onDestroy. The listener
     * is read once here, so setClickListener calls made afterwards do not reach this adapter.
     */
    public void initRecycler() {
        if (rootView == null) return;
        Log.d("mira_debug", "init");
        RecyclerView recyclerView = rootView.findViewById(R.id.fragment_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ArtworkAdapter(getArtworkList(), context, recyclerView, artwork.getPosition());
        if (artwork.getuuid() == null ) {
            Log.d("mira_debug", "null uuid");
        } else {
            Log.d("mira_debug", artwork.getuuid());
        }
        adapter.setFolderName(artwork.getuuid());
        adapter.setClickListener(clickListener);
        Log.d("jonas", String.valueOf(adapter));
        recyclerView.setAdapter(adapter);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setClickListener(ArtworkAdapter.ArtworkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces artwork even when no adapter exists yet, so a later initRecycler shows the new
     * group. Example: listPosition 1 with items [A, B] picks B and loads the category under
     * B.repositoryKey. An out-of-range position or a failing lookup is caught and only logged.
     */
    public void updateAdapter() {
        try{
            ArtworkCatalog catalog = ArtworkCatalog.getInstance();
            Log.d("debug_8_3", "update adapter " + listPosition +"  " + catalog.getItems().size());
            CategoryInfo selectedItem = catalog.getItems().get(listPosition);
            int repositoryKey = selectedItem.repositoryKey;
            artwork =  catalog.getCategory(repositoryKey);
            if (adapter != null) {
                adapter.setFolderName(artwork.getuuid());
                adapter.setArtworks(getArtworkList());
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            Log.d("Debug_8_3", " updateTemplateadspter : "+ listPosition+" exception "+e);
            e.printStackTrace();
        }
    }
}

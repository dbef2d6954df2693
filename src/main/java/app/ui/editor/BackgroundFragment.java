/*
 * Runs the editor's background strip. A horizontal RecyclerView gets a BackgroundAdapter that
 * shares viewModel and backgroundKey. The strip scrolls the current background into view and
 * smooth-scrolls any tapped item to the centre of the screen. When the adapter calls
 * onColorSelected, read and write storage permissions are checked together. If all are granted, a
 * single-image picker opens; otherwise a settings dialog is shown. backgroundKey is kept both in a
 * field and in the arguments, and onCreate lets the argument value win.
 */
package app.ui.editor;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.braderia.logomaker.R;
import com.lantanor.kgspicker.ui.Picker2Activity;

import app.imaging.ViewClickListener;
import app.editor.adapter.BackgroundAdapter;
import app.data.ThemeManager;
import app.ui.binding.FragmentBackgroundToolBinding;
import app.util.FileUtils;
import app.util.ScreenUtils;

import app.picker.PickerLauncher;
import app.util.PermissionHelper;
import picker.callback.PickerCallback;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * A horizontal strip of backgrounds. Selecting an entry asks for storage permissions and then
 * opens the image picker. The chosen path is delivered through viewModel.setBackgroundPhoto.
 */
public class BackgroundFragment extends BaseFragment implements BackgroundAdapter.ColorSelectListener {
    public BackgroundAdapter adapter;
    public FragmentBackgroundToolBinding binding;
    /**
     * Keeps "dummy" only when neither newInstance nor the arguments supplied a key.
     */
    public String backgroundKey = "dummy";

    public BackgroundFragment() {}


    /**
     * The key also goes in the arguments, so a fragment recreated through the no-argument
     * constructor reads it back in onCreate.
     */
    public static BackgroundFragment newInstance(String backgroundKey) {
        BackgroundFragment fragment = new BackgroundFragment();
        fragment.backgroundKey = backgroundKey;
        Bundle bundle = new Bundle();
        bundle.putString("backgroundKey", backgroundKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the index of the texture name that equals key, or -1. Indices 0 to 2 are compared as
     * they are; later entries are compared with "background_texture/" put in front. So the key
     * "background_texture/x" matches an entry "x" at index 3 or later, but not at index 1. A null
     * key throws on equals.
     */
    private int indexOfBackground(final String key ){
        final String []keys=ThemeManager.getBackgroundTextures();
        for (int i=0;i<keys.length;i++){
            String search=keys[i];
            if (i>2)
                search="background_texture/"+search;
            if (key.equals(search))
                return i;
        }

        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Passing the field as the default keeps the current value when the bundle has no
        // "backgroundKey".
        if (bundle != null) backgroundKey = bundle.getString("backgroundKey", backgroundKey);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =  FragmentBackgroundToolBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.backgroundItemRecyclerview.setLayoutManager(layoutManager);
        // This fragment is passed as the adapter's ColorSelectListener, so the adapter's selection
        // arrives in onColorSelected below.
        adapter = new BackgroundAdapter(getContext(), this, viewModel, backgroundKey);
        binding.backgroundItemRecyclerview.setNestedScrollingEnabled(false);
        binding.backgroundItemRecyclerview.setHasFixedSize(true);
        binding.backgroundItemRecyclerview.setAdapter(adapter);

        OverScrollDecoratorHelper.setUpOverScroll(binding.backgroundItemRecyclerview, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        int searchIndex=indexOfBackground(backgroundKey);
        // Scroll the current background towards the middle of the screen
        if (searchIndex!=-1)
            layoutManager.scrollToPositionWithOffset(searchIndex,
                    FileUtils.getScreenWidth(getActivity())/2-85 );

        adapter.setSelectionListener(new ViewClickListener() {
            @Override
            public void onViewClicked(View view) {
                centerView(view);
            }
        });
    }
    /**
     * Compares the x a centred view would have with its real on-screen x and scrolls by the gap.
     * Example: on a 1080 screen, a 200-wide view at x=100 should sit at 440, so diff is 340.
     * smoothScrollBy(-340) moves the content right until the view lands at 440.
     */
    private void centerView(View view){
        int screenWidth=ScreenUtils.getScreenWidth(getActivity());

        int screenLeft=screenWidth/2-view.getWidth()/2;
        int locations[]=new int[2];
        view.getLocationOnScreen(locations);


        int diff=screenLeft-locations[0];
        binding.backgroundItemRecyclerview.smoothScrollBy(-diff,0);
    }

    @Override
    public void onColorSelected() {
        requestStoragePermission();
    }

    /**
     * The listener runs on the calling thread because of onSameThread. A rationale prompt simply
     * continues the request without showing any explanation of its own.
     */
    private void requestStoragePermission(){
        Dexter.withActivity(getActivity())
                .withPermissions(READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE

                        )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // Both permissions must be granted. If only one is, the picker stays
                        // closed and the settings dialog appears instead.
                        if (report.areAllPermissionsGranted()) {
                            openImagePicker();
                        } else {
                            PermissionHelper.showSettingsDialog(getActivity(),R.string.setting_storage_story_maker);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    private void openImagePicker() {
        // The callback asks for one image with the camera and cropping turned off. Its other
        // values are passed as they are for the picker to interpret.
        PickerLauncher.getInstance().startPicker(getActivity(), new PickerCallback() {
            @Override
            public void returnSelectedPaths(@Nullable ArrayList<String> arrayList, @Nullable Picker2Activity activity) {

                // The picker activity is closed first, then only the first returned path is
                // forwarded. viewModel.setBackgroundPhoto hands it to backgroundPhoto observers.
                activity.finish();
                viewModel.setBackgroundPhoto(arrayList.get(0));
                Log.e("BackgroundImage","onImagePathSelected: "+ arrayList.get(0));
            }

            @Override
            public boolean isMultiSelect() {
                return false;
            }

            @Override
            public String getTitle() {
                return "image";
            }

            @Override
            public int getSpacing() {
                return 1;
            }

            @Override
            public boolean isShowCamera() {
                return false;
            }

            @Override
            public boolean isSingleMode() {
                return false;
            }

            @Override
            public boolean isCropEnabled() {
                return false;
            }

            @Override
            public int getMaxCount() {
                return 0;
            }

            @Override
            public int getColumnCount() {

                return 0;
            }

        });

    }

}

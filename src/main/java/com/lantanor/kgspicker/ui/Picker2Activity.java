/*
 * Hosts the picker screen and hands results to the PickerCallback held in PickerHolder. It
 * finishes at once if permissions are missing or no callback is registered. With single selection
 * it shows the gallery PickerFragment; with multi-select it shows a CameraFragment, and either
 * fragment's paths go to callback.returnSelectedPaths.
 */
package com.lantanor.kgspicker.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;

import app.util.PermissionHelper;
import app.picker.core.PickerHolder;
import app.picker.core.PickerStrings;
import picker.callback.PickerCallback;
import app.camera.fragment.CameraFragment;
import picker.listener.ImagePathsListener;
import app.picker.core.gallery.PickerFragment;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class Picker2Activity extends AppCompatActivity {
    public Dialog loadingDialog;
    public RelativeLayout rootLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish only schedules closing, so the rest of onCreate still runs for a recreated
        // activity.
        if (savedInstanceState != null) {
            finish();
        }

        setContentView(PickerStrings.Layouts.PICKER);


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Built here but shown and hidden only through showLoading and dismissLoading; it can't be
        // cancelled by the user.
        loadingDialog = new ProgressDialog(new ContextThemeWrapper(this, PickerStrings.Styles.PICKER_THEME));
        ((ProgressDialog) loadingDialog).setMessage(getString(PickerStrings.Strings.LOADING));
        loadingDialog.setCancelable(false);


        if (PermissionHelper.hasPermissions(this)) {
            PickerCallback callback = PickerHolder.getCallback();
            if (callback != null) {
                PickerFragment fragment = PickerFragment.FACTORY.create(callback.getSpacing(), callback.getMaxCount(),
                        callback.isShowCamera(), callback.getColumnCount(), callback.isMultiSelect(),
                        callback.isCropEnabled(), callback.isSingleMode());

                // Single selection gets the gallery with a listener; multi-select gets the camera
                // fragment instead.
                if (!callback.isMultiSelect()) {
                    fragment.setImagePathsListener(new ImagePathsListener() {
                        @Override
                        public void onImagesSelected(@NotNull ArrayList<String> path) {
                            // A failure while returning paths closes the activity instead of
                            // leaving it open.
                            try {
                                callback.returnSelectedPaths(path,Picker2Activity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }
                        }
                    });
                    getSupportFragmentManager().beginTransaction().replace(PickerStrings.Ids.FRAGMENT_CONTAINER, fragment, fragment.getTag()).commit();
                } else {
                    // The container id is passed in, presumably so the camera fragment can place
                    // further fragments there.
                    CameraFragment cameraFragment = CameraFragment.newInstance(PickerStrings.Ids.FRAGMENT_CONTAINER);
                    cameraFragment.setCallback(new CameraFragment.CaptureCallback() {
                        @Override
                        public void onImagesCaptured(ArrayList<String> paths) {
                            callback.returnSelectedPaths(paths,Picker2Activity.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    getSupportFragmentManager().beginTransaction().replace(PickerStrings.Ids.FRAGMENT_CONTAINER, cameraFragment).commit();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Public so hosted fragments can toggle the shared dialog around long work.
     */
    public void showLoading() {
        loadingDialog.show();
    }

    public void dismissLoading() {
        loadingDialog.dismiss();
    }
}

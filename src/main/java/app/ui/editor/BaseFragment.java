/*
 * Base class for the editor fragments. At attach it keeps the host activity both as an
 * AppCompatActivity and as FragmentCallbacks, and it fetches an EditorViewModel scoped to that
 * activity. It also replaces the view lifecycle owner with its own registry: onViewCreated creates
 * the registry, the start, resume, pause and stop overrides drive it, and onDestroyView destroys
 * it and drops it. onNewIntent, onInitialize and handleBackPress are hooks for subclasses; here
 * they do nothing or return false. Log output uses the fragment tag, or the class name when the
 * tag is blank.
 */
package app.ui.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProviders;

import app.callbacks.FragmentCallbacks;

import editor.viewmodel.EditorViewModel;

// Class that provides some common features to the fragments in the application.

public abstract class BaseFragment extends Fragment {

    /**
     * Non-null only between onViewCreated and onDestroyView; every lifecycle override below skips
     * dispatch while it is null.
     */
    @Nullable
    public LifecycleOwnerImpl lifecycleOwner;
    /**
     * True from onStop until the next onStart, false otherwise, starting false.
     */
    public boolean stopped = false;
    public AppCompatActivity activity;
    public FragmentCallbacks callbacks;
    public EditorViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host activity is an AppCompatActivity
        // that also implements FragmentCallbacks.
        activity = (AppCompatActivity)context;
        callbacks = (FragmentCallbacks)context;
        logDebug("onAttach to: "+activity.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so all fragments of one activity receive the same
        // EditorViewModel instance.
        viewModel = ViewModelProviders.of(requireActivity())
                .get(EditorViewModel.class);
    }

    @Nullable
    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        // Observers tied to the view lifecycle follow the registry this class drives; the result
        // is null before onViewCreated and after onDestroyView.
        return lifecycleOwner;
    }

    @Override
    public void onViewCreated(@NonNull View fragmentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        lifecycleOwner = new LifecycleOwnerImpl();
        // Only ON_CREATE is sent here; the later onStart and onResume calls move the registry on
        // to STARTED and RESUMED.
        lifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (lifecycleOwner != null) {
            // ON_DESTROY moves the registry to DESTROYED so its observers are released; clearing
            // the field lets the next onViewCreated begin with a fresh registry.
            lifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            lifecycleOwner = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }

        // Every fragment hides the action bar when it resumes; this relies on activity having been
        // set in onAttach.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void onNewIntent(@Nullable Intent intent) {
    }

    public void onInitialize() {
    }

    /**
     * The default false reports the back press as not handled here.
     */
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_START);
        }

        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }

        stopped = true;
    }

    /**
     * Returns true for null, for an empty string and for the literal four-character text "null".
     */
    public boolean isBlankTag(String tag) {
        if (tag == null) {
            return true;
        }

        if (tag.isEmpty()) {
            return true;
        }

        return tag.equals("null");
    }

    private String getLogTag() {
        // A fragment tagged "share" logs under "share"; one added with no tag logs under its fully
        // qualified class name, such as app.ui.editor.ShareFragment.
        return isBlankTag(getTag()) ? getClass().getName() : getTag();
    }

    public void logDebug(String message) {
        Log.d(getLogTag(), message);
    }

    public void logError(String message) {
        Log.e(getLogTag(), message);
    }

    /**
     * LifecycleOwner whose state moves only when the enclosing fragment calls handleLifecycleEvent
     * on its registry.
     */
    public static class LifecycleOwnerImpl implements LifecycleOwner {
        private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

        @Override
        public LifecycleRegistry getLifecycle() {
            return lifecycleRegistry;
        }
    }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

/**
 * View binding class for ActivitySplash.
 * This class holds references to all views in the layout and provides
 * type-safe access to them.
 */
public final class ActivitySplashBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView. It is not looked up by id.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final VideoView splashVideo;

    /**
     * Constructor for ActivitySplashBinding.
     * @param rootView The root view.
     * @param relativeLayout The root view, exposed as a field.
     * @param splashVideo View for R.id.splashVideoID.
     */
    private ActivitySplashBinding(@NonNull RelativeLayout rootView, 
                                @NonNull RelativeLayout relativeLayout, 
                                @NonNull VideoView splashVideo) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
        this.splashVideo = splashVideo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }


    /**
     * Inflates a new {@link ActivitySplashBinding} using the default {@link LayoutInflater}.
     * @param inflater The LayoutInflater.
     * @return A new ActivitySplashBinding.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new {@link ActivitySplashBinding} using the provided {@link LayoutInflater}.
     * @param inflater The LayoutInflater.
     * @param parent The ViewGroup to which the layout will be attached.
     * @param attachToParent Whether to attach the inflated hierarchy to the parent ViewGroup.
     * @return A new ActivitySplashBinding.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflate without attaching, then attach explicitly, so the returned view is the layout
        // root and not the parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a new {@link ActivitySplashBinding} to the given root view.
     * @param rootView The root view.
     * @return A new ActivitySplashBinding.
     */
    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Assigned before every break, so it is always set when the throw below runs.
        int id;
        
        missingId: {
        // This cast runs before any lookup. A root that is not a RelativeLayout throws
        // ClassCastException even if the video view exists.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;

        id = R.id.splashVideoID;
        VideoView splashVideo = rootView.findViewById(id);
        if (splashVideo == null) {
            break missingId;
        }

        // The root is passed twice. Both fields refer to one object.
        return new ActivitySplashBinding((RelativeLayout) rootView, relativeLayout, splashVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

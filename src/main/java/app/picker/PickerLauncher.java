/*
 * Stores the caller's callback in one shared instance, then requests permissions and, once they
 * are granted, starts Picker2Activity. On denial it shows a message instead and starts nothing.
 * The stored callback stays readable through getListener, which returns null until startPicker has
 * run at least once.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lantanor.kgspicker.ui.Picker2Activity;

import app.util.PermissionHelper;
import app.picker.core.PickerStrings;
import picker.callback.PickerCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import permission.request.callback.PermissionListener;

/**
 * Singleton entry point that keeps the caller's listener, asks for the needed
 * permissions and opens the picker screen once they are granted.
 */
public final class PickerLauncher {
    @NotNull
    public static final Companion COMPANION = new Companion();
    /**
     * Each startPicker call overwrites this field, so only the most recent caller's callback is
     * kept.
     */
    private PickerCallback listener;
    /**
     * Created eagerly during class initialization, which the JVM runs once, so every caller shares
     * this object.
     */
    private static final PickerLauncher INSTANCE = new PickerLauncher();

    public static final PickerLauncher getInstance() {
        return INSTANCE;
    }

    @Nullable
    public final PickerCallback getListener() {
        return listener;
    }

    public final void startPicker(@NotNull final Activity activity, @NotNull final PickerCallback mediaPickerListener) {
        // Stored before the permission request, so it is kept even when permission is denied and
        // no screen opens.
        listener = mediaPickerListener;
        // The two modes go through different permission requests and denial messages.
        if (!mediaPickerListener.isMultiSelect()) {
            PermissionHelper.requestPermissions(activity, new PermissionListener() {
                @Override
                public void onPermissionDenied() {
                    Log.d("permision", "allow_deny");
                    PermissionHelper.showPermissionMessage(activity, PickerStrings.Messages.ALLOW_DENY_MESSAGE);
                }

                @Override
                public void onPermissionGranted() {
                    Log.d("permision", "allow");
                    // The Intent carries no extras, so nothing from mediaPickerListener travels
                    // with it.
                    activity.startActivity(new Intent(activity, Picker2Activity.class));
                }
            });
        } else {
            PermissionHelper.requestMultiSelectPermissions(activity, new PermissionListener() {
                @Override
                public void onPermissionDenied() {
                    PermissionHelper.showPermissionMessage(activity, PickerStrings.Messages.DENIED_MESSAGE);
                }

                @Override
                public void onPermissionGranted() {
                    activity.startActivity(new Intent(activity, Picker2Activity.class));
                }
            });
        }
    }

    /**
     * Delegates to the same INSTANCE, so both access paths return one object; the private
     * constructor leaves COMPANION as its only instance.
     */
    public static final class Companion {
        @NotNull
        public final PickerLauncher getInstance() {
            return PickerLauncher.getInstance();
        }

        private Companion() {
        }
    }
}

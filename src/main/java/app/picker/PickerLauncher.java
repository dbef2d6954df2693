package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lantanor.kgspicker.ui.Picker2Activity;

import app.util.PermissionHelper;
import app.picker.core.PickerStrings;
import picker.callback.PickerCallback;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import permission.request.callback.PermissionListener;

/**
 * Singleton entry point that keeps the caller's listener, asks for the needed
 * permissions and opens the picker screen once they are granted.
 */
@Metadata(
    bv = {1, 0, 3},
    d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\u0018\0 \u00072\u00020\u0001:\u0001\u000bB\u0007\u00a2\u0006\u0004\b\r\u0010\u000eJ\u001d\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\t\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\t\u0010\nR\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00048\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\f\u00a8\u0006\u000f",
    d2 = {"Le/l/b/a;", "", "Landroid/app/Activity;", "activity", "Le/l/a/i/a;", "mediaPickerListener", "Lk/j2;", "c", "(Landroid/app/Activity;Le/l/a/i/a;)V", "b", "()Le/l/a/i/a;", "a", "Le/l/a/i/a;", "<init>", "()V", "kgspicker_release"},
    k = 1,
    mv = {1, 4, 1}
)
public final class PickerLauncher {
    @NotNull
    public static final Companion instance2 = new Companion(null);
    private PickerCallback instance;
    private static final PickerLauncher listener = new PickerLauncher();

    public static final PickerLauncher getInstance() {
        return listener;
    }

    @Nullable
    public final PickerCallback getListener() {
        return instance;
    }

    public final void startPicker(@NotNull final Activity activity, @NotNull final PickerCallback mediaPickerListener) {
        instance = mediaPickerListener;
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

    @Metadata(
        bv = {1, 0, 3},
        d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004R\u0016\u0010\u0005\u001a\u00020\u00028\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
        d2 = {"e/l/b/a$a", "", "Le/l/b/a;", "a", "()Le/l/b/a;", "picker", "Le/l/b/a;", "<init>", "()V", "kgspicker_release"},
        k = 1,
        mv = {1, 4, 1}
    )
    public static final class Companion {
        @NotNull
        public final PickerLauncher getInstance() {
            return PickerLauncher.getInstance();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

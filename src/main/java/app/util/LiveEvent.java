/*
 * Wraps each observer so that a value is delivered at most once per set. It tracks a set counter
 * and the counter last delivered to any observer, and these two shared counters decide whether a
 * newly registered observer gets the current value.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * A MutableLiveData for events: each value reaches the observers registered when it is set, once
 * each, and is not handed again to an observer registered later. A value set while nobody has
 * received it yet (for example before the first observe) goes to the next observer.
 */
public class LiveEvent<T> extends MutableLiveData<T> {

    private int version = 0;
    private int deliveredVersion = 0;
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // A value already handed out counts as seen; one nobody has received is still due.
        final int[] seen = {deliveredVersion == version ? version : version - 1};
        // Example: one setValue makes version 1 with delivered 0, so the first observer starts at
        // 0 and receives it; a second observer then starts at 1 and is skipped.
        Observer<T> wrapper = value -> {
            if (seen[0] < version) {
                seen[0] = version;
                deliveredVersion = version;
                observer.onChanged(value);
            }
        };
        // Lets removeObserver find the wrapper that stands for the caller's observer.
        wrappers.put(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        // An observer with no map entry, such as a wrapper itself, is removed as given.
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    public void setValue(T value) {
        // The counter rises before dispatch, so the wrappers compare against the new version
        // during super.setValue.
        version++;
        super.setValue(value);
    }
}

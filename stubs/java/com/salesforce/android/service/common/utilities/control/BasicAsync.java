// Stand-in for the Salesforce service SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.service.common.utilities.control;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Async that is completed once with setResult. Every handler, added before or after completion,
 * receives the result exactly once, posted to the main looper.
 */
public class BasicAsync<T> implements Async<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ResultHandler<T>> handlers = new ArrayList<>();
    private T result;
    private boolean complete;

    public static <T> BasicAsync<T> create() {
        return new BasicAsync<>();
    }

    public synchronized BasicAsync<T> setResult(@NonNull T value) {
        if (complete) {
            return this;
        }
        result = value;
        complete = true;
        for (ResultHandler<T> handler : handlers) {
            deliver(handler);
        }
        handlers.clear();
        return this;
    }

    @Override
    public synchronized Async<T> onResult(@NonNull ResultHandler<T> handler) {
        if (complete) {
            deliver(handler);
        } else {
            handlers.add(handler);
        }
        return this;
    }

    private void deliver(final ResultHandler<T> handler) {
        final T value = result;
        mainHandler.post(() -> handler.handleResult(BasicAsync.this, value));
    }
}

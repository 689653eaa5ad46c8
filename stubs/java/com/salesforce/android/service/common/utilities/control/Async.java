// Stand-in for the Salesforce service SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.service.common.utilities.control;

import androidx.annotation.NonNull;

/**
 * An operation whose result arrives later. Handlers are always called on the main looper, also when
 * they are added after the result is known.
 */
public interface Async<T> {

    Async<T> onResult(@NonNull ResultHandler<T> handler);

    interface ResultHandler<T> {
        void handleResult(@NonNull Async<?> operation, @NonNull T result);
    }
}

// Stand-in for Google Play Core (the Play Store is absent here; the real library is not used): only the members this app calls.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * A task that has finished successfully with a result. Success and complete listeners are posted
 * to the main looper; failure listeners are never called.
 */
public final class SuccessfulTask<ResultT> extends Task<ResultT> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ResultT result;

    public SuccessfulTask(ResultT result) {
        this.result = result;
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public ResultT getResult() {
        return result;
    }

    @Override
    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        mainHandler.post(() -> listener.onSuccess(result));
        return this;
    }

    @Override
    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        // The task succeeded: failure listeners are not called.
        return this;
    }

    @Override
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        mainHandler.post(() -> listener.onComplete(this));
        return this;
    }
}

// Stand-in for Google Play Core (the Play Store is absent here; the real library is not used): only the members this app calls.
package com.google.android.play.core.tasks;

/**
 * Result of an asynchronous Play request. Listeners are called on the main looper, also when they
 * are added after the task has finished.
 */
public abstract class Task<ResultT> {

    public abstract boolean isSuccessful();

    public abstract ResultT getResult();

    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);

    public abstract Task<ResultT> addOnFailureListener(OnFailureListener listener);

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);
}

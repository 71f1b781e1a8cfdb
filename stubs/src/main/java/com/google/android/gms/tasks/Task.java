// Plain stand-in for Play services' Task: a task that is already complete (see Tasks); a listener added
// to it is called at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** The result; throws a RuntimeException carrying the failure when the task failed. */
    public abstract TResult getResult();

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}

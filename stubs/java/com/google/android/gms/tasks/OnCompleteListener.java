// Stand-in for Google Play services' com.google.android.gms.tasks.OnCompleteListener for this
// project: called when a Task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}

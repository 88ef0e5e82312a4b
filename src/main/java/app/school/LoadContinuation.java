/*
 * Holds the resumption state for restoreSession, where the saved fields and label carry its
 * progress between suspensions.
 */
package app.school;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ltd.adamcodes.zclass.data.User;

public final class LoadContinuation extends ContinuationImpl {
    public MainViewModel savedViewModel;
    public User savedUser;
    public MainViewModel pendingViewModel;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public LoadContinuation(MainViewModel mainViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= 0x80000000;
        // The result is stored and restoreSession is re-entered with this object, so the call
        // continues from the stored label.
        return this.viewModel.restoreSession(this);
    }
}

package app.school;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ltd.adamcodes.zclass.data.User;

/**
 * Resumption state for refreshSchool. label and the saved fields carry progress between
 * suspensions.
 */
public final class SuspendLoadContinuation extends ContinuationImpl {
    public MainViewModel savedViewModel;
    public User savedUser;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public SuspendLoadContinuation(MainViewModel mainViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= 0x80000000;
        // Passes null first and this continuation last, so refreshSchool resumes from the
        // stored label.
        return this.viewModel.refreshSchool(null, this);
    }
}

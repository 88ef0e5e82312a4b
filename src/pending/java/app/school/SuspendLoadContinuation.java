package app.school;

import i4.c_2;
import ltd.adamcodes.zclass.data.User;

/**
 * Resumption state for loadSchoolProfile. label and the saved fields carry progress between
 * suspensions.
 */
public final class SuspendLoadContinuation extends c_2 {
    public MainViewModel savedViewModel;
    public User savedUser;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public SuspendLoadContinuation(MainViewModel mainViewModel, c_2 continuation) {
        super(continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= 0x80000000;
        // Passes null first and this continuation last, so loadSchoolProfile resumes from the
        // stored label.
        return this.viewModel.loadSchoolProfile(null, this);
    }
}

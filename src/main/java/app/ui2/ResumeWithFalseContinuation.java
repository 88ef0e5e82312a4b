/*
 * Continuation frame for fetchPage. Each resume stores the result, marks the frame as resuming and
 * calls fetchPage(false, this) again, so the paused call continues from its saved frame.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeWithFalseContinuation extends ContinuationImpl {
    public final AssignmentViewModel outer;
    public AssignmentViewModel L$0;
    public boolean Z$0;
    public int I$0;
    public Object result;
    public int signature;

    public ResumeWithFalseContinuation(AssignmentViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.outer = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on signature marks this frame as being resumed.
        this.signature |= Integer.MIN_VALUE;
        // The false here has no effect on the result of the resumed call; fetchPage reads its
        // saved state from this frame.
        return this.outer.fetchPage(false, this);
    }
}

/*
 * Continuation frame for loadWorkItems. Each resume stores the result, marks the frame as resuming
 * and calls loadWorkItems again with this frame, so the method can pick up where it suspended.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final AssignmentViewModel this$0;
    public AssignmentViewModel L$0;
    public Object result;
    public int signature;

    public ResumeContinuation(AssignmentViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of signature marks this frame as one being resumed rather than a
        // new call.
        this.signature |= Integer.MIN_VALUE;
        return this.this$0.loadWorkItems(this);
    }
}

/*
 * Continuation for AssignmentViewModel.submit: on resumption it stores the result, sets the sign
 * bit of label, and calls submit again with null arguments and this continuation.
 */
package app.ui2;

import ltd.adamcodes.zclass.data.QuestionPack;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public int label;
    public QuestionPack pack;
    public Object result;
    public final /* synthetic */ AssignmentViewModel this$0;
    public AssignmentViewModel viewModel;

    public StateContinuation(AssignmentViewModel accountSync, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = accountSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.submit(null, null, this);
    }
}

/*
 * A continuation that holds the suspended state of AssignmentViewModel.loadSubjects. On resume it
 * stores the result, sets the top bit of label and calls loadSubjects again with itself, leaving
 * label, result and savedModel for that method to use.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public int label;
    public final AssignmentViewModel model;
    public Object result;
    public AssignmentViewModel savedModel;

    public StateMachineContinuation(AssignmentViewModel assignmentViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.model = assignmentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.model.loadSubjects(this);
    }
}

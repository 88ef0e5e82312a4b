/*
 * Defers a question-bank request until invoke runs. At that point it reads the selected key,
 * number and items from the model, so selections made after construction are used. It passes them,
 * with the stored index, count and flags, to the main view model's API client and returns whatever
 * composeQuestionBank returns. toList hands over a new list rather than the live selection.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

public final class ComposeQuestionAction implements Function0 {

    public final int index;

    public final int count;
    public final int flags;
    public final AssignmentViewModel model;

    public ComposeQuestionAction(AssignmentViewModel model, int index, int count, int flags) {
        this.model = model;
        this.index = index;
        this.count = count;
        this.flags = flags;
    }

    @Override
    public Object invoke() {
        AssignmentViewModel model = this.model;
        return model
                .mainViewModel
                .apiClient
                .composeQuestionBank(
                        model.getSelectedKey(),
                        model.getSelectedNumber(),
                        this.index,
                        this.count,
                        this.flags,
                        kotlin.collections.CollectionsKt.toList(
                                (Iterable) model.getSelectedItems()));
    }
}

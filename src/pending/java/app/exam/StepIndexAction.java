package app.exam;

import a0.W_2;
import a0.a0_2;
import app.question.ui.ComposablesKt;
import c4.F_2;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import java.util.Collection;
import java.util.List;

/**
 * Kind 0 steps to the previous index, any other kind to the next.
 */
public final class StepIndexAction implements p4.a_2 {
    public final a0_2 pager;
    public final List items;
    public final boolean readOnly;
    public final AttemptState attemptState;
    public final B4.A_2 scope;
    public final W_2 examState;
    public final W_2 indexState;
    public final k0.t_2 navigation;
    public final W_2 loadingState;
    public final SchoolApiClient service;
    public final ExamDetail exam;
    public final a0_2 listState;
    public final int kind;

    public StepIndexAction(a0_2 pager, List list, boolean readOnly, AttemptState attemptState, B4.A_2 coroutineScope, W_2 mutableState, W_2 mutableState2, k0.t_2 navigation, W_2 mutableState3, SchoolApiClient schoolApiClient, ExamDetail examDetail, a0_2 listState, int kind) {
        this.kind = kind;
        this.pager = pager;
        this.items = list;
        this.readOnly = readOnly;
        this.attemptState = attemptState;
        this.scope = coroutineScope;
        this.examState = mutableState;
        this.indexState = mutableState2;
        this.navigation = navigation;
        this.loadingState = mutableState3;
        this.service = schoolApiClient;
        this.exam = examDetail;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // If e() returns 0, this is -1, the bounds check fails and nothing happens.
                int previousIndex = this.pager.e() - 1;
                W_2 mutableState = this.indexState;
                ExamDetail examDetail = this.exam;
                Collection collection = this.items;
                a0_2 pager = this.pager;
                // Out-of-range indexes are a no-op, so the first and last items never wrap.
                if (previousIndex >= 0 && previousIndex < collection.size()) {
                    pager.h(previousIndex);
                    // Read-only views change the index only; the attempt state is left alone.
                    if (!this.readOnly) {
                        AttemptState attemptState = this.attemptState;
                        // dirty is set before the call so ComposablesKt.k receives the state
                        // already marked.
                        attemptState.dirty = true;
                        B4.A_2 coroutineScope = this.scope;
                        ComposablesKt.k(false, attemptState, this.examState, coroutineScope, mutableState, this.navigation, pager, this.loadingState, this.service, examDetail, this.listState);
                    }
                }
                return F_2.a;
            default:
                // If e() is the last index, this equals items.size(), and the step is skipped.
                int nextIndex = this.pager.e() + 1;
                W_2 mutableState2 = this.indexState;
                ExamDetail examDetail2 = this.exam;
                Collection collection2 = this.items;
                a0_2 pager2 = this.pager;
                if (nextIndex >= 0 && nextIndex < collection2.size()) {
                    pager2.h(nextIndex);
                    if (!this.readOnly) {
                        AttemptState attemptState2 = this.attemptState;
                        attemptState2.dirty = true;
                        B4.A_2 coroutineScope2 = this.scope;
                        ComposablesKt.k(false, attemptState2, this.examState, coroutineScope2, mutableState2, this.navigation, pager2, this.loadingState, this.service, examDetail2, this.listState);
                    }
                }
                return F_2.a;
        }
    }
}

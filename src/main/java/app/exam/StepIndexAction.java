/*
 * Action that moves the shared pager one step back (kind 0) or forward (any other kind) within the
 * question list. Unless readOnly is set, it then marks the attempt dirty and calls
 * ComposablesKt.relaunchSubmission with false as the first argument. The pager holds the current
 * question index and is already updated when relaunchSubmission receives it. A step that would
 * leave the list does nothing, so neither the pager nor the attempt flags change.
 */
package app.exam;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import app.question.ui.ComposablesKt;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import java.util.Collection;
import java.util.List;

public final class StepIndexAction implements kotlin.jvm.functions.Function0 {
    public final MutableIntState pager;
    public final List items;
    public final boolean readOnly;
    public final AttemptState attemptState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState examState;
    public final MutableState indexState;
    public final androidx.compose.runtime.snapshots.SnapshotStateMap navigation;
    public final MutableState loadingState;
    public final SchoolApiClient service;
    public final ExamDetail exam;
    public final MutableIntState listState;
    public final int kind;

    public StepIndexAction(MutableIntState pager, List list, boolean readOnly, AttemptState attemptState, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, androidx.compose.runtime.snapshots.SnapshotStateMap navigation, MutableState mutableState3, SchoolApiClient schoolApiClient, ExamDetail examDetail, MutableIntState listState, int kind) {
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
                int previousIndex = this.pager.getIntValue() - 1;
                MutableState mutableState = this.indexState;
                ExamDetail examDetail = this.exam;
                Collection collection = this.items;
                MutableIntState pager = this.pager;
                // The new index must lie between 0 and size minus 1. With the pager at 0, a back
                // step computes -1 and returns with nothing changed.
                if (previousIndex >= 0 && previousIndex < collection.size()) {
                    pager.setIntValue(previousIndex);
                    // In read-only mode only the pager moves; the attempt is not marked dirty and
                    // nothing is relaunched.
                    if (!this.readOnly) {
                        AttemptState attemptState = this.attemptState;
                        // dirty is set on the shared AttemptState before relaunchSubmission is
                        // called, so that call already sees it set.
                        attemptState.dirty = true;
                        kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
                        ComposablesKt.relaunchSubmission(false, attemptState, this.examState, coroutineScope, mutableState, this.navigation, pager, this.loadingState, this.service, examDetail, this.listState);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                int nextIndex = this.pager.getIntValue() + 1;
                MutableState mutableState2 = this.indexState;
                ExamDetail examDetail2 = this.exam;
                Collection collection2 = this.items;
                MutableIntState pager2 = this.pager;
                // With 5 questions and the pager at 4, a forward step gives 5, fails the size
                // check and changes nothing. From 3, it moves the pager to 4.
                if (nextIndex >= 0 && nextIndex < collection2.size()) {
                    pager2.setIntValue(nextIndex);
                    if (!this.readOnly) {
                        AttemptState attemptState2 = this.attemptState;
                        attemptState2.dirty = true;
                        kotlinx.coroutines.CoroutineScope coroutineScope2 = this.scope;
                        // Same argument order as the back step: indexState goes fifth, and the
                        // pager comes right after the navigation map.
                        ComposablesKt.relaunchSubmission(false, attemptState2, this.examState, coroutineScope2, mutableState2, this.navigation, pager2, this.loadingState, this.service, examDetail2, this.listState);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

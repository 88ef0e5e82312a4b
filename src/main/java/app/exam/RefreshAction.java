/*
 * No-argument action that passes the attempt state, question list, strings, scope, navigation map,
 * four state holders, API client, exam and onComplete function to ComposablesKt.submitAttempt. It
 * stores every argument at construction and does nothing else. The references are the same shared
 * objects the caller holds, so any change submitAttempt makes through them is visible to everyone
 * holding those objects. The kind value only decides the final boolean argument.
 */
package app.exam;

import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import app.question.ui.ComposablesKt;
import kotlin.Unit;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import java.util.List;

public final class RefreshAction implements kotlin.jvm.functions.Function0 {
    /**
     * The shared attempt object; submitAttempt receives this very instance, not a copy.
     */
    public final AttemptState attemptState;
    public final List items;
    public final LocaleStrings navigator;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.snapshots.SnapshotStateMap navigation;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final SchoolApiClient service;
    public final ExamDetail exam;
    public final kotlin.jvm.functions.Function0 onComplete;
    public final int kind;

    public RefreshAction(AttemptState attemptState, List list, LocaleStrings localeStrings, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.snapshots.SnapshotStateMap navigation, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, SchoolApiClient schoolApiClient, ExamDetail examDetail, kotlin.jvm.functions.Function0 function0, int kind) {
        this.kind = kind;
        this.attemptState = attemptState;
        this.items = list;
        this.navigator = localeStrings;
        this.scope = coroutineScope;
        this.navigation = navigation;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.stateC = mutableState3;
        this.stateD = mutableState4;
        this.service = schoolApiClient;
        this.exam = examDetail;
        this.onComplete = function0;
    }

    @Override
    public final Object invoke() {
        // Kind 0 passes true as the last argument, the same value ReloadCoroutine passes. Any
        // other kind passes false.
        switch (this.kind) {
            case 0:
                ComposablesKt.submitAttempt(this.attemptState, this.items, this.navigator, this.scope, this.navigation, this.stateA, this.stateB, this.stateC, this.stateD, this.service, this.exam, this.onComplete, true);
                return Unit.INSTANCE;
            default:
                ComposablesKt.submitAttempt(this.attemptState, this.items, this.navigator, this.scope, this.navigation, this.stateA, this.stateB, this.stateC, this.stateD, this.service, this.exam, this.onComplete, false);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Action that clears loadingState to null and then launches an ExamStateLoader coroutine in the
 * captured scope. It passes the loader the API client, exam, question list, selection state,
 * pager, index state, navigation map, list position, strings and the same loadingState. The action
 * returns as soon as the launch is scheduled, and the loading itself runs inside that coroutine.
 */
package app.exam;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import app.localization.LocaleStrings;
import ltd.adamcodes.zclass.data.ExamDetail;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import java.util.List;

public final class ResetAndLaunch implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState loadingState;
    public final SchoolApiClient service;
    public final ExamDetail exam;
    public final List items;
    public final MutableState selectedState;
    public final MutableIntState pager;
    public final MutableState indexState;
    public final androidx.compose.runtime.snapshots.SnapshotStateMap navigation;
    public final MutableIntState listState;
    public final LocaleStrings navigator;

    public ResetAndLaunch(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, SchoolApiClient schoolApiClient, ExamDetail examDetail, List list, MutableState mutableState2, MutableIntState pager, MutableState mutableState3, androidx.compose.runtime.snapshots.SnapshotStateMap navigation, MutableIntState listState, LocaleStrings localeStrings) {
        this.scope = coroutineScope;
        this.loadingState = mutableState;
        this.service = schoolApiClient;
        this.exam = examDetail;
        this.items = list;
        this.selectedState = mutableState2;
        this.pager = pager;
        this.indexState = mutableState3;
        this.navigation = navigation;
        this.listState = listState;
        this.navigator = localeStrings;
    }

    @Override
    public final Object invoke() {
        // Clearing happens first, so the loader always starts from a null loading value. Anything
        // observing loadingState sees it emptied before the new work begins.
        this.loadingState.setValue(null);
        // EmptyCoroutineContext adds nothing, so the coroutine runs in the scope's own context.
        // DEFAULT start schedules it immediately.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ExamStateLoader(this.service, this.exam, this.items, this.selectedState, this.pager, this.indexState, this.navigation, this.listState, this.navigator, this.loadingState));
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * A no-argument click action that starts one of two event coroutines in the given scope, chosen by
 * kind: 0 launches ActivationRequiredEvent and any other value launches TenantReadOnlyEvent. Both
 * events receive the same view model, fee cheque, scope, token, two flags and all seven state
 * holders. invoke returns Unit as soon as the launch is issued and does not wait for the coroutine
 * to finish.
 */
package app.ui2;

public final class LaunchAction3 implements kotlin.jvm.functions.Function0 {
    /**
     * Selects which event is launched; it is the last constructor argument, after all the state
     * holders.
     */
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final app.school.MainViewModel viewModel;
    public final ltd.adamcodes.zclass.data.FeeCheque item;
    public final androidx.compose.runtime.MutableState dataState;
    /**
     * Passed unchanged to whichever event is launched; this class never reads it.
     */
    public final String token;
    public final boolean enabled;
    public final boolean visible;
    public final androidx.compose.runtime.MutableState stateN;
    public final androidx.compose.runtime.MutableState stateO;
    public final androidx.compose.runtime.MutableState stateP;
    public final androidx.compose.runtime.MutableState stateQ;
    public final androidx.compose.runtime.MutableState stateR;
    public final androidx.compose.runtime.MutableState stateS;

    public LaunchAction3(kotlinx.coroutines.CoroutineScope coroutineScope, app.school.MainViewModel mainViewModel, ltd.adamcodes.zclass.data.FeeCheque feeCheque, androidx.compose.runtime.MutableState mutableState, String str, boolean z, boolean z2, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4, androidx.compose.runtime.MutableState mutableState5, androidx.compose.runtime.MutableState mutableState6, androidx.compose.runtime.MutableState mutableState7, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.viewModel = mainViewModel;
        this.item = feeCheque;
        this.dataState = mutableState;
        this.token = str;
        this.enabled = z;
        this.visible = z2;
        this.stateN = mutableState2;
        this.stateO = mutableState3;
        this.stateP = mutableState4;
        this.stateQ = mutableState5;
        this.stateR = mutableState6;
        this.stateS = mutableState7;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.MutableState dataState = this.dataState;
                androidx.compose.runtime.MutableState stateR = this.stateR;
                androidx.compose.runtime.MutableState stateS = this.stateS;
                // The null continuation is passed because launch supplies its own completion;
                // EmptyCoroutineContext adds nothing to the scope's context, and DEFAULT schedules
                // the event at once.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ActivationRequiredEvent(this.viewModel, this.item, this.scope, dataState, this.token, this.enabled, this.visible, this.stateN, this.stateO, this.stateP, this.stateQ, stateR, stateS, null));
                return obj;
            default:
                androidx.compose.runtime.MutableState dataState2 = this.dataState;
                androidx.compose.runtime.MutableState stateR2 = this.stateR;
                androidx.compose.runtime.MutableState stateS2 = this.stateS;
                // Same arguments in the same order as the kind 0 branch; only the event class
                // differs.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TenantReadOnlyEvent(this.viewModel, this.item, this.scope, dataState2, this.token, this.enabled, this.visible, this.stateN, this.stateO, this.stateP, this.stateQ, stateR2, stateS2, null));
                return obj;
        }
    }
}

package app.ui2;

/**
 * Click handler that starts a coroutine in scope. Kind 0 runs ActivationRequiredEvent and any
 * other kind runs TenantReadOnlyEvent, both with the same arguments.
 */
public final class LaunchAction3 implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final app.school.MainViewModel viewModel;
    public final ltd.adamcodes.zclass.data.FeeCheque item;
    public final a0.MutableState dataState;
    public final String token;
    public final boolean enabled;
    public final boolean visible;
    public final a0.MutableState stateN;
    public final a0.MutableState stateO;
    public final a0.MutableState stateP;
    public final a0.MutableState stateQ;
    public final a0.MutableState stateR;
    public final a0.MutableState stateS;

    public LaunchAction3(kotlinx.coroutines.CoroutineScope coroutineScope, app.school.MainViewModel mainViewModel, ltd.adamcodes.zclass.data.FeeCheque feeCheque, a0.MutableState mutableState, String str, boolean z, boolean z2, a0.MutableState mutableState2, a0.MutableState mutableState3, a0.MutableState mutableState4, a0.MutableState mutableState5, a0.MutableState mutableState6, a0.MutableState mutableState7, int i) {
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
        // Each call launches a new coroutine and returns right away without waiting for it, so
        // repeated taps start overlapping runs.
        switch (this.kind) {
            case 0:
                a0.MutableState dataState = this.dataState;
                a0.MutableState stateR = this.stateR;
                a0.MutableState stateS = this.stateS;
                app.coroutines.Builders.launch(this.scope, null, new ActivationRequiredEvent(this.viewModel, this.item, this.scope, dataState, this.token, this.enabled, this.visible, this.stateN, this.stateO, this.stateP, this.stateQ, stateR, stateS, null), 3);
                return obj;
            default:
                a0.MutableState dataState2 = this.dataState;
                a0.MutableState stateR2 = this.stateR;
                a0.MutableState stateS2 = this.stateS;
                app.coroutines.Builders.launch(this.scope, null, new TenantReadOnlyEvent(this.viewModel, this.item, this.scope, dataState2, this.token, this.enabled, this.visible, this.stateN, this.stateO, this.stateP, this.stateQ, stateR2, stateS2, null), 3);
                return obj;
        }
    }
}

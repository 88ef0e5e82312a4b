/*
 * Keeps the inputs of a drawInitialsAvatar call and makes it again with a new composer when
 * invoked. The changed and defaults values travel separately: changed is adjusted into flags,
 * while defaults is passed as given.
 */
package app.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class DataLambda implements Function2 {
    public final String label;
    public final androidx.compose.ui.Modifier modifier;
    public final int number;
    public final String secondLabel;
    public final SchoolApiClient client;
    public final int changed;
    /**
     * Passed unchanged as the last argument of drawInitialsAvatar, after the flags.
     */
    public final int defaults;

    public DataLambda(String label, androidx.compose.ui.Modifier modifier, int number, String secondLabel, SchoolApiClient client, int changed, int defaults) {
        this.label = label;
        this.modifier = modifier;
        this.number = number;
        this.secondLabel = secondLabel;
        this.client = client;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // Bit 0 is set on the captured flags before Compose updates them, and the incoming
        // changedArg is ignored.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ParentComponentsKt.drawInitialsAvatar(this.label, this.modifier, this.number, this.secondLabel, this.client, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}

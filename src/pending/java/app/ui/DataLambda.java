package app.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Calls ParentComponentsKt.drawInitialsAvatar with the captured label, modifier, number, second
 * label and client.
 */
public final class DataLambda implements Function2 {
    public final String label;
    public final m0.q_2 modifier;
    public final int number;
    public final String secondLabel;
    public final SchoolApiClient client;
    public final int changed;
    public final int defaults;

    public DataLambda(String label, m0.q_2 modifier, int number, String secondLabel, SchoolApiClient client, int changed, int defaults) {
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
        a0.p_2 composer = (a0.p_2) composerArg;
        // changed gets its low bit set, so 4 becomes 5. defaults is passed through last,
        // unchanged.
        int changedFlags = a0.d_2.c0(this.changed | 1);
        ParentComponentsKt.drawInitialsAvatar(this.label, this.modifier, this.number, this.secondLabel, this.client, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}

/*
 * Wraps one of two screen pieces as a two-argument callback. The constructor that is used fixes
 * kind, and invoke casts the shared payload and callback fields back to the types that constructor
 * stored before forwarding them, together with the composer.
 */
package app.ui2;

import a0.d_2;
import a0.p_2;
import app.ui.home.DashboardComposables;
import java.io.Serializable;
import java.util.ArrayList;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import app.screens.ScreenComponentsKt;

// kind 0 renders a labeled toggle row, any other value the grouped item list.
public final class FormContentLambda implements Function2 {
    public final int kind;
    public final int number;
    public final Serializable payload;
    public final Function callback;
    public final boolean flag;

    /**
     * This constructor sets kind to 1, pairing an ArrayList payload with a c_2 callback; the
     * default branch casts them back to exactly those types.
     */
    public FormContentLambda(int number, ArrayList items, c_2 handler, boolean flag, int unusedKind) {
        this.kind = 1;
        this.number = number;
        this.payload = items;
        this.callback = handler;
        this.flag = flag;
    }

    /**
     * This constructor sets kind to 0 with a String payload and a Function0 callback; number is
     * later ORed with 1, so 4 becomes 5 and 5 stays 5.
     */
    public FormContentLambda(String label, boolean flag, Function0 function0, int number) {
        this.kind = 0;
        this.payload = label;
        this.flag = flag;
        this.callback = function0;
        this.number = number;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) composerObj;
                // Setting the lowest bit is done here rather than in the constructor, so the
                // stored number keeps its original value.
                int changedFlags = d_2.c0(this.number | 1);
                boolean flag = this.flag;
                Function0 function0 = (Function0) this.callback;
                ScreenComponentsKt.LabeledToggleRow((String) this.payload, flag, function0, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                p_2 composer2 = (p_2) composerObj;
                // The grouped branch passes d_2.c0 the constant 1 rather than number; number
                // instead goes as the first argument to renderGroupedItems.
                int changedFlags2 = d_2.c0(1);
                ArrayList arrayList = (ArrayList) this.payload;
                c_2 handler = (c_2) this.callback;
                boolean flag2 = this.flag;
                DashboardComposables.renderGroupedItems(this.number, arrayList, handler, flag2, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}

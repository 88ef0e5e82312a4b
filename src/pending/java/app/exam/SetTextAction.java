/*
 * Two-argument callback that forwards its stored text, z0.f_2 value, three boolean flags and
 * p4.a_2 value to ComposablesKt.r. It adds its first argument cast to a0.p_2 and a fixed constant
 * passed through a0.d_2.c0.
 */
package app.exam;

import app.question.ui.ComposablesKt;
import c4.F_2;

public final class SetTextAction implements p4.e_2 {
    public final String text;
    public final z0.f_2 source;
    public final boolean showTitle;
    public final boolean showBack;
    public final boolean showSubmit;
    public final p4.a_2 onAction;

    public SetTextAction(String str, z0.f_2 source, boolean showTitle, boolean showBack, boolean showSubmit, p4.a_2 function0, int changed) {
        this.text = str;
        this.source = source;
        this.showTitle = showTitle;
        this.showBack = showBack;
        this.showSubmit = showSubmit;
        this.onAction = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a0.p_2 composer = (a0.p_2) obj;
        ((Integer) obj2).getClass();
        int changed = a0.d_2.c0(3457);
        ComposablesKt.r(this.text, this.source, this.showTitle, this.showBack, this.showSubmit, this.onAction, composer, changed);
        return F_2.a;
    }
}

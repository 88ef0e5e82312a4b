/*
 * Three text field renderers that share one string state, a border value and localized labels,
 * picked by a variant fixed at construction. Each renderer reads the state's text, gets a change
 * handler through the composer, builds its label through EventFormLabels and passes all of it to
 * W.r1_2.a. The variants differ only in four integers: the key given to $composer.U, the
 * ValueSetterLambda number, the i0.f_2.b number and the EventFormLabels number.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldRenderer implements Function2 {
    public final MutableState scope;
    public final L.d_2 border;
    public final LocaleStrings label;
    public final int variant;

    public TextFieldRenderer(L.d_2 border, MutableState scope, LocaleStrings label, int i) {
        this.variant = i;
        this.border = border;
        this.scope = scope;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Variant 0 uses ValueSetterLambda 23 with label 11, variant 1 uses 24 with 12, and any
        // other value, including negatives, uses 25 with 21.
        switch (variant) {
            case 0:
                return invoke$lambda$0(this.border, this.scope, this.label, (a0.p_2) composer, ((Number) changed).intValue());
            case 1:
                return invoke$lambda$1(this.border, this.scope, this.label, (a0.p_2) composer, ((Number) changed).intValue());
            default:
                return invoke$lambda$2(this.border, this.scope, this.label, (a0.p_2) composer, ((Number) changed).intValue());
        }
    }

    private static Unit invoke$lambda$0(L.d_2 border, MutableState scope, LocaleStrings label, a0.p_2 $composer, int $changed) {
        // Low two bits of $changed equal to 2 (for example 2 or 6), together with $composer.B()
        // returning true, send the call to $composer.O() and skip drawing.
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        String value = (String) scope.getValue();
        M.Z_2 keyboardOptions = new M.Z_2(4, 0, 123);
        Modifier modifier = androidx.compose.foundation.layout.d_2.e(m0.n_2.a, 1.0F);
        $composer.U(1487305365);
        // The object from $composer.K() is kept as the change handler unless it is the same object
        // as a0.l_2.a; only then is a new ValueSetterLambda made and passed to $composer.e0. In
        // every variant this lookup sits between $composer.U and $composer.p(false).
        Object value$iv = $composer.K();
        if (value$iv == a0.l_2.a) {
            value$iv = new ValueSetterLambda(23, scope);
            $composer.e0(value$iv);
        }
        Function1 onValueChange = (Function1) value$iv;
        $composer.p(false);
        // Only the label lambda differs from the other variants here; the text, handler, modifier,
        // keyboard options, border and trailing integers are built the same way in all three.
        W.r1_2.a(value, onValueChange, modifier, false, null, i0.f_2.b(1166691827, new EventFormLabels(11, label), $composer), null, null, null, null, keyboardOptions, null, true, 0, 0, border, null, $composer, 1573296, 12779520, 48, 6127544);
        return Unit.INSTANCE;
    }

    private static Unit invoke$lambda$1(L.d_2 border, MutableState scope, LocaleStrings label, a0.p_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        String value = (String) scope.getValue();
        M.Z_2 keyboardOptions = new M.Z_2(4, 0, 123);
        Modifier modifier = androidx.compose.foundation.layout.d_2.e(m0.n_2.a, 1.0F);
        $composer.U(1487352565);
        Object value$iv = $composer.K();
        if (value$iv == a0.l_2.a) {
            // The number 24 here and label 12 below are what set this variant apart from the other
            // two.
            value$iv = new ValueSetterLambda(24, scope);
            $composer.e0(value$iv);
        }
        Function1 onValueChange = (Function1) value$iv;
        $composer.p(false);
        W.r1_2.a(value, onValueChange, modifier, false, null, i0.f_2.b(1612229138, new EventFormLabels(12, label), $composer), null, null, null, null, keyboardOptions, null, true, 0, 0, border, null, $composer, 1573296, 12779520, 48, 6127544);
        return Unit.INSTANCE;
    }

    private static Unit invoke$lambda$2(L.d_2 border, MutableState scope, LocaleStrings label, a0.p_2 $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.B()) {
            $composer.O();
            return Unit.INSTANCE;
        }
        String value = (String) scope.getValue();
        M.Z_2 keyboardOptions = new M.Z_2(4, 0, 123);
        Modifier modifier = androidx.compose.foundation.layout.d_2.e(m0.n_2.a, 1.0F);
        $composer.U(1487267765);
        Object value$iv = $composer.K();
        if (value$iv == a0.l_2.a) {
            // The number 25 here and label 21 below are what set this variant apart from the other
            // two.
            value$iv = new ValueSetterLambda(25, scope);
            $composer.e0(value$iv);
        }
        Function1 onValueChange = (Function1) value$iv;
        $composer.p(false);
        W.r1_2.a(value, onValueChange, modifier, false, null, i0.f_2.b(-1633638326, new EventFormLabels(21, label), $composer), null, null, null, null, keyboardOptions, null, true, 0, 0, border, null, $composer, 1573296, 12779520, 48, 6127544);
        return Unit.INSTANCE;
    }
}

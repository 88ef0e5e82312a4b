/*
 * Composable content that shows an outlined text field bound to valueState. The field's text is
 * the state's current String, and its change handler is a ValueSetter built over the same state.
 * The two kind branches differ only in the first ValueSetter argument (24 or 25), the modifier and
 * the trailing integer arguments passed to W.OutlinedTextField2.a.
 */
package app.ui2;

public final class TextFieldContent implements p4.Function2 {
    public final int kind;
    public final a0.MutableState valueState;

    public TextFieldContent(int i, a0.MutableState mutableState) {
        this.kind = i;
        this.valueState = mutableState;
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                a0.Composer composer = (a0.Composer) obj;
                // When the low two bits equal 2 and composer.B() is true, only composer.O() runs
                // and the field is not emitted.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    a0.MutableState mutableState = this.valueState;
                    String str = (String) mutableState.getValue();
                    M.KeyboardOptions keyboardOptions = new M.KeyboardOptions(9, 0, 123);
                    // Kind 0 passes a modifier built from d_2.e with 1.0f; the default branch
                    // passes null in this position.
                    m0.Modifier modifier = androidx.compose.foundation.layout.d_2.e(m0.ModifierCompanion.a, 1.0f);
                    composer.U(231022131);
                    Object remembered = composer.K();
                    // A ValueSetter is created only when composer.K() returns a0.ComposerEmpty.a.
                    // There is no change check on valueState, so any other value K() returns is
                    // used as the handler.
                    if (remembered == a0.ComposerEmpty.a) {
                        remembered = new ValueSetter(24, mutableState);
                        composer.e0(remembered);
                    }
                    p4.GovernanceHandler handler = (p4.GovernanceHandler) remembered;
                    composer.p(false);
                    W.OutlinedTextField2.a(str, handler, modifier, false, null, null, null, null, null, null, keyboardOptions, null, true, 0, 0, null, null, composer, 432, 12779520, 0, 8224760);
                }
                return c4.Unit.a;
            }
            default: {
                a0.Composer composer = (a0.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    a0.MutableState mutableState = this.valueState;
                    String str = (String) mutableState.getValue();
                    M.KeyboardOptions keyboardOptions = new M.KeyboardOptions(9, 0, 123);
                    composer.U(349764604);
                    Object remembered = composer.K();
                    if (remembered == a0.ComposerEmpty.a) {
                        remembered = new ValueSetter(25, mutableState);
                        composer.e0(remembered);
                    }
                    p4.GovernanceHandler handler = (p4.GovernanceHandler) remembered;
                    composer.p(false);
                    W.OutlinedTextField2.a(str, handler, null, false, null, null, null, null, null, null, keyboardOptions, null, true, 0, 0, null, null, composer, 48, 12779520, 0, 8224764);
                }
                return c4.Unit.a;
            }
        }
    }
}

package app.ui2;

import app.screens.ScreenComponentsKt;
import app.school.OneTimeCredentials;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fills a text field from one-time credentials: kind 0 writes the username under "u", any other
 * kind the password under "p".
 */
public final class CredentialFieldAction implements Function0 {

    public final int kind;
    public final OneTimeCredentials state;
    public final M0.m0_2 field;
    public final a0.W_2 value;

    public CredentialFieldAction(OneTimeCredentials oneTimeCredentials, M0.m0_2 m0_2, a0.W_2 mutableState, int result) {
        this.kind = result;
        this.state = oneTimeCredentials;
        this.field = m0_2;
        this.value = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The credential is read when invoked, so it reflects state at that moment.
                String carouselSlot = this.state.username;
                ScreenComponentsKt.setTextFieldValue(this.field, this.value, "u", carouselSlot);
                return Unit.INSTANCE;
            default:
                String carouselSlot2 = this.state.password;
                ScreenComponentsKt.setTextFieldValue(this.field, this.value, "p", carouselSlot2);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Copies one of the one-time credentials into a text field on invoke. Kind 0 reads the username
 * and any other kind reads the password, each under its own short tag, through setTextFieldValue
 * with the stored clipboard manager and state. The credential is read at invoke time, so a value
 * changed after construction is still picked up.
 */
package app.ui2;

import app.screens.ScreenComponentsKt;
import app.school.OneTimeCredentials;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CredentialFieldAction implements Function0 {

    public final int kind;
    public final OneTimeCredentials state;
    public final androidx.compose.ui.platform.ClipboardManager field;
    public final androidx.compose.runtime.MutableState value;

    /**
     * kind comes from the last argument, so callers choose username with 0 and password with any
     * other value.
     */
    public CredentialFieldAction(OneTimeCredentials oneTimeCredentials, androidx.compose.ui.platform.ClipboardManager m0_2, androidx.compose.runtime.MutableState mutableState, int result) {
        this.kind = result;
        this.state = oneTimeCredentials;
        this.field = m0_2;
        this.value = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String carouselSlot = this.state.getUsername();
                ScreenComponentsKt.setTextFieldValue(this.field, this.value, "u", carouselSlot);
                return Unit.INSTANCE;
            default:
                String carouselSlot2 = this.state.getPassword();
                ScreenComponentsKt.setTextFieldValue(this.field, this.value, "p", carouselSlot2);
                return Unit.INSTANCE;
        }
    }
}

package app.ui2;

import app.screens.ScreenComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FieldClearAction implements Function0 {

    public final int kind;

    public final String text;

    public final M0.m0_2 repository;

    public final a0.W_2 state;

    /**
     * This constructor always gives kind 2, which casts repository to M0.h_2 and fails with
     * ClassCastException for any other type.
     */
    public FieldClearAction(M0.m0_2 m0, String s, a0.W_2 mutableState) {
        this.kind = 2;
        this.repository = m0;
        this.text = s;
        this.state = mutableState;
    }

    /**
     * Kind 0 writes text under "pu" and kind 1 under "pp"; any other value takes the kind 2 path.
     */
    public FieldClearAction(String s, M0.m0_2 m0, a0.W_2 hoverState, int result) {
        this.kind = result;
        this.text = s;
        this.repository = m0;
        this.state = hoverState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ScreenComponentsKt.setTextFieldValue(this.repository, this.state, "pu", this.text);
                return Unit.INSTANCE;
            case 1:
                ScreenComponentsKt.setTextFieldValue(this.repository, this.state, "pp", this.text);
                return Unit.INSTANCE;
            default:
                U0.f_2 annotatedText = new U0.f_2(this.text, null, 6);
                M0.h_2 manager = (M0.h_2) this.repository;
                manager.a(annotatedText);
                // Set only after text has been handed to the manager.
                this.state.setValue("all");
                return Unit.INSTANCE;
        }
    }
}

/*
 * Runs one of several fixed update routines on a pair of Compose MutableState objects, chosen by
 * caseIndex. Each call to invoke does only that branch's writes and returns Unit. Several branches
 * share the same effect: they set primary to false and clear secondary, or write a tool name into
 * primary and set secondary to false. A few branches read primary first, so they need it to
 * already hold the value type they cast to.
 */
package app.ui2;

import app.classroom.CallScreenComponents;
import app.screens.ScreenComponentsKt;

/**
 * Click action that updates a pair of states; {@code caseIndex} selects which update is done.
 */
public final class StateResetAction3 implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    public final androidx.compose.runtime.MutableState primaryState;
    public final androidx.compose.runtime.MutableState secondaryState;

    /**
     * caseIndex comes last here, though it is the first field. Callers pass the two states first.
     */
    public StateResetAction3(androidx.compose.runtime.MutableState primaryState, androidx.compose.runtime.MutableState secondaryState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke() {
        // Cases 0, 3 and 6 do the same thing, and 2 and 4 share one branch.
        switch (this.caseIndex) {
            case 0:
                this.primaryState.setValue(Boolean.FALSE);
                this.secondaryState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.primaryState.setValue("");
                this.secondaryState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 2:
            case 4:
                this.primaryState.setValue(null);
                this.secondaryState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.primaryState.setValue(Boolean.FALSE);
                this.secondaryState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 5:
                // Copies primary into secondary. A null passes through, but a non-User value
                // throws ClassCastException.
                ltd.adamcodes.zclass.data.User v = (ltd.adamcodes.zclass.data.User) this.primaryState.getValue();
                this.secondaryState.setValue(v);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.primaryState.setValue(Boolean.FALSE);
                this.secondaryState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 7:
                // For example, "  abc " trims to "abc", which is passed to removeFromSelection
                // before the input is cleared. All-whitespace input leaves both states unchanged.
                String t = kotlin.text.StringsKt.trim((CharSequence) this.primaryState.getValue()).toString();
                if (t.length() > 0) {
                    ScreenComponentsKt.removeFromSelection(this.secondaryState, t);
                    this.primaryState.setValue("");
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                this.primaryState.setValue(null);
                // Clears primary, then hands secondary to setHandState with true.
                CallScreenComponents.setHandState(this.secondaryState, true);
                return kotlin.Unit.INSTANCE;
            case 9:
                // primary must hold a non-null Boolean or unboxing fails. secondary is only
                // written when primary is false.
                if (!((Boolean) this.primaryState.getValue()).booleanValue()) {
                    this.secondaryState.setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
            case 10:
                // Cases 10 to 15 each store a fixed tool name and set secondary to false. The
                // strings must match whatever code reads primary.
                this.primaryState.setValue("select");
                this.secondaryState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 11:
                this.primaryState.setValue("pen");
                this.secondaryState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 12:
                this.primaryState.setValue("highlighter");
                this.secondaryState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 13:
                this.primaryState.setValue("eraser");
                this.secondaryState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 14:
                this.primaryState.setValue("arrow");
                this.secondaryState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 15:
                this.primaryState.setValue("text");
                this.secondaryState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 16:
                this.primaryState.setValue(null);
                // Stores an empty string, not null, in secondary.
                this.secondaryState.setValue("");
                return kotlin.Unit.INSTANCE;
            case 17:
                // Same guard as case 9, but it writes false instead of true.
                if (!((Boolean) this.primaryState.getValue()).booleanValue()) {
                    this.secondaryState.setValue(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Covers values 18 and up and any negative caseIndex.
                this.primaryState.setValue(Boolean.FALSE);
                this.secondaryState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}

package app.ui2;

import ltd.adamcodes.zclass.data.AcademicYear;

/**
 * Both kinds store the item's id in idState and then clear dialogState.
 */
public final class IdCopier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState dialogState;
    public final androidx.compose.runtime.MutableState idState;
    public final AcademicYear item;

    public IdCopier(final AcademicYear item, final androidx.compose.runtime.MutableState idState, final androidx.compose.runtime.MutableState dialogState, final int n) {
        this.kind = n;
        // item must not be null, because getId is called on it without a check.
        this.item = item;
        this.idState = idState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final String id = item.getId();
                this.idState.setValue((Object) id);
                this.dialogState.setValue((Object)null);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                final String id2 = item.getId();
                this.idState.setValue((Object) id2);
                this.dialogState.setValue((Object)null);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

/*
 * Captures every argument of InvoiceRecordKt.showRecord for one fee invoice and makes that call
 * when invoked with a Composer and an int. The selected, focused and editable flags and the five
 * callbacks are passed on unchanged and in the same order, followed by a fixed flags value and 0.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.errors.InvoiceRecordKt;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.FeeInvoice;

public final class ContentLambda implements Function2<Object, Object, Object> {
    public final FeeInvoice invoice;
    public final LocaleStrings strings;
    public final boolean selected;
    public final boolean focused;
    public final boolean editable;
    public final Function0 onClick;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final Function1 onEditFocusChanged;
    public final Function1 onFocusChanged;
    public final Function0 onMarkPaid;

    /**
     * changed is accepted but not kept, so the flags sent to showRecord never depend on it.
     */
    public ContentLambda(FeeInvoice invoice, LocaleStrings strings, boolean selected, boolean focused, boolean editable, Function0 onClick, Function0 onEdit, Function0 onDelete, Function1 onEditFocusChanged, Function1 onFocusChanged, Function0 onMarkPaid, int changed) {
        this.invoice = invoice;
        this.strings = strings;
        this.selected = selected;
        this.focused = focused;
        this.editable = editable;
        this.onClick = onClick;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onEditFocusChanged = onEditFocusChanged;
        this.onFocusChanged = onFocusChanged;
        this.onMarkPaid = onMarkPaid;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer fails here with ClassCastException; the int
        // argument is only cast to Number and its value is unused.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // fixed changed-flags mask for this call site
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(905969665);
        FeeInvoice invoice = this.invoice;
        Function1 onFocusChanged = this.onFocusChanged;
        Function0 onMarkPaid = this.onMarkPaid;
        // The trailing 0 is a fixed last argument, so callers of this class cannot vary it.
        InvoiceRecordKt.showRecord(invoice, strings, selected, focused, editable, onClick, onEdit, onDelete, onEditFocusChanged, onFocusChanged, onMarkPaid, composer, updatedChangedFlags, 0);
        return Unit.INSTANCE;
    }
}

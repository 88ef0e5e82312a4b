/*
 * Writes a stored string to a text field or to the clipboard when invoked. Kinds 0 and 1 hand the
 * clipboard manager, state and text to setTextFieldValue under two different short tags. Any other
 * kind wraps the text in an AnnotatedString with empty span and paragraph style lists, puts it on
 * the clipboard and sets the shared state to "all".
 */
package app.ui2;

import app.screens.ScreenComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FieldClearAction implements Function0 {

    public final int kind;

    public final String text;

    public final androidx.compose.ui.platform.ClipboardManager repository;

    public final androidx.compose.runtime.MutableState state;

    /**
     * This constructor always gives kind 2, which casts repository to AndroidClipboardManager and fails with
     * ClassCastException for any other type.
     */
    public FieldClearAction(androidx.compose.ui.platform.ClipboardManager m0, String s, androidx.compose.runtime.MutableState mutableState) {
        this.kind = 2;
        this.repository = m0;
        this.text = s;
        this.state = mutableState;
    }

    /**
     * This constructor takes kind from its last argument: 0 and 1 pick the two text-field tags,
     * and any other value picks the clipboard branch.
     */
    public FieldClearAction(String s, androidx.compose.ui.platform.ClipboardManager m0, androidx.compose.runtime.MutableState hoverState, int result) {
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
                androidx.compose.ui.text.AnnotatedString annotatedText = new androidx.compose.ui.text.AnnotatedString(this.text, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList());
                androidx.compose.ui.platform.AndroidClipboardManager manager = (androidx.compose.ui.platform.AndroidClipboardManager) this.repository;
                manager.setText(annotatedText);
                // The state is set only after setText returns. If the cast or the copy throws, the
                // state keeps its previous value.
                this.state.setValue("all");
                return Unit.INSTANCE;
        }
    }
}

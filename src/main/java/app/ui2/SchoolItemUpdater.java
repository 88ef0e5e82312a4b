package app.ui2;

import java.util.List;

/**
 * Replaces the entry at opt with a copy of item. item is the value captured at construction, so
 * any later change to that entry is overwritten.
 */
public final class SchoolItemUpdater implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final QuestionDraft item;
    public final androidx.compose.runtime.snapshots.SnapshotStateList list;
    public final int opt;

    public SchoolItemUpdater(final androidx.compose.runtime.snapshots.SnapshotStateList list, final int opt, final QuestionDraft item, final int n) {
        this.kind = n;
        this.list = list;
        this.opt = opt;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kind 0 sets CorrectFlag(true) and kind 1 sets CorrectFlag(false).
                list.set(this.opt, item.copy(item.getText(), item.getType(), item.getOptions(), item.getPoints(), new CorrectFlag(true)));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                list.set(this.opt, item.copy(item.getText(), item.getType(), item.getOptions(), item.getPoints(), new CorrectFlag(false)));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Other kinds replace options with the current options plus one more, an
                // empty string.
                final List options = kotlin.collections.CollectionsKt.plus((java.util.Collection) item.getOptions(), "");
                final androidx.compose.runtime.snapshots.SnapshotStateList list = this.list;
                final int opt = this.opt;
                final QuestionDraft item = this.item;
                list.set(opt, item.copy(item.getText(), item.getType(), options, item.getPoints(), item.getCorrect()));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

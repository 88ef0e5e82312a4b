package app.ui2;

/**
 * Kind 1 appends a new QuestionDraft, and every other kind appends an empty string, so the element
 * type depends on kind.
 */
public final class ListFiller implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.snapshots.SnapshotStateList list;

    public ListFiller(final androidx.compose.runtime.snapshots.SnapshotStateList list, final int n) {
        this.kind = n;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                list.add("");
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                list.add(new QuestionDraft());
                return kotlin.Unit.INSTANCE;
            }
            default: {
                list.add("");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

package app.ui2;

/**
 * Both kinds remove the same entry.
 */
public final class ListItemRemover implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final int index;
    public final androidx.compose.runtime.snapshots.SnapshotStateList items;

    public ListItemRemover(final androidx.compose.runtime.snapshots.SnapshotStateList items, final int index, final int n) {
        this.kind = n;
        this.items = items;
        // The index is fixed here, so it must still point at the intended entry when invoke runs.
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.items.remove(index);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.items.remove(index);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

package app.ui2;

/**
 * Both kinds remove the same entry.
 */
public final class ListItemRemover implements p4.a_2 {
    public final int kind;
    public final int index;
    public final k0.q_2 items;

    public ListItemRemover(final k0.q_2 items, final int index, final int n) {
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
                return c4.F_2.a;
            }
            default: {
                this.items.remove(index);
                return c4.F_2.a;
            }
        }
    }
}

package app.ui2;

import java.util.List;

/**
 * Replaces the entry at opt with a copy of item. item is the value captured at construction, so
 * any later change to that entry is overwritten.
 */
public final class SchoolItemUpdater implements p4.a_2 {
    public final int kind;
    public final QuestionDraft item;
    public final k0.q_2 list;
    public final int opt;

    public SchoolItemUpdater(final k0.q_2 list, final int opt, final QuestionDraft item, final int n) {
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
                list.set(this.opt, QuestionDraft.copy(item, null, null, null, null, new CorrectFlag(true), 47));
                return c4.F_2.a;
            }
            case 1: {
                list.set(this.opt, QuestionDraft.copy(item, null, null, null, null, new CorrectFlag(false), 47));
                return c4.F_2.a;
            }
            default: {
                // Other kinds replace options with d4.m_2.D0 applied to the current options and an
                // empty string.
                final List options = d4.m_2.D0(item.options, "");
                final k0.q_2 list = this.list;
                final int opt = this.opt;
                final QuestionDraft item = this.item;
                list.set(opt, QuestionDraft.copy(item, null, null, options, null, null, 59));
                return c4.F_2.a;
            }
        }
    }
}

package app.ui2;

import app.school.MainViewModel;
import app.screens.ScreenComponentsKt;
import ltd.adamcodes.zclass.data.OnlineClassSession;
import ltd.adamcodes.zclass.data.SchoolSubject;

/**
 * Does nothing while visible is false. Kind 0 expects owner as a SchoolSubject and state as
 * a0.W_2; any other kind expects a MainViewModel and an OnlineClassSession. Other pairings fail
 * the casts.
 */
public final class VisibilityWriter implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object owner;
    public final Object state;
    public final boolean visible;

    public VisibilityWriter(final int kind, final Object owner, final Object state, final boolean visible) {
        this.kind = kind;
        this.visible = visible;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                if (this.visible) {
                    final String name = ((SchoolSubject)this.owner).getName();
                    ScreenComponentsKt.removeFromSelection((androidx.compose.runtime.MutableState)this.state, name);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                if (this.visible) {
                    ((MainViewModel)this.owner).joinLiveSession(((OnlineClassSession)this.state).getId());
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

package app.ui2;

import androidx.compose.runtime.MutableFloatState;
import android.view.View;
import android.view.Window;
import androidx.compose.ui.window.DialogWindowProvider;
import kotlin.ranges.RangesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ltd.adamcodes.zclass.data.SessionStore;

import java.util.List;

/**
 * Dispatcher keyed by kind. Target must have the type its kind casts to, or invoke throws
 * ClassCastException: 0 List, 1 MutableFloatState, 2 View, any other SessionStore. Kind 3, kotlinx-serialization's
 * descriptor hash merged in here, is left to the library.
 */
public final class ThunkTask implements Function0 {

    public final int kind;

    public final Object target;

    public ThunkTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((List) this.target).size());
            case 1:
                return Float.valueOf(RangesKt.coerceIn(((MutableFloatState) this.target).getFloatValue(), 0.0f, 1.0f));
            case 2:
                // Stretches the enclosing dialog window to fill both directions (-1 is
                // MATCH_PARENT). Does nothing when the parent is not a DialogWindowProvider or has
                // no window.
                Window window = null;
                Object parent = ((View) this.target).getParent();
                DialogWindowProvider dialogHost = parent instanceof DialogWindowProvider ? (DialogWindowProvider) parent : null;
                if (dialogHost != null && (window = dialogHost.getWindow()) != null) {
                    window.setLayout(-1, -1);
                }
                return Unit.INSTANCE;
            default:
                return ((SessionStore) this.target).getToken();
        }
    }
}

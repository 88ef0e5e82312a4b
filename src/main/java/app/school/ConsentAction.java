/*
 * Zero-argument callback with four constructors, each fixing one kind and storing its arguments in
 * shared generic fields that invoke casts back. Kinds 0 and 1 return the result of an API call
 * that answers a consent or sets a student's status. Kind 2 clears focus and hands two state
 * strings to a callback when flag is set. Kind 3 closes a state and may start a coroutine that
 * loads a user.
 */
package app.school;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import ltd.adamcodes.zclass.data.User;
import ltd.adamcodes.zclass.data.UserRole;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConsentAction implements Function0 {
    public final int kind;
    public final Object owner;
    public final Object reference;
    public final Object detail;
    public final boolean flag;
    public final Object note;

    public ConsentAction(MainViewModel mainViewModel, String str, String str2, boolean z, String str3) {
        this.kind = 0;
        this.owner = mainViewModel;
        this.reference = str;
        this.detail = str2;
        this.flag = z;
        this.note = str3;
    }

    public ConsentAction(MainViewModel mainViewModel, User user, String str, String str2, boolean z) {
        this.kind = 1;
        this.owner = mainViewModel;
        this.note = user;
        this.reference = str;
        this.detail = str2;
        this.flag = z;
    }

    public ConsentAction(MainViewModel mainViewModel, User user, boolean z, MutableState state, MutableState state2) {
        this.kind = 3;
        this.owner = mainViewModel;
        this.reference = user;
        this.flag = z;
        this.detail = state;
        this.note = state2;
    }

    public ConsentAction(boolean z, androidx.compose.ui.focus.FocusManager focusManager, Function2 function2, MutableState state, MutableState state2) {
        this.kind = 2;
        this.flag = z;
        this.owner = focusManager;
        this.reference = function2;
        this.detail = state;
        this.note = state2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // flag maps to the status string: true sends "approved" and false sends
                // "declined". The fourth argument is always null here.
                return ((MainViewModel) this.owner).apiClient.respondConsent((String) this.reference, (String) this.detail, this.flag ? "approved" : "declined", null, (String) this.note);
            case 1:
                // In kind 1, note holds the User rather than a string, and only its id is sent.
                return ((MainViewModel) this.owner).apiClient.setStudentStatus(((User) this.note).getId(), (String) this.reference, (String) this.detail, this.flag);
            case 2:
                MutableState state = (MutableState) this.detail;
                // Nothing happens unless flag is set. When it is, the focus manager clears focus
                // before both states are read and their values passed to the callback.
                if (this.flag) {
                    ((androidx.compose.ui.focus.FocusManager) this.owner).clearFocus(false);
                    String value = (String) state.getValue();
                    String value2 = (String) ((MutableState) this.note).getValue();
                    ((Function2) this.reference).invoke(value, value2);
                }
                return Unit.INSTANCE;
            default:
                ((MutableState) this.detail).setValue(Boolean.FALSE);
                // The detail state is set false before any check, so it closes even when nothing
                // launches. The coroutine's flag is true only when flag is false and the note
                // state holds true. For example, flag false with note true gives true, and flag
                // true gives false whatever note holds.
                boolean z = !this.flag && ((Boolean) ((MutableState) this.note).getValue()).booleanValue();
                MainViewModel mainViewModel = (MainViewModel) this.owner;
                User user = (User) this.reference;
                // The launch needs canAct to be true, auto-sync to be off, and the password
                // permission that matches the user's role: students.password for a student and
                // parents.password for any other role.
                if (mainViewModel.canAct() && !mainViewModel.isAutoSync() && (user.getParsedRole() == UserRole.student ? mainViewModel.hasPermission("students.password") : mainViewModel.hasPermission("parents.password"))) {
                    mainViewModel.setAiEnabled(true);
                    // The coroutine runs in the view model's scope with the default start, so it
                    // ends when the view model is cleared.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(mainViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadUserCoroutine(mainViewModel, user, z, null));
                }
                return Unit.INSTANCE;
        }
    }
}

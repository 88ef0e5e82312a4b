package app.school;

import a0.W_2;
import c4.F_2;
import ltd.adamcodes.zclass.data.User;
import ltd.adamcodes.zclass.data.UserRole;
import p4.a_2;
import p4.e_2;

/**
 * Four constructors set kind 0 to 3. The shared Object fields hold different types per kind, and
 * invoke casts them according to kind.
 */
public final class ConsentAction implements a_2 {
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

    public ConsentAction(MainViewModel mainViewModel, User user, boolean z, W_2 state, W_2 state2) {
        this.kind = 3;
        this.owner = mainViewModel;
        this.reference = user;
        this.flag = z;
        this.detail = state;
        this.note = state2;
    }

    public ConsentAction(boolean z, r0.h_2 focusManager, e_2 function2, W_2 state, W_2 state2) {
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
                // A true flag sends "approved" and a false flag sends "declined". The fourth
                // argument is always null.
                return ((MainViewModel) this.owner).apiClient.respondConsent((String) this.reference, (String) this.detail, this.flag ? "approved" : "declined", null, (String) this.note);
            case 1:
                // Here note holds the User, not text.
                return ((MainViewModel) this.owner).apiClient.setStudentStatus(((User) this.note).getId(), (String) this.reference, (String) this.detail, this.flag);
            case 2:
                a0.P0_2 state = (W_2) this.detail;
                // Nothing happens unless flag is set. When it is, a is called on the focus manager
                // before both states are read and their values passed to the callback.
                if (this.flag) {
                    ((androidx.compose.ui.focus.b_2) (r0.h_2) this.owner).a(8, false, true);
                    String value = (String) state.getValue();
                    String value2 = (String) ((W_2) this.note).getValue();
                    ((e_2) this.reference).invoke(value, value2);
                }
                return F_2.a;
            default:
                ((W_2) this.detail).setValue(Boolean.FALSE);
                // z is true only when flag is false and the note state holds true. The note state
                // must hold a non-null Boolean.
                boolean z = !this.flag && ((Boolean) ((W_2) this.note).getValue()).booleanValue();
                MainViewModel mainViewModel = (MainViewModel) this.owner;
                User user = (User) this.reference;
                // A request launches only if canAct is true, auto-sync is off, and the role's
                // permission is granted. Students need "students.password" and every other role
                // needs "parents.password".
                if (mainViewModel.canAct() && !mainViewModel.isAutoSync() && (user.getParsedRole() == UserRole.student ? mainViewModel.hasPermission("students.password") : mainViewModel.hasPermission("parents.password"))) {
                    // setAiEnabled(true) runs before the launch.
                    mainViewModel.setAiEnabled(true);
                    B4.D_2.v(androidx.lifecycle.K_2.g(mainViewModel), null, new LoadUserCoroutine(mainViewModel, user, z, null), 3);
                }
                return F_2.a;
        }
    }
}

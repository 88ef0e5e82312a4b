/*
 * Zero-argument callback with two constructors that store different types in the same fields. Kind
 * 0 creates a student through the view model's API client, preparing the text fields first and
 * returning the client's result. Kind 1 holds a scope and form states instead. On invoke it passes
 * the scope and a LaunchBlock built from those states to D_2.v, then returns F_2.a.
 */
package app.school;

import B4.A_2;
import B4.D_2;
import a0.W_2;
import app.ui2.LaunchBlock;
import c4.F_2;
import java.util.List;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import p4.a_2;
import y4.j_2;

public final class CreateStudentAction implements a_2 {
    public final int kind;
    public final Object firstName;
    public final MainViewModel viewModel;
    public final Object lastName;
    public final Object middleName;
    public final Object studentNumber;
    public final Object birthDate;
    public final String classId;
    public final boolean active;
    public final boolean sendInvite;
    public final Object email;
    public final Object address;
    public final Object phone;
    public final Object gender;
    public final Object notes;
    public final Object parentIds;

    /**
     * Kind 1: firstName holds the scope and the other Object fields hold states, while classId,
     * active and sendInvite keep their own types.
     */
    public CreateStudentAction(A_2 scope, MainViewModel mainViewModel, W_2 state, W_2 state2, W_2 state3, W_2 state4, String str, boolean z, boolean z2, W_2 state5, W_2 state6, W_2 state7, W_2 state8, W_2 state9, W_2 state10) {
        this.kind = 1;
        this.firstName = scope;
        this.viewModel = mainViewModel;
        this.lastName = state;
        this.middleName = state2;
        this.studentNumber = state3;
        this.birthDate = state4;
        this.classId = str;
        this.active = z;
        this.sendInvite = z2;
        this.email = state5;
        this.address = state6;
        this.phone = state7;
        this.gender = state8;
        this.notes = state9;
        this.parentIds = state10;
    }

    /**
     * Kind 0: classId comes first, followed by the names, student number, birth date, email,
     * address and phone. Gender and notes come last, after the two flags and the parent id list.
     */
    public CreateStudentAction(MainViewModel mainViewModel, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, boolean z, boolean z2, List list, String str10, String str11) {
        this.kind = 0;
        this.viewModel = mainViewModel;
        this.classId = str;
        this.firstName = str2;
        this.lastName = str3;
        this.middleName = str4;
        this.studentNumber = str5;
        this.birthDate = str6;
        this.email = str7;
        this.address = str8;
        this.phone = str9;
        this.active = z;
        this.sendInvite = z2;
        this.parentIds = list;
        this.gender = str10;
        this.notes = str11;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SchoolApiClient schoolApiClient = this.viewModel.apiClient;
                // The three names and the student number go through j_2.h0 with no null check,
                // unlike email, address and phone. Birth date, gender and notes reach
                // createStudent as given.
                String strTrim = j_2.h0((String) this.firstName).toString();
                String strTrim2 = j_2.h0((String) this.lastName).toString();
                String strTrim3 = j_2.h0((String) this.middleName).toString();
                String strTrim4 = j_2.h0((String) this.studentNumber).toString();
                String str = (String) this.email;
                // Email and address are optional: null stays null, and a present value goes
                // through j_2.h0 like the names.
                String strTrim5 = str != null ? j_2.h0(str).toString() : null;
                String str2 = (String) this.address;
                String strTrim6 = str2 != null ? j_2.h0(str2).toString() : null;
                String str3 = (String) this.phone;
                // A present phone is normalized through MainViewModel.normalizePhone with this
                // view model, and null is passed on as null.
                String strNormalizePhone = str3 != null ? MainViewModel.normalizePhone(this.viewModel, str3) : null;
                return schoolApiClient.createStudent(this.classId, strTrim, strTrim2, strTrim3, strTrim4, (String) this.birthDate, strTrim5, strTrim6, strNormalizePhone, this.active, this.sendInvite, (List) this.parentIds, (String) this.gender, (String) this.notes);
            default:
                // The states go to LaunchBlock in constructor order, so field names do not match
                // their content; for example, lastName holds the first state and middleName the
                // second.
                W_2 state = (W_2) this.lastName;
                W_2 state2 = (W_2) this.studentNumber;
                W_2 state3 = (W_2) this.birthDate;
                W_2 state4 = (W_2) this.notes;
                W_2 state5 = (W_2) this.parentIds;
                A_2 scope = (A_2) this.firstName;
                // The scope goes both to D_2.v and into the LaunchBlock, and the call's return
                // value is discarded.
                D_2.v(scope, null, new LaunchBlock(this.viewModel, state, (W_2) this.middleName, state2, scope, state3, this.classId, this.active, this.sendInvite, (W_2) this.email, (W_2) this.address, (W_2) this.phone, (W_2) this.gender, state4, state5, null), 3);
                return F_2.a;
        }
    }
}

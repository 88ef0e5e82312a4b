/*
 * Zero-argument callback that starts a validation run through IconSet.runValidation, passing the
 * view model, a scope, a dismiss callback and the form's holders in a fixed order. The two
 * constructors differ only in parameter order, and that order decides classId. The one taking
 * isLoading then the repository gives 1; the one taking isLoading then errorState gives 0.
 */
package app.ui2;

import a0.W_2;
import app.consents.IconSet;
import app.school.MainViewModel;
import c4.F_2;
import k0.q_2;
import p4.a_2;

public final class ValidationStep implements a_2 {
    public final int $r8$classId;
    public final W_2 $addressState;
    public final a_2 $dismiss;
    public final W_2 $emailState;
    public final W_2 $errorState;
    public final W_2 $isLoading;
    public final W_2 $nameState;
    public final W_2 $phoneState;
    public final MainViewModel $repository;
    public final q_2 $scope;
    public final W_2 $statusState;

    public ValidationStep(W_2 isLoading, MainViewModel repository, q_2 scope, a_2 dismiss, W_2 errorState, W_2 nameState, W_2 emailState, W_2 phoneState, W_2 addressState, W_2 statusState) {
        this.$r8$classId = 1;
        this.$isLoading = isLoading;
        this.$repository = repository;
        this.$scope = scope;
        this.$dismiss = dismiss;
        this.$errorState = errorState;
        this.$nameState = nameState;
        this.$emailState = emailState;
        this.$phoneState = phoneState;
        this.$addressState = addressState;
        this.$statusState = statusState;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // While isLoading holds TRUE, branch 0 sets errorState instead of starting a new
                // run. Repeated calls during loading therefore do not launch a second validation
                // here.
                if (((Boolean) this.$isLoading.getValue()).booleanValue()) {
                    this.$errorState.setValue(Boolean.TRUE);
                } else {
                    IconSet.runValidation(this.$repository, this.$scope, this.$dismiss, this.$nameState, this.$emailState, this.$phoneState, this.$addressState, this.$statusState, this.$isLoading);
                }
                return F_2.a;
            default:
                // Branch 1 clears isLoading before the run and never touches errorState, so it
                // always proceeds to validation.
                this.$isLoading.setValue(Boolean.FALSE);
                // As in branch 0, the states reach runValidation in the same positions.
                IconSet.runValidation(this.$repository, this.$scope, this.$dismiss, this.$nameState, this.$emailState, this.$phoneState, this.$addressState, this.$statusState, this.$isLoading);
                return F_2.a;
        }
    }

    /**
     * Assigns the same fields as the other constructor, but in a different order. Because most
     * parameters share the W_2 type, swapping arguments between the two still compiles.
     */
    public ValidationStep(W_2 isLoading, W_2 errorState, MainViewModel repository, q_2 scope, a_2 dismiss, W_2 nameState, W_2 emailState, W_2 phoneState, W_2 addressState, W_2 statusState) {
        this.$r8$classId = 0;
        this.$isLoading = isLoading;
        this.$errorState = errorState;
        this.$repository = repository;
        this.$scope = scope;
        this.$dismiss = dismiss;
        this.$nameState = nameState;
        this.$emailState = emailState;
        this.$phoneState = phoneState;
        this.$addressState = addressState;
        this.$statusState = statusState;
    }
}

/*
 * Composable content for one of two dialogs, chosen by which constructor built the instance. Each
 * invocation remembers a ViewModelAction and passes it as AppDialog's first argument, together
 * with a composable lambda built from the locale strings. Variant 0 works with the main view
 * model, an academic year and five states, and calls AppDialog.show. Variant 1 works with a
 * coroutine scope, the API client, a join response and a LiveKit room, and calls
 * AppDialog.showContent. In both, the group is skipped when the low two bits of the flags equal 2
 * and the composer is skipping.
 */
package app.ui2;

import app.content.ButtonContentLambda;
import app.coroutines.CoroutineScope;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import app.school.ViewModelAction;
import composables.ComposableLambdas;
import core.Unit;
import functions.Function0;
import functions.Function2;
import io.livekit.android.room.Room;
import ltd.adamcodes.zclass.data.AcademicYear;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import material.AppDialog;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.MutableState;

public final class ScreenContent2 implements Function2 {
    /**
     * Fixed by the constructor: 0 for the view-model form and 1 for the scope form. invoke's
     * switch sends any non-zero value to the second branch.
     */
    public final int variant;

    // The types of these four fields depend on the variant chosen by the constructor.
    public final Object primary;

    public final Object subject;

    public final Object detail;

    public final Object extra;

    public final Function0 onAction;

    public final MutableState firstState;

    public final LocaleStrings strings;

    public final MutableState secondState;

    public final MutableState thirdState;

    /**
     * Variant 0: primary holds the view model, subject the academic year, and detail and extra the
     * last two of the five states.
     */
    public ScreenContent2(MainViewModel mainViewModel, LocaleStrings localeStrings, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState detailState, MutableState extraState, AcademicYear academicYear, Function0 onAction) {
        this.variant = 0;
        this.strings = localeStrings;
        this.primary = mainViewModel;
        this.subject = academicYear;
        this.onAction = onAction;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.detail = detailState;
        this.extra = extraState;
    }

    /**
     * Variant 1: primary holds the scope, subject the client, detail the join response and extra
     * the room.
     */
    public ScreenContent2(CoroutineScope coroutineScope, SchoolApiClient schoolApiClient, JoinResponse joinResponse, Room room, Function0 onAction, MutableState firstState, LocaleStrings localeStrings, MutableState secondState, MutableState thirdState) {
        this.variant = 1;
        this.primary = coroutineScope;
        this.subject = schoolApiClient;
        this.detail = joinResponse;
        this.extra = room;
        this.onAction = onAction;
        this.firstState = firstState;
        this.strings = localeStrings;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        // Only the variant 1 branch reads this value, as SlotRenderer's first argument.
        int i = 25;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                if ((((Number) flagsArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceableGroup(-1858100112);
                    // Only the strings, view model, year and callback are compared; the five
                    // states are not, so new state objects alone keep the stored ViewModelAction.
                    boolean changed = composer.changed(this.strings) | composer.changedInstance((MainViewModel) this.primary) | composer.changedInstance((AcademicYear) this.subject) | composer.changed(this.onAction);
                    Object rememberedValue = composer.rememberedValue();
                    ComposerEmpty empty = ComposerEmpty.EMPTY;
                    // The action is rebuilt when any compared value changed or nothing is stored
                    // yet. For example, first composition finds the empty marker and builds it,
                    // and a recomposition with the same four inputs reuses the stored instance.
                    boolean shouldUpdate = true;
                    if (!changed) {
                        if (rememberedValue != empty) {
                            shouldUpdate = false;
                        }
                    }
                    if (shouldUpdate) {
                        // These casts must match the types the first constructor stored; a
                        // mismatch throws ClassCastException during composition.
                        ViewModelAction viewModelAction = new ViewModelAction((MainViewModel) this.primary, this.strings, this.firstState, this.secondState, this.thirdState, (MutableState) this.detail, (MutableState) this.extra, (AcademicYear) this.subject, this.onAction);
                        composer.updateRememberedValue(viewModelAction);
                        rememberedValue = viewModelAction;
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    composer.p(false);
                    AppDialog.show(function0, null, false, null, null, null, null, null, ComposableLambdas.composableLambda(368938624, new ButtonContentLambda(22, this.strings), composer), composer, 805306368, 510);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) flagsArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    composer2.startReplaceableGroup(-1262058889);
                    // Here the scope, client, join response, room and callback are compared; the
                    // three states and the strings are not.
                    boolean changed2 = composer2.changedInstance((CoroutineScope) this.primary) | composer2.changedInstance((SchoolApiClient) this.subject) | composer2.changedInstance((JoinResponse) this.detail) | composer2.changedInstance((Room) this.extra) | composer2.changed(this.onAction);
                    Object rememberedValue2 = composer2.rememberedValue();
                    ComposerEmpty empty2 = ComposerEmpty.EMPTY;
                    boolean shouldUpdate2 = true;
                    if (!changed2) {
                        if (rememberedValue2 != empty2) {
                            shouldUpdate2 = false;
                        }
                    }
                    if (shouldUpdate2) {
                        // This ViewModelAction constructor takes the values in a different order
                        // from the first one and ends with the integer 5.
                        ViewModelAction viewModelAction2 = new ViewModelAction((CoroutineScope) this.primary, this.firstState, (SchoolApiClient) this.subject, (JoinResponse) this.detail, this.strings, this.secondState, this.thirdState, this.onAction, (Room) this.extra, 5);
                        composer2.updateRememberedValue(viewModelAction2);
                        rememberedValue2 = viewModelAction2;
                    }
                    Function0 function02 = (Function0) rememberedValue2;
                    composer2.p(false);
                    AppDialog.showContent(function02, null, false, null, null, null, ComposableLambdas.composableLambda(-109699015, new SlotRenderer(i, this.strings), composer2), composer2, 805306368, 510);
                    return unit;
                }
                composer2.skipToGroupEnd();
                return unit;
        }
    }
}

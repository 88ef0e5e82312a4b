/*
 * Replays one of three homework composables when invoked with a composer and an Integer, using the
 * stored homework item, view model, locale strings and action. Kind 0 draws TaskStatusRow and kind
 * 1 SubmissionCard. Kind 2 and any other kind draw HomeworkEntry with identical arguments. The
 * stored flags, ORed with 1, pass through a0.d_2.c0, so the caller-supplied bits carry into the
 * call.
 */
package app.ui2;

import app.consents.AnnouncementScreens;
import app.consents.IconSet;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.HomeworkItem;

public final class ScreenPreviewComposable implements Function2 {

    public final int kind;
    public final HomeworkItem model;
    public final MainViewModel repository;
    public final LocaleStrings callbacks;
    public final Function0 action;
    public final int flags;

    /**
     * The two five-argument constructors differ only in parameter order, and that order picks
     * kind: view model second gives kind 1, strings second gives kind 0.
     */
    public ScreenPreviewComposable(HomeworkItem homeworkItem, MainViewModel mainViewModel,
                                   LocaleStrings localeStrings, Function0 function2, int n) {
        this.kind = 1;
        this.model = homeworkItem;
        this.repository = mainViewModel;
        this.callbacks = localeStrings;
        this.action = function2;
        this.flags = n;
    }

    public ScreenPreviewComposable(HomeworkItem homeworkItem, LocaleStrings localeStrings,
                                   MainViewModel mainViewModel, Function0 function0, int n) {
        this.kind = 0;
        this.model = homeworkItem;
        this.callbacks = localeStrings;
        this.repository = mainViewModel;
        this.action = function0;
        this.flags = n;
    }

    /**
     * This constructor takes kind from its last argument. Any value other than 0 and 1 renders
     * HomeworkEntry.
     */
    public ScreenPreviewComposable(MainViewModel repository, HomeworkItem model, LocaleStrings callbacks, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.model = model;
        this.callbacks = callbacks;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object in, Object in_2) {
        switch (this.kind) {
            case 0:
                a0.p_2 composer2 = (a0.p_2) in;
                ((Integer) in_2).intValue();
                HomeworkItem item = this.model;
                LocaleStrings strings = this.callbacks;
                AnnouncementScreens.TaskStatusRow(
                        a0.d_2.c0(flags | 1),
                        this.repository, strings, composer2, item, this.action);
                return Unit.INSTANCE;
            case 1:
                a0.p_2 composer = (a0.p_2) in;
                ((Integer) in_2).intValue();
                HomeworkItem item3 = this.model;
                AnnouncementScreens.SubmissionCard(
                        a0.d_2.c0(flags | 1),
                        this.repository, this.callbacks, composer, item3, this.action);
                return Unit.INSTANCE;
            case 2:
                a0.p_2 composer3 = (a0.p_2) in;
                ((Integer) in_2).intValue();
                MainViewModel viewModel = this.repository;
                HomeworkItem item5 = this.model;
                IconSet.HomeworkEntry(
                        a0.d_2.c0(flags | 1),
                        viewModel, this.callbacks, composer3, item5, this.action);
                return Unit.INSTANCE;
            default:
                a0.p_2 composer4 = (a0.p_2) in;
                ((Integer) in_2).intValue();
                MainViewModel mainViewModel = this.repository;
                HomeworkItem item7 = this.model;
                IconSet.HomeworkEntry(
                        a0.d_2.c0(flags | 1),
                        mainViewModel, this.callbacks, composer4, item7, this.action);
                return Unit.INSTANCE;
        }
    }
}

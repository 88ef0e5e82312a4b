/*
 * Click handler for removing a financial record. It trims the typed reason and shows a localized
 * error when the reason is blank. Otherwise it launches RecordDeleteTask on the captured scope
 * with the trimmed reason, the current type and category id, and all the captured states.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecordDeleteAction implements Function0 {
    public final LocaleStrings $d;
    public final CoroutineScope $scope;
    public final MutableState $reason$delegate;
    public final MutableState $error$delegate;
    public final MutableState $type$delegate;
    public final MutableState $categoryId$delegate;
    public final MainViewModel $viewModel;
    public final MutableState $working$delegate;
    public final MutableState $workingOnFile$delegate;
    public final MutableState $yearLabel$delegate;
    public final String $itemId;
    public final boolean $useAdvanced;
    public final boolean $useAutoResolve;
    public final MutableState $category$delegate;
    public final MutableState $editingNoteUserId$delegate;
    public final MutableState $yearDraft$delegate;
    public final MutableState $commentText$delegate;
    public final MutableState $showOtherCategoryDialog$delegate;

    public RecordDeleteAction(LocaleStrings localeStrings, CoroutineScope coroutineScope, MutableState reason, MutableState error, MutableState type, MutableState categoryId, MainViewModel viewModel, MutableState working, MutableState workingOnFile, MutableState yearLabel, String itemId, boolean useAdvanced, boolean useAutoResolve, MutableState category, MutableState editingNoteUserId, MutableState yearDraft, MutableState commentText, MutableState showOtherCategoryDialog) {
        this.$d = localeStrings;
        this.$scope = coroutineScope;
        this.$reason$delegate = reason;
        this.$error$delegate = error;
        this.$type$delegate = type;
        this.$categoryId$delegate = categoryId;
        this.$viewModel = viewModel;
        this.$working$delegate = working;
        this.$workingOnFile$delegate = workingOnFile;
        this.$yearLabel$delegate = yearLabel;
        this.$itemId = itemId;
        this.$useAdvanced = useAdvanced;
        this.$useAutoResolve = useAutoResolve;
        this.$category$delegate = category;
        this.$editingNoteUserId$delegate = editingNoteUserId;
        this.$yearDraft$delegate = yearDraft;
        this.$commentText$delegate = commentText;
        this.$showOtherCategoryDialog$delegate = showOtherCategoryDialog;
    }

    @Override
    public final Object invoke() {
        MutableState reasonState = this.$reason$delegate;
        // The stored reason is trimmed, so "  late fee  " is sent as "late fee"; the state itself
        // keeps the untrimmed text.
        String reason = kotlin.text.StringsKt.trim((String) reasonState.getValue()).toString();
        boolean blank = kotlin.text.StringsKt.isBlank(reason);
        MutableState errorState = this.$error$delegate;
        // A reason made only of spaces is treated as blank, sets the error state and launches
        // nothing.
        if (blank) {
            // The Persian text is chosen when the locale strings report Persian, otherwise the
            // English one.
            errorState.setValue(this.$d.isPersian()
                    ? "\u0642\u0628\u0644 \u0627\u0632 \u062d\u0630\u0641 \u0631\u06a9\u0648\u0631\u062f \u0645\u0627\u0644\u06cc \u0628\u0627\u06cc\u062f \u062f\u0644\u06cc\u0644 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f."
                    : "Write a reason before removing a financial record.");
        } else {
            // Type and category id are read once at click time, so the task works on these values
            // even if the states change while it runs.
            String type = (String) this.$type$delegate.getValue();
            String categoryId = (String) this.$categoryId$delegate.getValue();
            // The task starts at once with the default start mode on the scope's own context.
            kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordDeleteTask(
                    type,
                    this.$viewModel,
                    categoryId,
                    reason,
                    this.$working$delegate,
                    reasonState,
                    this.$workingOnFile$delegate,
                    this.$scope,
                    this.$yearLabel$delegate,
                    this.$itemId,
                    this.$useAdvanced,
                    this.$useAutoResolve,
                    this.$category$delegate,
                    this.$editingNoteUserId$delegate,
                    this.$yearDraft$delegate,
                    this.$commentText$delegate,
                    this.$showOtherCategoryDialog$delegate,
                    errorState,
                    null));
        }
        return Unit.INSTANCE;
    }
}

/*
 * Click handler that builds a LaunchActionTask from the captured view model, timestamp, item id,
 * flags and Compose states, and passes it with the scope, a null and 3 to B4.D_2.v. It returns
 * Unit right away without waiting for the task.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import a0.MutableState;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchAction2 implements Function0 {
    public final CoroutineScope $scope;
    public final MainViewModel $viewModel;
    /**
     * Captured when the handler is built and passed unchanged to the task.
     */
    public final long $timestamp;
    public final MutableState $uiState$delegate;
    public final MutableState $usePrereq$delegate;
    public final MutableState $anyError$delegate;
    public final MutableState $category$delegate;
    public final MutableState $editingNoteUserId$delegate;
    public final MutableState $commentText$delegate;
    public final MutableState $startDate$delegate;
    public final MutableState $endDate$delegate;
    public final MutableState $changingOf$delegate;
    public final MutableState $forTeacher$delegate;
    public final String $itemId;
    public final boolean $useAdvanced;
    public final boolean $useAutoResolve;
    public final MutableState $error$delegate;
    public final MutableState $working$delegate;
    public final MutableState $saving$delegate;
    public final MutableState $message$delegate;
    public final MutableState $dialogOpen$delegate;
    public final MutableState $done$delegate;

    /**
     * The constructor takes scope first, but in the task it comes after changingOf and before
     * forTeacher; keep the two orders in step when editing.
     */
    public LaunchAction2(
            CoroutineScope scope,
            MainViewModel viewModel,
            long timestamp,
            MutableState uiState,
            MutableState usePrereq,
            MutableState anyError,
            MutableState category,
            MutableState editingNoteUserId,
            MutableState commentText,
            MutableState startDate,
            MutableState endDate,
            MutableState changingOf,
            MutableState forTeacher,
            String itemId,
            boolean useAdvanced,
            boolean useAutoResolve,
            MutableState error,
            MutableState working,
            MutableState saving,
            MutableState message,
            MutableState dialogOpen,
            MutableState done
    ) {
        this.$scope = scope;
        this.$viewModel = viewModel;
        this.$timestamp = timestamp;
        this.$uiState$delegate = uiState;
        this.$usePrereq$delegate = usePrereq;
        this.$anyError$delegate = anyError;
        this.$category$delegate = category;
        this.$editingNoteUserId$delegate = editingNoteUserId;
        this.$commentText$delegate = commentText;
        this.$startDate$delegate = startDate;
        this.$endDate$delegate = endDate;
        this.$changingOf$delegate = changingOf;
        this.$forTeacher$delegate = forTeacher;
        this.$itemId = itemId;
        this.$useAdvanced = useAdvanced;
        this.$useAutoResolve = useAutoResolve;
        this.$error$delegate = error;
        this.$working$delegate = working;
        this.$saving$delegate = saving;
        this.$message$delegate = message;
        this.$dialogOpen$delegate = dialogOpen;
        this.$done$delegate = done;
    }

    @Override
    public final Object invoke() {
        // The scope goes both to this call and into the task itself, so the task holds its own
        // reference to it.
        B4.D_2.v(
                this.$scope,
                null,
                new LaunchActionTask(
                        this.$viewModel,
                        this.$timestamp,
                        this.$uiState$delegate,
                        this.$usePrereq$delegate,
                        this.$anyError$delegate,
                        this.$category$delegate,
                        this.$editingNoteUserId$delegate,
                        this.$commentText$delegate,
                        this.$startDate$delegate,
                        this.$endDate$delegate,
                        this.$changingOf$delegate,
                        this.$scope,
                        this.$forTeacher$delegate,
                        this.$itemId,
                        this.$useAdvanced,
                        this.$useAutoResolve,
                        this.$error$delegate,
                        this.$working$delegate,
                        this.$saving$delegate,
                        this.$message$delegate,
                        this.$dialogOpen$delegate,
                        this.$done$delegate,
                        null),
                3
        );
        return Unit.INSTANCE;
    }
}

/*
 * Click action that submits a grading decision for one homework submission. Action code 0 sends
 * "accepted" and any other code sends "rejected". Both paths pass the homework item's id, the
 * user's id and the feedback text to submitGrade. Feedback comes from a shared Compose state map
 * keyed by user id, and falls back to the row's stored feedback.
 */
package app.ui2;

import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.HomeworkItem;
import ltd.adamcodes.zclass.data.HomeworkSubmissionRow;
import ltd.adamcodes.zclass.data.User;

public final class ReviewDecisionAction implements kotlin.jvm.functions.Function0 {
    public final int $action;
    public final MainViewModel $viewModel;
    public final HomeworkItem $student;
    public final User $submission;
    public final androidx.compose.runtime.snapshots.SnapshotStateMap $feedbackMap;
    public final HomeworkSubmissionRow $defaultFeedback;

    public ReviewDecisionAction(MainViewModel mainViewModel, HomeworkItem homeworkItem, User user, androidx.compose.runtime.snapshots.SnapshotStateMap feedbackMap, HomeworkSubmissionRow homeworkSubmissionRow, int i) {
        this.$action = i;
        this.$viewModel = mainViewModel;
        this.$student = homeworkItem;
        this.$submission = user;
        this.$feedbackMap = feedbackMap;
        this.$defaultFeedback = homeworkSubmissionRow;
    }

    @Override
    public final Object invoke() {
        switch (this.$action) {
            case 0:
                MainViewModel mainViewModel5 = this.$viewModel;
                String id5 = this.$student.getId();
                String id6 = this.$submission.getId();
                // A missing map entry gives null and triggers the fallback. An entry holding an
                // empty string is kept, so text the user cleared is submitted empty.
                String feedback2 = (String) this.$feedbackMap.get(this.$submission.getId());
                if (feedback2 == null) {
                    feedback2 = this.$defaultFeedback.getFeedback();
                }
                mainViewModel5.submitGrade(id5, id6, feedback2, "accepted");
                break;
            default:
                MainViewModel mainViewModel = this.$viewModel;
                String id = this.$student.getId();
                String id2 = this.$submission.getId();
                String feedback = (String) this.$feedbackMap.get(this.$submission.getId());
                if (feedback == null) {
                    feedback = this.$defaultFeedback.getFeedback();
                }
                mainViewModel.submitGrade(id, id2, feedback, "rejected");
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}

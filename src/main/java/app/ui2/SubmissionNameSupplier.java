/*
 * Click action that asks the view model to fetch a homework file under the captured key, with a
 * display name for it. Type 0 names the marked copy from the submission's annotated name. Any
 * other type names the attachment from its attachment name. If the submission or the name is null,
 * type 0 uses a fixed label chosen by isPersian, and other types use LocaleStrings' attachment
 * label.
 */
package app.ui2;

import app.localization.LocaleStrings;
import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.HomeworkItem;
import ltd.adamcodes.zclass.data.HomeworkSubmission;

public final class SubmissionNameSupplier implements kotlin.jvm.functions.Function0 {
    public final int $stype;
    public final MainViewModel $viewModel;
    public final String $key;
    public final HomeworkItem $submissionHolder;
    public final LocaleStrings $resources;

    public SubmissionNameSupplier(MainViewModel mainViewModel, String str, HomeworkItem homeworkItem, LocaleStrings localeStrings, int i) {
        this.$stype = i;
        this.$viewModel = mainViewModel;
        this.$key = str;
        this.$submissionHolder = homeworkItem;
        this.$resources = localeStrings;
    }

    @Override
    public final Object invoke() {
        switch (this.$stype) {
            case 0: {
                HomeworkSubmission watermarkedSubmission = this.$submissionHolder.getSubmission();
                String graded_name;
                // Short-circuit order matters. getAnnotated_name is called only on a non-null
                // submission, and the name is assigned inside the condition, so a non-null name
                // skips the fallback.
                if (watermarkedSubmission == null || (graded_name = watermarkedSubmission.getAnnotated_name()) == null) {
                    if (this.$resources.isPersian()) {
                        graded_name = "\u0628\u0631\u06af\u0647 \u062a\u0635\u062d\u06cc\u062d\u200c\u0634\u062f\u0647";
                    } else {
                        graded_name = "Marked copy";
                    }
                }
                String key = this.$key;
                this.$viewModel.requestFile(key, graded_name);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                HomeworkSubmission submission = this.$submissionHolder.getSubmission();
                String attachment_name;
                if (submission == null || (attachment_name = submission.getAttachment_name()) == null) {
                    attachment_name = this.$resources.attachmentLabel();
                }
                this.$viewModel.requestFile(this.$key, attachment_name);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

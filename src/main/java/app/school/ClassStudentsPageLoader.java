/*
 * One-argument page loader that takes a page number and fetches that page of the stored class's
 * students through the view model's API client, 15 per page. Both kind branches make the same
 * call.
 */
package app.school;

import ltd.adamcodes.zclass.data.SchoolClass;
import kotlin.jvm.functions.Function1;

public final class ClassStudentsPageLoader implements Function1 {
    public final int kind;
    public final MainViewModel viewModel;
    public final SchoolClass schoolClass;

    public ClassStudentsPageLoader(MainViewModel mainViewModel, SchoolClass schoolClass, int i) {
        this.kind = i;
        this.viewModel = mainViewModel;
        this.schoolClass = schoolClass;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast and unboxed, so a null or non-Integer argument throws.
        int iIntValue = (Integer) obj;
        switch (this.kind) {
            case 0:
                return this.viewModel.apiClient.getClassStudents(this.schoolClass.getId(), iIntValue, 15);
            default:
                return this.viewModel.apiClient.getClassStudents(this.schoolClass.getId(), iIntValue, 15);
        }
    }
}

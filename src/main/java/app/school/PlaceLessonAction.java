/*
 * Zero-argument callback that places one lesson through the view model's API client and returns
 * that call's result.
 */
package app.school;

import kotlin.jvm.functions.Function0;

public final class PlaceLessonAction implements Function0<Object> {
    public final MainViewModel viewModel;
    public final String classId;
    public final String subjectId;
    public final int slotIndex;
    public final String startTime;
    public final String endTime;

    /**
     * The slot index is the first parameter here but the third argument of placeLesson, and the
     * last argument there is always null.
     */
    public PlaceLessonAction(int i, MainViewModel mainViewModel, String str, String str2, String str3, String str4) {
        this.viewModel = mainViewModel;
        this.classId = str;
        this.subjectId = str2;
        this.slotIndex = i;
        this.startTime = str3;
        this.endTime = str4;
    }

    @Override
    public final Object invoke() {
        return this.viewModel.apiClient.placeLesson(this.classId, this.subjectId, this.slotIndex, this.startTime, this.endTime, null);
    }
}

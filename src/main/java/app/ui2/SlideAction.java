/*
 * A click action with two behaviours, and the constructor's argument order decides which one:
 * (String, view model, state) gives kind 0 and (view model, String, state) gives kind 1. Kind 0
 * may refresh the parents directory and then sets selectedState to true. Kind 1 reads a
 * ClassMaterials from selectedState and opens the file named by key.
 */
package app.ui2;

import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.ClassMaterials;
import ltd.adamcodes.zclass.data.User;

public final class SlideAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainViewModel viewModel;
    public final String key;
    /**
     * Holds a Boolean flag for kind 0 and a ClassMaterials, possibly null, for kind 1.
     */
    public final androidx.compose.runtime.MutableState selectedState;

    public SlideAction(String str, MainViewModel mainViewModel, androidx.compose.runtime.MutableState mutableState) {
        this.kind = 0;
        this.key = str;
        this.viewModel = mainViewModel;
        this.selectedState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The directory load runs only for the "parents" key and only when a user with a
                // non-null school id is present; the state is set to true in every case.
                if (this.key.equals("parents")) {
                    MainViewModel mainViewModel = this.viewModel;
                    User user = mainViewModel.getUser();
                    if (user != null) {
                        String schoolId = user.getSchool_id();
                        if (schoolId != null) {
                            mainViewModel.loadDirectory("parents", true);
                        }
                    }
                }
                this.selectedState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            default:
                ClassMaterials classMaterial = (ClassMaterials) this.selectedState.getValue();
                // Falls back to a default file name when no presentation name is set.
                String fileName = "slides.pdf";
                if (classMaterial != null) {
                    CharSequence presentationName = classMaterial.getPresentation_name();
                    if (presentationName == null) {
                        presentationName = fileName;
                    }
                    fileName = presentationName.toString();
                }
                // key and the resolved name go to openFile; a null material and a null
                // presentation name both give slides.pdf.
                this.viewModel.openFile(this.key, fileName);
                return kotlin.Unit.INSTANCE;
        }
    }

    public SlideAction(MainViewModel mainViewModel, String str, androidx.compose.runtime.MutableState mutableState) {
        this.kind = 1;
        this.viewModel = mainViewModel;
        this.key = str;
        this.selectedState = mutableState;
    }
}

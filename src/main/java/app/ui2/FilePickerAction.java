package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each case passes a different kind of input to launcher.j: a new androidx.activity.result.PickVisualMediaRequest, one string, or a string
 * array. An instance must therefore be built with a launcher that accepts the kind its case sends.
 */
public final class FilePickerAction implements Function0 {
    public final int caseIndex;
    public final androidx.activity.compose.ManagedActivityResultLauncher launcher;

    public FilePickerAction(androidx.activity.compose.ManagedActivityResultLauncher activityLauncher, int i2) {
        this.caseIndex = i2;
        this.launcher = activityLauncher;
    }

    // Launches the picker or permission request with the input that belongs to this case.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                androidx.activity.result.PickVisualMediaRequest request = new androidx.activity.result.PickVisualMediaRequest();
                this.launcher.launch(request);
                return Unit.INSTANCE;
            case 1:
                this.launcher.launch("application/pdf");
                return Unit.INSTANCE;
            case 2:
                this.launcher.launch("*/*");
                return Unit.INSTANCE;
            case 3:
                this.launcher.launch("*/*");
                return Unit.INSTANCE;
            case 4:
                this.launcher.launch("*/*");
                return Unit.INSTANCE;
            case 5:
                String[] mimeTypes = {"application/pdf", "image/jpeg", "image/png", "image/webp"};
                this.launcher.launch(mimeTypes);
                return Unit.INSTANCE;
            case 6:
                String[] mimeTypes2 = {"application/pdf", "image/jpeg", "image/png", "image/webp"};
                this.launcher.launch(mimeTypes2);
                return Unit.INSTANCE;
            case 7:
                this.launcher.launch("*/*");
                return Unit.INSTANCE;
            case 8:
                // Case 8 passes a permission name rather than a MIME type.
                this.launcher.launch("android.permission.RECORD_AUDIO");
                return Unit.INSTANCE;
            case 9:
                this.launcher.launch("image/*");
                return Unit.INSTANCE;
            case 10:
                this.launcher.launch("image/*");
                return Unit.INSTANCE;
            default:
                this.launcher.launch("image/*");
                return Unit.INSTANCE;
        }
    }
}

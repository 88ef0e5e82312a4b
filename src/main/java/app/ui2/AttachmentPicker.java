/*
 * Zero-argument callback that records which kind of attachment is wanted and then starts the given
 * launcher, with the constructor's classId choosing one of three behaviours. The type is stored
 * before launch is called, so it is already set when the launch begins.
 */
package app.ui2;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AttachmentPicker implements Function0 {
    public final int $r8$classId;
    public final ManagedActivityResultLauncher $launcher;
    public final MutableState $selectedType;

    public AttachmentPicker(ManagedActivityResultLauncher launcher, MutableState selectedType, int classId) {
        this.$r8$classId = classId;
        this.$launcher = launcher;
        this.$selectedType = selectedType;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$selectedType.setValue("pay");
                this.$launcher.launch("*/*");
                return Unit.INSTANCE;
            case 1:
                this.$selectedType.setValue("cheque");
                this.$launcher.launch("*/*");
                return Unit.INSTANCE;
            default:
                this.$selectedType.setValue(Boolean.FALSE);
                this.$launcher.launch(new String[]{"application/pdf", "image/jpeg", "image/png", "image/webp"});
                return Unit.INSTANCE;
        }
    }
}

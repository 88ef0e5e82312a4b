package app.ui2;

import a0.W_2;
import c4.F_2;
import i.k_2;
import p4.a_2;

/**
 * Picks an attachment kind: classId 0 is "pay", 1 is "cheque", anything else the fixed list of
 * document and image types.
 */
public final class AttachmentPicker implements a_2 {
    public final int $r8$classId;
    public final k_2 $launcher;
    public final W_2 $selectedType;

    public AttachmentPicker(k_2 launcher, W_2 selectedType, int classId) {
        this.$r8$classId = classId;
        this.$launcher = launcher;
        this.$selectedType = selectedType;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // The kind is stored before the launcher is started.
                this.$selectedType.setValue("pay");
                this.$launcher.j("*/*");
                return F_2.a;
            case 1:
                this.$selectedType.setValue("cheque");
                this.$launcher.j("*/*");
                return F_2.a;
            default:
                // This branch stores a Boolean, not a kind string.
                this.$selectedType.setValue(Boolean.FALSE);
                this.$launcher.j(new String[]{"application/pdf", "image/jpeg", "image/png", "image/webp"});
                return F_2.a;
        }
    }
}

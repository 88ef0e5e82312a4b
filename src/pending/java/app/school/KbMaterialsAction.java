package app.school;

import c4.F_2;
import ltd.adamcodes.zclass.data.KbSection;
import p4.a_2;

/**
 * Kind 0 fetches the section's materials. Any other kind selects the section and runs a load.
 */
public final class KbMaterialsAction implements a_2 {
    public final int kind;
    public final MainViewModel viewModel;
    public final KbSection section;

    public KbMaterialsAction(MainViewModel mainViewModel, KbSection kbSection, int i) {
        this.kind = i;
        this.viewModel = mainViewModel;
        this.section = kbSection;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.viewModel.apiClient.getKbMaterials(this.section.getId());
            default:
                KbSection kbSection = this.section;
                MainViewModel mainViewModel = this.viewModel;
                mainViewModel.setSelectedExam(kbSection);
                // The load reuses a kind-0 action for the same section. guardianList must hold a
                // ResolveFileContinuation or null, or the cast fails.
                mainViewModel.runLoad((ResolveFileContinuation) mainViewModel.guardianList.getValue(), new StateSetter(mainViewModel, 28), new KbMaterialsAction(mainViewModel, kbSection, 0));
                return F_2.a;
        }
    }
}

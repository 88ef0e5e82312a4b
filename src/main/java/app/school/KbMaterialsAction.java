/*
 * Zero-argument callback for one knowledge-base section. Kind 0 returns the section's materials
 * from the API client. Other kinds select the section and then load its materials into the view
 * model's knowledge-materials state.
 */
package app.school;

import kotlin.Unit;
import ltd.adamcodes.zclass.data.KbSection;
import kotlin.jvm.functions.Function0;

public final class KbMaterialsAction implements Function0 {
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
                // The section is selected before the load starts, so the selection is already set
                // while the materials are loading.
                mainViewModel.setSelectedKnowledgeSection(kbSection);
                // The load reuses a kind-0 action for the same section; its result replaces the
                // knowledge materials.
                mainViewModel.load(mainViewModel.getKnowledgeMaterials(), state -> { mainViewModel.setKnowledgeMaterials(state); return Unit.INSTANCE; }, new KbMaterialsAction(mainViewModel, kbSection, 0));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Builds the body of an assignment sheet as a composable lambda. Variant 0 passes model, strings
 * and theme to AssignmentItem together with a reset action and a cancel action. Any other variant
 * passes them to AssignmentSheet with three actions over the selected, draft and onSave holders.
 * Each action is looked up through the composer and is built and stored with e0 only when the
 * cached value is the a0.l_2.a sentinel, or, for cancel, also when model changes. Both branches
 * apply the same 0x11 mask test before drawing, calling only O when the masked bits equal 16 and B
 * returns true.
 */
package app.ui2

import icons.ArrowRightIconCache
import app.localization.LocaleStrings
import theme.ThemeColors

class SheetContent(
    val model: AssignmentViewModel,
    val state: LocaleStrings,
    val theme: ThemeColors,
    val selected: a0.W_2,
    val draft: a0.W_2,
    val onSave: a0.W_2,
    val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (variant) {
            0 -> {
                p1 as E.c_2
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-147922718)
                    var resetDraftAction = composer.K()
                    val empty = a0.l_2.a
                    // resetDraft is built once with no input check, so it keeps the selected and
                    // draft holders it was first created with.
                    if (resetDraftAction === empty) {
                        resetDraftAction = StateResetAction3(selected, draft, 8)
                        composer.e0(resetDraftAction)
                    }
                    val resetDraft = resetDraftAction as Function0<*>
                    composer.p(false)
                    composer.U(-147920305)
                    val modelChanged = composer.h(model)
                    var cancelAction = composer.K()
                    // cancel is rebuilt whenever h reports that model changed, because ResetAction
                    // captures model along with onSave.
                    if (modelChanged || cancelAction === empty) {
                        cancelAction = ResetAction(model, onSave, 1)
                        composer.e0(cancelAction)
                    }
                    val cancel = cancelAction as Function0<*>
                    composer.p(false)
                    ArrowRightIconCache.AssignmentItem(
                        model,
                        state,
                        theme,
                        resetDraft,
                        cancel,
                        composer,
                        3072
                    )
                }
                return Unit
            }
            else -> {
                // This branch takes a D.z_2 value in p1 instead of E.c_2.
                p1 as D.z_2
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(1256563861)
                    var setEditingAction = composer.K()
                    val empty = a0.l_2.a
                    if (setEditingAction === empty) {
                        setEditingAction = ToggleValueAction(5, selected)
                        composer.e0(setEditingAction)
                    }
                    val setEditing = setEditingAction as Function0<*>
                    // The select and delete actions are fetched through A2.h_2.f with their own
                    // keys instead of a separate U and K pair, and a single p(false) follows all
                    // three lookups.
                    var setSelectedAction = A2.h_2.f(1256565582, composer, false)
                    if (setSelectedAction === empty) {
                        setSelectedAction = StateSetterLambda(selected, draft, 5)
                        composer.e0(setSelectedAction)
                    }
                    val setSelected = setSelectedAction as Function1<*, *>
                    var deleteAction = A2.h_2.f(1256567887, composer, false)
                    if (deleteAction === empty) {
                        deleteAction = ValueSetter(29, onSave)
                        composer.e0(deleteAction)
                    }
                    val delete = deleteAction as Function1<*, *>
                    composer.p(false)
                    ArrowRightIconCache.AssignmentSheet(
                        model,
                        state,
                        theme,
                        setEditing,
                        setSelected,
                        delete,
                        composer,
                        224256
                    )
                }
                return Unit
            }
        }
    }
}

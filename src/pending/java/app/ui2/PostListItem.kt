/*
 * Renders one row of either the question bank list or the homework submission list, depending on
 * which public constructor built it. Each constructor fixes the location code and stores its
 * differently typed arguments in shared untyped fields. Question bank rows combine the current
 * user's school, the user's role and the item's visibility to decide whether edit callbacks are
 * offered. Each such row is marked selected from the assignment view model's selected ids.
 * Submission rows look up each user's submission by user id in a map and hand it to a nested
 * composable. The casts in invoke rely on the constructor having set matching types.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.runtime.internal.composableLambda
import callbacks.EditItemCallback
import app.ui.ParentComponentsKt
import handlers.ItemValueCallback
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.HomeworkSubmissionRow
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole
import questionbank.QuestionBankComponentsKt
import theme.ThemeColors
import app.school.MainViewModel

/** Item content for the question bank list (0) and the homework submission list (1). */
class PostListItem private constructor(
        private val location: Int,
        private val items: List<Any?>,
        private val config: LocaleStrings,
        private val userSession: MainViewModel,
        private val actions: ThemeColors,
        private val selectedState: MutableState<*>,
        private val state: Any?,
        private val pendingState: Any?,
        private val draftState: Any?
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * Question bank variant: state holds the assignment view model, and pendingState and
     * draftState are mutable states that the edit callbacks receive.
     */
    constructor(
            items: List<Any?>,
            state: AssignmentViewModel,
            actions: ThemeColors,
            config: LocaleStrings,
            userSession: MainViewModel,
            selectedState: MutableState<*>,
            pendingState: MutableState<*>,
            draftState: MutableState<*>
    ) : this(0, items, config, userSession, actions, selectedState, state, pendingState, draftState)

    /**
     * Submission variant: state is a map from user id to submission row, and draftState carries
     * the homework item, which may be null.
     */
    constructor(
            items: List<Any?>,
            state: LinkedHashMap<*, *>,
            config: LocaleStrings,
            userSession: MainViewModel,
            actions: ThemeColors,
            pendingState: k0.t_2,
            selectedState: MutableState<*>,
            draftState: HomeworkItem?
    ) : this(1, items, config, userSession, actions, selectedState, state, pendingState, draftState)

    override operator fun invoke(
            lazy: LazyItemScope,
            index: Int,
            composer: Composer,
            changed: Int
    ) {
        when (location) {
            0 -> {
                val item = items[index] as QuestionBankItem
                val child = userSession.currentUser()
                val schoolId = child?.school_id
                val editable = canEdit(schoolId, item, userSession)
                val assignments = state as AssignmentViewModel
                // Selection is read again from the view model's selected ids on each recomposition
                // of the row.
                val isSelected = assignments.selectedIds().contains(item.id)
                // Cached on both the view model and the item, so a new callback is built only when
                // either instance changes. This callback is passed whether or not the user may
                // edit.
                val currency =
                        composer.cache(
                                composer.changedInstance(assignments) or
                                        composer.changedInstance(item)
                        ) {
                            ItemActionCallback(assignments, 2, item)
                        }
                // When canEdit is false, this callback and the next two are null, and
                // QuestionBankCard receives null in those positions.
                val onClick =
                        if (editable) {
                            composer.cache(composer.changedInstance(item)) {
                                EditItemCallback(
                                        item,
                                        selectedState,
                                        pendingState as MutableState<*>,
                                        3
                                )
                            }
                        } else {
                            null
                        }
                val createdAt =
                        if (editable) {
                            composer.cache(
                                    composer.changedInstance(assignments) or
                                            composer.changedInstance(item)
                            ) {
                                ItemValueCallback(assignments, 1, item)
                            }
                        } else {
                            null
                        }
                val launchDay =
                        if (editable) {
                            composer.cache(composer.changedInstance(item)) {
                                ItemActionCallback(item, 3, draftState as MutableState<*>)
                            }
                        } else {
                            null
                        }
                QuestionBankComponentsKt.QuestionBankCard(
                        item,
                        isSelected,
                        actions,
                        config,
                        null,
                        false,
                        currency,
                        onClick,
                        createdAt,
                        launchDay,
                        composer,
                        0,
                        48
                )
            }
            else -> {
                val user = items[index] as User
                val id = user.id
                // A user with no entry in the map yields null, so the submission content gets a
                // missing row rather than the lookup failing.
                val subject2 =
                        (state as LinkedHashMap<*, *>)[
                                id] as HomeworkSubmissionRow?

                ParentComponentsKt.drawChildSelector(
                        null,
                        null,
                        null,
                        composableLambda(
                                composer,
                                153811825,
                                true,
                                SubmissionContent(
                                        user,
                                        subject2,
                                        config,
                                        userSession,
                                        actions,
                                        pendingState as k0.t_2,
                                        selectedState,
                                        draftState as HomeworkItem?
                                )
                        ),
                        composer,
                        3072,
                        7
                )
            }
        }
    }

    /** Only items of the user's own school that are not global, and only for school admins or their creator. */
    private fun canEdit(
            apiId: String?,
            item: QuestionBankItem,
            session: MainViewModel
    ): Boolean {
        // A missing current user or school id, or a global item, means no one can edit. Example: a
        // user from school "s1" and a non-global item with school_id "s1" pass both checks. A
        // teacher who did not create that item still gets false, while a school admin gets true.
        if (apiId == null || item.visibility == "global") return false
        if (item.school_id != apiId) return false
        return if (session.role() ==
                        UserRole.school_admin) {
                        true
                } else {
                        // Non-admins may edit only items whose created_by equals the id of the
                        // currently signed-in user, which is read again here from the session.
                        item.created_by == session.currentUser()?.id
                }
    }
}

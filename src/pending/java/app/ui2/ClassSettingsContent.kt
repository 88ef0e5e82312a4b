/*
 * Emits one of five settings sections from a single Function3: paged principal and people lists, a
 * class picker, a two-field personal info card and a password change card. The branch is fixed by
 * mode at construction. The same two string states take their meaning from the branch: in the
 * picker inputState holds the selected class id, in the info card both states back two text
 * fields, and in the security card they hold the current and new password. Every callback handed
 * to a child is cached the same way. U(key) is called and K() is read; a new lambda is built and
 * passed to e0 only when K() returns the emptySlot sentinel or when h or f report a change in a
 * captured object; p(false) then closes the block. The value read back from K() is cast straight
 * to a function type before use.
 */
package app.ui2

import app.school.MainViewModel
import app.school.ViewModelAction
import app.school.ClassSelectAction
import app.localization.LocaleStrings
import app.classroom.ActionButtonContent
import app.chat.LabelComposable
import app.chat.StateSetterLambda
import app.content.ViewActionLambda
import app.content.EmptyAction
import app.ui.form.PasswordSaveAction
import app.ui.ParentComponentsKt
import app.panels.ListHeaderContent

/**
 * Composable lambdas merged into one class and picked by [mode]: the principals list (0),
 * the people list (1), the class picker (2), the personal info card (3) and the security card.
 */
class ClassSettingsContent(
    @JvmField val viewModel: MainViewModel,
    @JvmField val strings: LocaleStrings,
    @JvmField val inputState: a0.W_2<String>,
    @JvmField val confirmState: a0.W_2<String>,
    @JvmField val mode: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Same as the primary constructor with strings and viewModel taken in the other order; the
     * caller still chooses mode.
     */
    constructor(strings: LocaleStrings, viewModel: MainViewModel, inputState: a0.W_2<String>, confirmState: a0.W_2<String>, mode: Int) : this(viewModel, strings, inputState, confirmState, mode)

    /**
     * Fixes mode to 3, so objects made through this constructor always draw the personal info
     * card.
     */
    constructor(strings: LocaleStrings, inputState: a0.W_2<String>, confirmState: a0.W_2<String>, viewModel: MainViewModel) : this(viewModel, strings, inputState, confirmState, 3)

    /**
     * In every branch p2 is cast to a0.p_2 and p3 to a Number. p1 is cast to a List only in modes
     * 0 and 1 and is ignored otherwise, and a wrong argument type throws ClassCastException from
     * these casts. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val baseModifier = m0.n_2.a
        // Sentinel compared by identity (===) with the result of K(), telling whether anything has
        // been stored yet in the current slot.
        val emptySlot = a0.l_2.a
        // Modes 0 to 3 have their own branches; 4 or any other value falls to the security card in
        // else.
        when (mode) {
            0 -> {
                // The principals list arrives as p1 and goes unchanged to PagedList as its items.
                val principals = p1 as List<*>
                val parentKeyboardController = p2 as a0.p_2
                val dirty = (p3 as Number).toInt()

                parentKeyboardController.U(-1019700043)
                var nav = parentKeyboardController.K()
                if (nav === emptySlot) {
                    // ItemKeySelector(0) takes only a constant, so only the emptySlot test decides
                    // whether it is built.
                    nav = ItemKeySelector(0)
                    parentKeyboardController.e0(nav)
                }
                val principalsListState = nav as Function1<Any?, Any?>
                parentKeyboardController.p(false)
                val refreshing = androidx.compose.foundation.layout.a_2.k(baseModifier, 16f)
                // Passed as the fourth PagedList argument. It is true only while principalsState
                // reports loading and the list already holds at least one principal: loading with
                // 3 items gives true, and loading with an empty list gives false.
                val productDetailLoading = viewModel.principalsState.value.isLoading && principals.isNotEmpty()
                parentKeyboardController.U(-1019692546)
                // h(viewModel) is checked so that a different view model instance gets a fresh
                // bound loadPrincipals reference instead of the cached one.
                val changed = parentKeyboardController.h(viewModel)
                var vmFun = parentKeyboardController.K()
                if (changed || vmFun === emptySlot) {
                    vmFun = ViewActionLambda(0, viewModel, MainViewModel::class.java, "loadPrincipals", "loadPrincipals()V", 0, 17)
                    parentKeyboardController.e0(vmFun)
                }
                val pullToRefreshState = vmFun as Function0<Unit>
                parentKeyboardController.p(false)
                parentKeyboardController.U(-1019690994)
                var nav_1 = parentKeyboardController.K()
                if (nav_1 === emptySlot) {
                    // EmptyAction(0) fills the second callback slot; it is built only when the
                    // slot is empty.
                    nav_1 = EmptyAction(0)
                    parentKeyboardController.e0(nav_1)
                }
                val shouldRequestUpdateList = nav_1 as Function0<Unit>
                parentKeyboardController.p(false)
                // The list header comes from ListHeaderContent variant 2 with the same strings and
                // states, passed through i0.f_2.b with a fixed key.
                val haptic = i0.f_2.b(2017738984, ListHeaderContent(strings, inputState, confirmState, 2), parentKeyboardController)
                // The two false literals sit where the people list passes its hasMore and
                // loadingMore flags, so this list always receives false there.
                ParentComponentsKt.PagedList(
                    principals,
                    principalsListState,
                    refreshing,
                    productDetailLoading,
                    false,
                    false,
                    pullToRefreshState,
                    shouldRequestUpdateList,
                    null,
                    null,
                    haptic,
                    parentKeyboardController,
                    (dirty and 0xe) or 0xc361b0,
                    768
                )
                return Unit
            }
            1 -> {
                // Same list pipeline as mode 0, but fed from peopleState, which also supplies
                // paging flags and a load-more action.
                val principals = p1 as List<*>
                val parentKeyboardController = p2 as a0.p_2
                val dirty = (p3 as Number).toInt()

                parentKeyboardController.U(-669920607)
                var nav = parentKeyboardController.K()
                if (nav === emptySlot) {
                    nav = ItemKeySelector(2)
                    parentKeyboardController.e0(nav)
                }
                val principalsListState = nav as Function1<Any?, Any?>
                parentKeyboardController.p(false)
                val refreshing = androidx.compose.foundation.layout.a_2.k(baseModifier, 16f)
                // True only while peopleState is loading and p1 is non-empty, the same rule as
                // mode 0.
                val loadMoreFailed = viewModel.peopleState.isLoading && principals.isNotEmpty()
                // hasMore and loadingMore are read on each call and passed straight through as the
                // fifth and sixth PagedList arguments.
                val nextCursor = viewModel.peopleState.hasMore
                val nextCursor_1 = viewModel.peopleState.loadingMore
                parentKeyboardController.U(-669912331)
                val changed = parentKeyboardController.h(viewModel)
                var vmFun = parentKeyboardController.K()
                if (changed || vmFun === emptySlot) {
                    // ViewModelAction variant 2 fills the slot where mode 0 passes its
                    // loadPrincipals reference; it is rebuilt whenever h(viewModel) reports a
                    // change.
                    vmFun = ViewModelAction(viewModel, 2)
                    parentKeyboardController.e0(vmFun)
                }
                val retryLoadMore = vmFun as Function0<Unit>
                parentKeyboardController.p(false)
                parentKeyboardController.U(-669910422)
                val changed_1 = parentKeyboardController.h(viewModel)
                var vmFun_1 = parentKeyboardController.K()
                if (changed_1 || vmFun_1 === emptySlot) {
                    // Bound reference to loadMorePeople. It takes the slot where mode 0 passes
                    // EmptyAction and is also rebuilt on a viewModel change.
                    vmFun_1 = ViewActionLambda(0, viewModel, MainViewModel::class.java, "loadMorePeople", "loadMorePeople()V", 0, 18)
                    parentKeyboardController.e0(vmFun_1)
                }
                val loadMore = vmFun_1 as Function0<Unit>
                parentKeyboardController.p(false)
                // The header here comes from ListHeaderContent variant 3.
                val buttonRestVector = i0.f_2.b(231221404, ListHeaderContent(strings, inputState, confirmState, 3), parentKeyboardController)
                ParentComponentsKt.PagedList(
                    principals,
                    principalsListState,
                    refreshing,
                    loadMoreFailed,
                    nextCursor,
                    nextCursor_1,
                    retryLoadMore,
                    loadMore,
                    null,
                    null,
                    buttonRestVector,
                    parentKeyboardController,
                    (dirty and 0xe) or 0x1b0,
                    768
                )
                return Unit
            }
            2 -> {
                val parentKeyboardController = p2 as a0.p_2
                val dirty = (p3 as Number).toInt()

                // Skip test shared by modes 2 to 4: the body is replaced by O() only when bit 0 of
                // dirty is clear, bit 4 is set and B() returns true. A dirty of 16 gives 16 and so
                // can skip, while 17 gives 17 and 0 gives 0, which always draw.
                if ((dirty and 17) == 16 && parentKeyboardController.B()) {
                    parentKeyboardController.O()
                } else {
                    // The heading switches to a different label when strings.isUniversity() is
                    // true and otherwise reads "Class".
                    W.h3_2.b(
                        if (strings.isUniversity()) "کلاس" else "Class",
                        null,
                        0L,
                        0L,
                        Z0.t_2.l,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        parentKeyboardController,
                        196608,
                        0,
                        131038
                    )
                    // One selectable row is emitted per entry in viewModel.schoolClasses.items, in
                    // list order; an empty list leaves only the heading.
                    val it = viewModel.schoolClasses.items.iterator()
                    while (it.hasNext()) {
                        val lazyItemScope = it.next()
                        val success = EmptyLists.items
                        val selectedClassId = inputState.value
                        // A row is marked selected when its id equals inputState.value; if no id
                        // matches, no row is marked.
                        val isSelected = selectedClassId == lazyItemScope.id
                        parentKeyboardController.U(-1587923883)
                        // f(lazyItemScope) makes the cached click lambda be rebuilt when the item
                        // object seen in this slot differs from the previous pass.
                        val changed = parentKeyboardController.f(lazyItemScope)
                        var vmFun = parentKeyboardController.K()
                        if (changed || vmFun === emptySlot) {
                            // ClassSelectAction variant 18 captures the item together with both
                            // states, while the selection shown by isSelected is read from
                            // inputState.
                            vmFun = ClassSelectAction(lazyItemScope, inputState, confirmState, 18)
                            parentKeyboardController.e0(vmFun)
                        }
                        val onClick = vmFun as Function0<Unit>
                        parentKeyboardController.p(false)
                        // The row label is ClassItemLabel variant 1 for this item.
                        val component = i0.f_2.b(-573934974, ClassItemLabel(lazyItemScope, 1), parentKeyboardController)
                        // W.T.a receives isSelected and the cached onClick for the current row.
                        W.T.a(
                            isSelected,
                            onClick,
                            component,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            parentKeyboardController,
                            384,
                            4088
                        )
                    }
                }
                return Unit
            }
            3 -> {
                val parentKeyboardController = p2 as a0.p_2
                val dirty = (p3 as Number).toInt()

                if ((dirty and 17) == 16 && parentKeyboardController.B()) {
                    parentKeyboardController.O()
                } else {
                    // The same university check as the picker heading picks the card title, which
                    // otherwise reads "Personal info".
                    val text = (if (strings.isUniversity()) "اطلاعات فردی" else "Personal info")
                    // Text style and colour are read through k() from W.p3_2.a and W.W_2.a rather
                    // than given as fixed values.
                    val textStyle = (parentKeyboardController.k(W.p3_2.a) as W.o3_2).i
                    W.h3_2.b(
                        text, null, (parentKeyboardController.k(W.W_2.a) as W.U).a, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, parentKeyboardController, 0, 0, 65530
                    )
                    D.b_2.b(parentKeyboardController, androidx.compose.foundation.layout.d_2.g(baseModifier, 10f))
                    // The first field shows inputState and writes back through StateSetterLambda
                    // variant 11.
                    val value = inputState.value
                    val modifier = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                    val shape = L.e_2.a(14f)
                    parentKeyboardController.U(677649961)
                    // f(inputState) makes the setter be rebuilt when a different state object is
                    // passed in.
                    val changed = parentKeyboardController.f(inputState)
                    var vmFun = parentKeyboardController.K()
                    if (changed || vmFun === emptySlot) {
                        vmFun = StateSetterLambda(11, inputState)
                        parentKeyboardController.e0(vmFun)
                    }
                    val onValueChange = vmFun as Function1<String, Unit>
                    parentKeyboardController.p(false)
                    // The field label is LabelComposable variant 3; the second field uses variant
                    // 4.
                    W.r1_2.a(
                        value, onValueChange, modifier, false, null, i0.f_2.b(-155658347, LabelComposable(3, strings), parentKeyboardController), null, null, null, null, null, null, false, 0, 0, shape, null, parentKeyboardController, 1573248, 0, 0, 6291384
                    )
                    D.b_2.b(parentKeyboardController, androidx.compose.foundation.layout.d_2.g(baseModifier, 8f))
                    // The second field mirrors the first on confirmState, with setter variant 12.
                    val value_1 = confirmState.value
                    val modifier_1 = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                    val shape_1 = L.e_2.a(14f)
                    parentKeyboardController.U(677656232)
                    val changed_1 = parentKeyboardController.f(confirmState)
                    var vmFun_1 = parentKeyboardController.K()
                    if (changed_1 || vmFun_1 === emptySlot) {
                        vmFun_1 = StateSetterLambda(12, confirmState)
                        parentKeyboardController.e0(vmFun_1)
                    }
                    val onValueChange_1 = vmFun_1 as Function1<String, Unit>
                    parentKeyboardController.p(false)
                    W.r1_2.a(
                        value_1, onValueChange_1, modifier_1, false, null, i0.f_2.b(720222526, LabelComposable(4, strings), parentKeyboardController), null, null, null, null, null, null, false, 0, 0, shape_1, null, parentKeyboardController, 1573248, 0, 0, 6291384
                    )
                    D.b_2.b(parentKeyboardController, androidx.compose.foundation.layout.d_2.g(baseModifier, 12f))
                    parentKeyboardController.U(677662266)
                    // The three checks are joined with the non-short-circuit or, so every h and f
                    // call runs on each pass even after one reports a change.
                    val changed_2 = parentKeyboardController.h(viewModel) or
                        parentKeyboardController.f(inputState) or
                        parentKeyboardController.f(confirmState)
                    var vmFun_2 = parentKeyboardController.K()
                    if (changed_2 || vmFun_2 === emptySlot) {
                        // PasswordSaveAction variant 1 captures the view model and both states;
                        // the security card uses variant 2 of the same class.
                        vmFun_2 = PasswordSaveAction(viewModel, inputState, confirmState, 1)
                        parentKeyboardController.e0(vmFun_2)
                    }
                    val onSave = vmFun_2 as Function0<Unit>
                    parentKeyboardController.p(false)
                    val modifier_2 = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                    val size = i0.f_2.b(-1137158529, ActionButtonContent(15, strings), parentKeyboardController)
                    // The third argument, where the security card passes its enabled check, is the
                    // literal false here.
                    W.C0_2.b(
                        onSave,
                        modifier_2,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        size,
                        parentKeyboardController,
                        805306416,
                        508
                    )
                }
                return Unit
            }
            else -> {
                // Reached for mode 4 and for any mode outside 0 to 3.
                val parentKeyboardController = p2 as a0.p_2
                val dirty = (p3 as Number).toInt()

                if ((dirty and 17) == 16 && parentKeyboardController.B()) {
                    parentKeyboardController.O()
                } else {
                    val text = (if (strings.isUniversity()) "امنیت" else "Security")
                    val textStyle = (parentKeyboardController.k(W.p3_2.a) as W.o3_2).i
                    W.h3_2.b(
                        text, null, (parentKeyboardController.k(W.W_2.a) as W.U).a, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, parentKeyboardController, 0, 0, 65530
                    )
                    D.b_2.b(parentKeyboardController, androidx.compose.foundation.layout.d_2.g(baseModifier, 10f))
                    // Current password field. Its setter, StateSetterLambda variant 13, is built
                    // only when K() returns emptySlot, with no f(inputState) check.
                    val value = inputState.value
                    parentKeyboardController.U(677679243)
                    var nav = parentKeyboardController.K()
                    if (nav === emptySlot) {
                        nav = StateSetterLambda(13, inputState)
                        parentKeyboardController.e0(nav)
                    }
                    val scope = nav as Function1<String, Unit>
                    parentKeyboardController.p(false)
                    ParentComponentsKt.PasswordField(
                        value,
                        scope,
                        (if (strings.isUniversity()) "رمز فعلی" else "Current password"),
                        strings,
                        null,
                        null,
                        parentKeyboardController,
                        48
                    )
                    D.b_2.b(parentKeyboardController, androidx.compose.foundation.layout.d_2.g(baseModifier, 8f))
                    // New password field with setter variant 14, cached the same way.
                    val value_1 = confirmState.value
                    parentKeyboardController.U(677683144)
                    var nav_1 = parentKeyboardController.K()
                    if (nav_1 === emptySlot) {
                        nav_1 = StateSetterLambda(14, confirmState)
                        parentKeyboardController.e0(nav_1)
                    }
                    val scope_1 = nav_1 as Function1<String, Unit>
                    parentKeyboardController.p(false)
                    ParentComponentsKt.PasswordField(
                        value_1,
                        scope_1,
                        (if (strings.isUniversity()) "رمز جدید" else "New password"),
                        strings,
                        null,
                        null,
                        parentKeyboardController,
                        48
                    )
                    D.b_2.b(parentKeyboardController, androidx.compose.foundation.layout.d_2.g(baseModifier, 12f))
                    // Save is enabled only when the current password has a non-whitespace
                    // character and the new one has at least 6 characters. "abc" with "12345"
                    // stays disabled, "abc" with "123456" enables it, and "   " keeps it disabled
                    // whatever the new value.
                    val enabled = inputState.value.isNotBlank() && confirmState.value.length >= 6
                    val modifier = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                    parentKeyboardController.U(677686552)
                    val changed = parentKeyboardController.h(viewModel)
                    var vmFun = parentKeyboardController.K()
                    if (changed || vmFun === emptySlot) {
                        // Only h(viewModel) decides a rebuild here, and the lambda is
                        // PasswordSaveAction variant 2.
                        vmFun = PasswordSaveAction(viewModel, inputState, confirmState, 2)
                        parentKeyboardController.e0(vmFun)
                    }
                    val onClick = vmFun as Function0<Unit>
                    parentKeyboardController.p(false)
                    // The button content is ActionButtonContent variant 16, where the info card
                    // uses variant 15.
                    val content = i0.f_2.b(-1739796746, ActionButtonContent(16, strings), parentKeyboardController)
                    // enabled goes in as the third argument, so the button follows the length and
                    // blank checks above.
                    W.C0_2.b(onClick, modifier, enabled, null, null, null, null, null, content, parentKeyboardController, 805306416, 504)
                }
                return Unit
            }
        }
    }
}

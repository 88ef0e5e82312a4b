/*
 * Renders one entry of an option list through a callable taking a scope, an index, a composer and
 * a change mask, with the layout fixed by a mode set at construction. Mode 0 treats each entry as
 * a String and draws a selectable row that is marked when the entry equals the value held in
 * selected. Mode 1 treats each entry as a School and draws an InfoRow with a joined description
 * and a status word. In both modes the click handler is built once and reused until the entry
 * compares changed, and the body is skipped when the change mask and composer.B() allow it.
 */
package app.ui2

import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.School
import app.attendance.ui.PermissionLabelContent
import ui.InfoRow

/**
 * The two public constructors differ only in parameter order, so swapping strings and selected in
 * a call picks the other mode.
 */
internal class OptionListContent private constructor(
    private val mode: Int,
    private val options: List<*>,
    private val strings: LocaleStrings,
    private val selected: a0.W_2,
) : (E.c_2, Int, a0.p_2, Int) -> Unit {
    /**
     * Picks mode 1, so options must hold School items; a String at the read index fails the cast
     * in invoke.
     */
    constructor(
        options: List<*>,
        strings: LocaleStrings,
        selected: a0.W_2,
    ) : this(1, options, strings, selected)

    /**
     * Picks mode 0, so options must hold String items.
     */
    constructor(
        options: List<*>,
        selected: a0.W_2,
        strings: LocaleStrings,
    ) : this(0, options, strings, selected)

    override fun invoke(
        itemScope: E.c_2,
        index: Int,
        composer: a0.p_2,
        changed: Int,
    ) {
        // Skip when neither the scope nor the index changed
        var dirty = if ((changed and 6) == 0) {
            (if (composer.f(itemScope)) 4 else 2) or changed
        } else {
            // When bits 6 are already set in changed, they are kept as given and composer.f is not
            // called.
            changed
        }
        // The 0x30 bits stand for index; only when they are zero does composer.d(index) choose
        // between merging 32 or 16.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        when (this.mode) {
            0 -> {
                // 0x93 keeps bits 1, 16 and 128 of dirty; equality with 146 (128 + 16 + 2)
                // requires bits 2, 16 and 128 set and bit 1 clear, and only then, with
                // composer.B() true, is the body replaced by composer.O().
                if ((dirty and 0x93) == 146 && composer.B()) {
                    composer.O()
                } else {
                    // An out-of-range index throws from get, and a non-String entry throws
                    // ClassCastException.
                    val option = this.options[index] as String
                    composer.U(1134085891)
                    val selected = this.selected
                    // A null held value never equals a String option, so with nothing chosen every
                    // row shows unselected.
                    val isSelected = (selected.value as String?) == option
                    composer.U(313679556)
                    val optionChanged = composer.f(option)
                    var toggle = composer.K()
                    // ToggleSelection is rebuilt only when f reports the option changed or K
                    // returns the a0.l_2.a sentinel, so repeated passes over an unchanged row
                    // reuse the same handler object.
                    if (optionChanged || toggle === a0.l_2.a) {
                        toggle = ToggleSelection(option, selected, 1)
                        composer.e0(toggle)
                    }
                    val onClick = toggle as () -> Unit
                    composer.p(false)
                    // The label slot wraps PermissionLabelContent with the same strings and
                    // option, so the row's label is derived from this option's text.
                    W.T.a(
                        isSelected,
                        onClick,
                        i0.f_2.b(-1431206495, PermissionLabelContent(this.strings, option, 4), composer),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        384,
                        4088,
                    )
                    // The U calls and p(false) calls in this branch nest in the order U, U, p, p,
                    // and the same holds in the School branch.
                    composer.p(false)
                }
            }
            else -> {
                if ((dirty and 0x93) == 146 && composer.B()) {
                    composer.O()
                } else {
                    val item = this.options[index] as School
                    composer.U(1612313868)
                    val name = item.name
                    val tenantType = item.tenant_type
                    val strings = this.strings
                    // Parts keep a fixed order: type label, slug, address, phone.
                    val parts = arrayListOf(
                        strings.tenantTypeLabel(tenantType),
                        item.slug,
                        item.address,
                        item.phone,
                    )
                    // Blank parts are dropped before joining, e.g. label "Public", slug "north",
                    // blank address and phone gives "Public · north"; all parts blank gives an
                    // empty description.
                    val description = parts.filter { !it.isBlank() }.joinToString(" · ")
                    val isActive = item.is_active
                    val persian = strings.isPersian()
                    // The status word depends only on is_active and isPersian(), with the Persian
                    // word chosen when isPersian() is true.
                    val statusText = if (isActive) {
                        if (persian) "فعال" else "Active"
                    } else {
                        if (persian) "غیرفعال" else "Inactive"
                    }
                    composer.U(-1749093153)
                    val itemChanged = composer.f(item)
                    var action = composer.K()
                    // ItemClickAction is rebuilt only when f reports the School changed or K
                    // returns the sentinel; it receives the item, the constant 13 and the selected
                    // state.
                    if (itemChanged || action === a0.l_2.a) {
                        action = ItemClickAction(item, 13, this.selected)
                        composer.e0(action)
                    }
                    val onClick = action as () -> Unit
                    composer.p(false)
                    InfoRow(
                        name,
                        description,
                        statusText,
                        false,
                        0,
                        onClick,
                        null,
                        composer,
                        0,
                        88,
                    )
                    composer.p(false)
                }
            }
        }
    }
}

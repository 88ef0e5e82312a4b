/*
 * A two-argument function object whose behavior is picked by the integer kind and which works on
 * two captured values, first and second, cast to whatever that kind expects. Kinds 1, 3 to 6 and
 * the else branch treat p1 as the Composer and call a composable with first, second and recomputed
 * changed flags. Kinds 0, 2 and 7 instead read p1 and p2 as plain values and write them into
 * captured state or pass them to a login call. A captured value of the wrong type makes its branch
 * throw ClassCastException.
 */
package app.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.design.figma
import app.errors.ChequeComposables
import app.fees.FeeExclusions
import app.localization.LocaleStrings
import app.ui.home.PointsTransactionItem
import app.ui.home.Task
import app.ui.home.TaskItem
import app.ui.persianMonthNames
import app.ui.theme.AppFonts
import ltd.adamcodes.zclass.MainActivity
import ltd.adamcodes.zclass.data.FeePlan
import ltd.adamcodes.zclass.data.PointsTransaction
import ltd.adamcodes.zclass.data.StudentReportCard
import ltd.adamcodes.zclass.data.UserRole

class PairActionLambda : (Any?, Any?) -> Unit {
    /**
     * Chooses the branch in invoke; any value outside 0 to 7 falls through to the else branch,
     * which renders AppFonts.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    // The leading arity value is accepted but not stored.
    constructor(arity: Int, kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Always sets kind 7, so second must hold the state that receives the pair and first the state
     * that is reset to an empty string.
     */
    constructor(second: MutableState<*>, first: MutableState<*>) {
        kind = 7
        this.second = second
        this.first = first
    }

    constructor(first: Any?, second: MutableState<*>, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // Both arguments must be Strings; they are passed to login unchanged.
                val email = p1 as String
                val password = p2 as String
                // The loading flag is set to true before login is called.
                val loading = second as androidx.compose.runtime.MutableState<Boolean>
                loading.value = true
                (first as MainActivity).viewModel.login(email, password)
            }
            1 -> {
                val composer = p1 as Composer
                // p2 is not read in the composable branches; the flags passed on come from
                // updateChangedFlags instead.
                figma(first as String, second as Modifier, composer, updateChangedFlags(49))
            }
            2 -> {
                // p1 goes into the first int state and p2 into the second, in that order.
                val method = p1 as Int
                val min = p2 as Int
                persianMonthNames
                (first as MutableIntState).intValue = method
                (second as MutableIntState).intValue = min
            }
            3 -> {
                val composer = p1 as Composer
                // Casting first and second in place lets the smart casts pass them on as FeePlan
                // and LocaleStrings.
                first as FeePlan
                val inv = second
                inv as LocaleStrings
                ChequeComposables.showFooter(first, inv, composer, updateChangedFlags(1))
            }
            4 -> {
                val composer = p1 as Composer
                FeeExclusions(first as StudentReportCard, second as LocaleStrings, composer, updateChangedFlags(1))
            }
            5 -> {
                val composer = p1 as Composer
                TaskItem(first as Task, second as (Task) -> Unit, composer, updateChangedFlags(1))
            }
            6 -> {
                val composer = p1 as Composer
                PointsTransactionItem(first as LocaleStrings, second as PointsTransaction, composer, updateChangedFlags(1))
            }
            7 -> {
                // Both arguments must be Floats; they are stored together as one Pair, with p1 as
                // the first component.
                val year = p1 as Float
                val day = p2 as Float
                val persianDate = Pair(year, day)
                
                val dateObj = second as MutableState<Any?>
                dateObj.value = persianDate
                
                val selectedComment = first as MutableState<Any?>
                // first is reset to an empty string on every call, whatever it held before.
                selectedComment.value = ""
            }
            else -> {
                // Reached for every kind other than 0 to 7.
                val composer = p1 as Composer
                AppFonts(first as UserRole, second as ComposableLambda, composer, updateChangedFlags(49))
            }
        }
    }
}

package app.ui.home

import B4.D_2
import a0.W_2
import androidx.lifecycle.K_2
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.JsonNamesMapKt
import ltd.adamcodes.zclass.data.ClassPoll
import ltd.adamcodes.zclass.data.PollOption
import ltd.adamcodes.zclass.data.VirtualTable
import ltd.adamcodes.zclass.data.VirtualTablesView
import app.nav.NavSource
import app.nav.NavState
import app.school.MainViewModel
import app.school.SchoolDataLoadJob

// One callback class shared by several call sites; [kind] selects the behaviour.
class SummaryCallback(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : () -> Any? {
    /**
     * The meaning of first and second depends on kind. A pair that doesn't match its kind throws
     * ClassCastException at the cast.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                (first as (Any?) -> Any?).invoke(((second as Color2).navState))
                Unit
            }
            1 -> {
                (first as (Any?) -> Any?).invoke(((second as PollOption).id))
                Unit
            }
            // Uses teacher_table_index when it is set. Otherwise uses the index of the
            // VirtualTable that d4.m_2.v0 returns for tables. The result stays null when neither
            // yields a value.
            2 -> {
                val tablesView = first as VirtualTablesView
                ((second as W_2<Int?>)).value =
                    tablesView.teacher_table_index
                    ?: (d4.m_2.v0(tablesView.tables) as VirtualTable?)?.index
                Unit
            }
            3 -> {
                val mainViewModel = first as MainViewModel
                val pollId = ((second as ClassPoll).id)
                // Without edit rights this branch does nothing. The load job is only launched when
                // canEdit() is true.
                if (mainViewModel.canEdit()) {
                    D_2.v(
                        K_2.g(mainViewModel),
                        null,
                        SchoolDataLoadJob(
                            mainViewModel,
                            pollId,
                            null
                        ), 3
                    )
                }
                Unit
            }
            4 -> {
                (first as (Any?) -> Any?).invoke(((second as NavSource).state))
                Unit
            }
            5 -> {
                (first as (Any?) -> Any?).invoke(second as NavState)
                Unit
            }
            // Kinds 0 to 5 return Unit. Kind 6 and above return the result of the serializer
            // helper instead, so callers of those kinds may read the value.
            6 -> SealedClassSerializer.c(
                first as String,
                (second) as SealedClassSerializer<*>
            )
            7 -> EnumSerializer.a(
                (first) as EnumSerializer<*>,
                second as String
            )
            8 -> ObjectSerializer.b(
                first as String,
                (second) as ObjectSerializer<*>
            )
            9 -> JsonNamesMapKt.a(first as SerialDescriptor, (second) as Json)
            else -> JsonNamesMapKt.b(first as SerialDescriptor, (second) as JsonNamingStrategy)
        }
}

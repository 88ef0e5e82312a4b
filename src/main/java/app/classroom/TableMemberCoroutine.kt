package app.classroom

import ltd.adamcodes.zclass.data.VirtualTableMember

/** Runs [block] for one member of a virtual table, with the member's id and name read when it runs. */
class TableMemberCoroutine(
    private val block: Function3<*, *, *, *>,
    private val member: VirtualTableMember,
) : suspend () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? = (block as suspend (String, String) -> Any?)(member.user_id, member.name)
}

package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class ParentListItem(
    val user: User,
    val children: List<ParentChildLink> = emptyList()
) {
    /**
     * Returns a copy of [user] with its children set to [children].
     */
    fun asUser(): User {
        // When children is absent it defaults to empty, so any children already on user are
        // replaced.
        return user.copy(children = children)
    }
}

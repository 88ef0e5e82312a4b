/*
 * Models a user record decoded with kotlinx.serialization; defaults let absent keys still decode.
 * Computed properties build display text and the effective grade and permission lists.
 * withAccessFrom merges access data from an earlier instance of the same user, for example so a
 * sparser payload keeps what a fuller one held.
 */
package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: String,
    val school_id: String? = null,
    val email: String = "",
    val username: String = "",
    val role: String = "student",
    val first_name: String = "",
    val last_name: String = "",
    val grade: String? = null,
    val id_number: String? = null,
    val phone: String? = null,
    val phone_verified_at: String? = null,
    val address: String? = null,
    val avatar_url: String? = null,
    val is_active: Boolean = true,
    val must_change_password: Boolean = false,
    val created_at: String? = null,
    val student_status: String? = null,
    val status_changed_at: String? = null,
    val status_change_reason: String? = null,
    val guardian_name: String? = null,
    val guardian_relationship: String? = null,
    val guardian_phone: String? = null,
    val points_balance: Int? = null,
    val principal_permissions: List<String>? = null,
    val principal_grades: List<String>? = null,
    val grades: List<String> = emptyList(),
    val permissions: List<String> = emptyList(),
    val locale: String? = null,
    val class_id: String? = null,
    val class_name: String? = null,
    val subjects: List<SchoolSubject> = emptyList(),
    val contract_starts_on: String? = null,
    val contract_ends_on: String? = null,
    val teacher_id: String? = null,
    val teacher_first_name: String? = null,
    val teacher_last_name: String? = null,
    val children: List<ParentChildLink> = emptyList(),
    val tenant_type: String? = null,
    val subscription_status: String? = null,
    val feature_flags: Map<String, Boolean>? = null,
    val allowed_nav: List<String>? = null,
) {
    val parsedRole: UserRole get() = UserRole.parse(role)

    // Blank name parts are dropped, so first "Ana" with last "" gives "Ana". If both are blank,
    // the username is used instead.
    val displayName: String
        get() = listOf(first_name, last_name)
            .filter { it.isNotBlank() }
            .joinToString(" ")
            .ifBlank { username }

    // Names "ana" and "lee" give "AL". If both names are empty, this is the username's first
    // letter uppercased, or "" when the username is empty too.
    val initials: String
        get() = listOfNotNull(
            first_name.firstOrNull()?.uppercaseChar(),
            last_name.firstOrNull()?.uppercaseChar(),
        ).joinToString("")
            .ifBlank { username.take(1).uppercase() }

    // Non-empty own grades win. Otherwise principal_grades is used, or an empty list when that is
    // null.
    val grantedGrades: List<String>
        get() = grades.ifEmpty { principal_grades.orEmpty() }

    // Follows the same precedence as grantedGrades: own permissions first, then
    // principal_permissions, then an empty list.
    val grantedPermissions: List<String>
        get() = permissions.ifEmpty { principal_permissions.orEmpty() }

    val rosterHandle: String?
        get() = publicHandle(username)

    // Subjects "Math", "" and "Art" give "Math · Art".
    val subjectNames: String
        get() = subjects.map { it.name }
            .filter { it.isNotBlank() }
            .joinToString(" · ")

    /** Fills empty access fields from an earlier copy of the same user. */
    fun withAccessFrom(previous: User?): User {
        // A null previous or a different id returns this unchanged, so another user's access is
        // never merged in.
        if (previous == null || previous.id != id) return this
        // The nullable lists and map count empty the same as null, while tenant_type and
        // subscription_status fall back only when null. All other fields keep the current values.
        return copy(
            principal_permissions = principal_permissions
                ?.takeIf { it.isNotEmpty() }
                ?: previous.principal_permissions,
            principal_grades = principal_grades
                ?.takeIf { it.isNotEmpty() }
                ?: previous.principal_grades,
            grades = grades.ifEmpty { previous.grades },
            permissions = permissions.ifEmpty { previous.permissions },
            tenant_type = tenant_type ?: previous.tenant_type,
            subscription_status = subscription_status ?: previous.subscription_status,
            feature_flags = feature_flags
                ?.takeIf { it.isNotEmpty() }
                ?: previous.feature_flags,
        )
    }
}

package ltd.adamcodes.zclass.data

enum class UserRole {
    /**
     * Constant names must match incoming role strings exactly, since parse compares them
     * case-sensitively.
     */
    platform_admin, school_admin, principal, teacher, parent, student;

    companion object {
        // Unknown or missing role names fall back to student.
        fun parse(s: String?): UserRole = entries.firstOrNull { it.name == s } ?: student
    }
}

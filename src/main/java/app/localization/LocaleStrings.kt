/*
 * Builds every user-facing string the screens need from two inputs: a requested language and an
 * organization kind. Language is a two-way switch. The exact value "en" gives English and any
 * other value gives Persian, so nearly every member is an if/else on isPersian. The kind string
 * drives a second axis through isTutor, isInstitute and isUniversity. "tutor" also counts as an
 * institute, so branches that test isTutor must come before isInstitute. Code-to-label functions
 * map raw server codes to display text, falling back either to the raw code or to a fixed
 * catch-all, and the companion groups activity reasons into the source keys that sourceLabel
 * reads.
 */
package app.localization

import app.ui.toPersianNumber
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import ltd.adamcodes.zclass.data.SchoolApiClient
import ltd.adamcodes.zclass.data.UserRole

/**
 * Holds no mutable state: each getter or function recomputes its text from locale and kind on
 * every call, so changing language or kind means building a new instance. kind is compared by
 * exact, case-sensitive equality; a value such as "Tutor" or "school" matches none of the flags
 * and gets the school wording.
 */
class LocaleStrings(requestedLang: String, val kind: String) {
    /**
     * Stored as given, with no trimming or lowercasing; isPersian compares it to "en" only, so
     * "en-US", "EN" or an empty string all select Persian.
     */
    val locale: String = requestedLang

    /**
     * Exact match on "tutor". Whenever this is true, isInstitute is true as well.
     */
    val isTutor: Boolean get() = kind == "tutor"

    /**
     * True for both "institute" and "tutor", so a tutor gets institute wording wherever a getter
     * checks only isInstitute; for example teacherRoleLabel gives "Instructor" for kind "tutor".
     */
    val isInstitute: Boolean get() = kind == "institute" || kind == "tutor"

    /**
     * Exclusive of the other two flags, so the three give four cases in practice: tutor (tutor and
     * institute true), institute, university, and every other kind.
     */
    val isUniversity: Boolean get() = kind == "university"

    /**
     * The JVM name is changed because the property's default getter would compile to isPersian(),
     * clashing with the function of that name below; Java callers read the property as persian().
     */
    @get:JvmName("persian")
    val isPersian: Boolean get() = locale != "en"

    /**
     * Function form of the same flag, for callers that want a call rather than a property read.
     */
    fun isPersian(): Boolean = isPersian

    val organizationLabel: String
        get() = when {
            // isTutor is tested first because tutors also satisfy isInstitute; swapping the two
            // branches would give tutors "Institute" instead of "Teaching".
            isTutor -> if (isPersian) "\u062a\u062f\u0631\u06cc\u0633" else "Teaching"
            isInstitute -> if (isPersian) "\u0622\u0645\u0648\u0632\u0634\u06af\u0627\u0647" else "Institute"
            else -> if (isPersian) "\u0645\u062f\u0631\u0633\u0647" else "School"
        }

    /**
     * The English side is "Students" in every branch, so the kind changes only the Persian
     * wording; university is tested first since it is exclusive of the others.
     */
    val studentsLabel: String
        get() = when {
            isUniversity -> if (isPersian) "\u062f\u0627\u0646\u0634\u062c\u0648\u06cc\u0627\u0646" else "Students"
            isTutor -> if (isPersian) "\u0634\u0627\u06af\u0631\u062f\u0647\u0627" else "Students"
            isInstitute -> if (isPersian) "\u0632\u0628\u0627\u0646\u200c\u0622\u0645\u0648\u0632\u0627\u0646" else "Students"
            else -> if (isPersian) "\u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632\u0627\u0646" else "Students"
        }

    /**
     * Universities, institutes and tutors (through isInstitute) share "Instructors"; only the
     * fallback kind says "Teachers".
     */
    val teachersLabel: String
        get() = if (isUniversity || isInstitute) {
            if (isPersian) "\u0627\u0633\u0627\u062a\u06cc\u062f" else "Instructors"
        } else {
            if (isPersian) "\u0645\u0639\u0644\u0645\u0627\u0646" else "Teachers"
        }

    val classLabel: String
        get() = if (isPersian) "\u06a9\u0644\u0627\u0633" else "Class"

    /**
     * Only universities count years; every other kind, tutors and institutes included, gets
     * "Grade".
     */
    val yearOrGradeLabel: String
        get() = if (isUniversity) {
            if (isPersian) "\u0633\u0627\u0644" else "Year"
        } else {
            if (isPersian) "\u067e\u0627\u06cc\u0647" else "Grade"
        }

    /**
     * Tutors get "Topic"; every other kind, schools and universities included, gets "Language".
     */
    val subjectLabel: String
        get() = if (isTutor) {
            if (isPersian) "\u0645\u0648\u0636\u0648\u0639" else "Topic"
        } else {
            if (isPersian) "\u0632\u0628\u0627\u0646" else "Language"
        }

    val noticeBoardDescription: String
        get() = when {
            // Tutor branch before institute, as in organizationLabel, so tutors get the studio
            // wording rather than the institute one.
            isTutor -> if (isPersian) "\u0627\u0637\u0644\u0627\u0639\u06cc\u0647\u200c\u0647\u0627\u06cc \u06a9\u0644\u0627\u0633 \u2014 \u0628\u0639\u0636\u06cc \u0641\u0642\u0637 \u0645\u062a\u0646\u200c\u0627\u0646\u062f\u060c \u0628\u0639\u0636\u06cc \u0639\u06a9\u0633 \u062f\u0627\u0631\u0646\u062f." else "Studio notices — some posts are text, some include a photo."
            isInstitute -> if (isPersian) "\u062a\u0627\u0628\u0644\u0648\u06cc \u0627\u0639\u0644\u0627\u0646\u0627\u062a \u0622\u0645\u0648\u0632\u0634\u06af\u0627\u0647 \u2014 \u0628\u0639\u0636\u06cc \u0641\u0642\u0637 \u0645\u062a\u0646\u200c\u0627\u0646\u062f\u060c \u0628\u0639\u0636\u06cc \u0639\u06a9\u0633 \u062f\u0627\u0631\u0646\u062f." else "The institute notice board — some posts are text, some include a photo."
            else -> if (isPersian) "\u062a\u0627\u0628\u0644\u0648\u06cc \u0627\u0639\u0644\u0627\u0646\u0627\u062a \u0645\u062f\u0631\u0633\u0647 \u2014 \u0628\u0639\u0636\u06cc \u0641\u0642\u0637 \u0645\u062a\u0646\u200c\u0627\u0646\u062f\u060c \u0628\u0639\u0636\u06cc \u0639\u06a9\u0633 \u062f\u0627\u0631\u0646\u062f." else "The school notice board — some posts are text, some include a photo."
        }

    val schoolDayLabel: String
        get() = when {
            // Same three-way order as the other kind-based labels: tutor, then institute, then
            // everything else, universities included.
            isTutor -> if (isPersian) "\u0631\u0648\u0632 \u06a9\u0644\u0627\u0633" else "Studio day"
            isInstitute -> if (isPersian) "\u0631\u0648\u0632 \u0622\u0645\u0648\u0632\u0634\u06af\u0627\u0647" else "Institute day"
            else -> if (isPersian) "\u0631\u0648\u0632 \u0645\u062f\u0631\u0633\u0647" else "School day"
        }

    /**
     * For institutes and the fallback kind this returns the same text as organizationLabel; only
     * tutors differ, getting "My studio" instead of "Teaching".
     */
    val myPlaceLabel: String
        get() = when {
            isTutor -> if (isPersian) "\u06a9\u0644\u0627\u0633 \u0645\u0646" else "My studio"
            isInstitute -> if (isPersian) "\u0622\u0645\u0648\u0632\u0634\u06af\u0627\u0647" else "Institute"
            else -> if (isPersian) "\u0645\u062f\u0631\u0633\u0647" else "School"
        }

    /**
     * count arrives already formatted and is prefixed as is, so the caller chooses its digits; "3"
     * gives "3 classes are live now", and there is no singular form for one.
     */
    fun liveClassesMessage(count: String): String =
        count + if (isPersian) " \u06a9\u0644\u0627\u0633 \u0647\u0645\u200c\u0627\u06a9\u0646\u0648\u0646 \u0632\u0646\u062f\u0647 \u0627\u0633\u062a" else " classes are live now"

    /**
     * Built from teacherRoleLabel, so the subject follows the kind: "Instructor left the class…"
     * for institutes and tutors, "Teacher left the class…" otherwise.
     */
    val teacherLeftMessage: String
        get() = teacherRoleLabel + if (isPersian) {
            " \u0627\u0632 \u06a9\u0644\u0627\u0633 \u062e\u0627\u0631\u062c \u0634\u062f \u0648 \u0628\u0647\u200c\u0632\u0648\u062f\u06cc \u0628\u0631\u0645\u06cc\u200c\u06af\u0631\u062f\u062f. \u0644\u0637\u0641\u0627\u064b \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f."
        } else {
            " left the class and will be back soon. Please wait."
        }

    /**
     * Same composition as teacherLeftMessage; for a school it reads "Teacher hasn't joined the
     * class yet. Please wait."
     */
    val teacherNotJoinedMessage: String
        get() = teacherRoleLabel + if (isPersian) {
            " \u0647\u0646\u0648\u0632 \u0648\u0627\u0631\u062f \u06a9\u0644\u0627\u0633 \u0646\u0634\u062f\u0647. \u0644\u0637\u0641\u0627\u064b \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f."
        } else {
            " hasn't joined the class yet. Please wait."
        }

    /**
     * Singular teacher noun. Unlike teachersLabel it does not test isUniversity, so a university
     * gets "Teacher" here but "Instructors" there.
     */
    val teacherRoleLabel: String
        get() = if (isInstitute) {
            if (isPersian) "\u0627\u0633\u062a\u0627\u062f" else "Instructor"
        } else {
            if (isPersian) "\u0645\u0639\u0644\u0645" else "Teacher"
        }

    /**
     * Returns the same text as teacherRoleLabel for every kind and language.
     */
    val teacherTitleLabel: String
        get() = if (isInstitute) {
            if (isPersian) "\u0627\u0633\u062a\u0627\u062f" else "Instructor"
        } else {
            if (isPersian) "\u0645\u0639\u0644\u0645" else "Teacher"
        }

    /**
     * Uses the same split as teachersLabel: university and institute (tutor included) against the
     * rest.
     */
    val addTeacherLabel: String
        get() = if (isUniversity || isInstitute) {
            if (isPersian) "\u0627\u0641\u0632\u0648\u062f\u0646 \u0627\u0633\u062a\u0627\u062f" else "Add instructor"
        } else {
            if (isPersian) "\u0627\u0641\u0632\u0648\u062f\u0646 \u0645\u0639\u0644\u0645" else "Add teacher"
        }

    val slidesPreparingMessage: String
        get() = if (isPersian) "\u0627\u0633\u0644\u0627\u06cc\u062f \u062f\u0631 \u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647\u200c\u0633\u0627\u0632\u06cc \u0627\u0633\u062a. \u0644\u0637\u0641\u0627\u064b \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f." else "Slides are being prepared. Please wait."

    val noClassAssignedMessage: String
        get() = if (isPersian) "\u06a9\u0644\u0627\u0633\u06cc \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u062b\u0628\u062a \u0646\u0634\u062f\u0647. \u0627\u0632 \u0645\u062f\u06cc\u0631 \u0645\u062f\u0631\u0633\u0647 \u0628\u062e\u0648\u0627\u0647\u06cc\u062f \u06a9\u0644\u0627\u0633 \u0631\u0627 \u0628\u0647 \u0634\u0645\u0627 \u0628\u062f\u0647\u062f." else "No class is assigned to you yet. Ask the school admin to add you to a class."

    val selectLabel: String
        get() = if (isPersian) "\u0627\u0646\u062a\u062e\u0627\u0628" else "Select"

    val viewAllLabel: String
        get() = if (isPersian) "\u0647\u0645\u0647" else "View all"

    val loadingLabel: String
        get() = if (isPersian) "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc\u2026" else "Loading…"

    val loadingSlidesLabel: String
        get() = if (isPersian) "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0627\u0633\u0644\u0627\u06cc\u062f\u2026" else "Loading slides…"

    val retryLabel: String
        get() = if (isPersian) "\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647" else "Retry"

    val cancelLabel: String
        get() = if (isPersian) "\u0627\u0646\u0635\u0631\u0627\u0641" else "Cancel"

    fun closeLabel(): String = if (isPersian) "\u0628\u0633\u062a\u0646" else "Close"

    fun confirm(): String = if (isPersian) "\u062a\u0623\u06cc\u06cc\u062f" else "Confirm"

    fun ok(): String = if (isPersian) "\u0628\u0627\u0634\u0647" else "OK"

    val connectingLabel: String
        get() = if (isPersian) "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644\u2026" else "Connecting…"

    val boardLabel: String
        get() = if (isPersian) "\u062a\u062e\u062a\u0647" else "Board"

    val raiseHandLabel: String
        get() = if (isPersian) "\u062f\u0633\u062a \u0628\u0627\u0644\u0627" else "Raise hand"

    val stopLabel: String
        get() = if (isPersian) "\u067e\u0627\u06cc\u0627\u0646 \u0636\u0628\u0637" else "Stop"

    val watchOnlyLabel: String
        get() = if (isPersian) "\u0641\u0642\u0637 \u0645\u0634\u0627\u0647\u062f\u0647" else "Watch only"

    val pageLabel: String
        get() = if (isPersian) "\u0635\u0641\u062d\u0647" else "Page"

    /**
     * The Persian branch writes the number through toPersianNumber from app.ui, while English uses
     * a plain template, so table 3 reads "You are at table 3".
     */
    fun seatingLabel(table: Int): String =
        if (isPersian) "\u0634\u0645\u0627 \u0633\u0631 \u0645\u06cc\u0632 " + toPersianNumber(table) + " \u0647\u0633\u062a\u06cc\u062f" else "You are at table $table"

    /**
     * Same digit split as seatingLabel: toPersianNumber for Persian, a template for English, e.g.
     * "Table 3".
     */
    fun tableLabel(table: Int): String =
        if (isPersian) "\u0645\u06cc\u0632 " + toPersianNumber(table) else "Table $table"

    val classChatLabel: String
        get() = if (isPersian) "\u06af\u0641\u062a\u06af\u0648\u06cc \u06a9\u0644\u0627\u0633" else "Class chat"

    val arrowLabel: String
        get() = if (isPersian) "\u067e\u06cc\u06a9\u0627\u0646" else "Arrow"

    val highlighterLabel: String
        get() = if (isPersian) "\u0647\u0627\u06cc\u0644\u0627\u06cc\u062a\u0631" else "Marker"

    val shapeLabel: String
        get() = if (isPersian) "\u0634\u06a9\u0644" else "Shape"

    val undoLabel: String
        get() = if (isPersian) "\u0628\u0631\u06af\u0631\u062f\u0627\u0646" else "Undo"

    val nextLabel: String
        get() = if (isPersian) "\u0628\u0639\u062f\u06cc" else "Next"

    val previousLabel: String
        get() = if (isPersian) "\u0642\u0628\u0644\u06cc" else "Previous"

    val backLabel: String
        get() = if (isPersian) "\u0628\u0627\u0632\u06af\u0634\u062a" else "Back"

    val messagesLabel: String
        get() = if (isPersian) "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627" else "Messages"

    val homeworkLabel: String
        get() = if (isPersian) "\u062a\u06a9\u0627\u0644\u06cc\u0641" else "Homework"

    val announcementsLabel: String
        get() = if (isPersian) "\u0627\u0637\u0644\u0627\u0639\u06cc\u0647\u200c\u0647\u0627" else "Announcements"

    val liveLinkOfflineMessage: String
        get() = if (isPersian) "\u0627\u062a\u0635\u0627\u0644 \u0632\u0646\u062f\u0647 \u0642\u0637\u0639 \u0627\u0633\u062a\u061b \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0628\u0627 \u062a\u0623\u062e\u06cc\u0631" else "Live link offline; updates are delayed"

    val deleteLabel: String
        get() = if (isPersian) "\u062d\u0630\u0641" else "Delete"

    val ofLabel: String
        get() = if (isPersian) "\u0627\u0632" else "of"

    val attachLabel: String
        get() = if (isPersian) "\u067e\u06cc\u0648\u0633\u062a" else "Attach"

    /**
     * Picks a time-of-day greeting and appends the given name.
     */
    fun greeting(name: String): String {
        // Always reads the hour in the Asia/Tehran zone, not the device zone, so a device set to
        // another zone still greets by Tehran time.
        val hour = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran")).get(Calendar.HOUR_OF_DAY)
        // Hour bands, tested top down: 0–4 night, 5–11 morning, 12–17 afternoon, 18–20 evening,
        // 21–23 night again; hour 17 stops at the third test and gives "Good afternoon", hour 18
        // gives "Good evening".
        val text = when {
            hour < 5 -> if (isPersian) "\u0634\u0628 \u0628\u062e\u06cc\u0631" else "Good night"
            hour < 12 -> if (isPersian) "\u0635\u0628\u062d \u0628\u062e\u06cc\u0631" else "Good morning"
            hour < 18 -> if (isPersian) "\u0638\u0647\u0631 \u0628\u062e\u06cc\u0631" else "Good afternoon"
            hour < 21 -> if (isPersian) "\u0639\u0635\u0631 \u0628\u062e\u06cc\u0631" else "Good evening"
            else -> if (isPersian) "\u0634\u0628 \u0628\u062e\u06cc\u0631" else "Good night"
        }
        // Persian uses a different separator before the name; English joins with ", ". An empty
        // name still leaves the trailing separator.
        return text + (if (isPersian) "\u060c " else ", ") + name
    }

    /**
     * Single switch for integer digits. Persian goes through toPersianNumber; English uses the
     * plain decimal form, so 12 gives "12".
     */
    fun numberText(i: Int): String = if (isPersian) toPersianNumber(i) else i.toString()

    /**
     * University prefixes "Year", institute kinds (tutor included) show the value unchanged, and
     * the fallback kind prefixes "Grade". "7" gives "Grade 7" for a school and "7" for an
     * institute.
     */
    fun gradeName(g: String): String = when {
        isUniversity -> if (isPersian) "\u0633\u0627\u0644 $g" else "Year $g"
        isInstitute -> g
        else -> if (isPersian) "\u067e\u0627\u06cc\u0647 $g" else "Grade $g"
    }

    /**
     * Unlike gradeName this ignores kind and always says "Grade"; any non-null value is appended
     * in its string form.
     */
    fun gradeLabel(grade: Any): String = (if (isPersian) "\u067e\u0627\u06cc\u0647 " else "Grade ") + grade

    /**
     * Counts go in through string templates, not numberText, so digits stay plain in both
     * languages; (5, 2, 0) gives "5 created, 2 skipped, 0 failed.".
     */
    fun importSummary(created: Int, skipped: Int, failed: Int): String =
        if (isPersian) {
            "$created \u0633\u0627\u062e\u062a\u0647 \u0634\u062f\u060c $skipped \u0631\u062f \u0634\u062f\u060c $failed \u062e\u0637\u0627."
        } else {
            "$created created, $skipped skipped, $failed failed."
        }

    /**
     * Only the exact "tutor" is singled out; null and every other value, "institute" and
     * "university" included, read as "Organizational". The parameter shadows the kind property, so
     * this labels the argument, not this instance.
     */
    fun accountTypeLabel(kind: String?): String {
        return when (kind) {
            "tutor" -> if (isPersian) "\u0645\u062f\u0631\u0633 \u062e\u0635\u0648\u0635\u06cc" else "Private tutor"
            else -> if (isPersian) "\u0633\u0627\u0632\u0645\u0627\u0646\u06cc" else "Organizational"
        }
    }

    /**
     * Also labels the argument rather than this instance; "university" and any unknown value fall
     * to "School".
     */
    fun organizationTypeLabel(kind: String): String {
        return when (kind) {
            "institute" -> if (isPersian) "\u0622\u0645\u0648\u0632\u0634\u06af\u0627\u0647" else "Institute"
            "tutor" -> if (isPersian) "\u0645\u062f\u0631\u0633 \u062e\u0635\u0648\u0635\u06cc" else "Private tutor"
            else -> if (isPersian) "\u0645\u062f\u0631\u0633\u0647" else "School"
        }
    }

    /**
     * Matching is case-sensitive here, unlike the status labels below. Unmatched codes come back
     * unchanged and null becomes "", so "Active" with a capital is shown raw.
     */
    fun membershipStatusLabel(raw: String?): String {
        return when (raw ?: "") {
            "applicant" -> if (isPersian) "\u0645\u062a\u0642\u0627\u0636\u06cc" else "Applicant"
            "active" -> if (isPersian) "\u0641\u0639\u0627\u0644" else "Active"
            "graduated" -> if (isPersian) "\u0641\u0627\u0631\u063a\u200c\u0627\u0644\u062a\u062d\u0635\u06cc\u0644" else "Graduated"
            "withdrawn" -> if (isPersian) "\u0627\u0646\u0635\u0631\u0627\u0641" else "Withdrawn"
            else -> raw ?: ""
        }
    }

    /**
     * Lowercases only for matching: "DRAFT" maps to "Draft", while an unknown "Pending" is
     * returned with its original casing.
     */
    fun examStatusLabel(raw: String): String {
        return when (raw.lowercase()) {
            "archived" -> if (isPersian) "\u0628\u0627\u06cc\u06af\u0627\u0646\u06cc" else "Archived"
            "active" -> if (isPersian) "\u0641\u0639\u0627\u0644" else "Active"
            "proposed" -> if (isPersian) "\u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u06cc" else "Proposed"
            "draft" -> if (isPersian) "\u067e\u06cc\u0634\u200c\u0646\u0648\u06cc\u0633" else "Draft"
            else -> raw
        }
    }

    /**
     * Null is treated as empty, matches nothing and returns ""; unknown codes are returned as
     * given, not lowercased.
     */
    fun eventStatusLabel(raw: String?): String {
        return when ((raw ?: "").lowercase()) {
            "accepted" -> if (isPersian) "\u067e\u0630\u06cc\u0631\u0641\u062a\u0647" else "Accepted"
            "completed" -> if (isPersian) "\u0628\u0631\u06af\u0632\u0627\u0631\u0634\u062f\u0647" else "Completed"
            "scheduled" -> if (isPersian) "\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0631\u06cc\u0632\u06cc\u200c\u0634\u062f\u0647" else "Scheduled"
            "cancelled" -> if (isPersian) "\u0644\u063a\u0648 \u0634\u062f\u0647" else "Cancelled"
            "attended" -> if (isPersian) "\u062d\u0627\u0636\u0631" else "Attended"
            "declined" -> if (isPersian) "\u0631\u062f \u0634\u062f\u0647" else "Declined"
            "invited" -> if (isPersian) "\u062f\u0639\u0648\u062a\u200c\u0634\u062f\u0647" else "Invited"
            else -> raw ?: ""
        }
    }

    /**
     * Same null and fallback rules as eventStatusLabel; pendingLabel reuses the "pending" entry so
     * both show the same text.
     */
    fun requestStatusLabel(raw: String?): String {
        return when ((raw ?: "").lowercase()) {
            "closed" -> if (isPersian) "\u0628\u0633\u062a\u0647" else "Closed"
            "pending" -> if (isPersian) "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631" else "Pending"
            "open" -> if (isPersian) "\u0628\u0627\u0632" else "Open"
            "cancelled" -> if (isPersian) "\u0644\u063a\u0648 \u0634\u062f\u0647" else "Cancelled"
            "declined" -> if (isPersian) "\u0645\u062e\u0627\u0644\u0641\u062a" else "Declined"
            "approved" -> if (isPersian) "\u0645\u0648\u0627\u0641\u0642\u062a" else "Approved"
            else -> raw ?: ""
        }
    }

    /**
     * Same lowercase-match, raw-fallback rules: "Phone" matches "phone" and gives "Phone", while
     * "sleeping" is returned as "sleeping".
     */
    fun disciplineCategoryLabel(raw: String?): String {
        return when ((raw ?: "").lowercase()) {
            "absence" -> if (isPersian) "\u063a\u06cc\u0628\u062a" else "Absence"
            "homework" -> if (isPersian) "\u062a\u06a9\u0644\u06cc\u0641" else "Homework"
            "uniform" -> if (isPersian) "\u0644\u0628\u0627\u0633 \u0641\u0631\u0645" else "Uniform"
            "late" -> if (isPersian) "\u062a\u0623\u062e\u06cc\u0631" else "Late"
            "other" -> if (isPersian) "\u0633\u0627\u06cc\u0631" else "Other"
            "phone" -> if (isPersian) "\u0645\u0648\u0628\u0627\u06cc\u0644" else "Phone"
            "behavior" -> if (isPersian) "\u0631\u0641\u062a\u0627\u0631" else "Behavior"
            else -> raw ?: ""
        }
    }

    /**
     * Same rules; a null or empty priority yields "".
     */
    fun priorityLabel(raw: String?): String {
        return when ((raw ?: "").lowercase()) {
            "high" -> if (isPersian) "\u0628\u0627\u0644\u0627" else "High"
            "low" -> if (isPersian) "\u06a9\u0645" else "Low"
            "medium" -> if (isPersian) "\u0645\u062a\u0648\u0633\u0637" else "Medium"
            else -> raw ?: ""
        }
    }

    /**
     * Case-sensitive with no raw fallback. Anything besides exactly "cash" or "transfer", "Cash"
     * included, shows as "Other".
     */
    fun paymentMethodLabel(raw: String): String {
        return when (raw) {
            "cash" -> if (isPersian) "\u0646\u0642\u062f" else "Cash"
            "transfer" -> if (isPersian) "\u062d\u0648\u0627\u0644\u0647" else "Transfer"
            else -> if (isPersian) "\u0633\u0627\u06cc\u0631" else "Other"
        }
    }

    /**
     * Case-sensitive with a raw fallback. The English text for "promised" is "Cheques pending",
     * not a rendering of the code itself.
     */
    fun paymentStatusLabel(raw: String): String {
        return when (raw) {
            "overdue" -> if (isPersian) "\u0645\u0639\u0648\u0642" else "Overdue"
            "promised" -> if (isPersian) "\u0686\u06a9 \u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631" else "Cheques pending"
            "unpaid" -> if (isPersian) "\u067e\u0631\u062f\u0627\u062e\u062a\u200c\u0646\u0634\u062f\u0647" else "Unpaid"
            "deposited" -> if (isPersian) "\u0648\u0635\u0648\u0644\u200c\u0634\u062f\u0647" else "Deposited"
            "partial" -> if (isPersian) "\u0646\u06cc\u0645\u0647\u200c\u067e\u0631\u062f\u0627\u062e\u062a" else "Partial"
            "pending" -> if (isPersian) "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631" else "Pending"
            "bounced" -> if (isPersian) "\u0628\u0631\u06af\u0634\u062a\u06cc" else "Bounced"
            "cancelled" -> if (isPersian) "\u0628\u0627\u0637\u0644" else "Cancelled"
            "settled" -> if (isPersian) "\u062a\u0633\u0648\u06cc\u0647" else "Settled"
            else -> raw
        }
    }

    /**
     * Reads the keys produced by sourceForReason in the companion, so reason "book_reading"
     * becomes "library" there and "Library" here. "announcements" reuses announcementsLabel, so
     * both texts stay identical. "other" and any unknown key give "Other".
     */
    fun sourceLabel(source: String): String {
        return when (source) {
            "result" -> if (isPersian) "\u0646\u062a\u06cc\u062c\u0647\u0654 \u0645\u0639\u0644\u0645" else "Results from the teacher"
            "homework" -> if (isPersian) "\u062a\u06a9\u0644\u06cc\u0641" else "Homework"
            "exam" -> if (isPersian) "\u0622\u0632\u0645\u0648\u0646" else "Exams"
            "library" -> if (isPersian) "\u06a9\u062a\u0627\u0628\u062e\u0627\u0646\u0647" else "Library"
            "announcements" -> announcementsLabel
            "online_class" -> if (isPersian) "\u062d\u0636\u0648\u0631 \u062f\u0631 \u06a9\u0644\u0627\u0633 \u0622\u0646\u0644\u0627\u06cc\u0646" else "Online class attendance"
            else -> if (isPersian) "\u0633\u0627\u06cc\u0631" else "Other"
        }
    }

    fun emptyLabelMessage(): String = if (isPersian) "\u0686\u06cc\u0632\u06cc \u0627\u06cc\u0646\u062c\u0627 \u0646\u06cc\u0633\u062a." else "Nothing here yet."

    /**
     * Only the fallback kind (all three flags false) gets a prefix, e.g. "X" gives "School of X";
     * tutors, institutes and universities get the name unchanged.
     */
    fun organizationName(schoolName: String): String = when {
        !isTutor && !isInstitute && !isUniversity -> (if (isPersian) "\u0645\u062f\u0631\u0633\u0647 " else "School of ") + schoolName
        else -> schoolName
    }

    fun subtitle(classTitle: String?, subject: String?): String {
        // A blank or null title is dropped before gradeName runs, so a bare "Grade " is never
        // produced.
        val classPart = classTitle?.takeIf { it.isNotBlank() }?.let { gradeName(it) }
        // Institute kinds, tutors included, show only the class part and never the subject,
        // returning "" when there is no title.
        if (isInstitute) return classPart ?: ""
        // Other kinds join the non-blank parts with " · ": a school with ("7", "Math") gives
        // "Grade 7 · Math", (null, "Math") gives "Math", and two blanks give "".
        return listOfNotNull(classPart, subject?.takeIf { it.isNotBlank() }).joinToString(" · ")
    }

    /**
     * minutes goes through a template, so its digits are not converted for Persian.
     */
    fun minutesLabel(minutes: Int): String = "$minutes" + if (isPersian) " \u062f\u0642\u06cc\u0642\u0647" else " min"

    /**
     * A Double argument matches only the companion's formatNumber(Double), not the member's Long
     * overload. Whole scores therefore drop the decimal (9.0 gives "9 pts"), and digits are not
     * converted.
     */
    fun pointsLabel(score: Double): String = formatNumber(score) + if (isPersian) " \u0646\u0645\u0631\u0647" else " pts"

    /**
     * String.format is called without a Locale, so the separators and digits follow the JVM
     * default locale rather than isPersian; formatNumber(Long) is the Locale.US variant with digit
     * mapping.
     */
    fun tomanLabel(amount: Long): String =
        String.format("%,d", amount) + if (isPersian) " \u062a\u0648\u0645\u0627\u0646" else " toman"

    /**
     * A null name becomes empty and a null reason adds nothing: (null, "spam") gives "Removed by :
     * spam" and ("A", null) gives "Removed by A".
     */
    fun removedByLabel(name: String?, reason: String?): String =
        (if (isPersian) "\u062d\u0630\u0641\u200c\u0634\u062f\u0647 \u062a\u0648\u0633\u0637 " else "Removed by ") + name.orEmpty() + (reason?.let { ": $it" } ?: "")

    fun preparingExamMessage(): String = if (isPersian) "\u062f\u0631 \u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647\u200c\u0633\u0627\u0632\u06cc \u0627\u0645\u062a\u062d\u0627\u0646\u2026" else "Preparing your exam…"

    fun publishLabel(): String = if (isPersian) "\u0627\u0646\u062a\u0634\u0627\u0631 \u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632\u0627\u0646" else "Publish for students"

    fun examRulesMessage(): String = if (isPersian) "\u067e\u0633 \u0627\u0632 \u0634\u0631\u0648\u0639\u060c \u0627\u0645\u062a\u062d\u0627\u0646 \u0628\u0627\u06cc\u062f \u062a\u0627 \u067e\u0627\u06cc\u0627\u0646 \u0627\u062f\u0627\u0645\u0647 \u06cc\u0627\u0628\u062f. \u062e\u0631\u0648\u062c \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062b\u0628\u062a \u0645\u06cc\u200c\u0634\u0648\u062f." else "Once started, the exam must be finished. Leaving the app is recorded."

    fun saveLabel(): String = if (isPersian) "\u0630\u062e\u06cc\u0631\u0647" else "Save"

    fun savedLabel(): String = if (isPersian) "\u0630\u062e\u06cc\u0631\u0647 \u0634\u062f" else "Saved"

    fun savingLabel(): String = if (isPersian) "\u062f\u0631 \u062d\u0627\u0644 \u0630\u062e\u06cc\u0631\u0647\u2026" else "Saving…"

    fun offlineRetryMessage(): String = if (isPersian) "\u0622\u0641\u0644\u0627\u06cc\u0646 \u2014 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u0645\u06cc\u200c\u0634\u0648\u062f" else "Offline — will retry"

    /**
     * Persian digits come from toPersianNumber. English uses a template with the plural "tables"
     * even for 1.
     */
    fun tableCountLabel(count: Int): String = if (isPersian) toPersianNumber(count) + " \u0645\u06cc\u0632" else "$count tables"

    fun createExamLabel(): String = if (isPersian) "\u0633\u0627\u062e\u062a \u0627\u0645\u062a\u062d\u0627\u0646" else "Create exam"

    /**
     * The count is templated in both languages, so its digits are not converted.
     */
    fun questionCountLabel(count: Int): String = "$count" + if (isPersian) " \u0633\u0624\u0627\u0644" else " questions"

    /** A question editor's option label, one-based: index 0 reads "Option 1" (OptionLabels kind 1). */
    fun optionLabel(index: Int): String = (if (isPersian) "\u06af\u0632\u06cc\u0646\u0647 " else "Option ") + (index + 1)

    /** Clears the pack's picked questions (SheetContentLambda's header). */
    fun removeLabel(): String = if (isPersian) "\u062d\u0630\u0641 \u0647\u0645\u0647" else "Remove all"

    /** A question editor's question label, one-based (OptionLabels kind 4). */
    fun questionLabel(index: Int): String = (if (isPersian) "\u067e\u0631\u0633\u0634 " else "Question ") + (index + 1)

    fun examCountLabel(count: Int): String = "$count" + if (isPersian) " \u0627\u0645\u062a\u062d\u0627\u0646" else " exams"

    fun timeUpLabel(): String = if (isPersian) "\u0648\u0642\u062a \u062a\u0645\u0627\u0645 \u0634\u062f" else "Time\u2019s up"

    fun photoLabel(): String = if (isPersian) "\u0639\u06a9\u0633" else "Photo"

    /**
     * The count is templated directly in both branches; 2 gives "Left 2×".
     */
    fun leftLabel(times: Int): String = if (isPersian) "$times \u0628\u0627\u0631 \u062e\u0631\u0648\u062c" else "Left $times\u00d7"

    /**
     * Teacher, parent and student have fixed text. Every other UserRole value falls to the inner
     * when, which picks wording by kind in the usual tutor-then-institute order.
     */
    fun roleDescription(role: UserRole): String {
        return when (role) {
            UserRole.teacher -> if (isPersian) "\u06a9\u0644\u0627\u0633\u200c\u0647\u0627\u060c \u062a\u06a9\u0627\u0644\u06cc\u0641 \u0648 \u067e\u06cc\u0627\u0645\u200c\u0647\u0627 \u2014 \u0631\u0648\u0632 \u062a\u062f\u0631\u06cc\u0633 \u0634\u0645\u0627." else "Classes, assignments, and messages — your teaching day."
            UserRole.parent -> if (isPersian) "\u0627\u062e\u0628\u0627\u0631 \u0645\u062f\u0631\u0633\u0647\u060c \u067e\u06cc\u0627\u0645\u200c\u0647\u0627 \u0648 \u0646\u062a\u0627\u06cc\u062c \u0641\u0631\u0632\u0646\u062f." else "School news, messages, and your child’s results."
            UserRole.student -> if (isPersian) "\u062a\u06a9\u0644\u06cc\u0641\u060c \u0627\u0645\u062a\u062d\u0627\u0646 \u0648 \u0627\u062e\u0628\u0627\u0631 \u06a9\u0644\u0627\u0633 \u062f\u0631 \u06cc\u06a9 \u0646\u06af\u0627\u0647." else "Homework, exams, and class updates in one place."
            else -> when {
                isTutor -> if (isPersian) "\u0634\u0627\u06af\u0631\u062f\u0647\u0627\u060c \u0628\u0631\u0646\u0627\u0645\u0647 \u0632\u0646\u062f\u0647 \u0648 \u067e\u06cc\u0627\u0645\u200c\u0647\u0627 \u2014 \u06a9\u0644\u0627\u0633 \u0634\u0645\u0627." else "Students, the live timetable, and messages — your studio."
                isInstitute -> if (isPersian) "\u0627\u0633\u0627\u062a\u06cc\u062f\u060c \u0632\u0628\u0627\u0646\u200c\u0622\u0645\u0648\u0632\u0647\u0627 \u0648 \u062f\u0648\u0631\u0647\u200c\u0647\u0627 \u2014 \u0631\u0648\u0632 \u0622\u0645\u0648\u0632\u0634\u06af\u0627\u0647 \u0634\u0645\u0627." else "Instructors, students, and courses — your institute day."
                else -> if (isPersian) "\u0627\u0641\u0631\u0627\u062f\u060c \u06a9\u0644\u0627\u0633\u200c\u0647\u0627 \u0648 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0645\u062f\u0631\u0633\u0647." else "People, classes, and school setup."
            }
        }
    }

    // Live timetable labels
    val timetableTitle: String
        get() = when {
            // Institute kinds, tutors included, get the live-timetable title; every other kind
            // gets the weekly plan.
            isInstitute && isPersian -> "برنامه کلاس آنلاین"
            isInstitute -> "Live timetable"
            isPersian -> "برنامه هفتگی"
            else -> "Weekly plan"
        }

    fun weekdayName(day: Int): String {
        val fa = listOf("", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه", "یکشنبه")
        // Position 0 is empty so day numbers 1 to 7 index directly, Monday at 1 and Sunday at 7;
        // both lists are indexed the same way.
        val en = listOf("", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
        // Out-of-range days are clamped rather than rejected: 0 or a negative gives Monday, 8 or
        // more gives Sunday, so the empty slot is never returned.
        return (if (isPersian) fa else en)[day.coerceIn(1, 7)]
    }

    /**
     * Null and any code other than "broadcast" or "audio" fall to "Interactive".
     */
    fun modeLabel(mode: String?): String = when (mode) {
        "broadcast" -> if (isPersian) "\u067e\u062e\u0634" else "Broadcast"
        "audio" -> if (isPersian) "فقط صدا" else "Audio only"
        else -> if (isPersian) "تعاملی" else "Interactive"
    }

    /**
     * Case-sensitive; any unknown venue code shows as "Other" rather than raw.
     */
    fun venueLabel(raw: String): String {
        return when (raw) {
            "classroom" -> if (isPersian) "\u06a9\u0644\u0627\u0633" else "Classroom"
            "ceremony" -> if (isPersian) "\u0645\u0631\u0627\u0633\u0645" else "Ceremony"
            "sports" -> if (isPersian) "\u0648\u0631\u0632\u0634" else "Sports"
            "field_trip" -> if (isPersian) "\u0627\u0631\u062f\u0648" else "Field trip"
            "excursion" -> if (isPersian) "\u06af\u0631\u062f\u0634" else "Excursion"
            "outdoor" -> if (isPersian) "\u0641\u0636\u0627\u06cc \u0628\u0627\u0632" else "Outdoor"
            else -> if (isPersian) "\u0633\u0627\u06cc\u0631" else "Other"
        }
    }

    fun updateTitle(): String = if (isPersian) "\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0644\u0627\u0632\u0645 \u0627\u0633\u062a" else "Update required"

    /**
     * latest_version is formatted through numberText; a null version leaves an empty slot in the
     * sentence instead of failing.
     */
    fun updateMessage(release: SchoolApiClient.ReleaseCheck): String {
        val version = release.latest_version?.let { numberText(it) } ?: ""
        return if (isPersian) "\u0646\u0633\u062e\u0647\u0654 \u062c\u062f\u06cc\u062f $version \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f \u062a\u0627 \u0628\u062a\u0648\u0627\u0646\u06cc\u062f \u0627\u062f\u0627\u0645\u0647 \u062f\u0647\u06cc\u062f." else "Install the new version $version to continue."
    }

    fun updateAction(): String = if (isPersian) "\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc" else "Update"


    // --- area: home ---
    fun classesLabel(): String = if (isPersian) "\u06a9\u0644\u0627\u0633\u200c\u0647\u0627" else "Classes"

    /**
     * Delegates to requestStatusLabel so the text matches a pending request's status in both
     * languages.
     */
    fun pendingLabel(): String = requestStatusLabel("pending")

    // --- area: homework ---

    fun instructionsTitle(): String = if (isPersian) "\u062f\u0633\u062a\u0648\u0631\u0627\u0644\u0639\u0645\u0644" else "Instructions"

    fun attachmentLabel(): String = if (isPersian) "\u067e\u06cc\u0648\u0633\u062a" else "Attachment"

    val fullNameLabel: String get() = if (isPersian) "\u0646\u0627\u0645 \u06a9\u0627\u0645\u0644" else "Full name"

    /**
     * Property with no kind check; the gradeLabel(grade) function above shares the name but
     * prefixes a value.
     */
    val gradeLabel: String get() = if (isPersian) "\u067e\u0627\u06cc\u0647" else "Grade"

    val phoneLabel: String get() = if (isPersian) "\u062a\u0644\u0641\u0646" else "Phone"

    /**
     * Always the school word regardless of kind, unlike organizationLabel.
     */
    val schoolLabel: String get() = if (isPersian) "\u0645\u062f\u0631\u0633\u0647" else "School"

    val cityLabel: String get() = if (isPersian) "\u0634\u0647\u0631" else "City"

    val notesLabel: String get() = if (isPersian) "\u06cc\u0627\u062f\u062f\u0627\u0634\u062a" else "Notes"

    val searching: String get() = if (isPersian) "\u062f\u0631 \u062d\u0627\u0644 \u062c\u0633\u062a\u062c\u0648\u2026" else "Searching\u2026"

    val searchLabel: String get() = if (isPersian) "\u062c\u0633\u062a\u062c\u0648" else "Search"

    val annotate: String get() = if (isPersian) "\u0639\u0644\u0627\u0645\u062a\u200c\u06af\u0630\u0627\u0631\u06cc" else "Annotate"

    val feedbackLabel: String get() = if (isPersian) "\u0628\u0627\u0632\u062e\u0648\u0631\u062f" else "Feedback"

    val accept: String get() = if (isPersian) "\u067e\u0630\u06cc\u0631\u0641\u062a\u0646" else "Accept"

    val reject: String get() = if (isPersian) "\u0631\u062f \u06a9\u0631\u062f\u0646" else "Reject"

    // --- area: library ---
    fun pageOfLabel(page: Int, count: Int): String =
        if (isPersian) "\u0635\u0641\u062d\u0647 " + numberText(page) + " \u0627\u0632 " + numberText(count) else "Page $page of $count"

    fun authorLabel(): String = if (isPersian) "\u0646\u0648\u06cc\u0633\u0646\u062f\u0647" else "Author"

    fun bookSubjectLabel(): String = if (isPersian) "\u062f\u0631\u0633" else "Subject"

    fun categoryLabel(): String = if (isPersian) "\u062f\u0633\u062a\u0647" else "Category"

    fun loansLabel(): String = if (isPersian) "\u06a9\u062a\u0627\u0628\u200c\u0647\u0627\u06cc \u0627\u0645\u0627\u0646\u062a\u06cc" else "On loan"

    fun titleLabel(): String = if (isPersian) "\u0639\u0646\u0648\u0627\u0646" else "Title"

    fun captionLabel(): String = if (isPersian) "\u062a\u0648\u0636\u06cc\u062d" else "Caption"

    fun download(): String = if (isPersian) "\u062f\u0627\u0646\u0644\u0648\u062f" else "Download"

    fun upload(): String = if (isPersian) "\u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc" else "Upload"

    fun processingLabel(): String = if (isPersian) "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645\u2026" else "Processing…"

    /** Shorter descriptions for organizations other than schools, whose wording speaks of school life. */
    fun isCompact(): Boolean = isInstitute || isUniversity

    fun newMeeting(): String = if (isPersian) "\u062c\u0644\u0633\u0647\u0654 \u062c\u062f\u06cc\u062f" else "New meeting"

    fun newIncident(): String = if (isPersian) "\u0645\u0648\u0631\u062f \u062c\u062f\u06cc\u062f" else "New incident"

    fun highSeverity(): String = if (isPersian) "\u0634\u062f\u06cc\u062f" else "High severity"

    /**
     * Persian converts digits through numberText, while English uses a template, e.g. 3 gives "3
     * high-severity records".
     */
    fun highSeverityCount(count: Int): String =
        if (isPersian) "${numberText(count)} \u0645\u0648\u0631\u062f \u0634\u062f\u06cc\u062f" else "$count high-severity records"

    fun disciplineLabel(): String = if (isPersian) "\u0627\u0646\u0636\u0628\u0627\u0637" else "Discipline"

    fun all(): String = if (isPersian) "\u0647\u0645\u0647" else "All"

    fun waiting(): String = if (isPersian) "\u0644\u0637\u0641\u0627\u064b \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f\u2026" else "Please wait…"

    fun emailLabel(): String = if (isPersian) "\u0627\u06cc\u0645\u06cc\u0644" else "Email"

    fun addressLabel(): String = if (isPersian) "\u0646\u0634\u0627\u0646\u06cc" else "Address"

    fun hoursLabel(): String = if (isPersian) "\u0633\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u06cc" else "Working hours"

    fun daysLabel(): String = if (isPersian) "\u0631\u0648\u0632\u0647\u0627\u06cc \u06a9\u0627\u0631\u06cc" else "Working days"

    fun editLabel(): String = if (isPersian) "\u0648\u06cc\u0631\u0627\u06cc\u0634" else "Edit"

    // --- area: onlineClasses ---

    val watchRecordingLabel: String
        get() = if (isPersian) "\u062a\u0645\u0627\u0634\u0627\u06cc \u0636\u0628\u0637" else "Watch recording"

    val pollQuestionLabel: String
        get() = if (isPersian) "\u067e\u0631\u0633\u0634" else "Question"

    val pollOptionsLabel: String
        get() = if (isPersian) "\u06af\u0632\u06cc\u0646\u0647\u200c\u0647\u0627 (\u0628\u0627 \u06a9\u0627\u0645\u0627)" else "Options (comma-separated)"

    /**
     * true gives the finished state "Saved"; false gives the "Save to Downloads" prompt.
     */
    fun saveRecordingLabel(saved: Boolean): String =
        if (saved) { if (isPersian) "\u0630\u062e\u06cc\u0631\u0647 \u0634\u062f" else "Saved" } else { if (isPersian) "\u0630\u062e\u06cc\u0631\u0647 \u062f\u0631 \u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627" else "Save to Downloads" }

    val joinClassLabel: String
        get() = if (isPersian) "\u0648\u0631\u0648\u062f \u0628\u0647 \u06a9\u0644\u0627\u0633" else "Join"

    val leaveClassLabel: String
        get() = if (isPersian) "\u062e\u0631\u0648\u062c" else "Leave"

    val endClassLabel: String
        get() = if (isPersian) "\u067e\u0627\u06cc\u0627\u0646 \u06a9\u0644\u0627\u0633 \u0628\u0631\u0627\u06cc \u0647\u0645\u0647" else "End class"

    val lowerHandLabel: String
        get() = if (isPersian) "\u067e\u0627\u06cc\u06cc\u0646 \u0622\u0648\u0631\u062f\u0646 \u062f\u0633\u062a" else "Lower hand"

    val allowSpeakLabel: String
        get() = if (isPersian) "\u0627\u062c\u0627\u0632\u0647 \u0635\u062d\u0628\u062a" else "Allow to speak"

    val stopSpeakLabel: String
        get() = if (isPersian) "\u0642\u0637\u0639 \u0627\u062c\u0627\u0632\u0647 \u0635\u062d\u0628\u062a" else "Stop speaking"

    val sendLabel: String
        get() = if (isPersian) "\u0627\u0631\u0633\u0627\u0644" else "Send"

    val participantsLabel: String
        get() = if (isPersian) "\u0634\u0631\u06a9\u062a\u200c\u06a9\u0646\u0646\u062f\u06af\u0627\u0646" else "Participants"

    val classEndedMessage: String
        get() = if (isPersian) "\u06a9\u0644\u0627\u0633 \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f." else "The class has ended."

    val micsOffLabel: String
        get() = if (isPersian) "\u062e\u0627\u0645\u0648\u0634 \u06a9\u0631\u062f\u0646 \u0645\u06cc\u06a9\u0631\u0648\u0641\u0648\u0646 \u0647\u0645\u0647" else "All mics off"

    val inviteGuestLabel: String
        get() = if (isPersian) "\u062f\u0639\u0648\u062a \u0627\u0632 \u0645\u0647\u0645\u0627\u0646" else "Invite a guest"

    val shareLabel: String
        get() = if (isPersian) "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc" else "Share"

    val sendSmsLabel: String
        get() = if (isPersian) "\u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9" else "Send by SMS"

    val attendanceLabel: String
        get() = if (isPersian) "\u062d\u0636\u0648\u0631 \u0648 \u063a\u06cc\u0627\u0628" else "Attendance"

    val messageAbsenteesLabel: String
        get() = if (isPersian) "\u067e\u06cc\u0627\u0645 \u0628\u0647 \u063a\u0627\u06cc\u0628\u200c\u0647\u0627" else "Message absentees"

    val gatherTablesLabel: String
        get() = if (isPersian) "\u062c\u0645\u0639 \u06a9\u0631\u062f\u0646 \u0647\u0645\u0647" else "Gather all"

    val peekTableLabel: String
        get() = if (isPersian) "\u0646\u06af\u0627\u0647 \u0628\u0647 \u0645\u06cc\u0632" else "Peek"

    val leaveTableLabel: String
        get() = if (isPersian) "\u0628\u0627\u0632\u06af\u0634\u062a \u0628\u0647 \u06a9\u0644\u0627\u0633" else "Back to class"

    /**
     * The label names the action the button would take: recording true shows "Stop recording".
     */
    fun recordingLabel(recording: Boolean): String = if (isPersian) (if (recording) "\u062a\u0648\u0642\u0641 \u0636\u0628\u0637" else "\u0634\u0631\u0648\u0639 \u0636\u0628\u0637") else (if (recording) "Stop recording" else "Start recording")

    fun presenceLabel(present: Boolean): String = if (isPersian) (if (present) "\u062d\u0627\u0636\u0631" else "\u063a\u0627\u06cc\u0628") else (if (present) "Present" else "Absent")

    /**
     * Also names the action: enabled true shows "Turn chat off".
     */
    fun chatSwitchLabel(enabled: Boolean): String = if (isPersian) (if (enabled) "\u0628\u0633\u062a\u0646 \u06af\u0641\u062a\u06af\u0648" else "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u06af\u0641\u062a\u06af\u0648") else (if (enabled) "Turn chat off" else "Turn chat on")

    /**
     * Unlike chatSwitchLabel this names the current state: on true shows "Mic on".
     */
    fun micLabel(on: Boolean): String = if (isPersian) (if (on) "\u0645\u06cc\u06a9\u0631\u0648\u0641\u0648\u0646 \u0631\u0648\u0634\u0646" else "\u0645\u06cc\u06a9\u0631\u0648\u0641\u0648\u0646 \u062e\u0627\u0645\u0648\u0634") else (if (on) "Mic on" else "Mic off")

    /** A student's hold (stepping away: mic and camera off, the teacher told), and the teacher's mark of it. */
    fun holdLabel(held: Boolean): String = if (isPersian) (if (held) "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631" else "\u0627\u0646\u062a\u0638\u0627\u0631") else (if (held) "On hold" else "Hold")

    /** The class's sound outputs: "speaker", "earpiece" or "wired". */
    fun audioOutputLabel(kind: String): String = when (kind) {
        "speaker" -> if (isPersian) "\u0628\u0644\u0646\u062f\u06af\u0648" else "Speaker"
        "earpiece" -> if (isPersian) "\u06af\u0648\u0634\u06cc" else "Earpiece"
        else -> if (isPersian) "\u0647\u062f\u0641\u0648\u0646" else "Headset"
    }

    val muteAllLabel: String get() = if (isPersian) "\u0642\u0637\u0639 \u0635\u062f\u0627\u06cc \u0647\u0645\u0647" else "Mute all"

    /**
     * Names the current state, as micLabel does.
     */
    fun cameraLabel(on: Boolean): String = if (isPersian) (if (on) "\u062f\u0648\u0631\u0628\u06cc\u0646 \u0631\u0648\u0634\u0646" else "\u062f\u0648\u0631\u0628\u06cc\u0646 \u062e\u0627\u0645\u0648\u0634") else (if (on) "Camera on" else "Camera off")

    /**
     * Only "live" and "ended" are matched; any other status reads as "Upcoming".
     */
    fun onlineStatusLabel(status: String): String = when (status) {
        "live" -> if (isPersian) "\u0632\u0646\u062f\u0647" else "Live"
        "ended" -> if (isPersian) "\u067e\u0627\u06cc\u0627\u0646\u200c\u06cc\u0627\u0641\u062a\u0647" else "Ended"
        else -> if (isPersian) "\u0628\u0647\u200c\u0632\u0648\u062f\u06cc" else "Upcoming"
    }

    /** The whiteboard's tool and button labels, by key. */
    fun whiteboardLabel(key: String): String = when (key) {
        "readOnly" -> if (isPersian) "\u062a\u062e\u062a\u0647 \u0641\u0642\u0637 \u0628\u0631\u0627\u06cc \u062f\u06cc\u062f\u0646" else "View only"
        "pen" -> if (isPersian) "\u0642\u0644\u0645" else "Pen"
        "eraser" -> if (isPersian) "\u067e\u0627\u06a9\u200c\u06a9\u0646" else "Eraser"
        "undo" -> if (isPersian) "\u0628\u0631\u06af\u0631\u062f\u0627\u0646\u062f\u0646" else "Undo"
        "clear" -> if (isPersian) "\u067e\u0627\u06a9 \u06a9\u0631\u062f\u0646" else "Clear"
        "page" -> if (isPersian) "\u0635\u0641\u062d\u0647" else "Page"
        "select" -> if (isPersian) "\u0627\u0646\u062a\u062e\u0627\u0628" else "Select"
        "highlighter" -> if (isPersian) "\u0645\u0627\u0698\u06cc\u06a9" else "Highlighter"
        "arrow" -> if (isPersian) "\u067e\u06cc\u06a9\u0627\u0646" else "Arrow"
        "text" -> if (isPersian) "\u0645\u062a\u0646" else "Text"
        "note" -> if (isPersian) "\u06cc\u0627\u062f\u062f\u0627\u0634\u062a" else "Note"
        "shapes" -> if (isPersian) "\u0634\u06a9\u0644\u200c\u0647\u0627" else "Shapes"
        "open" -> if (isPersian) "\u062a\u062e\u062a\u0647 \u0633\u0641\u06cc\u062f" else "Whiteboard"
        "grant" -> if (isPersian) "\u0627\u062c\u0627\u0632\u0647\u0654 \u06a9\u0634\u06cc\u062f\u0646" else "Let draw"
        else -> if (isPersian) "\u0628\u0633\u062a\u0646 \u062a\u062e\u062a\u0647" else "Close whiteboard"
    }

    /**
     * Any key other than the five listed falls to "Close slides", mirroring whiteboardLabel's
     * catch-all.
     */
    fun slidesLabel(key: String): String = when (key) {
        "open" -> if (isPersian) "\u0627\u0633\u0644\u0627\u06cc\u062f" else "Slides"
        "previous" -> if (isPersian) "\u0642\u0628\u0644\u06cc" else "Previous"
        "next" -> if (isPersian) "\u0628\u0639\u062f\u06cc" else "Next"
        "pointer" -> if (isPersian) "\u0627\u0634\u0627\u0631\u0647\u200c\u06af\u0631" else "Pointer"
        "pointerOff" -> if (isPersian) "\u067e\u0646\u0647\u0627\u0646 \u06a9\u0631\u062f\u0646 \u0627\u0634\u0627\u0631\u0647\u200c\u06af\u0631" else "Hide pointer"
        else -> if (isPersian) "\u0628\u0633\u062a\u0646 \u0627\u0633\u0644\u0627\u06cc\u062f" else "Close slides"
    }

    // --- area: attendance ---
    val noClasses: String get() = if (isPersian) "\u06a9\u0644\u0627\u0633\u06cc \u0646\u06cc\u0633\u062a." else "No classes yet."

    // --- area: schedule ---
    /** A tutor's one-teacher studio. */
    fun isStudio(): Boolean = isTutor
    /**
     * Schedule strings from here are plain language switches with no kind dependence.
     */
    val addEvent: String get() = if (isPersian) "\u0627\u0641\u0632\u0648\u062f\u0646 \u0631\u0648\u06cc\u062f\u0627\u062f" else "Add event"
    val deleteEvent: String get() = if (isPersian) "\u062d\u0630\u0641 \u0631\u0648\u06cc\u062f\u0627\u062f" else "Delete event"
    val date: String get() = if (isPersian) "\u062a\u0627\u0631\u06cc\u062e" else "Date"
    val title: String get() = if (isPersian) "\u0639\u0646\u0648\u0627\u0646" else "Title"
    val description: String get() = if (isPersian) "\u062a\u0648\u0636\u06cc\u062d\u0627\u062a" else "Description"
    val eventType: String get() = if (isPersian) "\u0646\u0648\u0639 \u0631\u0648\u06cc\u062f\u0627\u062f" else "Event type"
    val holiday: String get() = if (isPersian) "\u062a\u0639\u0637\u06cc\u0644" else "Holiday"
    val attendMeeting: String get() = if (isPersian) "\u062d\u0636\u0648\u0631 \u062f\u0627\u0631\u0645" else "I will attend"
    val declineMeeting: String get() = if (isPersian) "\u0645\u062e\u0627\u0644\u0641\u0645" else "Decline"

    // --- area: people ---
    @JvmName("isUniversityCall")
    fun isUniversity(): Boolean = isUniversity

    /** A tutor's private lessons: one topic per student. */
    fun isProjectBased(): Boolean = isTutor

    /**
     * True only for kind "institute", since isInstitute alone also covers tutors.
     */
    fun isLanguageInstitute(): Boolean = isInstitute && !isTutor

    // --- area: fees ---
    /** A whole amount with grouped thousands, in the locale's digits. */
    fun formatNumber(value: Long): String = String.format(Locale.US, "%,d", value).let { if (isPersian) it.map { c -> if (c in '0'..'9') '\u06f0' + (c - '0') else c }.joinToString("") else it }

    /** An invoice's status (paid, partial, open, overdue) as the screens show it. */
    fun healthLabel(status: String): String = when (status) {
        "paid" -> if (isPersian) "\u062a\u0633\u0648\u06cc\u0647" else "Paid"
        "partial" -> if (isPersian) "\u0628\u062e\u0634\u06cc" else "Partly paid"
        "overdue" -> if (isPersian) "\u0645\u0639\u0648\u0642" else "Overdue"
        else -> if (isPersian) "\u0628\u0627\u0632" else "Open"
    }

    /**
     * Same value as isStudio and isProjectBased; all three read isTutor.
     */
    fun isSoloTeacher(): Boolean = isTutor

    /**
     * Renamed on the JVM because the isInstitute property already compiles to a getter named
     * isInstitute(); isUniversity() above is renamed for the same reason.
     */
    @JvmName("isInstituteCall")
    fun isInstitute(): Boolean = isInstitute

    companion object {
        /** Whole numbers without decimals, others with one decimal place. */
        @JvmStatic
        fun formatNumber(value: Double): String {
            // Whole, finite values print without decimals. Infinity is excluded because
            // floor(Infinity) equals Infinity; NaN fails the equality. Both therefore fall through
            // to the format call.
            if (value == Math.floor(value) && !value.isInfinite()) {
                // 9.0 becomes "9"; negative whole values keep their sign, so -2.0 gives "-2".
                return value.toLong().toString()
            }
            // Locale.US fixes a dot as the separator and prints one decimal, rounded half-up, so
            // 7.26 gives "7.3".
            return String.format(Locale.US, "%.1f", value)
        }

        /** Maps an activity reason to the source it is grouped under. */
        @JvmStatic
        fun sourceForReason(reason: String): String = when (reason) {
            "result_sent" -> "result"
            "announcement_read" -> "announcements"
            "homework_submit", "homework_accepted" -> "homework"
            "exam_submit" -> "exam"
            "online_class_join" -> "online_class"
            "book_complete", "book_reading" -> "library"
            else -> "other"
        }
    }
}

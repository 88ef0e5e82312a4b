/*
 * Builds composable lambdas that each render a single Text label, chosen from a string key and the
 * locale that LocaleStrings reports. Neither function draws anything itself. Each returns a
 * `@Composable () -> Unit` that captures `key` and `resources`, so the caller decides where to
 * invoke it inside a composition. `isPersian()` is called inside the lambda body, so it is checked
 * again every time the lambda runs rather than once when the lambda is created. The title function
 * picks between two fixed labels. The permission function maps permission keys through two
 * parallel `when` tables, one with Unicode-escaped Persian literals and one with English text. The
 * two functions share no state and can be used in any order.
 */
package app.attendance.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings

/**
 * Title for a new entry: "meeting" shows the meeting title, any other type the discipline incident title.
 */
internal fun DisciplineEntryTitleContent(key: String, resources: LocaleStrings): @Composable () -> Unit =
    {
      Text(if (key == "meeting") {
          // The key test is an exact, case-sensitive string comparison, so "Meeting" or " meeting"
          // does not match and falls through to the incident title. When `isPersian()` is false,
          // the English literal is shown, and this applies to every non-Persian locale, not only
          // English. Because the whole expression sits inside the lambda, a locale change that
          // triggers recomposition switches the label without the caller rebuilding the lambda.
          // For example, key "meeting" with a non-Persian locale renders "New meeting".
          if (resources.isPersian()) "\u062c\u0644\u0633\u0647 \u062c\u062f\u06cc\u062f" else "New meeting"
      } else {
          // This branch catches every key other than "meeting", including an empty string or any
          // entry type this code does not know. There is no third label, so a new entry type shows
          // the discipline incident title until it gets its own branch above. As with the meeting
          // title, the Persian check chooses between an escaped literal and the English text. For
          // example, key "incident", "note" or "" with a non-Persian locale renders "Discipline
          // incident".
          if (resources.isPersian()) "\u0645\u0648\u0631\u062f \u0627\u0646\u0636\u0628\u0627\u0637\u06cc" else "Discipline incident"
      })
    }

/**
 * Localized label of a permission key; unknown keys are shown as they are.
 */
internal fun PermissionLabelContent(key: String, resources: LocaleStrings): @Composable () -> Unit =
    {
      if (resources.isPersian()) {
          // This is the Persian table, used only when `isPersian()` returns true. Keys must match
          // exactly. A key missing from this `when` reaches `else` and is rendered as the raw key
          // text, for example "teachers.manage" shows as "teachers.manage". When a permission is
          // added, it needs an entry both here and in the English table below. Otherwise one
          // locale quietly shows the raw key while the other shows a label. Since Kotlin's `when`
          // takes the first matching branch, a key listed twice would always get its first label.
          Text(when (key) {
              "consents.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0631\u0636\u0627\u06cc\u062a\u200c\u0646\u0627\u0645\u0647"
              "consents.create" -> "\u062b\u0628\u062a \u0631\u0636\u0627\u06cc\u062a\u200c\u0646\u0627\u0645\u0647"
              "attendance.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u062d\u0636\u0648\u0631 \u0648 \u063a\u06cc\u0627\u0628"
              "attendance.manage" -> "\u062b\u0628\u062a \u062d\u0636\u0648\u0631 \u0648 \u063a\u06cc\u0627\u0628"
              "attendance.export" -> "\u062e\u0631\u0648\u062c\u06cc \u062d\u0636\u0648\u0631 \u0648 \u063a\u06cc\u0627\u0628"
              "gallery.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u06af\u0627\u0644\u0631\u06cc"
              "gallery.manage" -> "\u0645\u062f\u06cc\u0631\u06cc\u062a \u06af\u0627\u0644\u0631\u06cc"
              "report_cards.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0627\u0631\u0646\u0627\u0645\u0647"
              "report_cards.manage" -> "\u0645\u062f\u06cc\u0631\u06cc\u062a \u06a9\u0627\u0631\u0646\u0627\u0645\u0647"
              "report_cards.export" -> "\u062e\u0631\u0648\u062c\u06cc \u06a9\u0627\u0631\u0646\u0627\u0645\u0647"
              "discipline.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u0646\u0636\u0628\u0627\u0637"
              "discipline.manage" -> "\u0645\u062f\u06cc\u0631\u06cc\u062a \u0627\u0646\u0636\u0628\u0627\u0637"
              "question_bank.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0628\u0627\u0646\u06a9 \u0633\u0624\u0627\u0644"
              "question_bank.manage" -> "\u0645\u062f\u06cc\u0631\u06cc\u062a \u0628\u0627\u0646\u06a9 \u0633\u0624\u0627\u0644"
              "schedule.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0647\u0641\u062a\u06af\u06cc"
              "schedule.manage" -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0628\u0631\u0646\u0627\u0645\u0647 \u0647\u0641\u062a\u06af\u06cc"
              "knowledge.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u067e\u0627\u06cc\u06af\u0627\u0647 \u062f\u0627\u0646\u0634"
              "knowledge.manage" -> "\u0645\u062f\u06cc\u0631\u06cc\u062a \u067e\u0627\u06cc\u06af\u0627\u0647 \u062f\u0627\u0646\u0634"
              "messages.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u067e\u06cc\u0627\u0645\u200c\u0647\u0627"
              "messages.manage" -> "\u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645"
              "announcements.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u0637\u0644\u0627\u0639\u06cc\u0647\u200c\u0647\u0627"
              "announcements.create" -> "\u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u06cc\u0647"
              "admissions.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u067e\u0630\u06cc\u0631\u0634"
              "admissions.create" -> "\u062b\u0628\u062a \u067e\u0630\u06cc\u0631\u0634"
              "admissions.update" -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u067e\u0630\u06cc\u0631\u0634"
              "admissions.convert" -> "\u062a\u0628\u062f\u06cc\u0644 \u0645\u062a\u0642\u0627\u0636\u06cc \u0628\u0647 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632"
              "admissions.read_sensitive" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062d\u0633\u0627\u0633 \u067e\u0630\u06cc\u0631\u0634"
              "admissions.export_sensitive" -> "\u062e\u0631\u0648\u062c\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062d\u0633\u0627\u0633 \u067e\u0630\u06cc\u0631\u0634"
              "admissions.manage" -> "\u0645\u062f\u06cc\u0631\u06cc\u062a \u067e\u0630\u06cc\u0631\u0634"
              "admissions.export" -> "\u062e\u0631\u0648\u062c\u06cc \u067e\u0630\u06cc\u0631\u0634"
              "fees.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0634\u0647\u0631\u06cc\u0647"
              "fees.manage" -> "\u0645\u062f\u06cc\u0631\u06cc\u062a \u0634\u0647\u0631\u06cc\u0647 \u0648 \u0686\u06a9"
              "library.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u062a\u0627\u0628\u062e\u0627\u0646\u0647"
              "library.manage" -> "\u0645\u062f\u06cc\u0631\u06cc\u062a \u06a9\u062a\u0627\u0628\u062e\u0627\u0646\u0647"
              "calendar.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u062a\u0642\u0648\u06cc\u0645"
              "calendar.manage" -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u062a\u0642\u0648\u06cc\u0645"
              "students.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632\u0627\u0646"
              "students.update" -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632"
              "students.create" -> "\u0627\u0641\u0632\u0648\u062f\u0646 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632"
              "students.assign_class" -> "\u062a\u062e\u0635\u06cc\u0635 \u06a9\u0644\u0627\u0633 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632"
              "students.password" -> "\u0631\u0645\u0632 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632"
              "students.export" -> "\u062e\u0631\u0648\u062c\u06cc \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632\u0627\u0646"
              "students.export_sensitive" -> "\u062e\u0631\u0648\u062c\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062d\u0633\u0627\u0633 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632"
              "teachers.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0645\u0639\u0644\u0645\u0627\u0646"
              "classes.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0644\u0627\u0633\u200c\u0647\u0627"
              "classes.create" -> "\u0627\u06cc\u062c\u0627\u062f \u06a9\u0644\u0627\u0633"
              "classes.update" -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u0644\u0627\u0633"
              "parents.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u0648\u0644\u06cc\u0627"
              "parents.create" -> "\u0627\u0641\u0632\u0648\u062f\u0646 \u0648\u0644\u06cc"
              "parents.update" -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0648\u0644\u06cc"
              "parents.password" -> "\u0631\u0645\u0632 \u0627\u0648\u0644\u06cc\u0627"
              "settings.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0645\u062f\u0631\u0633\u0647"
              "settings.manage" -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0645\u062f\u0631\u0633\u0647"
              "academic_years.read" -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0633\u0627\u0644 \u062a\u062d\u0635\u06cc\u0644\u06cc"
              "academic_years.manage" -> "\u0645\u062f\u06cc\u0631\u06cc\u062a \u0633\u0627\u0644 \u062a\u062d\u0635\u06cc\u0644\u06cc"
              "rollover.manage" -> "\u0627\u0631\u062a\u0642\u0627\u06cc \u0633\u0627\u0644 \u062a\u062d\u0635\u06cc\u0644\u06cc"
              "users.set_active" -> "\u0641\u0639\u0627\u0644/\u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u06a9\u0631\u062f\u0646 \u0648\u0631\u0648\u062f"
              else -> key
          })
      } else {
          // This English table has the same keys in the same order as the Persian table above, so
          // the two lists can be compared line by line when editing. It serves every locale for
          // which `isPersian()` is false. Examples: "fees.manage" renders "Manage tuition and
          // cheques", and "users.set_active" renders "Enable/disable login". An unlisted key such
          // as "reports.read" reaches `else` and renders "reports.read" unchanged. An empty key
          // renders an empty Text, because `else` returns the key itself.
          Text(when (key) {
              "consents.read" -> "View consent forms"
              "consents.create" -> "Create consent forms"
              "attendance.read" -> "View attendance"
              "attendance.manage" -> "Mark attendance"
              "attendance.export" -> "Export attendance"
              "gallery.read" -> "View gallery"
              "gallery.manage" -> "Manage gallery"
              "report_cards.read" -> "View report cards"
              "report_cards.manage" -> "Manage report cards"
              "report_cards.export" -> "Export report cards"
              "discipline.read" -> "View discipline"
              "discipline.manage" -> "Manage discipline"
              "question_bank.read" -> "View question bank"
              "question_bank.manage" -> "Manage question bank"
              "schedule.read" -> "View weekly plan"
              "schedule.manage" -> "Edit weekly plan"
              "knowledge.read" -> "View knowledge base"
              "knowledge.manage" -> "Manage knowledge base"
              "messages.read" -> "View messages"
              "messages.manage" -> "Send messages"
              "announcements.read" -> "View announcements"
              "announcements.create" -> "Post announcements"
              "admissions.read" -> "View admissions"
              "admissions.create" -> "Create admissions"
              "admissions.update" -> "Edit admissions"
              "admissions.convert" -> "Convert applicants to students"
              "admissions.read_sensitive" -> "View admissions sensitive data"
              "admissions.export_sensitive" -> "Export admissions sensitive data"
              "admissions.manage" -> "Manage admissions"
              "admissions.export" -> "Export admissions"
              "fees.read" -> "View tuition"
              "fees.manage" -> "Manage tuition and cheques"
              "library.read" -> "View library"
              "library.manage" -> "Manage library"
              "calendar.read" -> "View calendar"
              "calendar.manage" -> "Edit calendar"
              "students.read" -> "View students"
              "students.update" -> "Edit students"
              "students.create" -> "Add students"
              "students.assign_class" -> "Assign student class"
              "students.password" -> "Student passwords"
              "students.export" -> "Export students"
              "students.export_sensitive" -> "Export student sensitive data"
              "teachers.read" -> "View teachers"
              "classes.read" -> "View classes"
              "classes.create" -> "Create classes"
              "classes.update" -> "Edit classes"
              "parents.read" -> "View parents"
              "parents.create" -> "Add parents"
              "parents.update" -> "Edit parents"
              "parents.password" -> "Parent passwords"
              "settings.read" -> "View school settings"
              "settings.manage" -> "Edit school settings"
              "academic_years.read" -> "View academic years"
              "academic_years.manage" -> "Manage academic years"
              "rollover.manage" -> "Run year rollover"
              "users.set_active" -> "Enable/disable login"
              else -> key
          })
      }
    }

/*
 * Builds one of two user-detail views, chosen by which public constructor is used. Profile mode
 * (kind 0) shows a student's or parent's details and permission-gated buttons that raise dialog
 * flags. Action mode (kind 1) shows a single save button that submits a username change. Both
 * modes share the same private fields, so usernameState and confirmState hold Boolean flags in
 * profile mode but String values in action mode. The profile, username, passwordState and navigate
 * fields are null in whichever mode does not use them, and invoke dispatches on kind.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.format.formatGradeLabel
import app.localization.LocaleStrings
import app.nav.NavState
import app.school.MainViewModel
import app.screens.AppCard
import ltd.adamcodes.zclass.data.User

/**
 * kind picks the branch in invoke; only the two public constructors below set it, to 0 or 1.
 */
class UserDetailScreen private constructor(
    private val kind: Int,
    private val isStudent: Boolean,
    private val viewModel: MainViewModel,
    private val localizer: LocaleStrings,
    private val usernameState: MutableState<*>,
    private val confirmState: MutableState<*>,
    private val hasAccessState: MutableState<Boolean>,
    private val profile: User?,
    private val username: String?,
    private val passwordState: MutableState<Boolean>?,
    private val navigate: (() -> Unit)?

) {
  /**
   * Profile mode stores editState, assignClassState and addParentState in the shared
   * usernameState, confirmState and hasAccessState slots, which renderProfile later casts back to
   * Boolean.
   */
  constructor(
    isStudent: Boolean,
    profile: User,
    localizer: LocaleStrings,
    viewModel: MainViewModel,
    editState: MutableState<Boolean>,
    assignClassState: MutableState<Boolean>,
    addParentState: MutableState<Boolean>,
    passwordState: MutableState<Boolean>
  ): this(
    kind = 0,
    isStudent = isStudent,
    viewModel = viewModel,
    localizer = localizer,
    usernameState = editState,
    confirmState = assignClassState,
    hasAccessState = addParentState,
    profile = profile,
    username = null,
    passwordState = passwordState,
    navigate = null
  )

  /**
   * Action mode passes a null profile, so renderProfile would draw nothing; the kind value routes
   * it to renderAction instead.
   */
  constructor(
    username: String,
    isStudent: Boolean,
    viewModel: MainViewModel,
    navigate: () -> Unit,
    usernameState: MutableState<String>,
    confirmState: MutableState<String>,
    hasAccessState: MutableState<Boolean>,
    localizer: LocaleStrings
  ): this(
    kind = 1,
    isStudent = isStudent,
    viewModel = viewModel,
    localizer = localizer,
    usernameState = usernameState,
    confirmState = confirmState,
    hasAccessState = hasAccessState,
    profile = null,
    username = username,
    passwordState = null,
    navigate = navigate
  )

  @Composable
  operator fun invoke() {
    kotlin.run {
        // Any kind other than 0 renders the action button.
        when (kind) {
          0 -> renderProfile()
          else -> renderAction()
        }
    }
  }

  /**
   * The suppression covers casting the star-projected usernameState and confirmState to
   * MutableState<Boolean> in profile mode.
   */
  @Suppress("UNCHECKED_CAST")
  @Composable
  private fun renderProfile() {
    val profile = this.profile ?: return
    // The column is capped at 580dp and scrolls when its content is taller than that.
    Column(
      modifier = Modifier.heightIn(max = 580.dp).verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
      if (isStudent) {
        Text(
          text = profile.displayName,
          fontWeight = FontWeight.SemiBold,
          style = MaterialTheme.typography.titleMedium
        )
      }
      // Subject mode shows the raw grade plus subject names, dropping blank subject names.
      // Otherwise the grade goes through formatGradeLabel and the class name is shown. Null parts
      // are dropped, so username "sara", grade null and phone "0912" give "sara · 0912".
      val info = if (localizer.isSubjectMode()) {
        val subjectNames = profile.subjectNames
        listOfNotNull(
          profile.username,
          if (subjectNames.isBlank()) null else subjectNames,
          profile.grade,
          profile.phone
        ).joinToString(" \u00b7 ")
      } else {
        listOfNotNull(
          profile.username,
          profile.grade?.let { formatGradeLabel(it, localizer) },
          profile.class_name,
          profile.phone
        ).joinToString(" \u00b7 ")
      }
      Text(text = info)
      if (isStudent) {
        if (!localizer.isSubjectMode()) {
          // The academic year line appears only after the view model holds a non-null year.
          val academicYear = viewModel.currentAcademicYear.value
          if (academicYear != null) {
            Text(
              text = (if (localizer.isPersian())
                "\u0633\u0627\u0644 \u062a\u062d\u0635\u06cc\u0644\u06cc \u062c\u0627\u0631\u06cc: "
              else "Current academic year: ") + academicYear.label,
              color = MaterialTheme.colorScheme.primary,
              style = MaterialTheme.typography.titleSmall
            )
          }
        }
        AppCard {
          StudentSummary(localizer, profile)
        }
        if (!localizer.isSubjectMode()) {
          Text(
            text = if (localizer.isPersian())
              "\u0633\u0648\u0627\u0628\u0642 \u062b\u0628\u062a\u200c\u0646\u0627\u0645"
            else "Enrollment history",
            style = MaterialTheme.typography.titleSmall
          )
          // The loading text is shown alongside any history items already present, not in place of
          // them.
          if (viewModel.enrollmentHistory.value.isLoading) {
            Text(
              text = if (localizer.isPersian())
                "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a\u2026"
              else "Loading\u2026"
            )
          }
          for (entry in viewModel.enrollmentHistory.value.items) {
            AppCard {
              EnrollmentEntry(entry, localizer)
            }
          }
        }
        if (viewModel.canManage() && viewModel.hasPermission("students.update")) {
          // No remember keys, so the lambda stays fixed while this stays in composition;
          // usernameState here is the edit flag.
          val onEdit = remember { { (usernameState as MutableState<Boolean>).value = true } }
          OutlinedButton(onClick = onEdit, modifier = Modifier.fillMaxWidth()) {
            Text(localizer.editStudent)
          }
        }
        // A missing status falls back to the active flag
        var status = profile.student_status ?: ""
        // A null, empty or whitespace-only status becomes "active" when is_active is true and
        // "withdrawn" otherwise; any non-blank status is kept as is.
        if (status.isBlank()) {
          status = if (profile.is_active) "active" else "withdrawn"
        }
        // Class assignment is offered only when the resolved status is exactly "active".
        if (status == "active" && !localizer.isSubjectMode() && viewModel.canManage() &&
          viewModel.hasPermission("students.assign_class")) {
          // In profile mode confirmState is the assign-class flag.
          val onAssignClass = remember { { (confirmState as MutableState<Boolean>).value = true } }
          OutlinedButton(onClick = onAssignClass, modifier = Modifier.fillMaxWidth()) {
            Text(localizer.assignClass)
          }
        }
        if (!localizer.isSubjectMode() && viewModel.canManage() && viewModel.hasPermission("parents.create")) {
          val onAddParent = remember { { hasAccessState.value = true } }
          OutlinedButton(onClick = onAddParent, modifier = Modifier.fillMaxWidth()) {
            Text(localizer.addParent)
          }
        }
      } else if (profile.children.isNotEmpty()) {
        Text(
          text = if (localizer.isPersian())
            "\u0641\u0631\u0632\u0646\u062f\u0627\u0646 \u0645\u0631\u062a\u0628\u0637"
          else "Linked children",
          style = MaterialTheme.typography.titleSmall
        )
        for (child in profile.children) {
          val gradeLabel = child.grade?.let { formatGradeLabel(it, localizer) } ?: ""
          Text(text = "${child.displayName} \u00b7 $gradeLabel")
        }
      }
      // The message button is shown for both students and parents whenever the Messages screen is
      // enabled.
      if (viewModel.isScreenEnabled(NavState.Messages)) {
        val onMessage = remember(viewModel, profile) { { viewModel.openConversation(profile) } }
        OutlinedButton(onClick = onMessage, modifier = Modifier.fillMaxWidth()) {
          Text(localizer.sendMessage)
        }
      }
      // The password permission checked depends on whether the profile is a student or a parent.
      val passwordPermission = if (isStudent) "students.password" else "parents.password"
      if (viewModel.canManage() && viewModel.hasPermission(passwordPermission)) {
        // The profile constructor always supplies passwordState; the ?. only skips the write when
        // it is null.
        val onChangePassword = remember { { passwordState?.value = true } }
        OutlinedButton(onClick = onChangePassword, modifier = Modifier.fillMaxWidth()) {
          Text(localizer.changePassword)
        }
      }
    }
  }

  @Composable
  private fun renderAction() {
    // Saving requires all four conditions: a non-blank usernameState, a confirmState different
    // from the current username, the access flag when the user is a student, and no read-only
    // mode. With username "ali" and confirmState "ali", the button stays disabled.
    val canSend = !(usernameState.value as String).isBlank() &&
      (confirmState.value as String?) != username &&
      (!isStudent || hasAccessState.value) &&
      !viewModel.isReadOnlyMode()
    // The lambda is rebuilt only when viewModel or navigate changes; the three states are passed
    // through to submitUsernameChange.
    val onSend = remember(viewModel, navigate) {
      { viewModel.submitUsernameChange(navigate, confirmState, usernameState, hasAccessState) }
    }
    Button(onClick = onSend, enabled = canSend) {
      Text(localizer.save)
    }
  }
}

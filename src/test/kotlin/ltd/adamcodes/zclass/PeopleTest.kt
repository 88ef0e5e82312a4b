/*
 * Exercises the people screens of MainActivity under Robolectric: classes, teachers, students,
 * parents, CSV import and export, and a parent linking a child. Each test first sets server state
 * directly (principal permissions, an extra class, a subscription or a tenant type), then opens a
 * screen with openAs, drives it through Compose test actions, and checks the view model or
 * server.store. seeCredentials is shared by every create and reset flow.
 */
package ltd.adamcodes.zclass

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.nav.NavState
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ClassRec

/** The people jobs (classes, teachers, students, import and export, parents, linking a child), from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PeopleTest : AppTest() {
    /**
     * Replaces the principal's permissions with exactly the given list, so each test grants only
     * what its flow needs.
     */
    private fun grantPrincipal(vararg permissions: String) {
        server.store.user("u-principal").principalPermissions = permissions.toList()
    }

    /**
     * Clicks without waiting or retrying. It fails unless exactly one clickable node with that
     * text exists.
     */
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()

    /**
     * Finds the editable field labelled [label] and types [text] into it.
     */
    private fun type(label: String, text: String) = rule.onNode(hasText(label) and hasSetTextAction()).performTextInput(text)

    /** The one-time credentials dialog shows [username] with a password; closing it ends the dialog. */
    private fun seeCredentials(username: String) {
        await("One-time credentials")
        await(username)
        // The password must be at least 8 characters.
        assertTrue(vm.dialog!!.password.length >= 8)
        // The username row's copy and the copy-all button put their text on the clipboard.
        val clipboard = activity().getSystemService(android.content.ClipboardManager::class.java)!!
        // The first Copy button belongs to the username row, so the clipboard must hold exactly
        // the username. The last one copies everything, which must include the password.
        rule.onAllNodes(hasText("Copy") and hasClickAction())[0].performClick()
        awaitTrue { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == username }
        rule.onAllNodes(hasText("Copy") and hasClickAction()).onLast().performClick()
        awaitTrue { clipboard.primaryClip?.getItemAt(0)?.text?.toString()?.contains(vm.dialog!!.password) == true }
        // The last Close is taken, and closing must clear the dialog from the view model.
        rule.onAllNodes(hasText("Close") and hasClickAction()).onLast().performClick()
        awaitTrue { vm.dialog == null }
    }

    /**
     * "class-9c" is added without this teacher, so only 7A and 8B are listed, in that order, and
     * there is no "New class" button.
     */
    @Test fun classesListMembersAndCreateWhileATeacherSeesOnlyOwn() {
        server.store.classes["class-9c"] = ClassRec("class-9c", "school-1", "9C", "9")
        openAs("teacher", NavState.Classes)
        await("8B")
        assertEquals(listOf("7A", "8B"), vm.classes.items.map { it.name })
        assertTrue(rule.onAllNodes(hasText("New class")).fetchSemanticsNodes().isEmpty())
        click("7A")
        await("Sam Student \u00b7 Student")
        await("Tom Teacher \u00b7 Teacher")
    }

    @Test fun principalCreatesAClassOfTheirGrade() {
        grantPrincipal("classes.create", "teachers.read")
        openAs("principal", NavState.Classes)
        await("7A")
        click("New class")
        type("Class", "7B")
        type("Grade", "7")
        await("Tom Teacher")
        click("Tom Teacher")
        click("Save")
        await("7B")
        // The class saved with Tom Teacher picked must store "u-teacher" as its only teacher.
        assertEquals(listOf("u-teacher"), server.store.classes.values.first { it.name == "7B" }.teacherIds)
    }

    /**
     * An active subscription comes first. Save must first stop on the missing email, and then on
     * the missing subject. "+" adds the typed subject.
     */
    @Test fun adminCreatesATeacherSeesTheCredentialsOnceAndResetsThePassword() {
        server.store.setSubscription("school-1", "active")
        openAs("admin", NavState.Teachers)
        await("Tom Teacher")
        click(vm.strings.value.addTeacherLabel)
        type("First name", "Nina")
        type("Last name", "New")
        click("Save")
        await("Email is required.")
        type("Email", "nina@school.ir")
        type("ID number", "123")
        type("Mobile", "09120000000")
        type("Address", "Main St")
        click("Save")
        await("Select at least one subject / expertise.")
        type("Subject", "Math")
        click("+")
        click("Save")
        // The username is built from the names, so "Nina" "New" shows as "nina.new". Resetting the
        // password shows the same dialog again.
        seeCredentials("nina.new")
        await("Nina New")
        click("Nina New")
        rule.onNode(hasText("Reset password") and hasClickAction()).performScrollTo().performClick()
        seeCredentials("nina.new")
    }

    @Test fun principalRegistersAStudentOfTheirGradeAndChangesAStudentsStatus() {
        grantPrincipal("students.read", "students.create", "classes.read")
        openAs("principal", NavState.Students)
        await("Sam Student")
        // The principal's list holds only "student".
        assertEquals(listOf("student"), vm.people.items.map { it.username })
        click("Add")
        type("First name", "Lia")
        type("Last name", "Learner")
        type("Grade (1\u201312)", "7")
        await("7A")
        click("7A")
        click("Save")
        seeCredentials("lia.learner")
        await("Lia Learner")
        click("Sam Student")
        // Marking the student as withdrawn must also leave their user inactive.
        await("7A \u00b7 ")
        click("Change status")
        click("Withdrawn")
        type("Reason", "Moved away")
        click("Save")
        awaitTrue { vm.selectedStudent?.student_status == "withdrawn" }
        assertTrue(server.store.user("u-student").isActive.not())
    }

    /**
     * As an institute, the form takes a topic and an instructor. The new student must be stored
     * with teacher_id "u-teacher".
     */
    @Test fun anInstituteRegistersAStudentWithTheChosenInstructor() {
        server.store.schools.getValue("school-1").tenantType = "institute"
        server.store.setSubscription("school-1", "active")
        openAs("admin", NavState.Students)
        await("Sam Student")
        click("Add")
        type("First name", "Lia")
        type("Last name", "Learner")
        type("Topic", "English")
        type("Grade (1\u201312)", "B1")
        await("Tom Teacher")
        click("Tom Teacher")
        rule.onNode(hasText("Save") and hasClickAction()).performScrollTo().performClick()
        seeCredentials("lia.learner")
        awaitTrue { vm.people.items.any { it.username == "lia.learner" && it.teacher_id == "u-teacher" } }
    }

    @Test fun aPrincipalCanNotOpenAStudentOutsideTheirGrades() {
        grantPrincipal("students.read")
        openAs("principal", NavState.Students)
        await("Sam Student")
        // The student is opened straight through the view model, so the refusal shows as an error
        // in studentDetails.
        scenario.onActivity { it.viewModel.openStudent("u-student2") }
        awaitTrue { vm.studentDetails.error != null }
    }

    @Test fun importStudentsReportsPerRowIssuesAndExportSharesACsv() {
        grantPrincipal("students.read", "students.create")
        openAs("principal", NavState.Students)
        await("Sam Student")
        click("Import students")
        // Three rows: a new student, one already registered, and one without a first name. Each of
        // the last two gets its own message, and the first is still created.
        type("CSV", "Lia,Learner,7\nSam,Student,7\n,Nameless,7")
        click("Import")
        await("Nameless")
        await("This student is already registered")
        await("A first and last name are required")
        awaitTrue { vm.people.items.any { it.username == "lia.learner" } }
        click("Export CSV")
        var chooser: Intent? = null
        awaitTrue {
            // Drains started activities until none is left, keeping the first chooser.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }?.let { chooser = it }
            chooser != null
        }
        // The wrapped send intent must carry text/csv and a FileProvider URI. The file is read
        // from cacheDir under the URI's last segment.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/csv", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("app.klassyn.android.fileprovider", uri.authority)
        val csv = File(app.cacheDir, uri.lastPathSegment!!).readText()
        // Checks the header, that the imported row is present, and that "Sina" is absent.
        assertTrue(csv.startsWith("first_name,last_name,grade,class,username,status"))
        assertTrue("Lia,Learner,7" in csv && "Sina" !in csv)
    }

    @Test fun principalCreatesAParentForAStudentAndResetsItsPassword() {
        grantPrincipal("parents.read", "parents.create", "students.read")
        openAs("principal", NavState.Parents)
        await("Pia Student")
        click("Add")
        awaitTrue { rule.onAllNodes(hasText("Sam Student") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        click("Sam Student")
        type("First name", "Omid")
        type("Last name", "Student")
        type("Mobile", "09121234567")
        rule.onNode(hasText("Relationship") and hasSetTextAction()).performTextReplacement("Mother")
        click("Save")
        seeCredentials("omid.student")
        // The relationship typed over the field's text must be stored on the new parent's single
        // child link.
        assertEquals("Mother", server.store.users.values.single { it.username == "omid.student" }.children.single().relationship)
        await("Omid Student")
        click("Omid Student")
        click("Reset password")
        seeCredentials("omid.student")
    }

    @Test fun parentLinksAChildByNameAndKeyAndSwitchesTheActiveChild() {
        grantPrincipal("students.create")
        // Creates Sara through the principal's API with the number 5550001112, which later serves
        // as the linking key.
        val created = client("principal").createStudent("class-7a", "Sara", "Student", "7", "5550001112", null, null, null, null, false, false, emptyList<String>(), null, null)
        openAs("parent")
        awaitTrue { vm.children.size == 2 }
        rule.onNode(hasScrollAction() and hasScrollToNodeAction()).performScrollToNode(hasText("Link") and hasClickAction())
        type("First name", "Sara")
        type("Last name", "Student")
        // A wrong key must be refused and leave the parent with 2 children.
        type("Key", "0000000000")
        click("Link")
        await("The name and key match no student")
        assertEquals(2, vm.children.size)
        // Waits for the refusal message to go, because it covers the Link button.
        awaitTrue { rule.onAllNodes(hasText("The name and key", substring = true)).fetchSemanticsNodes().isEmpty() }   // the snackbar lies over the button
        rule.onNode(hasText("0000000000") and hasSetTextAction()).performTextReplacement("5550001112")
        click("Link")
        awaitTrue { vm.children.size == 3 }
        // Sets the selected child on the activity's thread. The display name then comes from the
        // newly linked child.
        scenario.onActivity { it.viewModel.selectedChildId = created.student.id }
        assertEquals("Sara", vm.childDisplayName(vm.strings.value))
    }
}

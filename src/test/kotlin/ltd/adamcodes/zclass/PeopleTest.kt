package ltd.adamcodes.zclass

import app.nav.NavState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ClassRec

/** The people jobs (classes, teachers, students, parents, linking a child), from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PeopleTest : AppTest() {
    private fun grantPrincipal(vararg permissions: String) {
        server.store.user("u-principal").principalPermissions = permissions.toList()
    }

    @Test fun classesListAndMembersAndATeacherSeesOnlyOwn() {
        server.store.classes["class-9c"] = ClassRec("class-9c", "school-1", "9C", "9")
        openAs("teacher", NavState.Classes)
        awaitTrue { vm.classes.items.isNotEmpty() && !vm.classes.loading }
        assertEquals(listOf("7A", "8B"), vm.classes.items.map { it.name })
        scenario.onActivity { it.viewModel.openClass(it.viewModel.classes.items.first()) }
        awaitTrue { vm.classMembers.items.size == 2 }
        assertEquals(listOf("Tom Teacher", "Sam Student"), vm.classMembers.items.map { it.displayName })
    }

    @Test fun teacherDirectory() {
        openAs("admin", NavState.Teachers)
        awaitTrue { vm.people.items.isNotEmpty() }
        assertEquals(listOf("teacher"), vm.people.items.map { it.username })
    }

    @Test fun principalSeesOnlyTheStudentsOfTheirGrades() {
        grantPrincipal("students.read")
        openAs("principal", NavState.Students)
        awaitTrue { vm.people.items.isNotEmpty() && !vm.people.loading }
        assertEquals(listOf("student"), vm.people.items.map { it.username })
        scenario.onActivity { it.viewModel.openStudent("u-student2") }
        awaitTrue { vm.studentDetails.error != null }
    }

    @Test fun parentDirectory() {
        grantPrincipal("parents.read")
        openAs("principal", NavState.Parents)
        awaitTrue { vm.people.items.isNotEmpty() }
        assertEquals(listOf("parent"), vm.people.items.map { it.username })
    }

    @Test fun parentLinksAChildByNameAndKeyAndSwitchesTheActiveChild() {
        grantPrincipal("students.create")
        val created = client("principal").createStudent("class-7a", "Sara", "Student", "7", "5550001112", null, null, null, null, false, false, emptyList<String>(), null, null)
        openAs("parent")
        awaitTrue { vm.children.size == 2 }
        scenario.onActivity { it.viewModel.linkChild("Sara", "Student", "0000000000") }
        await("The name and key match no student")
        assertEquals(2, vm.children.size)
        scenario.onActivity { it.viewModel.linkChild("Sara", "Student", "5550001112") }
        awaitTrue { vm.children.size == 3 }
        scenario.onActivity { it.viewModel.selectedChildId = created.student.id }
        assertEquals("Sara", vm.activeChild()?.first_name)
        assertEquals("Sara", vm.childDisplayName(vm.strings.value))
    }
}

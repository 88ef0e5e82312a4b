package ltd.adamcodes.zclass

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import ltd.adamcodes.zclass.data.WeeklyLesson
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The role homes (issue 8), from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    @Test fun studentHomeShowsHeaderAndTodaysLessons() {
        openAs("student")
        await("Sam")
        await("Grade 7")
        await("08:00–08:45 Mathematics · 09:00–09:45 Science")
    }

    @Test fun parentHomeFollowsTheChosenChild() {
        openAs("parent")
        await("Pia")
        await("Grade 7")
        rule.onNodeWithText("Sina").performClick()
        await("Grade 8")
        awaitTrue { vm.lessonsState().items.isNotEmpty() }
        assertTrue(vm.lessonsState().items.all { (it as WeeklyLesson).class_id == "class-8b" })
    }

    @Test fun teacherHomeShowsTheDaysClasses() {
        openAs("teacher")
        await("Tom")
        await("08:00–08:45 Mathematics · 08:00–08:45 Mathematics")
    }
}

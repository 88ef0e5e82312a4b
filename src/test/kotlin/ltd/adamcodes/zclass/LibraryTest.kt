/*
 * Covers the points, knowledge base, gallery and library screens of MainActivity, with each test
 * logging in as a role through openAs and checking both the screen and the server's state.
 * Permission cases are also tried directly through API clients, where they must fail with status
 * 403. The local click waits for the text and then fires the node's OnClick semantics action
 * instead of a touch. openSportsDay scrolls the gallery before opening an item that starts off
 * screen.
 */
package ltd.adamcodes.zclass

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import app.nav.NavState
import java.io.File
import ltd.adamcodes.zclass.data.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import android.net.Uri
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Knowledge base, library, points and gallery, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfProcessor::class])
class LibraryTest : AppTest() {
    @Test fun studentSeesPointsByCategoryAndTheLeaderboard() {
        openAs("student", NavState.Points)
        await("Your points")
        await("28")
        await("Homework sent: Fractions")
        await("Exams")
        // Compared as an ordered list of name and balance pairs, so both the order, higher balance
        // first, and the values are checked.
        awaitTrue { vm.leaderboardEntries.value.map { it.name to it.points_balance } == listOf("Sam Student" to 28, "Sina Student" to 12) }
        assertEquals(28, vm.principalOverview.value?.points_balance)
    }

    @Test fun knowledgeBaseLeadsFromGradeToMaterialsAndOpensThem() {
        openAs("student", NavState.Knowledge)
        // Each click opens the next level: grade, then subject, then topic, then its materials.
        click("Grade 7")
        click("Mathematics")
        click("Fractions")
        click("Fractions video lesson")
        // A link material is handed to the system as a VIEW intent carrying its URL.
        val link = nextView()
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://video.example/fractions", link.dataString)
        click("Fractions worksheet")
        val file = nextView()
        assertEquals("content", file.data?.scheme)
        // The file material is cached under its title with no extension added, and it must hold
        // PDF data, which begins with %PDF.
        assertTrue(File(app.cacheDir, "Fractions worksheet").readBytes().decodeToString().startsWith("%PDF"))
    }

    /**
     * Walks the view tree depth first and returns the first VideoView found, or null when there is
     * none.
     */
    private fun findVideo(view: android.view.View): android.widget.VideoView? = view as? android.widget.VideoView
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findVideo(group.getChildAt(it)) } }

    @Test fun galleryItemDownloadsAndATeacherUploadsAVideoThatPlaysAndDeletesIt() {
        openAs("teacher", NavState.Gallery)
        openSportsDay()
        click("Download")
        awaitTrue { vm.toast == "Saved" }
        click("Back")
        // The picked video reuses the bytes of the server's trip.mp4, so the upload carries real
        // video data.
        val picked = File(app.cacheDir, "pick.mp4").apply { writeBytes(server.store.files.values.first { it.name == "trip.mp4" }.bytes) }
        click("Add photo or video")
        rule.waitForIdle()
        // Answers whatever activity-for-result was started next, without checking its action as
        // the other picker helpers do.
        shadowOf(activity()).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))) }
        await("Upload")
        rule.onNode(hasText("Title") and hasSetTextAction()).performTextInput("Art class")
        // Triggered through its semantics action, which does not depend on a touch reaching the
        // node.
        rule.onNode(hasText("Upload") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The item must reach the server typed as a video, not a photo.
        awaitTrue { client("teacher").getGallery().firstOrNull { it.title == "Art class" }?.media_type == "video" }
        click("Art class")
        val key = client("teacher").getGallery().first { it.title == "Art class" }.file_key
        // Playback should point the VideoView at the cached copy named gallery- plus the item's
        // file key.
        awaitTrue { findVideo(activity().window.decorView)?.let { shadowOf(it).videoPath } == File(app.cacheDir, "gallery-$key").absolutePath }
        click("Delete")
        awaitTrue { client("teacher").getGallery().none { it.title == "Art class" } }
    }

    @Test fun aStudentCannotAddOrDeleteGalleryItems() {
        openAs("student", NavState.Gallery)
        openSportsDay()
        await("Download")
        // The Delete control must be absent for a student, and the server must also refuse the
        // call with 403.
        assertFalse(rule.onAllNodes(hasText("Delete")).fetchSemanticsNodes().isNotEmpty())
        val refused = runCatching { client("student").deleteGalleryItem("g-1") }.exceptionOrNull() as ApiException
        assertEquals(403, refused.status)
    }

    /** On a screen taller than a page the last page never comes first in the list: the end of the list counts as it. */
    @Config(qualifiers = "h720dp")
    @Test fun studentOpensABookWhosePdfComesDownAndTheSavedPageComesBack() {
        openAs("student", NavState.Library)
        await("Short stories \u00b7 Dec 30, 2026")
        await("Science 7")
        // The title appears more than once on screen, so the first match is opened.
        rule.onAllNodesWithText("Science 7")[0].performClick()
        await("Back")
        await("Page 1 of 3")
        rule.onNode(hasText("\u203a") and hasClickAction()).performClick()
        await("Page 2 of 3")
        // The server's library section is read directly to check the saved reading progress.
        val library = server.store.area(standin.LibraryData::class.java) { standin.LibraryData(it) }
        // Read under the store's lock because the server updates it from its own thread; each page
        // turn should store the new page number for this student and book.
        awaitTrue { synchronized(server.store) { library.progress["u-student" to "b-1"] } == 2 }
        rule.onNode(hasText("\u203a") and hasClickAction()).performClick()
        await("Page 3 of 3")
        // On the last page the next button is disabled, so the count cannot pass 3.
        rule.onNode(hasText("\u203a") and hasClickAction()).assertIsNotEnabled()
        awaitTrue { synchronized(server.store) { library.progress["u-student" to "b-1"] } == 3 }
        click("Back")
        // After leaving the reader, the list must show page 3 as the book's current page.
        awaitTrue { vm.libraryBooks.items.firstOrNull { it.id == "b-1" }?.current_page == 3 }
    }

    @Test fun theAdminDeletesTheSchoolsOwnBookOnlyAndOthersCannot() {
        server.store.setSubscription("school-1", "active")
        // With an active subscription, a student may not delete any book, and the admin may not
        // delete b-1, which is not the school's own.
        val refused = runCatching { client("student").deleteLibraryBook("b-2") }.exceptionOrNull() as ApiException
        assertEquals(403, refused.status)
        assertEquals(403, (runCatching { client("admin").deleteLibraryBook("b-1") }.exceptionOrNull() as ApiException).status)
        openAs("admin", NavState.Library)
        awaitTrue { vm.libraryBooks.items.size == 2 }
        // Scrolls the list until a Delete button is composed, since it may start below the screen.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Delete") and hasClickAction())
        rule.onNode(hasText("Delete") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        await("Cancel")
        // Once the dialog is up there are two Delete texts; the ancestor test picks the confirming
        // one inside the dialog.
        rule.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        // Only b-1 remains, so the admin's delete removed b-2 alone.
        awaitTrue { client("admin").getLibraryBooks().map { it.id } == listOf("b-1") }
    }

    @Test fun aPrincipalWithLibraryManageAddsABookWithAPickedPdf() {
        server.store.setSubscription("school-1", "active")
        // Grants library.manage on top of whatever permissions the principal already has.
        server.store.user("u-principal").apply { principalPermissions = principalPermissions.orEmpty() + "library.manage" }
        openAs("principal", NavState.Library)
        click("+")
        await("Author")
        rule.onNode(hasText("Title") and hasSetTextAction()).performTextInput("Atlas")
        click("PDF")
        // Copies the bytes of a PDF already stored on the server, so the saved book holds a real
        // document.
        val pdf = File(app.cacheDir, "atlas.pdf").apply { writeBytes(server.store.files.values.first { it.contentType == "application/pdf" }.bytes) }
        rule.waitForIdle()
        val shadow = shadowOf(activity())
        var request = shadow.nextStartedActivityForResult
        // Skips any other launched activity until the content picker request.
        while (request.intent.action != Intent.ACTION_GET_CONTENT) request = shadow.nextStartedActivityForResult
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        await("atlas.pdf")
        click("Save")
        awaitTrue { vm.libraryBooks.items.any { it.title == "Atlas" } }
        val book = client("admin").getLibraryBooks().first { it.title == "Atlas" }
        // Reads the stored file back by the book's key and checks it starts with the PDF header.
        assertTrue(client("admin").fileBytes(book.file_key!!).decodeToString().startsWith("%PDF"))
    }

    /** The next view intent the app started, skipping others such as the permission request. */
    /** The photo lies below the newer video, past the screen's end once the add button shows. */
    private fun openSportsDay() {
        await("Museum trip")
        // Scrolls the list that contains Museum trip, not some other scrollable node, until Sports
        // day is composed.
        rule.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Museum trip"))).performScrollToNode(hasText("Sports day"))
        click("Sports day")
    }

    private fun click(text: String) {
        await(text)
        // Fires OnClick directly; onNodeWithText fails if the text matches more than one node.
        rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }
}

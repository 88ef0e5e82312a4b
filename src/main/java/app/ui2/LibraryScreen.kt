/*
 * Shows the library in one of three modes: while the view model holds a selected book, BookReader
 * takes the whole screen; while the local adding flag is set, BookEditor replaces the list;
 * otherwise it shows the title row, the loans and a grid of books. A pending bookToDelete in the
 * view model raises a confirmation dialog, and its delete launches removeItem. BookEditor collects
 * five trimmed fields and the key of the picked PDF, and enables saving only once both a title and
 * a key exist. BookReader loads and opens the PDF off the main thread, counts its pages and
 * reports each page reached to the view model until the effect ends, when it releases the
 * renderer.
 */
package app.ui2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.effects.EffectDisposer
import app.localization.LocaleStrings
import androidx.lifecycle.viewModelScope
import app.school.MainViewModel
import app.school.UpdateSchoolAction
import ltd.adamcodes.zclass.data.UserRole
import app.school.removeItem
import app.ui.FeedStateContent
import app.ui.PageIndexCoroutine
import app.ui.PageItemContent
import app.ui.PdfPageRenderer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonPrimitive
import ltd.adamcodes.zclass.data.LibraryBook

/** The library: the books on loan, the shelf of books, and the open book's reader. */
@Composable
fun LibraryScreen(vm: MainViewModel, strings: LocaleStrings) {
    // The early return skips everything below, so no dialog, editor or grid is composed while a
    // book is open.
    vm.selectedBook?.let { BookReader(vm, strings, it); return }
    // This scope belongs to the composition, so a removeItem launched from the dialog is cancelled
    // if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // bookToDelete is cleared before removeItem is launched, so the dialog closes at once whether
    // or not the removal succeeds.
    vm.bookToDelete?.let { book ->
        AlertDialog(
            onDismissRequest = { vm.bookToDelete = null },
            title = { Text(book.title) },
            confirmButton = { TextButton({ vm.bookToDelete = null; scope.launch { removeItem(vm, book.id) } }) { Text(strings.deleteLabel) } },
            dismissButton = { TextButton({ vm.bookToDelete = null }) { Text(strings.cancelLabel) } },
        )
    }
    // The school's own books carry a delete for its library managers, who also add books.
    val canManage = vm.canAct() && (vm.role == UserRole.school_admin || vm.hasPermission("library.manage"))
    // The adding flag is kept in the composition rather than in the view model, and only the "+"
    // button sets it.
    val adding = remember { mutableStateOf(false) }
    // onDone clears the flag. It is wired to the editor's back button and is also handed to
    // UpdateSchoolAction on save.
    if (adding.value) { BookEditor(vm, strings) { adding.value = false }; return }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(strings.sourceLabel("library"), Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            // The "+" button appears only for users who pass canManage.
            if (canManage) TextButton({ adding.value = true }) { Text("+") }
        }
        // The loans section is composed only when there is at least one loan.
        if (vm.libraryLoans.isNotEmpty()) {
            Text(strings.loansLabel(), fontWeight = FontWeight.SemiBold)
            for (loan in vm.libraryLoans) {
                // Each loan is read as a JSON object, and a missing title or due_date shows as
                // empty text. The date is formatted according to strings.isPersian.
                Text(loan["title"]?.jsonPrimitive?.content.orEmpty() + " \u00b7 " + app.ui.formatDate(loan["due_date"]?.jsonPrimitive?.content.orEmpty(), strings.isPersian))
            }
        }
        // The weight gives the grid all the height left under the header and loans, so the grid
        // scrolls on its own while the header stays in place.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // loadLibrary is handed to FeedStateContent as its reload action, and the content
            // lambda receives the loaded books.
            FeedStateContent(vm.libraryBooks, strings, vm::loadLibrary) { books ->
                val card = BookListLambda(books, strings, vm, canManage)
                // Adaptive(140.dp) fits as many columns as can each be at least 140dp wide. For
                // example, 328dp of width after padding gives 2 columns (140+10+140=290 fits,
                // while three would need 440).
                LazyVerticalGrid(GridCells.Adaptive(140.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Items are addressed by index, and the card lambda builds each one with the
                    // grid's item scope as its receiver.
                    items(books.size) { card(this, it) }
                }
            }
        }
    }
}

/** A new book of the school: its details and the picked PDF, which uploads as soon as it is picked. */
@Composable
private fun BookEditor(vm: MainViewModel, strings: LocaleStrings, onDone: () -> Unit) {
    // The context is captured here so that the picker's result callback can hand it to
    // UploadPickCallback.
    val context = LocalContext.current
    // The five fields are in the order title, author, grade, subject and category. The zip with
    // labels below and the destructuring further down both depend on that same order.
    val fields = remember { List(5) { mutableStateOf("") } }
    // Stays null until a picked file has been processed through UploadPickCallback, and saving
    // stays disabled while it is null.
    val key = remember { mutableStateOf<String?>(null) }
    // Holds the picked file's name, which the PDF button shows in place of its default text.
    val name = remember { mutableStateOf<String?>(null) }
    // Each result from the GetContent picker is passed to a new UploadPickCallback together with
    // the key and name states it fills.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { UploadPickCallback(context, vm, key, name, 1).invoke(it) }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onDone) { Text(strings.backLabel) }
        val labels = listOf(strings.titleLabel(), strings.authorLabel(), strings.yearOrGradeLabel, strings.bookSubjectLabel(), strings.categoryLabel())
        for ((field, label) in fields.zip(labels)) {
            OutlinedTextField(field.value, { field.value = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)
        }
        // The button reads "PDF" until a name has been set.
        OutlinedButton(FilePickerAction(picker, 1) as () -> Unit, Modifier.fillMaxWidth()) { Text(name.value ?: "PDF") }
        // The values are re-read and trimmed on every recomposition. For example, "  Algebra "
        // becomes "Algebra", and a title of only spaces leaves saving disabled.
        val (title, author, grade, subject, category) = fields.map { it.value.trim() }
        // The key.value!! relies on the enabled check beside it, which allows a click only once a
        // key has been set.
        Button({ vm.viewModelScope.launch(block = UpdateSchoolAction(vm, onDone, title, author, grade, subject, category, key.value!!, null)) },
            Modifier.fillMaxWidth(), enabled = title.isNotEmpty() && key.value != null) { Text(strings.saveLabel()) }
    }
}

/** The book's pages one under another, opened at the page last reached; each page reached is saved. */
@Composable
private fun BookReader(vm: MainViewModel, strings: LocaleStrings, book: LibraryBook) {
    // total, read and fraction start at zero and are handed to BookPdfLoader along with the error
    // state.
    val context = LocalContext.current
    val total = remember { mutableLongStateOf(0) }
    val read = remember { mutableLongStateOf(0) }
    val fraction = remember { mutableFloatStateOf(0f) }
    val error = remember { mutableStateOf<String?>(null) }
    val renderer = remember { mutableStateOf<PdfPageRenderer?>(null) }
    val pageCount = remember { mutableIntStateOf(0) }
    // current_page is 1-based, while the list index is 0-based. A null page counts as page 1, so
    // it opens at index 0, and page 5 opens at index 4; the coercion keeps page 0 or a negative
    // page at index 0.
    val list = rememberLazyListState(((book.current_page ?: 1) - 1).coerceAtLeast(0))
    val scope = rememberCoroutineScope()
    // On a screen taller than a page the last page never comes first: the end of the list counts as it.
    val shownPage = { if (list.canScrollForward || list.layoutInfo.totalItemsCount == 0) list.firstVisibleItemIndex else list.layoutInfo.totalItemsCount - 1 }
    // The effect is keyed on book.id, so opening another book cancels this run, which runs the
    // finally block, and starts a new one.
    LaunchedEffect(book.id) {
        @Suppress("UNCHECKED_CAST")
        val path = withContext(Dispatchers.IO, BookPdfLoader(context, book, vm, total, read, fraction, strings, error, null) as suspend CoroutineScope.() -> String?)
            ?: return@LaunchedEffect
        // The renderer is built on the IO dispatcher, and the try block starts right after it, so
        // every later exit goes through the finally block.
        val pdf = withContext(Dispatchers.IO) { PdfPageRenderer(File(path)) }
        try {
            // The page count is filled before the renderer is published, so the list knows its
            // size when it first composes pages.
            PageIndexCoroutine(pdf, pageCount).invoke(this)
            renderer.value = pdf
            // collect suspends until the effect is cancelled. Each distinct shown page is saved as
            // a 1-based number together with the total page count.
            snapshotFlow(shownPage).collect { vm.saveBookPage(book, it + 1, pageCount.intValue) }
        } finally {
            // The renderer is cleared before it is disposed, so the column stops composing pages
            // from it.
            renderer.value = null
            EffectDisposer(5, pdf).dispose()
        }
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        TextButton(vm::closeBook) { Text(strings.backLabel) }
        Text(book.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The page controls and the list appear only after the PDF has opened and its pages have
        // been counted.
        renderer.value?.let { pdf ->
            val page = shownPage()
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // The back button is disabled on the first page. It passes the first visible index
                // with variant 0.
                TextButton({ LaunchAction(scope, list, list.firstVisibleItemIndex, 0).invoke() }, enabled = page > 0) { Text("\u2039") }
                Text(strings.pageOfLabel(page + 1, pageCount.intValue), Modifier.padding(top = 12.dp))
                // The forward button is disabled on the last page. For example, with 10 pages,
                // page index 9 gives 10 < 10, which is false.
                TextButton({ LaunchAction(scope, list, page, 1).invoke() }, enabled = page + 1 < pageCount.intValue) { Text("\u203a") }
            }
            LazyColumn(Modifier.weight(1f), list) {
                // One item per page, each composed by PageItemContent for that page index.
                items(pageCount.intValue) { with(PageItemContent(pdf, it)) { Content(it) } }
            }
        }
    }
}

package app.classroom

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.adamcodes.zclass.data.JoinResponse
import ltd.adamcodes.zclass.data.SchoolApiClient

/** Loads the slide for a page number on the IO dispatcher. */
class LoadSlideCoroutine(
    private val client: SchoolApiClient,
    private val session: JoinResponse
) : suspend (Int) -> Pair<Bitmap?, String> {
    /**
     * The load runs on Dispatchers.IO, not on the caller's dispatcher, such as the main thread.
     */
    override suspend fun invoke(page: Int): Pair<Bitmap?, String> =
        withContext(Dispatchers.IO) { client.loadSlide(session, page) }
}

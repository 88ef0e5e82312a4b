package ltd.adamcodes.zclass.data

import a5.Call
import a5.Callback
import a5.HttpResponse
import java.io.IOException

class DiscardingCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // Intentionally ignored.
    }
    override fun onResponse(call: Call, response: HttpResponse) {
        // Result is ignored, but the response must still be closed.
        response.close()
    }
}

/*
 * OkHttp callback that drops every outcome: failures are ignored and responses are closed.
 */
package ltd.adamcodes.zclass.data

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response as HttpResponse
import java.io.IOException

class DiscardingCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // Intentionally ignored.
    }
    override fun onResponse(call: Call, response: HttpResponse) {
        // Closing releases the response body and its connection.
        response.close()
    }
}

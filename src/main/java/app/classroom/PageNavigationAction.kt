/*
 * Moves a BoardSession one page back (mode 0) or forward (any other mode), clears the active
 * stroke, bumps the revision and sends a JSON page message through onMessage.
 */
package app.classroom

import org.json.JSONObject

internal class PageNavigationAction(
	private val pager: app.classroom.BoardSession,
	private val onMessage: ((String) -> Unit),
	private val mode: Int,
) : Function0<Unit> {
	override fun invoke() {
		when (mode) {
			0 -> {
				// On page 0 nothing changes and no message is sent.
				if (pager.currentPage != 0) {
					pager.currentPage--
					pager.activeStroke = null
					pager.bumpRevision()
					val payload = JSONObject()
						.put("v", 1)
						.put("t", "page")
					payload.put("page", pager.currentPage)
					payload.put("pageCount", pager.pageCount)
					onMessage.invoke(payload.toString())
				}
			}

			else -> {
				val nextIndex = pager.currentPage + 1
				// Evaluated before ensurePage so it compares against the old pageCount: on page 2
				// of 3, nextIndex 3 >= 3, which gives type newpage.
				val isNewPage = nextIndex >= pager.pageCount
				pager.ensurePage(nextIndex)
				pager.currentPage++
				pager.activeStroke = null
				pager.bumpRevision()
				val payload = JSONObject()
					.put("v", 1)
					.put("t", if (isNewPage) "newpage" else "page")
				payload.put("page", pager.currentPage)
				payload.put("pageCount", pager.pageCount)
				onMessage.invoke(payload.toString())
			}
		}
	}
}

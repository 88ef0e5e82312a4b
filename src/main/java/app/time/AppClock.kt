/*
 * Returns one fixed region zone, whatever the device's own zone.
 */
package app.time

import java.time.ZoneId

object AppClock {
    fun zone(): ZoneId = ZoneId.of("Asia/Tehran")
}

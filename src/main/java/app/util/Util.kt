package app.util

import okio.Buffer
import okio.Source
import java.io.IOException
import java.util.concurrent.TimeUnit

/** Source helpers. */
object Util {
    private const val DISCARD_TIMEOUT = 100L

    /** Reads [source] to its end within 100 [timeUnit]s; true when the end was reached. */
    fun discard(source: Source, timeUnit: TimeUnit): Boolean {
        val timeout = source.timeout()
        val hadDeadline = timeout.hasDeadline()
        val deadline = if (hadDeadline) timeout.deadlineNanoTime() else 0L
        val limit = System.nanoTime() + timeUnit.toNanos(DISCARD_TIMEOUT)
        timeout.deadlineNanoTime(if (hadDeadline) minOf(deadline, limit) else limit)
        return try {
            val skipped = Buffer()
            while (source.read(skipped, 8192) != -1L) skipped.clear()
            true
        } catch (e: IOException) {
            false
        } finally {
            if (hadDeadline) timeout.deadlineNanoTime(deadline) else timeout.clearDeadline()
        }
    }
}

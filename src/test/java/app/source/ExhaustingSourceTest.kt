package app.source

import app.http.ConnectionReleaser
import okio.*
import org.junit.Assert.*
import org.junit.Test
import java.io.IOException
import java.io.InputStream

class ExhaustingSourceTest {
    private var releases = 0
    private fun releaser() = ConnectionReleaser { releases++ }

    @Test
    fun copiesReadsAndClosesCopyAtEnd() {
        val copy = Buffer()
        val out = (copy as Sink).buffer()
        val source = ExhaustingSource(Buffer().writeUtf8("hello"), releaser(), out)
        // Read bytes are appended after the sink's existing xx and are also copied.
        assertEquals(3L, source.read(Buffer().writeUtf8("xx"), 3))
        // Closing drains the unread lo into the copy and then closes it. A fully drained source
        // needs no release.
        source.close()
        assertEquals("hello", copy.readUtf8())
        assertFalse(out.isOpen)
        assertEquals(0, releases)
    }

    @Test
    fun releasesOnReadFailureAndUndrainedClose() {
        val failing = object : ForwardingSource(Buffer()) { override fun read(sink: Buffer, byteCount: Long): Long = throw IOException() }
        val source = ExhaustingSource(failing, releaser(), blackholeSink().buffer())
        assertThrows(IOException::class.java) { source.read(Buffer(), 8) }
        // After a failed read, close releases the connection exactly once.
        source.close()
        assertEquals(1, releases)
        val endless = object : InputStream() { override fun read() = 0 }.source()
        // A source that never ends is released on close rather than drained.
        ExhaustingSource(endless, releaser(), blackholeSink().buffer()).close()
        assertEquals(2, releases)
    }
}

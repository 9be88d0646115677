package app.source

import app.http.ConnectionReleaser
import okio.Buffer
import okio.BufferedSink
import okio.Source
import okio.Timeout
import app.util.Util
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * A source that copies every chunk read from [upstream] into [buffer]. If reading fails, or the
 * source is closed before it could be drained, the [releaser] is released.
 */
class ExhaustingSource(
        val upstream: Source,
        val releaser: ConnectionReleaser,
        val buffer: BufferedSink
) : Source {

    var closed = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // closed makes release and close run at most once across read failure, exhaustion and
        // close().
        val read: Long = try {
            upstream.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                releaser.release() // Upstream read failed; give up on it.
            }
            throw e
        }
        val exhaustedSourceBuffer: Buffer = buffer.buffer()
        if (read == -1L) {
            if (!closed) {
                closed = true
                buffer.close() // Upstream is exhausted. Close the copy too.
            }
            return -1
        }
        // The new bytes are the last read bytes of sink; with 100 bytes after reading 20, offset
        // 80, length 20 are copied.
        sink.copyTo(exhaustedSourceBuffer, sink.size - read, read)
        buffer.emitCompleteSegments()
        return read
    }

    override fun timeout(): Timeout {
        return upstream.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        // The releaser is released only when discarding the rest of upstream fails.
        if (!closed && !Util.discard(this, TimeUnit.MILLISECONDS)) {
            closed = true
            releaser.release() // Failed to exhaust upstream; give up on it.
        }
        upstream.close()
    }
}

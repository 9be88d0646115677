package app.http;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;
import okio.ByteString;
import org.junit.Test;
import stream.BufferedSource;

public class HttpPiecesTest {
  private final List<String> log = new ArrayList<>();

  /**
   * These classes log delegate on close instead of closing, so tests can check call order and
   * count.
   */
  class LoggedSink extends okio.ForwardingSink {
    LoggedSink() { super(new Buffer()); }
    @Override public void close() { log.add("delegate"); }
  }

  class LoggedSource extends okio.ForwardingSource {
    LoggedSource(okio.Source source) { super(source); }
    @Override public void close() { log.add("delegate"); }
  }

  @Test
  public void closeOnceSourceClosesAndReleasesOnce() {
    ConnectionReleaser releaser = new ConnectionReleaser(() -> log.add("release"));
    CloseOnceSource sink = new CloseOnceSource(new ConnectionPool(), releaser, new LoggedSink());
    sink.close();
    // The second close does nothing, and the delegate closes before the connection is released.
    sink.close();
    assertEquals(List.of("delegate", "release"), log);
  }

  @Test
  public void snapshotSourceClosesResourceThenDelegate() throws IOException {
    // The snapshot resource is closed before the delegate source.
    new SnapshotSource(new LoggedSource(new Buffer()), new Snapshot(() -> log.add("resource"))).close();
    assertEquals(List.of("resource", "delegate"), log);
  }

  private String string(String type, okio.Source bytes) {
    BufferedSource source = new BufferedSource(new LoggedSource(bytes));
    return new ResponseBody() {
      public ContentType contentType() { return type == null ? null : new ContentType(type); }
      public long contentLength() { return -1; }
      public BufferedSource source() { return source; }
    }.string();
  }

  @Test
  public void responseBodyStringDecodesAndCloses() {
    String latin1 = "text/plain; charset=ISO-8859-1";
    // Without a byte-order mark, the declared charset decodes the bytes.
    assertEquals("é", string(latin1, new Buffer().write(ByteString.decodeHex("e9"))));
    // A leading byte-order mark overrides the declared charset and is not part of the text.
    assertEquals("hé", string(latin1, new Buffer().write(ByteString.decodeHex("feff006800e9"))));
    // With no content type, decoding falls back to UTF-8.
    assertEquals("é", string(null, new Buffer().writeUtf8("é")));
    assertThrows(UncheckedIOException.class, () -> string(null, new okio.ForwardingSource(new Buffer()) {
      @Override public long read(Buffer sink, long n) throws IOException { throw new IOException(); }
    }));
    // Each of the four calls closes its source once, including the one whose read failed.
    assertEquals(4, log.size());
  }

  @Test
  public void listSupplierGivesSameList() {
    ListSupplier supplier = new ListSupplier(0, log);
    // Returns the list it was given, not a copy.
    assertSame(log, supplier.invoke());
  }
}

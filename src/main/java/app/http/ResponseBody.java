/*
 * Abstract response payload backed by a buffered source. Subclasses supply the type, length and
 * source, and both close and string consume that source and close it.
 */
package app.http;

import java.io.Closeable;
import java.nio.charset.Charset;

import kotlin.text.Charsets;
import stream.BufferedSource;
import support.Closeables;
import util.HttpUtil;

public abstract class ResponseBody implements Closeable {
  public BodyOwner owner;

  @Override
  public void close() {
    HttpUtil.closeQuietly(source());
  }

  public abstract ContentType contentType();

  public abstract long contentLength();

  public abstract BufferedSource source();

  public final String string() {
    BufferedSource source = source();
    String text;
    try {
      ContentType contentType = contentType();
      Charset charset = null;
      // UTF-8 is used both when there is no content type and when the charset lookup yields null.
      if (contentType != null) {
        charset = contentType.charset(Charsets.UTF_8);
      }
      if (charset == null) {
        charset = Charsets.UTF_8;
      }
      // The chosen charset and the source go to HttpUtil.detectCharset, and readString decodes
      // with whatever charset that call returns.
      text = source.readString(HttpUtil.detectCharset(source, charset));
    } catch (Throwable e) {
      // On failure the source is closed with the throwable passed along, then the original error
      // is rethrown; on success it is closed with null before the text is returned.
      try {
        throw e;
      } finally {
        Closeables.closeFinally(source, e);
      }
    }
    Closeables.closeFinally(source, null);
    return text;
  }

}

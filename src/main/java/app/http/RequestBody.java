/*
 * Abstract request payload that reports its length and content type and writes itself to a sink.
 */
package app.http;

import okio.BufferedSink;

public abstract class RequestBody {
  public abstract long contentLength();

  public abstract ContentType contentType();

  public abstract void writeTo(BufferedSink sink);
}

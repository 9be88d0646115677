package app.http;

import java.nio.charset.Charset;

import okhttp3.MediaType;

/** A content type such as {@code text/plain; charset=utf-8}, parsed by okhttp's MediaType. */
public final class ContentType {
  private final MediaType mediaType;

  public ContentType(String value) {
    this.mediaType = MediaType.get(value);
  }

  public Charset charset(Charset defaultValue) {
    return mediaType.charset(defaultValue);
  }
}

package app.http;

import java.io.Closeable;

/** A snapshot holding a resource that must be closed. */
public final class Snapshot {
  public final Closeable resource;

  public Snapshot(Closeable resource) {
    this.resource = resource;
  }
}

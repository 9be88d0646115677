/*
 * Forwarding source tied to a snapshot: closing it closes the snapshot's resource first, then the
 * delegate source.
 */
package app.http;

import java.io.IOException;

import okio.ForwardingSource;
import okio.Source;

public final class SnapshotSource extends ForwardingSource {
  public final Snapshot snapshot;

  public SnapshotSource(Source delegate, Snapshot snapshot) {
    super(delegate);
    this.snapshot = snapshot;
  }

  @Override
  public void close() throws IOException {
    snapshot.resource.close();
    super.close();
  }
}

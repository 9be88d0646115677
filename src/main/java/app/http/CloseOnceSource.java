/*
 * Wraps a sink so that only the first close call takes effect: the released flag is checked and
 * set under the pool's monitor, then the delegate sink is closed and the connection is released
 * outside that lock.
 */
package app.http;

import okio.Sink;
import stream.ForwardingSink;

public final class CloseOnceSource extends ForwardingSink {
  public final ConnectionPool lock;
  public final ConnectionReleaser state;

  public CloseOnceSource(ConnectionPool lock, ConnectionReleaser state, Sink delegate) {
    super(delegate);
    this.lock = lock;
    this.state = state;
  }

  @Override
  public void close() {
    ConnectionPool connectionPool = this.lock;
    ConnectionReleaser connectionReleaser = this.state;
    synchronized (connectionPool) {
      if (connectionReleaser.released) {
        return;
      }
      connectionReleaser.released = true;
    }
    super.close();
    this.state.connection.release();
  }
}

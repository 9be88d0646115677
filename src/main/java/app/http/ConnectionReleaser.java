package app.http;

/** Releases its connection at most once. */
public class ConnectionReleaser {
  public final Connection connection;
  public boolean released;

  public ConnectionReleaser(Connection connection) {
    this.connection = connection;
  }

  public void release() {
    if (released) {
      return;
    }
    released = true;
    connection.release();
  }

  public interface Connection {
    void release();
  }
}

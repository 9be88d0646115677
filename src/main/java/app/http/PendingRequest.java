/*
 * Pairs a request with its body; both references are final.
 */
package app.http;

public final class PendingRequest {
  public final RequestBody body;
  public final Request request;

  public PendingRequest(Request request, RequestBody body) {
    this.request = request;
    this.body = body;
  }
}

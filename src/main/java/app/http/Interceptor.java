/*
 * Single-method hook that turns a chain into a response.
 */
package app.http;

public interface Interceptor {
  Response intercept(Chain chain);
}

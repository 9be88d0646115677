/*
 * Holds one shared Sentinel instance under the constant EMPTY.
 */
package app.http;

public interface Sentinels {
  public static final Sentinel EMPTY = new Sentinel();
}

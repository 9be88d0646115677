/*
 * Holds one shared Sentinel instance under the constant NO_OP.
 */
package app.http;

public interface Defaults {
  public static final Sentinel NO_OP = new Sentinel();
}

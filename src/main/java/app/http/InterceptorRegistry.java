/*
 * Keeps two mutable, untyped lists: interceptors and network interceptors.
 */
package app.http;

import java.util.ArrayList;

public final class InterceptorRegistry {
  public final ArrayList interceptors = new ArrayList();
  public final ArrayList networkInterceptors = new ArrayList();
}

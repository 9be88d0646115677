/*
 * Zero-argument function that returns the list given at construction each time it is invoked.
 */
package app.http;

import java.util.List;

import functions.BaseLambda;
import kotlin.jvm.functions.Function0;

public final class ListSupplier extends BaseLambda implements Function0 {
  public final List itemRows;

  public ListSupplier(int i, final List itemRows) {
    super(0);
    this.itemRows = itemRows;
  }

  @Override
  public final Object invoke() {
    return itemRows;
  }
}

package unnamed;

import java.util.Collections;

/**
 * An Iterable with no elements, for maps whose overflow is empty.
 */
final class EmptyIterable {
  private EmptyIterable() {
  }

  static <T> Iterable<T> instance() {
    return Collections.<T>emptyList();
  }
}

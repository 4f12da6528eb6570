/*
 * Merges one field of an updated and an old object: collapse reads the value from updated and
 * falls back to old only when that read is null.
 */
package hope.common.spring.data.persistence;

import java.util.function.Function;

public interface CollapseHelper {

  static <T, R> R collapse(
    final Function<T, R> function,
    final T updated,
    final T old
  ) {
    R value = function.apply(updated);
    if (value != null) return value;
    return function.apply(old);
  }


}

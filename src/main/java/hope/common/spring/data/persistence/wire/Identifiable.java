/*
 * Exposes a Long id, with a setter returning the self type T for chaining.
 */
package hope.common.spring.data.persistence.wire;

public interface Identifiable<T extends Identifiable> extends Entity<T> {
    Long getId();

    T setId(Long id);
}

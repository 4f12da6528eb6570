/*
 * Exposes a Long version number, with a setter returning the self type T for chaining.
 */
package hope.common.spring.data.persistence.wire;

public interface Versionable<T extends Versionable> extends Entity<T> {
    Long getVersion();

    T setVersion(Long version);
}

/*
 * Declares creation and last-update timestamps and actor identities for an entity, with setters
 * returning the self type T so calls can be chained.
 */
package hope.common.spring.data.persistence.wire;

import java.time.LocalDateTime;

public interface Auditable<T extends Auditable, Identify> extends Entity<T> {
    LocalDateTime getCreatedAt();

    T setCreatedAt(LocalDateTime createdAt);

    Identify getCreatedBy();

    T setCreatedBy(Identify createdBy);

    LocalDateTime getUpdatedAt();

    T setUpdatedAt(LocalDateTime updatedAt);

    Identify getUpdatedBy();

    T setUpdatedBy(Identify updatedBy);
}

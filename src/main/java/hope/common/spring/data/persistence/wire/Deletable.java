/*
 * Declares a soft-delete flag plus deletion timestamp and actor, with each setter returning the
 * self type T for chaining.
 */
package hope.common.spring.data.persistence.wire;

import java.time.LocalDateTime;

public interface Deletable<T extends Deletable, Identify> extends Entity<T> {
    Boolean isDeleted();

    T setDeleted(Boolean deleted);

    LocalDateTime getDeletedAt();

    T setDeletedAt(LocalDateTime deletedAt);

    Identify getDeletedBy();

    T setDeletedBy(Identify deletedBy);
}

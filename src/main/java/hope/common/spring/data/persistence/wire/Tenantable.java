/*
 * Exposes a tenant identifier of caller-chosen type Tenant, with a setter returning the self type
 * T.
 */
package hope.common.spring.data.persistence.wire;

public interface Tenantable<T extends Tenantable, Tenant> extends Entity<T> {
    Tenant getTenantId();

    T setTenantId(Tenant tenantId);
}

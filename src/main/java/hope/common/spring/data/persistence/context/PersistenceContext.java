/*
 * Per-domain persistence settings. Implementations must supply the default user id, default tenant
 * and domain name. They may override the id and tenant classes and types, the naming strategy, the
 * missing-query-property flag, the default flag and the starting version.
 */
package hope.common.spring.data.persistence.context;

import hope.common.persistence.Types;

public interface PersistenceContext<Identify, Tenant> {
  default Long versionFrom() {
    return 0L;
  }

  /**
   * Its domain is "default", the same key PersistenceContextManager uses for its default entry, so
   * filing it by domain makes it the fallback even though isDefault stays false.
   */
  PersistenceContext<Long, Long> DEFAULT = new PersistenceContext<>() {
    @Override
    public Long defaultUserId() {
      return 0L;
    }

    @Override
    public Long defaultTenant() {
      return 0L;
    }

    @Override
    public String domain() {
      return "default";
    }
  };

  Identify defaultUserId();

  Tenant defaultTenant();

  default Class identifierClass() {
    return Long.class;
  }

  default Types identifierType() {
    return Types.INTEGER;
  }

  default Class tenantClass() {
    return Long.class;
  }

  default Types tenantType() {
    return Types.INTEGER;
  }

  default NamingStrategyOption namingStrategy() {
    return NamingStrategyOption.CAMEL_2_UNDER_SCORE_UPPER;
  }

  default boolean ignoreMissedQueryProperty() {
    return true;
  }

  String domain();

  default boolean isDefault() {
    return false;
  }
}

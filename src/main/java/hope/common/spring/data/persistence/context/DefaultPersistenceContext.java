/*
 * Configurable PersistenceContext. The default user id, tenant, domain, default flag and starting
 * version are fixed at construction. The id and tenant classes and types, the naming strategy and
 * the missing-query-property flag start at the interface's defaults and can be changed through
 * chaining setters. PersistenceContextManager files it under its domain, and also under the
 * default key when isDefault is true.
 */
package hope.common.spring.data.persistence.context;

import hope.common.persistence.Types;

public class DefaultPersistenceContext<Identify, Tenant> implements PersistenceContext<Identify, Tenant> {
  /**
   * Returned by defaultUserId; the generic type is not checked against identifierClass or
   * identifierType, so the caller must keep them consistent.
   */
  protected final Identify identifier;
  protected final Tenant tenant;
  protected final String domain;
  protected final boolean isDefault;
  /**
   * The four-argument constructor passes 0L here, the same as the interface default.
   */
  protected final Long versionFrom;

  /**
   * These start at the same values as the PersistenceContext defaults (Long, INTEGER, upper-case
   * underscore naming, true), so an instance that is never configured behaves like the interface
   * defaults.
   */
  protected Class identifierClass = Long.class;
  protected Types identifierType = Types.INTEGER;
  protected Class tenantClass = Long.class;
  protected Types tenantType = Types.INTEGER;
  protected NamingStrategyOption namingStrategyOption = NamingStrategyOption.CAMEL_2_UNDER_SCORE_UPPER;
  protected boolean ignoreMissedQueryProperty = true;

  public DefaultPersistenceContext(
    final Identify identifier,
    final Tenant tenant,
    final String domain,
    final boolean isDefault
  ) {
    this(identifier, tenant, domain, isDefault, 0L);
  }

  public DefaultPersistenceContext(
    Identify identifier,
    Tenant tenant,
    String domain,
    boolean isDefault,
    Long versionFrom
  ) {
    this.identifier = identifier;
    this.tenant = tenant;
    this.domain = domain;
    this.isDefault = isDefault;
    this.versionFrom = versionFrom;
  }

  @Override
  public Class identifierClass() {
    return identifierClass;
  }

  @Override
  public Types identifierType() {
    return identifierType;
  }

  @Override
  public Class tenantClass() {
    return tenantClass;
  }

  @Override
  public Types tenantType() {
    return tenantType;
  }

  @Override
  public NamingStrategyOption namingStrategy() {
    return namingStrategyOption;
  }

  @Override
  public boolean ignoreMissedQueryProperty() {
    return ignoreMissedQueryProperty;
  }

  @Override
  public Identify defaultUserId() {
    return identifier;
  }

  @Override
  public Tenant defaultTenant() {
    return tenant;
  }

  @Override
  public String domain() {
    return domain;
  }

  @Override
  public boolean isDefault() {
    return isDefault;
  }

  @Override
  public Long versionFrom() {
    return versionFrom;
  }

  /**
   * Setters change this instance in place and return it; the manager stores the instance itself,
   * so changes made after registration show up in later lookups.
   */
  public DefaultPersistenceContext<Identify, Tenant> setIdentifierClass(Class identifierClass) {
    this.identifierClass = identifierClass;
    return this;
  }

  public DefaultPersistenceContext<Identify, Tenant> setIdentifierType(Types identifierType) {
    this.identifierType = identifierType;
    return this;
  }

  public DefaultPersistenceContext<Identify, Tenant> setTenantClass(Class tenantClass) {
    this.tenantClass = tenantClass;
    return this;
  }

  public DefaultPersistenceContext<Identify, Tenant> setTenantType(Types tenantType) {
    this.tenantType = tenantType;
    return this;
  }

  public DefaultPersistenceContext<Identify, Tenant> setNamingStrategyOption(NamingStrategyOption namingStrategyOption) {
    this.namingStrategyOption = namingStrategyOption;
    return this;
  }

  public DefaultPersistenceContext<Identify, Tenant> setIgnoreMissedQueryProperty(boolean ignoreMissedQueryProperty) {
    this.ignoreMissedQueryProperty = ignoreMissedQueryProperty;
    return this;
  }
}

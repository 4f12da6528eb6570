/*
 * Offers three naming strategies, each delegating to a wrapped NamingStrategy. ORIGINAL returns
 * names unchanged, CAMEL_2_UNDER_SCORE_LOWER uses the interface defaults, and
 * CAMEL_2_UNDER_SCORE_UPPER upper-cases the default result. For userName they give userName,
 * user_name and USER_NAME.
 */
package hope.common.spring.data.persistence.context;

public enum NamingStrategyOption implements NamingStrategy {
  ORIGINAL(new NamingStrategy() {
    @Override
    public String tableName(String entity) {
      return entity;
    }

    @Override
    public String getColumnName(String property) {
      return property;
    }
  }),
  CAMEL_2_UNDER_SCORE_LOWER(DEFAULT),
  CAMEL_2_UNDER_SCORE_UPPER(
    new NamingStrategy() {
      @Override
      public String tableName(String entity) {
        // NamingStrategy.super reaches the interface's default method from inside the anonymous
        // class, so the underscore split is reused before upper-casing.
        return NamingStrategy.super.tableName(entity).toUpperCase();
      }

      @Override
      public String getColumnName(String property) {
        return NamingStrategy.super.getColumnName(property).toUpperCase();
      }
    }
  );

  final NamingStrategy delegate;

  NamingStrategyOption(NamingStrategy delegate) {
    this.delegate = delegate;
  }

  @Override
  public String tableName(String entity) {
    return delegate.tableName(entity);
  }

  @Override
  public String getColumnName(String property) {
    return delegate.getColumnName(property);
  }
}

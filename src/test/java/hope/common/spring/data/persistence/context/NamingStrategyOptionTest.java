/*
 * Checks each naming option on a table name and a column name: left as written, lower snake case,
 * and upper snake case. It also checks that a default persistence context uses the upper
 * snake-case option.
 */
package hope.common.spring.data.persistence.context;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class NamingStrategyOptionTest {

  @Test
  void originalLowerAndUpperSnakeCase() {
    assertThat(NamingStrategyOption.ORIGINAL.tableName("UserAccount")).isEqualTo("UserAccount");
    assertThat(NamingStrategyOption.ORIGINAL.getColumnName("userName")).isEqualTo("userName");
    assertThat(NamingStrategyOption.CAMEL_2_UNDER_SCORE_LOWER.tableName("UserAccount")).isEqualTo("user_account");
    assertThat(NamingStrategyOption.CAMEL_2_UNDER_SCORE_LOWER.getColumnName("userName")).isEqualTo("user_name");
    assertThat(NamingStrategyOption.CAMEL_2_UNDER_SCORE_UPPER.tableName("UserAccount")).isEqualTo("USER_ACCOUNT");
    assertThat(NamingStrategyOption.CAMEL_2_UNDER_SCORE_UPPER.getColumnName("userName")).isEqualTo("USER_NAME");
    // A context built with these arguments, and no naming strategy given, reports the upper
    // snake-case option.
    assertThat(new DefaultPersistenceContext<>(1L, 1L, "d", false).namingStrategy())
      .isSameAs(NamingStrategyOption.CAMEL_2_UNDER_SCORE_UPPER);
  }
}

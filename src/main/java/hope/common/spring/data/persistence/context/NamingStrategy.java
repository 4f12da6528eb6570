/*
 * Maps entity and property names to table and column names. The defaults split camel case with
 * underscores and lower-case the parts, so userName becomes user_name.
 */
package hope.common.spring.data.persistence.context;

import org.springframework.data.util.ParsingUtils;

public interface NamingStrategy {
  NamingStrategy DEFAULT = new NamingStrategy() {
  };

  default String tableName(final String entity) {
    return ParsingUtils.reconcatenateCamelCase(entity, "_");
  }

  default String getColumnName(final String property) {
    return ParsingUtils.reconcatenateCamelCase(property, "_");
  }

}

/*
 * Checks that ColumnTypeMapper reports the element class of a list-typed property and null for a
 * plain one. The answers are Integer for scores, String for tags and null for name. The same
 * answer comes from the shared INSTANCE and from a fresh empty subclass.
 */
package hope.common.spring.data.persistence.config;

import static org.assertj.core.api.Assertions.assertThat;

import hope.common.spring.data.example.Task;

import org.junit.jupiter.api.Test;
import org.springframework.data.jdbc.core.mapping.JdbcMappingContext;

class ColumnTypeMapperTest {

    @Test
    void elementTypeForACollectionPropertyOnly() {
        var entity = new JdbcMappingContext().getRequiredPersistentEntity(Task.class);
        assertThat(ColumnTypeMapper.INSTANCE.getColumnType(entity.getRequiredPersistentProperty("scores"))).isEqualTo(Integer.class);
        assertThat(ColumnTypeMapper.INSTANCE.getColumnType(entity.getRequiredPersistentProperty("name"))).isNull();
        assertThat(new ColumnTypeMapper() { }.getColumnType(entity.getRequiredPersistentProperty("tags"))).isEqualTo(String.class);
    }
}

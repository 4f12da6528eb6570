/*
 * Picks a JDBC column type for a persistent property. A collection-like property whose elements
 * are not entities gets the primitive JDBC type of its element type; every other property gets
 * null.
 */
package hope.common.spring.data.persistence.config;

import org.springframework.data.jdbc.core.convert.JdbcColumnTypes;
import org.springframework.data.relational.core.mapping.RelationalPersistentProperty;

/**
 * a self added Column Type Mapper
 *
 */
public interface ColumnTypeMapper {

    /**
     * INSTANCE repeats the default method's logic, so it behaves the same as an implementation
     * that overrides nothing.
     */
    ColumnTypeMapper INSTANCE = new ColumnTypeMapper() {
        @Override
        public Class<?> getColumnType(RelationalPersistentProperty property) {
            if (property.isCollectionLike()&&!property.isEntity()){
                return  JdbcColumnTypes.INSTANCE.resolvePrimitiveType(property.getActualType());
            }
            return null;
        }
    };

    default Class<?> getColumnType(RelationalPersistentProperty property) {
        if (property.isCollectionLike()&&!property.isEntity()){
            return  JdbcColumnTypes.INSTANCE.resolvePrimitiveType(property.getActualType());
        }
        return null;
    }

}

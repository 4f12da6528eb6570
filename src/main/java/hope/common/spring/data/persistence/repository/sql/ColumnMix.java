/*
 * Pairs a Spring Data relational SQL Column with a runtime column description, the Java class that
 * description names, a JDBCType derived from its type name, and an enum storage mode. Instances
 * come from the of factories, which load the class by reflection and throw a RuntimeException when
 * it cannot be found. The constructor derives the plural property name and the JDBC type once.
 * EMPTY is a shared sentinel whose parts are all null, and isEmpty detects it by identity. Code
 * elsewhere in this document reads getType for parameter types, property for sort orders and
 * getRuntimeColumn().getName() for criteria.
 */
package hope.common.spring.data.persistence.repository.sql;

import hope.common.persistence.EnumType;

import java.sql.JDBCType;

import org.springframework.data.relational.core.sql.Column;
import org.springframework.data.relational.core.sql.Table;

public class ColumnMix {

    /**
     * Sentinel with a null column, class and runtime column, so its plural name and JDBC type are
     * null as well; property and the is* methods need a runtime column and throw
     * NullPointerException on it.
     */
    public static final ColumnMix EMPTY = new ColumnMix(null, null, null);

    protected final Column column;
    protected final Class clz;
    protected final String propertyPluralName;
    protected final hope.common.persistence.Column runtimeColumn;
    protected final EnumType enumType;
    protected final JDBCType jdbcType;

    private ColumnMix(final Column column, final Class clz, final hope.common.persistence.Column runtimeColumn) {
        this(column, clz, runtimeColumn, EnumType.STRING);
    }

    private ColumnMix(final Column column, final Class clz, final hope.common.persistence.Column runtimeColumn, final EnumType enumType) {
        this.column = column;
        this.clz = clz;
        this.runtimeColumn = runtimeColumn;
        // The plural name just appends "s" to the field name, e.g. "order" becomes "orders".
        this.propertyPluralName = runtimeColumn != null ? runtimeColumn.getFieldName()+"s" : null ;
        // The runtime type's constant name must match a java.sql.JDBCType constant name, otherwise
        // valueOf throws IllegalArgumentException.
        this.jdbcType = runtimeColumn != null ? JDBCType.valueOf(runtimeColumn.getType().name()) : null;
        this.enumType = enumType;
    }

    public static ColumnMix of(final Table table, final hope.common.persistence.Column column) {
        // Defaults to EnumType.STRING, the same default the three-argument constructor uses.
        return of(table, column, EnumType.STRING);
    }

    public static ColumnMix of(final Table table, final hope.common.persistence.Column column, EnumType type) {
        // The SQL column takes the database column name, while property() returns the field name.
        final Column cl = Column.create(column.getName(), table);
        final Class propertyType;
        try {
            // getClz must hold a fully qualified class name that is loadable from this class's
            // class loader.
            propertyType = Class.forName(column.getClz());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Fail find the Class for the column, please check package dependency "
                    + "field: "+column.getFieldName()+" of type:  "+column.getClz() + " in the table: "+ table.getName(), e);
        }
        return new ColumnMix(cl, propertyType, column, type);
    }

    public Column column() {
        return column;
    }

    public Class clz() { return clz;}

    public String property() { return runtimeColumn.getFieldName(); }

    public String properties() { return propertyPluralName; }

    public JDBCType getType() { return jdbcType; }

    public hope.common.persistence.Column getRuntimeColumn() { return runtimeColumn; }

    public EnumType getEnumType() { return enumType; }

    /**
     * Identity check: only the EMPTY instance matches, and a ColumnMix built by of is never empty
     * even when its parts are null.
     */
    public boolean isEmpty() { return this == EMPTY; }

    public Column getColumn() {
        return column;
    }

    public Class getClz() {
        return clz;
    }

    public String getPropertyPluralName() {
        return propertyPluralName;
    }

    public JDBCType getJdbcType() {
        return jdbcType;
    }


    public boolean isInsertable() {
        return runtimeColumn.isInsertable();
    }

    public boolean isUpdatable() {
        return runtimeColumn.isUpdatable();
    }

    public boolean isSearchable() {
        return runtimeColumn.isSearchable();
    }

    public boolean isSortable() {
        return runtimeColumn.isSortable();
    }
}

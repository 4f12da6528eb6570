/*
 * Describes how Task maps to the TASK table for the repository DSL. Static ColumnMix constants
 * each pair a column name with its field name, SQL type and Java class. The overridden methods
 * hand the table, the id column and a column map to the DSL's default behaviour. DslPageTest and
 * EasyCriteriaTest build their sorts and conditions from these constants.
 */
package hope.common.spring.data.example;

import hope.common.persistence.Column;
import hope.common.persistence.Types;
import hope.common.spring.data.persistence.repository.dsl.DSL;
import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.util.Map;

import org.springframework.data.relational.core.sql.Table;
import org.springframework.stereotype.Component;

/**
 * How {@link Task} maps to the TASK table.
 */
@Component
public class TaskDsl implements DSL<Task> {
    public static final Table TABLE = Table.create("TASK");
    public static final ColumnMix ID = ColumnMix.of(TABLE, column("ID", "id", Types.BIGINT, Long.class));
    public static final ColumnMix NAME = ColumnMix.of(TABLE, column("NAME", "name", Types.VARCHAR, String.class));
    public static final ColumnMix PRIORITY = ColumnMix.of(TABLE, column("PRIORITY", "priority", Types.INTEGER, Integer.class));
    /**
     * Marked not sortable, so DslPageTest sees page() drop both a client sort on tags and
     * sortAsc(TAGS). Its class is String because the list travels as text.
     */
    public static final ColumnMix TAGS = ColumnMix.of(TABLE, column("TAGS", "tags", Types.VARCHAR, String.class).setSortable(false));

    /**
     * Stores the Java class by name. ColumnMix.of must resolve that name, and it throws when the
     * class cannot be found.
     */
    private static Column column(String name, String fieldName, Types type, Class<?> clz) {
        return new Column().setName(name).setFieldName(fieldName).setType(type).setClz(clz.getName());
    }

    @Override
    public String domain() {
        return "example";
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public Table table() {
        return TABLE;
    }

    @Override
    public Class domainClass() {
        return Task.class;
    }

    @Override
    public ColumnMix idColumn() {
        return ID;
    }

    @Override
    public Map<String, ColumnMix> fieldColumnMap() {
        // Keys are the upper-case column names, and scores has no entry. Map.of returns an
        // unmodifiable map with no fixed iteration order.
        return Map.of("ID", ID, "NAME", NAME, "PRIORITY", PRIORITY, "TAGS", TAGS);
    }
}

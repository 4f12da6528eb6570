package hope.common.spring.data.persistence.view;

import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.util.Collections;
import java.util.List;

import org.springframework.data.relational.core.sql.SelectBuilder;
import org.springframework.data.relational.core.sql.Table;
import org.springframework.jdbc.core.RowMapper;

/**
 * A generated View class should implement this.
 */
public interface View <T extends View>{
    /**
     * If the view is from analysis
     */
    @Deprecated
    default boolean analysis(){return false;}

    /**
     * mapper to construct class
     */
    RowMapper<T> mapper();

    /**
     * the relational tables behind the view
     */
    List<Table> tables();

    /**
     * aggregation fields if the view is related to an aggregation
     */
    @Deprecated
    default List<AggregationField> aggregationFields() { return Collections.emptyList(); }

    /**
     * If the view is constructed from joined tables.
     */
    default boolean join() {
        // only a join if more than one table.
        List<Table> tables = tables();
        // Null or a single table means the view is not a join.
        return tables != null && tables.size() > 1;
    }

    /**
     * Join relationship
     */
    @Deprecated
    SelectBuilder.SelectJoin SelectJoin();

    /**
     * list of column mixes for selected columns
     */
    List<ColumnMix> columns();
}

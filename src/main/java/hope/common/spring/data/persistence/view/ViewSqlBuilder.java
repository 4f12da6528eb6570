/*
 * Builds Spring Data relational SELECT statements for a view from a main table, joined tables and
 * selected expressions. Both methods start with a select from the main table. They then walk the
 * JoinContext entries in iteration order, adding one join per entry on equality of that Join's
 * left and right columns. select also adds each join's own columns and the aggregation expressions
 * to the select list; selectCount selects only the given columns.
 */
package hope.common.spring.data.persistence.view;

import hope.common.spring.data.persistence.join.Join;
import hope.common.spring.data.persistence.join.JoinContext;
import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.data.relational.core.sql.Expression;
import org.springframework.data.relational.core.sql.Expressions;
import org.springframework.data.relational.core.sql.Functions;
import org.springframework.data.relational.core.sql.SelectBuilder;
import org.springframework.data.relational.core.sql.SimpleFunction;
import org.springframework.data.relational.core.sql.StatementBuilder;
import org.springframework.data.relational.core.sql.Table;

/**
 * sql builder for a view
 */
public class ViewSqlBuilder {
    /**
     * Selects only the given column expressions; unlike select, neither the joins' own columns nor
     * aggregations are added.
     */
    public static SelectBuilder.SelectJoin selectCount(final List<ColumnMix> columns, final JoinContext joins, final Table mainTable) {
        SelectBuilder.SelectFromAndJoin selectFromAndJoin = StatementBuilder.select(
                columns.stream().map(it -> it.column()).collect(Collectors.toList())
        ).from(mainTable);
        // The builder types differ: the first join hangs off the from clause and later ones off
        // the previous join condition, hence the null check on condition.
        Iterator<Map.Entry<Table, Join>> iterator = joins.entrySet().iterator();
        SelectBuilder.SelectFromAndJoinCondition condition = null;
        while (iterator.hasNext()) {
            var entry = iterator.next();
            if (condition == null) {
                condition = selectFromAndJoin
                        .join(entry.getKey())
                        .on(entry.getValue().getLeft().column().isEqualTo(
                                entry.getValue().getRight().column()));
            } else {
                condition = condition.join(entry.getKey())
                        .on(entry.getValue().getLeft().column().isEqualTo(
                                entry.getValue().getRight().column()
                                )
                        );
            }
        }

        // With an empty JoinContext, no join is added and the plain select-from is returned. For
        // example, main table A with entries for B and C gives FROM A JOIN B ON left = right JOIN
        // C ON left = right.
        return condition == null ? selectFromAndJoin : condition;
    }
    public static SelectBuilder.SelectJoin select(final List<ColumnMix> columns, final JoinContext joins, final List<AggregationField> aggregationFields, final Table mainTable) {
        // Select list order is the view columns, then each join's columns in entry order, then one
        // expression per aggregation field.
        List<Expression> allColumns = new ArrayList<>();
        columns.forEach(it->{
            allColumns.add(it.column());
        });
        joins.values().forEach(it->{
            for (ColumnMix column : it.getColumns()) {
                allColumns.add(column.column());
            }
        });
        // aggregationFields must not be null; an empty list adds no aggregation expression.
        for (AggregationField af : aggregationFields){
            // With columns, the function's name becomes a call over them; for example, a function
            // whose getName returns SUM, applied to one price column, becomes SUM(price).
            if(af.getColumns()!=null && !af.getColumns().isEmpty()) {
                allColumns.add(SimpleFunction.create(af.getFunction().getName(), af.getColumns().stream().map(it -> it.column()).collect(Collectors.toList())));
            } else if(AggregationFunction.COUNT == af.getFunction()){
                allColumns.add( Functions.count(Expressions.asterisk()));
            } else {
                throw new IllegalStateException("Only Count support no column specific while we got "+af.getFunction());
            }
        }
        SelectBuilder.SelectFromAndJoin selectFromAndJoin = StatementBuilder.select(allColumns).from(mainTable);

        // Joins are chained the same way as in selectCount.
        Iterator<Map.Entry<Table, Join>> iterator = joins.entrySet().iterator();
        SelectBuilder.SelectFromAndJoinCondition condition = null;
        while (iterator.hasNext()) {
            var entry = iterator.next();
            if (condition == null) {
                condition = selectFromAndJoin
                        .join(entry.getKey())
                        .on(entry.getValue().getLeft().column().isEqualTo(
                                entry.getValue().getRight().column()));
            } else {
                condition = condition.join(entry.getKey())
                        .on(entry.getValue().getLeft().column().isEqualTo(
                                entry.getValue().getRight().column()
                        )
                        );
            }
        }

        return condition == null ? selectFromAndJoin : condition;
    }

}

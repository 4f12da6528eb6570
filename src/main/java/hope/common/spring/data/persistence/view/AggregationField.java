/*
 * Pairs an aggregation function with the columns it is applied to, built through the of factory;
 * ViewSqlBuilder turns each instance into one selected expression.
 */
package hope.common.spring.data.persistence.view;

import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.util.List;

/**
 * Tells the field (could have more than one column) used for aggregation.
 */
public class AggregationField {
    /**
     * aggregation function.
     */
    protected AggregationFunction function;

    /**
     * the ColumnMix list describing the aggregation fields.
     */
    protected List<ColumnMix> columns;

    /**
     * Private so that instances come only from of, optionally adjusted with the fluent setters
     * afterwards.
     */
    private AggregationField() {
    }

    /**
     * Columns stay null when a null or empty array is given, a case ViewSqlBuilder accepts only
     * for COUNT. List.of gives an unmodifiable list and throws on a null element.
     */
    public static AggregationField of(final AggregationFunction function, final ColumnMix... columns) {
        AggregationField res = new AggregationField();
        res.setFunction(function);
        if (columns != null && columns.length > 0) {
            res.setColumns(List.of(columns));
        }
        return res;
    }

    public boolean hasColumn(){
        return columns != null && columns.size() > 0;
    }
    public AggregationFunction getFunction() {
        return function;
    }

    public AggregationField setFunction(AggregationFunction function) {
        this.function = function;
        return this;
    }

    public List<ColumnMix> getColumns() {
        return columns;
    }

    public AggregationField setColumns(List<ColumnMix> columns) {
        this.columns = columns;
        return this;
    }
}

package hope.common.spring.data.persistence.view;

/**
 * The SQL aggregate functions a view may select.
 */
public enum AggregationFunction {
    COUNT,
    SUM,
    AVG,
    MIN,
    MAX;

    /**
     * @return the SQL function name written into the select
     */
    public String getName() {
        return name();
    }
}

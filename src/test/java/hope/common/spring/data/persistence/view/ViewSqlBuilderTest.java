/*
 * Checks the SQL that ViewSqlBuilder renders for a main table joined to others. The shared fixture
 * builds a chain TASK to OWNER to TEAM, and joins() returns a fresh JoinContext on each call, so
 * the test that adds a bad join can't affect the other test. The expected strings put plain
 * columns first, then columns carried by joins, then aggregates. Joins appear in the order they
 * were put.
 */
package hope.common.spring.data.persistence.view;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import hope.common.persistence.Column;
import hope.common.persistence.Types;
import hope.common.persistence.criteria.JoinType;
import hope.common.spring.data.persistence.join.Join;
import hope.common.spring.data.persistence.join.JoinContext;
import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.relational.core.sql.Table;
import org.springframework.data.relational.core.sql.render.SqlRenderer;

/**
 * Job 11: view SQL over a main table and its joins.
 */
class ViewSqlBuilderTest {

    static final Table TASK = Table.create("TASK");
    static final Table OWNER = Table.create("OWNER");
    static final Table TEAM = Table.create("TEAM");

    /**
     * Type and class are fixed for every column, so only the table and the name differ between
     * fixtures; the SQL name and the field name are the same.
     */
    static ColumnMix column(Table table, String name) {
        return ColumnMix.of(table, new Column().setName(name).setFieldName(name).setType(Types.BIGINT).setClz("java.lang.Long"));
    }

    static JoinContext joins() {
        var joins = new JoinContext();
        // Only the OWNER join carries an extra column, OWNER.NAME. TEAM joins on OWNER.TEAM_ID, so
        // it is put after OWNER.
        joins.put(OWNER, Join.of(column(TASK, "OWNER_ID"), column(OWNER, "ID"), JoinType.INNER, column(OWNER, "NAME")));
        joins.put(TEAM, Join.of(column(OWNER, "TEAM_ID"), column(TEAM, "ID"), JoinType.INNER));
        return joins;
    }

    @Test
    void selectsColumnsJoinsInOrderAndAggregates() {
        // A COUNT with no column is expected to render as COUNT(*). A SUM given a column renders
        // as SUM(TASK.PRIORITY).
        var select = ViewSqlBuilder.select(List.of(column(TASK, "ID")), joins(),
                List.of(AggregationField.of(AggregationFunction.COUNT), AggregationField.of(AggregationFunction.SUM, column(TASK, "PRIORITY"))),
                TASK);
        assertThat(SqlRenderer.toString(select.build())).isEqualTo("SELECT TASK.ID, OWNER.NAME, COUNT(*), SUM(TASK.PRIORITY) FROM TASK"
                + " JOIN OWNER ON TASK.OWNER_ID = OWNER.ID JOIN TEAM ON OWNER.TEAM_ID = TEAM.ID");
        // selectCount keeps the JOIN clauses, but the expected SQL has neither OWNER.NAME nor any
        // aggregate.
        assertThat(SqlRenderer.toString(ViewSqlBuilder.selectCount(List.of(column(TASK, "ID")), joins(), TASK).build()))
                .isEqualTo("SELECT TASK.ID FROM TASK JOIN OWNER ON TASK.OWNER_ID = OWNER.ID JOIN TEAM ON OWNER.TEAM_ID = TEAM.ID");
        // With an empty context, no JOIN clause is rendered at all.
        assertThat(SqlRenderer.toString(ViewSqlBuilder.selectCount(List.of(column(TASK, "ID")), new JoinContext(), TASK).build()))
                .isEqualTo("SELECT TASK.ID FROM TASK");
    }

    @Test
    void onlyCountGoesWithoutColumnsAndATableIsJoinedOnce() {
        // MAX with an empty column list must fail, and the message must name the function.
        assertThatThrownBy(() -> ViewSqlBuilder.select(List.of(), new JoinContext(), List.of(AggregationField.of(AggregationFunction.MAX)), TASK))
                .isInstanceOf(IllegalStateException.class).hasMessageContaining("MAX");
        var joins = joins();
        // A second put for OWNER must throw, even with other columns and another join type.
        assertThatThrownBy(() -> joins.put(OWNER, Join.of(column(TASK, "ID"), column(OWNER, "ID"), JoinType.LEFT)))
                .isInstanceOf(IllegalArgumentException.class);
        // The failed put leaves the two earlier joins in place.
        assertThat(joins).hasSize(2);
    }
}

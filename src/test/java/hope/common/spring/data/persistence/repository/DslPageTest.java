/*
 * Tests how TaskDsl turns a client's page request into a Spring page and how ColumnMix exposes
 * column metadata. Sorts naming unknown or unsortable columns are dropped. When sort columns are
 * given, repeated sorts are kept only once and those columns are added after the client's. A
 * column whose Java class cannot be loaded fails when its ColumnMix is built.
 */
package hope.common.spring.data.persistence.repository;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import hope.common.api.PageRequest;
import hope.common.persistence.Column;
import hope.common.persistence.Types;
import hope.common.spring.data.example.TaskDsl;
import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.sql.JDBCType;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Sort;
import org.springframework.data.relational.core.sql.Table;

/**
 * Jobs 8 and 9: column metadata and paging from a client's request.
 */
class DslPageTest {

    final TaskDsl dsl = new TaskDsl();

    /**
     * Every request asks for page 1 with 20 rows; only the sort strings change.
     */
    static PageRequest request(String... sorts) {
        return new PageRequest().setPage(1).setSize(20).setSort(List.of(sorts));
    }

    @Test
    void pageKeepsKnownSortableSortsOnceThenTheSortColumns() {
        // Tracing the sorts: name,desc is kept, unknown is dropped, and tags is dropped as
        // unsortable. priority,bogus falls back to ascending, and the repeated name,desc is
        // dropped. sortDesc(ID) then adds id descending, while sortAsc(TAGS) is dropped. The
        // orders use field names, not column names.
        var page = dsl.page(request("name,desc", "unknown", "tags", "priority,bogus", "name,desc"),
                dsl.sortDesc(TaskDsl.ID), dsl.sortAsc(TaskDsl.TAGS));
        assertThat(page.getPageNumber()).isEqualTo(1);
        assertThat(page.getPageSize()).isEqualTo(20);
        assertThat(page.getSort()).containsExactly(Sort.Order.desc("name"), Sort.Order.asc("priority"), Sort.Order.desc("id"));
        assertThat(dsl.page(request()).getSort().isUnsorted()).isTrue();
    }

    @Test
    void pageWithoutSortColumnsKeepsDuplicatesAndMayEndUnsorted() {
        // Without extra sort columns, the repeated ID,desc is kept twice.
        assertThat(dsl.page(request("ID,desc", "ID,desc")).getSort()).containsExactly(Sort.Order.desc("id"), Sort.Order.desc("id"));
        assertThat(dsl.page(request("unknown", "tags")).getSort().isUnsorted()).isTrue();
        assertThat(dsl.page(new PageRequest().setPage(0).setSize(5)).getSort().isUnsorted()).isTrue();
        // Each JDBCType becomes its vendor number: INTEGER is 4 and VARCHAR is 12. A null list
        // gives an empty result.
        assertThat(dsl.unWrapperJDBCType(List.of(JDBCType.INTEGER, JDBCType.VARCHAR))).containsExactly(4, 12);
        assertThat(dsl.unWrapperJDBCType(null)).isEmpty();
    }

    @Test
    void columnMixFromARuntimeColumn() {
        assertThat(TaskDsl.PRIORITY.column().getName().getReference()).isEqualTo("PRIORITY");
        assertThat(TaskDsl.PRIORITY.clz()).isEqualTo(Integer.class);
        assertThat(TaskDsl.PRIORITY.getType()).isEqualTo(JDBCType.INTEGER);
        // properties gives the field name followed by an s.
        assertThat(TaskDsl.PRIORITY.properties()).isEqualTo("prioritys");
        // Looking up by field name returns the very same constant, wrapped.
        assertThat(dsl.column("priority")).containsSame(TaskDsl.PRIORITY);
        var missing = new Column().setName("X").setFieldName("ghost").setType(Types.VARCHAR).setClz("no.such.Type");
        // The error names the field, the class and the table, and keeps the ClassNotFoundException
        // as its cause.
        assertThatThrownBy(() -> ColumnMix.of(Table.create("TASK"), missing))
                .hasMessageContaining("field: ghost").hasMessageContaining("no.such.Type").hasMessageContaining("TASK")
                .hasCauseInstanceOf(ClassNotFoundException.class);
    }
}

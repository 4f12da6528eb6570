/*
 * Tests EasyCriteria's helpers that build Spring Data criteria from ColumnMix columns. Each
 * comparison renders on the column name, and chained criteria are bracketed. A null bound, an
 * empty string or an empty collection yields an empty criteria. LIKE helpers escape the caller's
 * wildcards before adding their own.
 */
package hope.common.spring.data.persistence.spring;

import static org.assertj.core.api.Assertions.assertThat;

import hope.common.spring.data.example.TaskDsl;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.relational.core.query.Criteria;

class EasyCriteriaTest {

    @Test
    void buildsEachComparison() {
        // ne renders as NOT IN with a single value, and each chained criteria after the first is
        // bracketed.
        assertThat(EasyCriteria.eq(TaskDsl.NAME, "a").and(EasyCriteria.ne(TaskDsl.NAME, "b"))
                .and(EasyCriteria.lt(TaskDsl.PRIORITY, 1)).and(EasyCriteria.lte(TaskDsl.PRIORITY, 2))
                .and(EasyCriteria.gt(TaskDsl.PRIORITY, 3)).and(EasyCriteria.gte(TaskDsl.PRIORITY, 4))
                .and(EasyCriteria.between(TaskDsl.PRIORITY, 5, 6)).and(EasyCriteria.in(TaskDsl.ID, 7L, 8L))
                .and(EasyCriteria.notIn(TaskDsl.ID, List.of(9L))).and(EasyCriteria.isNull(TaskDsl.TAGS))
                .and(EasyCriteria.startWith(TaskDsl.NAME, "x")).toString())
                .isEqualTo("NAME = 'a' AND (NAME NOT IN ('b')) AND (PRIORITY < 1) AND (PRIORITY <= 2) AND (PRIORITY > 3)"
                        + " AND (PRIORITY >= 4) AND (PRIORITY BETWEEN 5 AND 6) AND (ID IN (7, 8)) AND (ID NOT IN (9))"
                        + " AND (TAGS IS NULL) AND (NAME LIKE 'x%')");
    }

    @Test
    void aNullValueAddsNoCondition() {
        // An empty criteria lets callers chain optional filters without checking for null
        // themselves.
        assertThat(List.of(EasyCriteria.eq(TaskDsl.NAME, null), EasyCriteria.ne(TaskDsl.NAME, null),
                EasyCriteria.lt(TaskDsl.PRIORITY, null), EasyCriteria.gte(TaskDsl.PRIORITY, null),
                EasyCriteria.between(TaskDsl.PRIORITY, null, null), EasyCriteria.like(TaskDsl.NAME, ""),
                EasyCriteria.startWith(TaskDsl.NAME, null), EasyCriteria.in(TaskDsl.ID, (Long[]) null),
                EasyCriteria.in(TaskDsl.ID, List.of()), EasyCriteria.notIn(TaskDsl.ID, (List<Long>) null)))
                .allMatch(Criteria::isEmpty);
    }

    @Test
    void betweenWithOneBoundIsOpenOnTheOtherSide() {
        // With one bound missing, between falls back to a single >= or <= comparison.
        assertThat(EasyCriteria.between(TaskDsl.PRIORITY, 1, null).toString()).isEqualTo("PRIORITY >= 1");
        assertThat(EasyCriteria.between(TaskDsl.PRIORITY, null, 5).toString()).isEqualTo("PRIORITY <= 5");
    }

    @Test
    void likeEscapesItsWildcards() {
        // like adds % on both sides and escapes %, _ and the backslash with a backslash. So 50%_a\
        // becomes %50\%\_a\\%.
        assertThat(EasyCriteria.like(TaskDsl.NAME, "50%_a\\").getValue()).isEqualTo("%50\\%\\_a\\\\%");
        // startWith escapes the same way but adds % only at the end.
        assertThat(EasyCriteria.startWith(TaskDsl.NAME, "a_").getValue()).isEqualTo("a\\_%");
    }
}

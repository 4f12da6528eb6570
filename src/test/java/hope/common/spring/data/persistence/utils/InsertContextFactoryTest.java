/*
 * Tests the prepared-statement context that runs inserts through JdbcTemplate.execute. The context
 * creates the statement, and its single or batch callback fills and runs it and collects generated
 * keys when asked. Batches are sent in chunks of the given size. Without the keys flag, the batch
 * path never asks the driver for keys.
 */
package hope.common.spring.data.persistence.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.spy;

import hope.common.spring.data.example.TaskDsl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * Job 10: inserts returning their generated keys, run by JdbcTemplate.execute on H2.
 */
class InsertContextFactoryTest {

    /**
     * A single connection that is never really closed keeps the in-memory database and its table
     * alive between statements.
     */
    final JdbcTemplate jdbcTemplate = new JdbcTemplate(new SingleConnectionDataSource("jdbc:h2:mem:insert", true));
    /**
     * The context is the statement creator; true asks the driver for generated keys.
     */
    final InsertContextFactory.PreparedStatementContext context = InsertContextFactory.createInsertContext(
            List.of(TaskDsl.NAME, TaskDsl.PRIORITY), "INSERT INTO TASK (NAME, PRIORITY) VALUES (?, ?)", true);

    @BeforeEach
    void createTable() {
        // IF NOT EXISTS lets this run before every test even when the database still holds the
        // table.
        jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS TASK (ID BIGINT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(10), PRIORITY INT)");
    }

    @Test
    void singleInsertReturnsItsKey() {
        var callback = context.singleCallback("a", 1);
        // The callback returns the update count, here 1 for one inserted row.
        assertThat(jdbcTemplate.execute(context, callback)).isEqualTo(1);
        Long id = jdbcTemplate.queryForObject("SELECT ID FROM TASK WHERE NAME = 'a'", Long.class);
        assertThat(callback.getKey()).isEqualTo(id);
        assertThat(callback.getKeys()).containsValue(id);
    }

    @Test
    void batchIsSentInBatchesOfTheGivenSizeAndKeysAreCollected() {
        List<Integer> priorities = IntStream.rangeClosed(1, 7).boxed().toList();
        // Seven items in batches of three are sent as three batches of 3, 3 and 1 rows.
        var callback = context.batchCallback(priorities, 3, (ps, priority) -> {
            ps.setString(1, "b" + priority);
            ps.setInt(2, priority);
        });
        int[][] rows = jdbcTemplate.execute(context, callback);
        assertThat(Arrays.stream(rows).map(batch -> batch.length)).containsExactly(3, 3, 1);
        // Keys from all three batches are collected, one for each of the 7 rows.
        assertThat(callback.getGeneratedKeys()).hasSize(7);
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM TASK WHERE NAME LIKE 'b%'", Integer.class)).isEqualTo(7);
        // A batch holds several keys, so the single-row key getters throw.
        assertThatThrownBy(callback::getKey).isInstanceOf(InvalidDataAccessApiUsageException.class);
        assertThatThrownBy(callback::getKeys).isInstanceOf(InvalidDataAccessApiUsageException.class);
    }

    @Test
    void batchWithoutTheKeysFlagNeverReadsKeys() {
        var plain = InsertContextFactory.createInsertContext(
                List.of(TaskDsl.NAME, TaskDsl.PRIORITY), "INSERT INTO TASK (NAME, PRIORITY) VALUES (?, ?)", false);
        // Two items with a batch size of two go out as one batch of two.
        var callback = plain.batchCallback(List.of(1, 2), 2, (ps, priority) -> {
            ps.setString(1, "c" + priority);
            ps.setInt(2, priority);
        });
        // A driver that refuses to read keys that were not asked for.
        PreparedStatementCreator refusingKeys = con -> {
            // The spy wraps the real statement, so the inserts still run on H2.
            PreparedStatement ps = spy(plain.createPreparedStatement(con));
            doThrow(new SQLException("keys were not requested")).when(ps).getGeneratedKeys();
            return ps;
        };
        // Success here proves getGeneratedKeys was never called.
        assertThat(jdbcTemplate.execute(refusingKeys, callback)).hasDimensions(1, 2);
        assertThat(callback.getGeneratedKeys()).isEmpty();
    }
}

/*
 * PreparedStatementContext holds the SQL, the parameter JDBC type codes taken from each ColumnMix,
 * and whether generated keys are requested. It serves as the PreparedStatementCreator, and its
 * singleCallback and batchCallback build the PreparedStatementCallback that binds and runs the
 * statement, the pair that Spring's JdbcTemplate.execute(creator, callback) accepts. Both
 * callbacks inherit KeyHelper, whose generatedKeys list fills while statements run, so keys are
 * read from the callback after execution.
 */
package hope.common.spring.data.persistence.utils;

import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.jdbc.core.ArgumentTypePreparedStatementSetter;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.ParameterDisposer;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapperResultSetExtractor;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.util.Assert;

/**
 * Builds prepared statements for single and batched inserts over a fixed column list,
 * collecting the generated keys of the executed statements.
 */
public abstract class InsertContextFactory {

    /**
     * Shared logger; batch sends are logged only at trace level.
     */
    protected static final Logger logger = LoggerFactory.getLogger(InsertContextFactory.class);

    public static PreparedStatementContext createInsertContext(final List<ColumnMix> columns, final String sql,
                                                               final boolean returnGeneratedKeys) {
        return new PreparedStatementContext(columns, sql, returnGeneratedKeys);
    }

    /**
     * Appends one map per generated-key row, keyed by column name; rowsExpected only sizes the
     * extractor's list, and the key result set is closed even if extraction fails.
     */
    private static void storeGeneratedKeys(List<Map<String, Object>> generatedKeys, PreparedStatement ps,
                                           int rowsExpected) throws SQLException {

        ResultSet keys = ps.getGeneratedKeys();
        // A driver that returns no key set adds nothing.
        if (keys != null) {
            try {
                RowMapperResultSetExtractor<Map<String, Object>> rse =
                        new RowMapperResultSetExtractor(new ColumnMapRowMapper(), rowsExpected);
                generatedKeys.addAll(rse.extractData(keys));
            } finally {
                JdbcUtils.closeResultSet(keys);
            }
        }
    }


    public final static class PreparedStatementContext implements PreparedStatementCreator {
        /**
         * JDBC type codes in column-list order, one per ColumnMix, paired by position with
         * single-insert parameters.
         */
        private final int[] types;
        private final List<ColumnMix> columns;
        private final String sql;
        private final boolean returnGeneratedKeys;

        public PreparedStatementContext(final List<ColumnMix> columns, final String sql) {
            this(columns, sql, false);
        }

        public PreparedStatementContext(final List<ColumnMix> columns, final String sql, final boolean returnGeneratedKeys) {
            this.columns = columns;
            this.sql = sql;
            this.returnGeneratedKeys = returnGeneratedKeys;
            // Every column needs a JDBC type; EMPTY, or any column without a runtime column,
            // throws NullPointerException here.
            types = new int[columns.size()];
            int i = 0;
            for (ColumnMix cm : columns) {
                types[i++] = cm.getType().getVendorTypeNumber();
            }
        }

        @Override
        public PreparedStatement createPreparedStatement(Connection con) throws SQLException  {
            PreparedStatement ps;
            // Keys can only be read later if the statement was prepared with
            // RETURN_GENERATED_KEYS.
            if(this.returnGeneratedKeys) {
                ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            }else {
                ps = con.prepareStatement(sql);
            }
            return ps;
        }

        /**
         * Parameters must follow the column list in order and count, since each is bound with the
         * type at the same index.
         */
        public SingleCallback singleCallback(Object... parameters) {
            return new SingleCallback(this, parameters);
        }

        /**
         * batchSize must be positive, because the batch callback divides by it.
         */
        public <T> BatchCallback<T> batchCallback(
                final Collection<T> entities,
                final int batchSize,
                final ParameterizedPreparedStatementSetter<T> pss) {

            return new BatchCallback(this, entities, batchSize, pss);
        }

        public final static class SingleCallback extends KeyHelper implements PreparedStatementCallback<Integer> {

            private final PreparedStatementContext context;
            private final Object[] parameters;

            public SingleCallback(PreparedStatementContext context, Object... inputs) {
                this.context = context;
                this.parameters = inputs;
            }

            @Override
            public Integer doInPreparedStatement(PreparedStatement ps) throws SQLException, DataAccessException {
                // Binds parameters[i] with types[i] for each position.
                ArgumentTypePreparedStatementSetter pss =
                        new ArgumentTypePreparedStatementSetter(parameters, context.types);

                pss.setValues(ps);
                // The update count is what this callback returns.
                int rows = ps.executeUpdate();

                if (context.returnGeneratedKeys) {

                    ResultSet keys = ps.getGeneratedKeys();

                    if (keys != null) {
                        try {
                            RowMapperResultSetExtractor<Map<String, Object>> rse = new RowMapperResultSetExtractor(
                                    new ColumnMapRowMapper(), 1);
                            List<Map<String, Object>> result = rse.extractData(keys);
                            // Throws IllegalStateException if the extractor returns null.
                            Assert.state(result != null, "No result");
                            // Keys accumulate: running the same callback twice appends a second
                            // row, after which getKey and getKeys throw.
                            this.generatedKeys.addAll(result);
                        } finally {
                            JdbcUtils.closeResultSet(keys);
                        }
                    }
                }

                return rows;
            }
        }

        /**
         * Unlike SingleCallback, binding is left to the supplied setter, so context.types is not
         * used here.
         */
        public final static class BatchCallback<T> extends KeyHelper implements PreparedStatementCallback<int[][]> {

            final PreparedStatementContext context;
            final Collection<T> entities;
            final int batchSize;
            final ParameterizedPreparedStatementSetter<T> pss;

            public BatchCallback(
                    PreparedStatementContext context, final Collection<T> entities,
                    final int batchSize,
                    final ParameterizedPreparedStatementSetter<T> pss) {

                this.context = context;
                this.entities = entities;
                this.batchSize = batchSize;
                this.pss = pss;
            }

            @Override
            public int[][] doInPreparedStatement(PreparedStatement ps) throws SQLException, DataAccessException {

                // Holds one int[] per batch sent, or per entity when batches are unsupported.
                List<int[]> rowsAffected = new ArrayList<>();

                try {
                    // Drivers without batch support fall back to one executeUpdate per entity.
                    boolean batchSupported = JdbcUtils.supportsBatchUpdates(ps.getConnection());
                    int n = 0;
                    for (T obj : entities) {
                        pss.setValues(ps, obj);
                        n++;

                        if (batchSupported) {
                            ps.addBatch();
                            // Sends when the batch is full or the last entity is added; this
                            // relies on entities.size() matching the number of iterated items.
                            if (n % batchSize != 0 && n != entities.size()) {
                                continue;
                            }

                            // Size of the batch being sent: with batchSize 3 and 7 entities, sends
                            // at n=3 and n=6 carry 3 items each, and at n=7 the remainder is 1, so
                            // 7 - 2*3 = 1 item.
                            int items = n - ( n % batchSize == 0 ? (n/batchSize -1) : n/batchSize)*batchSize;

                            if (logger.isTraceEnabled()) {
                                // One-based batch number, e.g. n=7 with batchSize 3 gives 7/3 + 1
                                // = 3.
                                int batchIdx = n % batchSize == 0 ? n / batchSize : (n / batchSize) + 1;
                                logger.trace("Sending SQL batch update #" + batchIdx + " with " + items + " items");
                            }

                            rowsAffected.add(ps.executeBatch());
                            // Keys are collected after each batch, appending that batch's key rows
                            // to the shared list.
                            if (context.returnGeneratedKeys) {
                                storeGeneratedKeys(generatedKeys, ps, items);
                            }
                        } else {
                            // Each entity gets its own one-element count array.
                            rowsAffected.add(new int[]{ps.executeUpdate()});
                            if (context.returnGeneratedKeys) {
                                InsertContextFactory.storeGeneratedKeys(generatedKeys, ps, 1);
                            }
                        }
                    }

                    // Copies the per-send counts into the returned array; an empty collection
                    // gives an empty array.
                    int[][] finalResult = new int[rowsAffected.size()][];
                    for (int i = 0; i < finalResult.length; i++) {
                        finalResult[i] = rowsAffected.get(i);
                    }

                    return finalResult;
                } finally {
                    // Setter cleanup runs even when a statement fails.
                    if (pss instanceof ParameterDisposer) {
                        ((ParameterDisposer) pss).cleanupParameters();
                    }
                }
            }

            public List<Map<String, Object>> getGeneratedKeys() {
                return generatedKeys;
            }
        }
    }




    /**
     * Generated-key storage and accessors shared by both callbacks; the accessors are only
     * meaningful after the callback has run.
     */
    protected static abstract class KeyHelper {

        /**
         * Filled during doInPreparedStatement; empty before execution or when keys were not
         * requested.
         */
        protected final List<Map<String,Object>> generatedKeys = new ArrayList(1);

        public Number getKey() throws InvalidDataAccessApiUsageException, DataRetrievalFailureException {
            return this.getKeyAs(Number.class);
        }

        public <T> T getKeyAs(Class<T> keyType) throws InvalidDataAccessApiUsageException, DataRetrievalFailureException {
            // Returns null when no keys were collected.
            if (this.generatedKeys.isEmpty()) {
                return null;
            } else if (this.generatedKeys.size() <= 1 && this.generatedKeys.get(0).size() <= 1) {
                Iterator<Object> keyIter = this.generatedKeys.get(0).values().iterator();
                if (keyIter.hasNext()) {
                    Object key = keyIter.next();
                    // A null key or a key whose class is not assignable to keyType throws, e.g.
                    // getKey on a String key.
                    if (key != null && keyType.isAssignableFrom(key.getClass())) {
                        return keyType.cast(key);
                    } else {
                        throw new DataRetrievalFailureException(
                                "The generated key type is not supported. Unable to cast [" + (key != null ? key.getClass().getName() : null)
                                        + "] to [" + keyType.getName() + "].");
                    }
                } else {
                    // Reached when the single row has no columns.
                    throw new DataRetrievalFailureException(
                            "Unable to retrieve the generated key. Check that the table has an identity column enabled.");
                }
            } else {
                // Several rows, or one row with several columns, cannot be returned as one key.
                throw new InvalidDataAccessApiUsageException(
                        "The getKey method should only be used when a single key is returned. The current key entry contains multiple keys: "
                                + this.generatedKeys);
            }
        }

        public Map<String,Object> getKeys() throws InvalidDataAccessApiUsageException {
            if (this.generatedKeys.isEmpty()) {
                // Several rows fail; a single row with several columns is allowed here, unlike
                // getKeyAs.
                return null;
            } else if (this.generatedKeys.size() > 1) {
                throw new InvalidDataAccessApiUsageException(
                        "The getKeys method should only be used when keys for a single row are returned. The current key list contains keys for multiple rows: "
                                + this.generatedKeys);
            } else {
                return this.generatedKeys.get(0);
            }
        }
    }

}

/*
 * Describes how one domain class maps to a table: its domain, table, id and other columns, plus
 * optional audit, soft-delete, version and tenant traits, mostly with empty or false defaults for
 * implementations to override. column resolves a property name through fieldColumnMap. The page
 * methods use column to turn a request's sort strings into Spring Data orders, keeping only
 * sortable columns. DSLContextManager indexes implementations by domain and by the simple name of
 * the domain class.
 */
package hope.common.spring.data.persistence.repository.dsl;

import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.sql.Date;
import java.sql.JDBCType;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.relational.core.sql.Condition;
import org.springframework.data.relational.core.sql.Table;

public interface DSL<T> {
    /**
     * By default entity and beginIndex are ignored and carrier is returned as given.
     */
    default Object[] parameters(final T entity, final Object[] carrier, final int beginIndex) {
        return carrier;
    }

    default Object[] parameters(final T entity, final Object[] carrier) {
        return this.parameters(entity, carrier, 0);
    }

    default Map<String, ColumnMix> fieldColumnMap() {
        return Collections.emptyMap();
    }

    default boolean returnGeneratedKeys() {
        return true;
    }

    String domain();

    default boolean isDefault() {
        return false;
    }

    Table table();

    Class domainClass();

    ColumnMix idColumn();

    default List<ColumnMix> domainColumns() {
        return Collections.emptyList();
    }

    /**
     * The comparison ignores case, so same("userinfo") is true for a domain class named UserInfo.
     */
    default boolean same(String entity) {
        return this.domainClass().getSimpleName().equalsIgnoreCase(entity);
    }

    default Optional<ColumnMix> column(final String name) {
        if (name == null || name.isBlank()) {
            return Optional.empty();
        }

        // Names are looked up upper-cased, so fieldColumnMap must key its entries in upper case;
        // column("createdAt") finds only an entry stored under CREATEDAT.
        var res = fieldColumnMap().get(name.toUpperCase());
        return Optional.ofNullable(res);
    }

    default boolean isIdentifiable() {
        return false;
    }

    default boolean isAuditable() {
        return false;
    }

    /**
     * The default pairs false from isAuditable with null here, and isSoftDeletable with deletable
     * works the same way.
     */
    default Auditable auditable() {
        return null;
    }

    default boolean isSoftDeletable() {
        return false;
    }

    default Deletable deletable() {
        return null;
    }

    default boolean isVersionable() {
        return false;
    }

    default boolean isTenantable() {
        return false;
    }

    @Deprecated(since = "2023-07-10", forRemoval = true)
    default List<Condition> conditions(final T sample, final List mutableParameters) {
        // Always throws, whatever the arguments.
        throw new IllegalStateException("conditions decoded please use the criteria instead");
    }

    /**
     * Parses each sort string either as a property alone or as property,direction. Request sorts
     * come first, then any sortColumns, and the LinkedHashSet keeps that order while dropping
     * repeats: name,desc given twice yields one order, but name,asc and name,desc both stay.
     */
    default PageRequest page(final hope.common.api.PageRequest pageRequest, final SortColumn... sortColumns) {
        var orders = new LinkedHashSet<Sort.Order>();
        if (pageRequest.getSort() != null && !pageRequest.getSort().isEmpty()) {
            for (var each : pageRequest.getSort()) {
                var idx = each.indexOf(",");
                var direction = Sort.DEFAULT_DIRECTION;
                String property;
                // The check idx > 0 needs at least one character before the comma, so a string
                // such as ,desc has idx 0 and is looked up whole as the property name.
                if (idx > 0) {
                    property = each.substring(0, idx);
                    try {
                        // An unknown direction, as in name,sideways, makes fromString throw, and
                        // the order falls back to Sort.DEFAULT_DIRECTION, which is ascending.
                        direction = Sort.Direction.fromString(each.substring(idx + 1));
                    } catch (Throwable e) {
                        direction = Sort.DEFAULT_DIRECTION;
                    }
                } else {
                    property = each;
                }
                var column = column(property).orElse(null);

                if (column != null) {
                    if (column.isSortable()) {
                        // The Sort.Order takes the column's own property name, since the column was
                        // matched case-insensitively.
                        orders.add(new Sort.Order(direction, column.property()));
                    } else {
                        logger().warn("the column {} is not sortable in the table {}", property, table().getName());
                    }
                } else {
                    logger().warn("the column {} is not found in the table {}", property, table().getName());
                }
            }
        }
        if (sortColumns != null) {
            for (var sc : sortColumns) {
                // SortColumn entries with a null or unsortable column are skipped without the
                // warning that request sorts get.
                if (sc.column != null && sc.column.isSortable()) {
                    orders.add(new Sort.Order(sc.direction, sc.column.property()));
                }
            }
        }

        // With no accepted orders the request is unsorted, and page and size pass through as
        // given.
        if (orders.isEmpty()) {
            return PageRequest.of(pageRequest.getPage().intValue(), pageRequest.getSize().intValue());
        } else {
            return PageRequest.of(pageRequest.getPage().intValue(), pageRequest.getSize().intValue(), Sort.by(List.copyOf(orders)));
        }
    }

    /**
     * A one-argument call resolves here rather than to the varargs overload, so duplicate sort
     * strings are not merged and no extra SortColumns apply. If every sort string is rejected,
     * Sort.by receives an empty list.
     */
    default PageRequest page(final hope.common.api.PageRequest pageRequest) {
        if (pageRequest.getSort() != null && !pageRequest.getSort().isEmpty()) {
            var orders = new ArrayList<Sort.Order>(pageRequest.getSort().size());
            for (var each : pageRequest.getSort()) {
                var idx = each.indexOf(",");
                var direction = Sort.DEFAULT_DIRECTION;
                String property;
                if (idx > 0) {
                    property = each.substring(0, idx);
                    try {
                        direction = Sort.Direction.fromString(each.substring(idx + 1));
                    } catch (Throwable e) {
                        direction = Sort.DEFAULT_DIRECTION;
                    }
                } else {
                    property = each;
                }
                var column = column(property).orElse(null);

                if (column != null) {
                    if (column.isSortable()) {
                        orders.add(new Sort.Order(direction, column.property()));
                    } else {
                        logger().warn("the column {} is not sortable in the table {}", property, table().getName());
                    }
                } else {
                    logger().warn("the column {} is not found in the table {}", property, table().getName());
                }
            }

            return PageRequest.of(pageRequest.getPage().intValue(), pageRequest.getSize().intValue(), Sort.by(orders));
        }

        return PageRequest.of(pageRequest.getPage().intValue(), pageRequest.getSize().intValue());
    }

    default Logger logger() {
        // The logger is named after the implementing class and is fetched on each call.
        return LoggerFactory.getLogger(this.getClass());
    }

    /**
     * Deprecated column accessors that default to null.
     */
    @Deprecated
    default ColumnMix tenantColumn() {
        return null;
    }

    @Deprecated
    default ColumnMix versionColumn() {
        return null;
    }

    /**
     * Maps each JDBCType to its java.sql.Types number in list order, so [VARCHAR, INTEGER] gives
     * [12, 4], and a null or empty list gives a zero-length array.
     */
    default int[] unWrapperJDBCType(final List<JDBCType> types) {
        if (types != null && !types.isEmpty()) {
            var typeNumbers = new int[types.size()];
            for (int i = 0; i < types.size(); i++) {
                typeNumbers[i] = types.get(i).getVendorTypeNumber();
            }
            return typeNumbers;
        }
        return new int[0];
    }

    /**
     * Column group returned by auditable() for creation and update stamps.
     */
    interface Auditable {
        ColumnMix createdAt();

        ColumnMix createdBy();

        ColumnMix updatedBy();

        ColumnMix updatedAt();
    }

    /**
     * Column group returned by deletable() for soft deletion.
     */
    interface Deletable {
        ColumnMix deleted();

        ColumnMix deletedAt();

        ColumnMix deletedBy();
    }

    @Deprecated
    abstract class Time {
        /**
         * Both helpers read the current wall-clock time in milliseconds.
         */
        public static Timestamp nowTimestamp() {
            return new Timestamp(System.currentTimeMillis());
        }

        public static Date nowDate() {
            return new Date(System.currentTimeMillis());
        }

    }

    /**
     * Builders for the SortColumn varargs of page.
     */
    default SortColumn sortDesc(ColumnMix column) {
        return new SortColumn(Sort.Direction.DESC, column);
    }

    default SortColumn sortAsc(ColumnMix column) {
        return new SortColumn(Sort.Direction.ASC, column);
    }

    /**
     * Pairs a direction with a column; page reads both fields directly and skips the entry when
     * column is null.
     */
    record SortColumn(Sort.Direction direction, ColumnMix column) {
    }
}

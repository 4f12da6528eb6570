/*
 * Builds Spring Data relational Criteria for a ColumnMix, always keyed by the runtime column's
 * database name. Most builders treat a missing value as "no filter" and return Criteria.empty(),
 * so optional search fields can be combined without null checks. isNull and isNotNull take no
 * value and always add a condition. like and startWith escape LIKE wildcards in the input before
 * adding their own %.
 */
package hope.common.spring.data.persistence.spring;

import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.util.Arrays;
import java.util.Collection;

import org.springframework.data.relational.core.query.Criteria;
import org.springframework.util.CollectionUtils;

public class EasyCriteria {

    public static Criteria isNull(ColumnMix column) {
        return Criteria.where(column.getRuntimeColumn().getName()).isNull();
    }

    public static Criteria isNotNull(ColumnMix column) {
        return Criteria.where(column.getRuntimeColumn().getName()).isNotNull();
    }

    public static<T> Criteria eq(ColumnMix column, T obj) {
        // A null value gives Criteria.empty() rather than an IS NULL test; use isNull for that.
        return obj == null ? Criteria.empty() :
                Criteria.where(column.getRuntimeColumn().getName()).is(obj);
    }
    public static<T> Criteria notEq(ColumnMix column, T obj) {
        // Inequality is expressed as NOT IN with the single value.
        return obj == null ? Criteria.empty() :
                Criteria.where(column.getRuntimeColumn().getName()).notIn(obj);
    }
    /**
     * Alias that delegates to notEq.
     */
    public static<T> Criteria ne(ColumnMix column, T obj) {
        return notEq(column, obj);
    }

    public static<T> Criteria lt(ColumnMix column, T obj) {
        return obj == null ? Criteria.empty() :
                Criteria.where(column.getRuntimeColumn().getName()).lessThan(obj);
    }

    public static<T> Criteria lte(ColumnMix column, T obj) {
        return obj == null ? Criteria.empty() :
                Criteria.where(column.getRuntimeColumn().getName()).lessThanOrEquals(obj);
    }

    public static<T> Criteria gt(ColumnMix column, T obj) {
        return obj == null ? Criteria.empty() :
                Criteria.where(column.getRuntimeColumn().getName()).greaterThan(obj);
    }

    public static<T> Criteria gte(ColumnMix column, T obj) {
        return obj == null ? Criteria.empty() :
                Criteria.where(column.getRuntimeColumn().getName()).greaterThanOrEquals(obj);
    }

    public static<T> Criteria between(ColumnMix column, T begin, T end) {
        // Open-ended ranges: a null begin with end 10 becomes <= 10, begin 5 with a null end
        // becomes >= 5, and both null means no filter.
        if (begin == null && end == null) {
            return Criteria.empty();
        }else if (begin != null && end != null) {
            return Criteria.where(column.getRuntimeColumn().getName()).between(begin, end);
        } else {
            return begin == null ? lte(column, end) :  gte(column, begin);
        }
    }

    public static<T extends CharSequence> Criteria like(ColumnMix column, T obj) {
        // An empty string is skipped as well; the value may match anywhere in the column, e.g.
        // "ab" becomes %ab%.
        return obj == null || obj.length() == 0 ? Criteria.empty() :
                Criteria.where(column.getRuntimeColumn().getName()).like("%"+escapeLikeClause(obj)+"%");
    }

    public static<T extends CharSequence> Criteria startWith(ColumnMix column, T obj) {
        // Prefix match only, e.g. "ab" becomes ab%.
        return obj == null || obj.length() == 0 ? Criteria.empty() :
                Criteria.where(column.getRuntimeColumn().getName()).like(escapeLikeClause(obj)+"%");
    }

    @SafeVarargs
    public static<T> Criteria in(ColumnMix column, T... objs) {
        // Only a null array is skipped; an empty array still reaches in() as an empty list.
        return objs == null ? Criteria.empty() :
                Criteria.where(column.getRuntimeColumn().getName()).in(Arrays.asList(objs));
    }

    @SafeVarargs
    public static<T> Criteria notIn(ColumnMix column, T... objs) {
        return objs == null ? Criteria.empty() :
                Criteria.where(column.getRuntimeColumn().getName()).notIn(Arrays.asList(objs));
    }

    public static<T> Criteria in(ColumnMix column, Collection<T> collection) {
        // Unlike the varargs form, both null and empty collections give Criteria.empty().
        return CollectionUtils.isEmpty(collection) ? Criteria.empty() : Criteria.where(column.getRuntimeColumn().getName()).in(collection);
    }

    public static<T> Criteria notIn(ColumnMix column, Collection<T> collection) {
        return CollectionUtils.isEmpty(collection) ? Criteria.empty() : Criteria.where(column.getRuntimeColumn().getName()).notIn(collection);
    }

    private static String escapeLikeClause(CharSequence expression) {
        // Prefixes each _, % and backslash with a backslash so they match literally, e.g. 50%_off
        // becomes 50\%\_off.
        return expression.toString().replaceAll("([_%\\\\])", "\\\\$1");
    }
}

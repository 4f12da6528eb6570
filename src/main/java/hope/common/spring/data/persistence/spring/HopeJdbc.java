/*
 * Declares criteria-based reads over an aggregate type T: single, list, paged, sorted, counting
 * and existence queries. It also exposes the JdbcAggregateOperations, mapping entity and entity
 * class behind them. HopeJdbcRepository in this document implements it.
 */
package hope.common.spring.data.persistence.spring;

import hope.common.spring.data.persistence.repository.dsl.DSL;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jdbc.core.JdbcAggregateOperations;
import org.springframework.data.mapping.PersistentEntity;
import org.springframework.data.relational.core.query.Criteria;

public interface HopeJdbc<T> {

    Optional<T> findOne(Criteria criteria);

    List<T> findAll(Criteria criteria);

    boolean exists(Criteria criteria);

    /**
     * Alias that delegates to exists.
     */
    default boolean exist(Criteria criteria){return exists(criteria);}

    long count(Criteria criteria);

    Page<T> findAll(Criteria criteria, Pageable pageable);

    JdbcAggregateOperations operations();

    PersistentEntity<T, ?> entity();

    Class<T> type();

    List<T> findAll(Criteria criteria, DSL.SortColumn... sortColumns);

    <R> Page<R> findAll(Criteria criteria, Class<R> domainType, Pageable pageable);
}

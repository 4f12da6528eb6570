/*
 * Extends SimpleJdbcRepository with the HopeJdbc criteria queries. Each query wraps the Criteria
 * in a Query and passes it to the stored JdbcAggregateOperations along with the entity class from
 * type(). The constructor keeps the same operations, entity and converter it hands to the
 * superclass, so both paths share one mapping setup. deleteAll is blocked, and the paged
 * projection loads full entities before converting each row.
 */
package hope.common.spring.data.persistence.spring;

import hope.common.spring.data.persistence.repository.dsl.DSL;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.data.convert.DtoInstantiatingConverter;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jdbc.core.JdbcAggregateOperations;
import org.springframework.data.jdbc.core.convert.JdbcConverter;
import org.springframework.data.jdbc.repository.support.SimpleJdbcRepository;
import org.springframework.data.mapping.PersistentEntity;
import org.springframework.data.projection.SpelAwareProxyProjectionFactory;
import org.springframework.data.relational.core.query.Criteria;
import org.springframework.data.relational.core.query.Query;

public class HopeJdbcRepository<T, ID> extends SimpleJdbcRepository<T, ID> implements HopeJdbc<T>{
    private final JdbcAggregateOperations entityOperations;
    private final PersistentEntity<T, ?> entity;
    /**
     * Supplies the mapping context and entity instantiators used to build DTO results in the
     * projection findAll.
     */
    private final JdbcConverter converter;

    public HopeJdbcRepository(JdbcAggregateOperations entityOperations, PersistentEntity<T, ?> entity, JdbcConverter converter) {
        super(entityOperations, entity, converter);
        this.entityOperations = entityOperations;
        this.entity = entity;
        this.converter = converter;
    }

    @Override
    public long count(Criteria criteria) {
        return entityOperations.count(Query.query(criteria), type());
    }

    @Override
    public boolean exists(Criteria criteria) {
        return entityOperations.exists(Query.query(criteria), type());
    }

    @Override
    public JdbcAggregateOperations operations() {
        return entityOperations;
    }

    @Override
    public PersistentEntity<T, ?> entity() {
        return entity;
    }

    @Override
    public Class<T> type() {
        // Entity class from the mapping metadata; every query here passes it as the aggregate
        // type.
        return entity.getType();
    }

    @Override
    public void deleteAll() {
        // Overrides the inherited bulk delete so the whole table cannot be cleared through this
        // repository; no other delete method is overridden here.
        throw new UnsupportedOperationException("Remove entire table not support, please contact your admin");
    }


    @Override
    public Optional<T> findOne(Criteria criteria) {
        return entityOperations.findOne(Query.query(criteria), type());
    }

    @Override
    public List<T> findAll(Criteria criteria) {
        return entityOperations.findAll(Query.query(criteria), type());
    }

    @Override
    public Page<T> findAll(Criteria criteria, Pageable pageable) {
        return entityOperations.findAll(Query.query(criteria), type(), pageable);
    }

    public List<T> findAll(Criteria criteria, DSL.SortColumn... sortColumns) {
        Query query;
        // A null or empty sort array leaves the query unsorted.
        if (sortColumns != null && sortColumns.length > 0) {
            List<Sort.Order> orders = new ArrayList<>();
            for (DSL.SortColumn sc : sortColumns) {
                // Orders name the ColumnMix field name (property), not the database column name,
                // and keep the array order as sort precedence.
                orders.add(new Sort.Order(sc.direction(), sc.column().property()));
            }
            query = Query.query(criteria).sort(Sort.by(orders));
        } else {
            query = Query.query(criteria);
        }
        return entityOperations.findAll(query, type());
    }

    @Override
    public <R> Page<R> findAll(Criteria criteria, Class<R> domainType, Pageable pageable) {
        // The query runs on the entity type; each row is then returned as domainType, a proxy for
        // an interface projection and a copy for a DTO class.
        var rows = entityOperations.findAll(Query.query(criteria), type(), pageable);
        if (domainType.isInterface()) {
            // A new projection factory is made on each call; the interface getters read from the
            // loaded entity row.
            var projections = new SpelAwareProxyProjectionFactory();
            return rows.map(row -> projections.createProjection(domainType, row));
        }
        // DTO path: the converter's mapping context and instantiators build a domainType instance
        // from each entity, and cast checks the result's type.
        var dtos = new DtoInstantiatingConverter(domainType, converter.getMappingContext(), converter.getEntityInstantiators());
        return rows.map(row -> domainType.cast(dtos.convert(row)));
    }

}

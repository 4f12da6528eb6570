package hope.common.spring.data.example;

import hope.common.spring.data.persistence.spring.HopeJdbc;

import org.springframework.data.repository.CrudRepository;

/**
 * Served by {@code HopeJdbcRepository}, the repository base class that the application names.
 */
public interface TaskRepository extends CrudRepository<Task, Long>, HopeJdbc<Task> {
}

package hope.common.spring.data.persistence.view;

/**
 * A generated persistence class should implement.
 */
public interface Persistence {
}

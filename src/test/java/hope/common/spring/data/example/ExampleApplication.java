/*
 * Runs the library against an in-memory H2 database: it defines the persistence context, the list
 * converters and a single-thread executor, then from main saves three tasks and prints a criteria
 * query, a page and the page mapped to names. main must wait on the executor before touching TASK,
 * since the migration that creates the table runs there.
 */
package hope.common.spring.data.example;

import hope.common.api.PageRequest;
import hope.common.api.Pageable;
import hope.common.spring.data.config.HopeDataPropertiesFetcher;
import hope.common.spring.data.persistence.context.DefaultPersistenceContext;
import hope.common.spring.data.persistence.context.PersistenceContext;
import hope.common.spring.data.persistence.context.PersistenceContextManager;
import hope.common.spring.data.persistence.converter.HopeListConverters;
import hope.common.spring.data.persistence.mix.IntegerList;
import hope.common.spring.data.persistence.mix.StringList;
import hope.common.spring.data.persistence.repository.DSLContextManager;
import hope.common.spring.data.persistence.repository.dsl.DSL;
import hope.common.spring.data.persistence.spring.EasyCriteria;
import hope.common.spring.data.persistence.spring.HopeJdbcRepository;
import hope.common.spring.data.util.PageableResultHelper;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.data.jdbc.core.convert.JdbcCustomConversions;
import org.springframework.data.jdbc.repository.config.EnableJdbcRepositories;
import org.springframework.data.relational.core.query.Criteria;

/**
 * An application that uses the library: saves a few tasks on H2 in memory and prints what comes
 * back.
 */
@SpringBootApplication
@EnableJdbcRepositories(repositoryBaseClass = HopeJdbcRepository.class)
public class ExampleApplication {

    @Bean
    public PersistenceContext<Long, Long> persistenceContext() {
        // Domain "example" is the name the tests pass to PersistenceContextManager and
        // DSLContextManager to find this context and the TASK DSL.
        return new DefaultPersistenceContext<>(0L, 0L, "example", true);
    }

    @Bean
    public JdbcCustomConversions jdbcCustomConversions() {
        // Registers the library's list converters, which the test shows writing StringList and
        // IntegerList columns as JSON text.
        return new JdbcCustomConversions(HopeListConverters.getConvertersToRegister());
    }

    /**
     * One thread: a task handed in after the migration runs once it is done.
     */
    @Bean
    public ExecutorService executor() {
        return Executors.newSingleThreadExecutor();
    }

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            // Joining an empty task on the single-thread executor waits for the queued migration,
            // so TASK exists before the first save.
            CompletableFuture.runAsync(() -> { }, context.getBean(ExecutorService.class)).join();
            TaskRepository repository = context.getBean(TaskRepository.class);
            repository.save(new Task().setName("write").setPriority(3).setTags(StringList.from(List.of("doc"))).setScores(IntegerList.from(List.of(1, 2))));
            repository.save(new Task().setName("test").setPriority(2).setTags(StringList.from(List.of("ci", "unit"))).setScores(IntegerList.EMPTY));
            // This task sets no tags or scores, so those columns are left unset.
            repository.save(new Task().setName("release").setPriority(1));

            System.out.println("context: " + PersistenceContextManager.INSTANCE.get("default").domain());
            DSL<Task> dsl = DSLContextManager.INSTANCE.dsl("example", "TASK").orElseThrow();
            // Keeps tasks with priority at least 2 whose name matches "e", ordered by ascending
            // priority.
            System.out.println("findAll: " + repository.findAll(
                    EasyCriteria.gte(TaskDsl.PRIORITY, 2).and(EasyCriteria.like(TaskDsl.NAME, "e")), dsl.sortAsc(TaskDsl.PRIORITY)));

            // Asks for the first page of two tasks sorted by priority descending; dsl.page turns
            // this request into the paging argument findAll takes.
            var request = new PageRequest().setPage(0).setSize(2).setSort(List.of("priority,desc"));
            var page = repository.findAll(Criteria.empty(), dsl.page(request));
            System.out.println("page: " + page.getContent());
            Pageable<String> names = new Pageable<>();
            // Fills names from the page, mapping each task to its name.
            PageableResultHelper.transform(names, page, Task::getName);
            System.out.println("pageable: " + names);
            System.out.println("hope.data.default-tenant-id: "
                    + HopeDataPropertiesFetcher.INSTANCE.dataProperties().getDefaultTenantId());
        }
    }
}

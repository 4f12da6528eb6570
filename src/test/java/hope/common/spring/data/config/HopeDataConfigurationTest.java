/*
 * Boots the example application and checks, against its H2 database, how the library wires
 * persistence contexts, DSLs and properties, stores list columns and answers criteria queries on
 * the task repository. Each test first waits on the executor for the asynchronous Liquibase
 * migration, then empties TASK, so no test depends on another's rows. The static INSTANCE
 * singletons are compared with the injected beans, so they must be the same objects Spring wired.
 */
package hope.common.spring.data.config;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import hope.common.spring.data.example.ExampleApplication;
import hope.common.spring.data.example.Task;
import hope.common.spring.data.example.TaskDsl;
import hope.common.spring.data.example.TaskRepository;
import hope.common.spring.data.persistence.context.DefaultPersistenceContext;
import hope.common.spring.data.persistence.context.PersistenceContext;
import hope.common.spring.data.persistence.context.PersistenceContextManager;
import hope.common.spring.data.persistence.mix.IntegerList;
import hope.common.spring.data.persistence.mix.StringList;
import hope.common.spring.data.persistence.repository.DSLContextManager;
import hope.common.spring.data.persistence.spring.EasyCriteria;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.relational.core.query.Criteria;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Jobs 1 to 4, as the example application joins the library.
 */
@SpringBootTest(classes = ExampleApplication.class)
class HopeDataConfigurationTest {

    @Autowired
    PersistenceContextManager persistenceContextManager;
    @Autowired
    DSLContextManager dslContextManager;
    @Autowired
    HopeDataPropertiesFetcher fetcher;
    @Autowired
    PersistenceContext<Long, Long> persistenceContext;
    @Autowired
    TaskDsl taskDsl;
    @Autowired
    TaskRepository repository;
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Runs before every test; an empty task is queued on the executor and joined, and on a
     * single-thread executor it can only run after work handed in earlier, such as the migration,
     * so TASK exists before the delete below.
     */
    @BeforeEach
    void waitForMigrationAndClear(@Autowired ExecutorService executor) {
        CompletableFuture.runAsync(() -> { }, executor).join();
        // Rows are cleared with plain SQL because the repository's deleteAll throws
        // UnsupportedOperationException, as the last test shows.
        jdbcTemplate.update("DELETE FROM TASK");
    }

    @Test
    void autoConfigurationRegistersContextsDslsAndProperties() {
        assertThat(persistenceContextManager).isSameAs(PersistenceContextManager.INSTANCE);
        // The context bean built with domain "example" is found both under that name and under
        // "default".
        assertThat(PersistenceContextManager.INSTANCE.get("example")).isSameAs(persistenceContext);
        assertThat(PersistenceContextManager.INSTANCE.get("default")).isSameAs(persistenceContext);
        assertThat(dslContextManager.dsl("example", "TASK")).containsSame(taskDsl);
        assertThat(fetcher.dataProperties().getDefaultTenantId()).isEqualTo(7);
        assertThat(fetcher.dataProperties().getDefaultUserId()).isEqualTo(-1);
    }

    @Test
    void fetcherFallsBackToDefaultWithoutABoundBean() {
        HopeDataProperties bound = HopeDataPropertiesFetcher.INSTANCE.hopeDataProperties;
        // The singleton's bound properties are cleared to reach the fallback, and the finally
        // block puts them back because the Spring context and INSTANCE are shared with the other
        // tests.
        HopeDataPropertiesFetcher.INSTANCE.hopeDataProperties = null;
        try {
            assertThat(HopeDataPropertiesFetcher.INSTANCE.dataProperties()).isSameAs(HopeDataProperties.DEFAULT);
        } finally {
            HopeDataPropertiesFetcher.INSTANCE.hopeDataProperties = bound;
        }
    }

    @Test
    void persistenceContextManagerFallsBack() {
        var given = new DefaultPersistenceContext<>(1L, 1L, "given", false);
        // For an unknown name, getOrDefault gives the default context, getOr gives the supplied
        // fallback, and get gives null; getOr ignores the fallback when the name is known.
        assertThat(PersistenceContextManager.INSTANCE.getOrDefault("unknown")).isSameAs(persistenceContext);
        assertThat(PersistenceContextManager.INSTANCE.getOr("unknown", given)).isSameAs(given);
        assertThat(PersistenceContextManager.INSTANCE.getOr("example", given)).isSameAs(persistenceContext);
        assertThat(PersistenceContextManager.INSTANCE.get("unknown")).isNull();
    }

    @Test
    void dslContextManagerLooksUpByDomainInAnyCaseAndByDefault() {
        // Table names match regardless of case, and the one-argument form finds the DSL without a
        // domain; an unknown table or domain yields an empty Optional.
        assertThat(DSLContextManager.INSTANCE.dsl("example", "tAsK")).containsSame(taskDsl);
        assertThat(DSLContextManager.INSTANCE.dsl("Task")).containsSame(taskDsl);
        assertThat(DSLContextManager.INSTANCE.dsl("example", "Other")).isEmpty();
        assertThat(DSLContextManager.INSTANCE.dsl("other", "Task")).isEmpty();
    }

    @Test
    void liquibaseMigrationCreatedTheTable() {
        // The count query fails if the migration has not created TASK; zero follows from the
        // delete before each test.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM TASK", Integer.class)).isZero();
    }

    @Test
    void listColumnsAreStoredAsJsonTextAndReadBack() {
        var saved = repository.save(new Task().setName("a")
                .setTags(StringList.from(List.of("x", "y"))).setScores(IntegerList.EMPTY));
        var row = jdbcTemplate.queryForMap("SELECT TAGS, SCORES FROM TASK");
        // The StringList column holds JSON text, while the empty IntegerList is stored as NULL,
        // not as an empty array.
        assertThat(row.get("TAGS")).isEqualTo("[\"x\",\"y\"]");
        assertThat(row.get("SCORES")).isNull();
        var read = repository.findById(saved.getId()).orElseThrow();
        // Reading back rebuilds the StringList type, not just a plain list.
        assertThat(read.getTags()).isInstanceOf(StringList.class).containsExactly("x", "y");
    }

    /**
     * A DTO projection of Task, with no table of its own.
     */
    record TaskName(Long id, String name) {
    }

    /**
     * An interface projection of Task.
     */
    interface TaskPriority {
        Integer getPriority();
    }

    @Test
    void criteriaRepositoryQueriesAndRefusesDeleteAll() {
        repository.save(new Task().setName("a").setPriority(1));
        repository.save(new Task().setName("b").setPriority(2));
        repository.save(new Task().setName("c").setPriority(3));
        // Priorities are 1, 2 and 3, so this matches b and c.
        Criteria atLeastTwo = EasyCriteria.gte(TaskDsl.PRIORITY, 2);

        assertThat(repository.findOne(EasyCriteria.eq(TaskDsl.NAME, "b"))).get().extracting(Task::getPriority).isEqualTo(2);
        assertThat(repository.findAll(atLeastTwo)).extracting(Task::getName).containsExactlyInAnyOrder("b", "c");
        assertThat(repository.exists(EasyCriteria.eq(TaskDsl.NAME, "z"))).isFalse();
        assertThat(repository.exist(atLeastTwo)).isTrue();
        assertThat(repository.count(atLeastTwo)).isEqualTo(2);
        // Every name is one character, so "_" used as an SQL wildcard would match all three; the
        // empty result shows the value is not treated that way.
        assertThat(repository.findAll(EasyCriteria.like(TaskDsl.NAME, "_"))).isEmpty();
        assertThat(repository.findAll(Criteria.empty(), taskDsl.sortDesc(TaskDsl.PRIORITY)))
                .extracting(Task::getName).containsExactly("c", "b", "a");
        // Sorted by name, page 0 of size 2 holds a and b, so page 1 holds only c while the total
        // still counts all three rows.
        var page = repository.findAll(Criteria.empty(), PageRequest.of(1, 2, Sort.by("name")));
        assertThat(page.getContent()).extracting(Task::getName).containsExactly("c");
        assertThat(page.getTotalElements()).isEqualTo(3);
        // The record projection pages the two matches b and c one at a time, giving b first and
        // two pages.
        var names = repository.findAll(atLeastTwo, TaskName.class, PageRequest.of(0, 1, Sort.by("name")));
        assertThat(names.getContent()).extracting(TaskName::name).containsExactly("b");
        assertThat(names.getTotalPages()).isEqualTo(2);
        // The interface projection returns only priorities, here 2 and 3 for b and c sorted by
        // name.
        var priorities = repository.findAll(atLeastTwo, TaskPriority.class, PageRequest.of(0, 2, Sort.by("name")));
        assertThat(priorities.getContent()).extracting(TaskPriority::getPriority).containsExactly(2, 3);

        assertThatThrownBy(repository::deleteAll).isInstanceOf(UnsupportedOperationException.class);
        // The count of 3 confirms the refused deleteAll removed nothing.
        assertThat(repository.count()).isEqualTo(3);
    }
}

/*
 * Tests how Liquibase is set up: migrations run later on an executor, a data source is chosen, a
 * profile or property turns the run off, and a customizer has the final say. The executor only
 * queues tasks, so each test decides when a queued migration runs and checks what it left behind.
 * H2 in-memory databases serve as the targets, and captured console output proves that failures
 * are logged rather than thrown.
 */
package hope.common.spring.data.liquibase;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.jdbc.autoconfigure.DataSourceProperties;
import org.springframework.boot.liquibase.autoconfigure.LiquibaseProperties;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;
import org.springframework.mock.env.MockEnvironment;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The rules of AbstractLiquibaseConfiguration and SpringLiquibaseUtil.
 */
@ExtendWith(OutputCaptureExtension.class)
class LiquibaseConfigurationTest {

    /**
     * Tasks handed to the executor wait here until a test runs them by index.
     */
    final List<Runnable> queued = new ArrayList<>();
    final Executor executor = queued::add;
    /**
     * The application's settings; the Liquibase data source falls back to this URL and user name.
     */
    final DataSourceProperties dataSourceProperties = new DataSourceProperties();
    final LiquibaseProperties liquibaseProperties = new LiquibaseProperties();

    LiquibaseConfigurationTest() {
        dataSourceProperties.setUrl("jdbc:h2:mem:app");
        dataSourceProperties.setUsername("app");
        liquibaseProperties.setChangeLog("classpath:db/changelog.sql");
    }

    /**
     * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its connection closes.
     * Without it, the table a migration creates would be gone before the test queries it through a
     * new connection.
     */
    static DataSource h2(String name) {
        return new SimpleDriverDataSource(new org.h2.Driver(), "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1", "sa", "");
    }

    /**
     * The anonymous subclass fixes the domain to orders, which is the value the customizer
     * receives. The data source named unused is passed alongside the two property objects.
     */
    SpringLiquibase liquibase(MockEnvironment env, AbstractLiquibaseConfiguration.Customizer customizer) {
        return new AbstractLiquibaseConfiguration(env) {
            @Override
            protected String domain() {
                return "orders";
            }
        }.liquibase(executor, h2("unused"), dataSourceProperties, liquibaseProperties, customizer);
    }

    SpringLiquibase createAsync(DataSource liquibaseDataSource, DataSource dataSource) {
        return SpringLiquibaseUtil.createAsyncSpringLiquibase(new MockEnvironment(), executor, liquibaseDataSource,
                liquibaseProperties, dataSource, dataSourceProperties);
    }

    /**
     * shouldRun is private, so it is read by reflection; the customizer passed here does nothing.
     */
    Object shouldRun(MockEnvironment env) {
        return ReflectionTestUtils.getField(liquibase(env, (s, d) -> { }), "shouldRun");
    }

    @Test
    void migrationRunsOnTheExecutorAndAFailureIsOnlyLogged(CapturedOutput output) throws Exception {
        DataSource dataSource = h2("migrated");
        SpringLiquibase springLiquibase = createAsync(null, dataSource);
        springLiquibase.setResourceLoader(new DefaultResourceLoader());
        // afterPropertiesSet only queues the migration; nothing has touched the database yet.
        springLiquibase.afterPropertiesSet();
        assertThat(queued).hasSize(1);
        // Runs the queued migration on the test thread; the changelog leaves an empty TASK table.
        queued.get(0).run();
        assertThat(new JdbcTemplate(dataSource).queryForObject("SELECT COUNT(*) FROM TASK", Integer.class)).isZero();

        springLiquibase.setChangeLog("classpath:db/missing.sql");
        // A second afterPropertiesSet queues a second task, found at index 1.
        springLiquibase.afterPropertiesSet();
        // The missing changelog makes this run fail, yet run() returns normally and only the log
        // line records the failure.
        queued.get(1).run();
        assertThat(output).contains("LIQUIBASE_MIGRATION_FAILED classpath:db/missing.sql");
    }

    @Test
    void dataSourceIsTheLiquibaseOneThenOneFromItsSettingsThenTheApplications() {
        DataSource liquibaseDataSource = h2("liquibase");
        DataSource dataSource = h2("app");
        // The order is: a dedicated Liquibase data source first, then one built from Liquibase's
        // own URL or user, then the application's data source.
        assertThat(createAsync(liquibaseDataSource, dataSource).getDataSource()).isSameAs(liquibaseDataSource);
        assertThat(createAsync(null, dataSource).getDataSource()).isSameAs(dataSource);

        liquibaseProperties.setUrl("jdbc:h2:mem:own");
        // With only a Liquibase URL set, the user name is taken from the application's settings,
        // giving app.
        var own = (SimpleDriverDataSource) createAsync(null, dataSource).getDataSource();
        assertThat(own.getUrl()).isEqualTo("jdbc:h2:mem:own");
        assertThat(own.getUsername()).isEqualTo("app");

        liquibaseProperties.setUrl(null);
        liquibaseProperties.setUser("migrator");
        // With only a Liquibase user set, the URL comes from the application's settings, giving
        // jdbc:h2:mem:app.
        var byUser = (SimpleDriverDataSource) createAsync(null, dataSource).getDataSource();
        assertThat(byUser.getUrl()).isEqualTo("jdbc:h2:mem:app");
        assertThat(byUser.getUsername()).isEqualTo("migrator");
    }

    @Test
    void noLiquibaseProfileTurnsTheRunOff() {
        assertThat(shouldRun(new MockEnvironment())).isEqualTo(true);
        var env = new MockEnvironment();
        env.setActiveProfiles("no-liquibase");
        // The no-liquibase profile turns the run off even though the enabled property keeps its
        // default.
        assertThat(shouldRun(env)).isEqualTo(false);
        liquibaseProperties.setEnabled(false);
        assertThat(shouldRun(new MockEnvironment())).isEqualTo(false);
    }

    @Test
    void customizerHasTheLastWordAndGetsTheDomain() {
        // These properties reach SpringLiquibase before the customizer runs: the context list is
        // joined with a comma, and the parameters gain a table.prefix entry of LIQUIBASE_.
        liquibaseProperties.setContexts(List.of("dev", "test"));
        liquibaseProperties.setDropFirst(true);
        liquibaseProperties.setParameters(Map.of("owner", "app"));
        List<String> domains = new ArrayList<>();
        SpringLiquibase springLiquibase = liquibase(new MockEnvironment(), (s, domain) -> {
            domains.add(domain);
            assertThat(s.getContexts()).isEqualTo("dev,test");
            assertThat(ReflectionTestUtils.getField(s, "parameters"))
                    .isEqualTo(Map.of("owner", "app", "table.prefix", "LIQUIBASE_"));
            assertThat(s.isDropFirst()).isTrue();
            // Changes made inside the customizer override the properties, as the asserts after the
            // call confirm.
            s.setDropFirst(false);
            s.setChangeLogParameters(Map.of("owner", domain));
        });
        assertThat(domains).containsExactly("orders");
        assertThat(springLiquibase.isDropFirst()).isFalse();
        assertThat(ReflectionTestUtils.getField(springLiquibase, "parameters")).isEqualTo(Map.of("owner", "orders"));
    }
}

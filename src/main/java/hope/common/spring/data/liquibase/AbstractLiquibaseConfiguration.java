/*
 * Base for per-domain Liquibase setups. A subclass supplies its domain name and calls liquibase,
 * which builds an asynchronous SpringLiquibase through SpringLiquibaseUtil and copies the Spring
 * Boot Liquibase properties onto it. It then merges a default table prefix into the change log
 * parameters and passes the result, with the domain, to a Customizer before returning it.
 */
package hope.common.spring.data.liquibase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.springframework.boot.jdbc.autoconfigure.DataSourceProperties;
import org.springframework.boot.liquibase.autoconfigure.LiquibaseProperties;
import org.springframework.core.env.Environment;
import org.springframework.core.env.Profiles;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public abstract class AbstractLiquibaseConfiguration {

    private final Environment env;

    public AbstractLiquibaseConfiguration(Environment env) {
        this.env = env;
    }

    protected SpringLiquibase liquibase(
            final Executor executor,
            final DataSource dataSource,
            final DataSourceProperties dataSourceProperties,
            final LiquibaseProperties liquibaseProperties,
            final Customizer customizer) {
        SpringLiquibase springLiquibase = SpringLiquibaseUtil.createAsyncSpringLiquibase(
                env,
                executor,
                null,
                liquibaseProperties,
                dataSource,
                dataSourceProperties
        );
        // An active no-liquibase profile turns the run off even when liquibase.enabled is true;
        // without that profile the enabled flag alone decides.
        if (env.acceptsProfiles(Profiles.of("no-liquibase"))) {
            springLiquibase.setShouldRun(false);
        } else {
            springLiquibase.setShouldRun(liquibaseProperties.isEnabled());
        }

        // Contexts and label filters are set only when non-empty, joined with commas, so [dev,
        // test] becomes "dev,test"; when they are empty, nothing is set and SpringLiquibase keeps
        // its own value.
        if (!CollectionUtils.isEmpty(liquibaseProperties.getContexts())) {
            springLiquibase.setContexts(StringUtils.collectionToCommaDelimitedString(liquibaseProperties.getContexts()));
        }
        springLiquibase.setDefaultSchema(liquibaseProperties.getDefaultSchema());
        springLiquibase.setLiquibaseSchema(liquibaseProperties.getLiquibaseSchema());
        springLiquibase.setLiquibaseTablespace(liquibaseProperties.getLiquibaseTablespace());
        springLiquibase.setDatabaseChangeLogLockTable(liquibaseProperties.getDatabaseChangeLogLockTable());
        springLiquibase.setDatabaseChangeLogTable(liquibaseProperties.getDatabaseChangeLogTable());
        springLiquibase.setDropFirst(liquibaseProperties.isDropFirst());
        if (!CollectionUtils.isEmpty(liquibaseProperties.getLabelFilter())) {
            springLiquibase.setLabelFilter(StringUtils.collectionToCommaDelimitedString(liquibaseProperties.getLabelFilter()));
        }
        springLiquibase.setChangeLogParameters(liquibaseProperties.getParameters());
        springLiquibase.setRollbackFile(liquibaseProperties.getRollbackFile());
        springLiquibase.setTestRollbackOnUpdate(liquibaseProperties.isTestRollbackOnUpdate());


        // set default table prefix; the configured parameters are kept and may override it
        Map<String, String> parameters = new HashMap<>(Map.of("table.prefix", "LIQUIBASE_"));
        // Configured entries are copied after the default, so table.prefix=APP_ yields APP_; with
        // no configured parameters the map holds only table.prefix=LIQUIBASE_.
        if (liquibaseProperties.getParameters() != null) {
            parameters.putAll(liquibaseProperties.getParameters());
        }
        springLiquibase.setChangeLogParameters(parameters);

        // The customizer runs after every setting above, so anything it sets takes precedence over
        // the copied properties and the merged parameters.
        customizer.customize(springLiquibase, domain());

        return springLiquibase;
    }

    /**
     * Domain name this configuration serves; it is read once per liquibase call and passed to the
     * Customizer.
     */
    protected abstract String domain();

    /**
     * Callback that receives the fully configured SpringLiquibase together with the subclass's
     * domain name.
     */
    @FunctionalInterface
    public static interface Customizer {
        void customize(final SpringLiquibase springLiquibase, final String domain);
    }
}

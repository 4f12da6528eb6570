package hope.common.spring.data.liquibase;

import java.util.concurrent.Executor;

import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.boot.jdbc.autoconfigure.DataSourceProperties;
import org.springframework.boot.liquibase.autoconfigure.LiquibaseProperties;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

/**
 * Builds SpringLiquibase instances whose migration runs on an executor instead of holding up the
 * start of the application.
 */
public abstract class SpringLiquibaseUtil {

    private static final Logger logger = LoggerFactory.getLogger(SpringLiquibaseUtil.class);

    /**
     * Creates a SpringLiquibase that, once its properties are set, runs the change log of
     * liquibaseProperties on the executor; a failure there is logged. It migrates
     * liquibaseDataSource when given, else a new data source when spring.liquibase.url or
     * spring.liquibase.user is set (missing parts taken from dataSourceProperties), else
     * dataSource.
     */
    public static SpringLiquibase createAsyncSpringLiquibase(
            final Environment env,
            final Executor executor,
            final DataSource liquibaseDataSource,
            final LiquibaseProperties liquibaseProperties,
            final DataSource dataSource,
            final DataSourceProperties dataSourceProperties) {
        SpringLiquibase springLiquibase = new AsyncSpringLiquibase(executor);
        if (liquibaseDataSource != null) {
            springLiquibase.setDataSource(liquibaseDataSource);
        } else if (liquibaseProperties.getUrl() != null || liquibaseProperties.getUser() != null) {
            springLiquibase.setDataSource(createNewDataSource(liquibaseProperties, dataSourceProperties));
        } else {
            springLiquibase.setDataSource(dataSource);
        }
        springLiquibase.setChangeLog(liquibaseProperties.getChangeLog());
        return springLiquibase;
    }

    private static DataSource createNewDataSource(final LiquibaseProperties liquibaseProperties,
                                                  final DataSourceProperties dataSourceProperties) {
        String url = liquibaseProperties.getUrl() != null ? liquibaseProperties.getUrl() : dataSourceProperties.determineUrl();
        String user = liquibaseProperties.getUser() != null ? liquibaseProperties.getUser() : dataSourceProperties.determineUsername();
        String password = liquibaseProperties.getPassword() != null ? liquibaseProperties.getPassword() : dataSourceProperties.determinePassword();
        return DataSourceBuilder.create().type(SimpleDriverDataSource.class).url(url).username(user).password(password).build();
    }

    /**
     * Hands the migration to the executor when Spring initialises the bean.
     */
    private static class AsyncSpringLiquibase extends SpringLiquibase {

        private final Executor executor;

        AsyncSpringLiquibase(final Executor executor) {
            this.executor = executor;
        }

        @Override
        public void afterPropertiesSet() {
            executor.execute(() -> {
                try {
                    super.afterPropertiesSet();
                } catch (Exception e) {
                    logger.error("LIQUIBASE_MIGRATION_FAILED {}", getChangeLog(), e);
                }
            });
        }
    }
}

/*
 * Registers the example's Liquibase bean through AbstractLiquibaseConfiguration, so the change log
 * runs on the injected executor under domain "example".
 */
package hope.common.spring.data.example;

import hope.common.spring.data.liquibase.AbstractLiquibaseConfiguration;

import java.util.concurrent.Executor;

import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.jdbc.autoconfigure.DataSourceProperties;
import org.springframework.boot.liquibase.autoconfigure.LiquibaseProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Creates the example's table from {@code spring.liquibase.change-log}, on the executor.
 */
@Configuration
@EnableConfigurationProperties(LiquibaseProperties.class)
public class ExampleLiquibaseConfiguration extends AbstractLiquibaseConfiguration {

    public ExampleLiquibaseConfiguration(Environment env) {
        super(env);
    }

    @Bean
    public SpringLiquibase liquibase(Executor executor, DataSource dataSource, DataSourceProperties dataSourceProperties,
                                     LiquibaseProperties liquibaseProperties) {
        // The callback receives the SpringLiquibase and the domain; it does nothing here, so the
        // base class's setup is used as is.
        return liquibase(executor, dataSource, dataSourceProperties, liquibaseProperties,
                (springLiquibase, domain) -> { });
    }

    @Override
    protected String domain() {
        return "example";
    }
}

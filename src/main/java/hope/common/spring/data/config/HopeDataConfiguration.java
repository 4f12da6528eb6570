/*
 * Spring Boot auto-configuration that binds the hope.data properties and registers three enum
 * singletons as beans. The container injects @Autowired fields and runs InitializingBean callbacks
 * on beans from these methods, so the wiring lands on the shared INSTANCE objects.
 */
package hope.common.spring.data.config;

import hope.common.spring.data.persistence.context.PersistenceContextManager;
import hope.common.spring.data.persistence.repository.DSLContextManager;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
@EnableConfigurationProperties(HopeDataProperties.class)
public class HopeDataConfiguration {

  protected final HopeDataProperties properties;

  public HopeDataConfiguration(HopeDataProperties properties) {
    this.properties = properties;
  }

  @Bean
  public PersistenceContextManager persistenceContextManager() {
    // Returning the enum constant means non-Spring code that reads
    // PersistenceContextManager.INSTANCE sees the same registry the container initialised.
    return PersistenceContextManager.INSTANCE;
  }

  @Bean
  public DSLContextManager dslContext() {
    return DSLContextManager.INSTANCE;
  }

  @Bean
  public HopeDataPropertiesFetcher dataPropertiesFetcher() {
    return HopeDataPropertiesFetcher.INSTANCE;
  }

}

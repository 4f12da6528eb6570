/*
 * Enum singleton that returns the injected HopeDataProperties when the container supplied one, and
 * HopeDataProperties.DEFAULT otherwise.
 */
package hope.common.spring.data.config;

import org.springframework.beans.factory.annotation.Autowired;

public enum HopeDataPropertiesFetcher {
  INSTANCE;

  @Autowired(required = false)
  HopeDataProperties hopeDataProperties;

  public HopeDataProperties dataProperties() {
    return hopeDataProperties == null ? HopeDataProperties.DEFAULT : hopeDataProperties;
  }


}

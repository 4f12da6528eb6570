/*
 * Holds default user and tenant ids bound from properties under the hope.data prefix, in both
 * string and Integer form. The setters return this so calls can chain.
 */
package hope.common.spring.data.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "hope.data")
public class HopeDataProperties {
  /**
   * Shared fallback that HopeDataPropertiesFetcher returns when nothing was injected; it is
   * mutable, so a setter called on it changes the defaults seen by every caller of the fetcher.
   */
  public static final HopeDataProperties DEFAULT = new HopeDataProperties();

  //String
  protected String defaultUserIdString = "0";
  protected String defaultTenantString = "0";

  //Object
  protected Integer defaultUserId = -1;
  protected Integer defaultTenantId = -1;

  public String getDefaultUserIdString() {
    return defaultUserIdString;
  }

  public HopeDataProperties setDefaultUserIdString(String defaultUserIdString) {
    this.defaultUserIdString = defaultUserIdString;
    return this;
  }

  public String getDefaultTenantString() {
    return defaultTenantString;
  }

  public HopeDataProperties setDefaultTenantString(String defaultTenantString) {
    this.defaultTenantString = defaultTenantString;
    return this;
  }


  public Integer getDefaultUserId() {
    return defaultUserId;
  }

  public HopeDataProperties setDefaultUserId(Integer defaultUserId) {
    this.defaultUserId = defaultUserId;
    return this;
  }

  public Integer getDefaultTenantId() {
    return defaultTenantId;
  }

  public HopeDataProperties setDefaultTenantId(Integer defaultTenantId) {
    this.defaultTenantId = defaultTenantId;
    return this;
  }
}

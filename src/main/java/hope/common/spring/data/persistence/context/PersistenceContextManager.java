/*
 * Registry of PersistenceContext instances by domain name, held in a single enum constant. On
 * initialisation every injected context is filed under its domain, and those reporting isDefault
 * are also filed under the key default. Callers then look contexts up by name, with or without a
 * fallback. The map is a plain HashMap shared by all users of INSTANCE; before initialisation it
 * holds only entries added through put or putAsDefault.
 */
package hope.common.spring.data.persistence.context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public enum PersistenceContextManager implements InitializingBean {
  INSTANCE,
  ;

  public static final String DEFAULT = "default";

  private final static Logger logger = LoggerFactory.getLogger(PersistenceContextManager.class);
  private final Map<String, PersistenceContext> persistenceContextMap = new HashMap<>();

  @Autowired(required = false)
  private List<PersistenceContext> persistenceContexts;

  public void put(final String name, PersistenceContext persistenceContext) {
    persistenceContextMap.put(name, persistenceContext);
  }

  /**
   * The second put replaces any earlier default, so when several contexts report isDefault, the
   * last one in the injected list wins.
   */
  public void putAsDefault(final String name, PersistenceContext persistenceContext) {
    persistenceContextMap.put(name, persistenceContext);
    persistenceContextMap.put(DEFAULT, persistenceContext);
  }

  public PersistenceContext get(final String name) {
    return persistenceContextMap.get(name);
  }

  /**
   * An unknown name falls back to the default entry; the result is null when neither exists, for
   * example before any context is registered.
   */
  public PersistenceContext getOrDefault(final String name) {
    PersistenceContext res = persistenceContextMap.get(name);
    if (res == null) {
      res = persistenceContextMap.get(DEFAULT);
    }
    return res;
  }

  /**
   * Unlike getOrDefault, this ignores the registered default entry and returns the caller's given
   * context on a miss.
   */
  public PersistenceContext getOr(final String name, final PersistenceContext given) {
    return persistenceContextMap.getOrDefault(name, given);
  }

  public void afterPropertiesSet() {
    if (persistenceContexts != null) {
      for (PersistenceContext persistenceContext : persistenceContexts) {
        if (persistenceContext.isDefault()) {
          putAsDefault(persistenceContext.domain(), persistenceContext);
        } else {
          put(persistenceContext.domain(), persistenceContext);
        }
      }
    }
    // The warning fires when no contexts were injected and none were added by hand.
    if (persistenceContextMap.isEmpty())
      logger.warn("Persistence Context has empty domain persistence context, either this project has no data layer dependency or miss configuration");
    else logger.debug("Persistence Context has {} domain persistence context", persistenceContextMap.keySet());

  }
}

/*
 * Keeps one registry of DSL objects, keyed first by domain and then by name, and looks them up by
 * exact name first and case-insensitively second. At startup afterPropertiesSet registers each
 * injected DSL under its domain class's simple name and that name in lowercase, and repeats this
 * under the default domain when isDefault is true. Both maps belong to the single INSTANCE.
 */
package hope.common.spring.data.persistence.repository;

import hope.common.spring.data.persistence.repository.dsl.DSL;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public enum DSLContextManager implements InitializingBean {
    INSTANCE;
    public static final Logger logger = LoggerFactory.getLogger(DSLContextManager.class);

    private final Map<String, Map<String, DSL>> domainDslMap = new HashMap<>();
    /**
     * For each domain, maps a lowercased name to the key it resolves to in domainDslMap.
     */
    private final Map<String, Map<String, String>> domainDslNameCaselessMap = new HashMap<>();

    public void register(final String domain, final String name, final DSL dsl) {
        register(domain, name, dsl, true);
    }

    /**
     * A later registration with the same domain and name replaces the earlier one in both maps.
     */
    private void register(final String domain, final String name, final DSL dsl, boolean ignoreCase) {
        domainDslMap.computeIfAbsent(domain, k -> new HashMap<>()).put(name, dsl);
        if (ignoreCase) {
            domainDslNameCaselessMap.computeIfAbsent(domain, k -> new HashMap<>()).put(name.toLowerCase(), name);
        }
    }

    @Autowired(required = false)
    List<DSL> dslList;

    public Optional<DSL> dsl(final String name) {
        return this.dsl("default", name);
    }

    public Optional<DSL> dsl(final String domain, final String name) {
        var bucket = domainDslMap.get(domain);
        if (bucket == null || bucket.isEmpty()) {
            return Optional.empty();
        }

        DSL res = bucket.get(name);
        if (res == null) {
            // Fallback for names that differ only in case. For example, afterPropertiesSet stores
            // UserInfo and userinfo, with userinfo mapped to userinfo, so a lookup of USERINFO
            // resolves through the lowercase key.
            res = bucket.get(domainDslNameCaselessMap.getOrDefault(domain, Collections.emptyMap())
                .get(name.toLowerCase()));
        }
        return Optional.ofNullable(res);
    }

    @Override
    public void afterPropertiesSet() {
        if (dslList != null && !dslList.isEmpty()) {
            for (DSL dsl : dslList) {
                var simpleName = dsl.domainClass().getSimpleName();
                this.register(dsl.domain(), simpleName, dsl, false);
                this.register(dsl.domain(), simpleName.toLowerCase(), dsl, true);
                if (dsl.isDefault()) {
                    this.register("default", simpleName, dsl, false);
                    this.register("default", simpleName.toLowerCase(), dsl, true);
                }
            }
        }
        // This runs after the loop, so the warning means that neither injection nor any earlier
        // register call added a DSL.
        if (domainDslMap.isEmpty()) {
            logger.warn("NO_DSL_REGISTERED");
        } else if (logger.isDebugEnabled()) {
            var builder = new StringBuilder("\n");
            domainDslMap.forEach((domain, dslMap) -> {
                builder.append(domain).append(": ").append(dslMap.keySet()).append("\n");
            });
            logger.debug("DSL_REGISTERED: {}", builder);
        }
    }
}

/*
 * Serializable marker root extended by the audit, delete, id, tenant and version interfaces,
 * carrying a self type T.
 */
package hope.common.spring.data.persistence.wire;

import java.io.Serializable;

public interface Entity<T extends Entity> extends Serializable {

}

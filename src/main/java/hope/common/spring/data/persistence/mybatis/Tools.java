/*
 * Helpers for MyBatis Dynamic SQL expressions: versionPlus builds the expression column + 1 with a
 * constant one, for example to increment a version column.
 */
package hope.common.spring.data.persistence.mybatis;

import org.mybatis.dynamic.sql.Constant;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.select.function.Add;

public interface Tools {

    interface WellKnown {
        Constant ONE = Constant.of("1");

    }


    static Add versionPlus(final SqlColumn version) {
        return Add.of(version, WellKnown.ONE);
    }
}

/*
 * Tests every list type handler against a real H2 column. Each case binds its list as a parameter,
 * reads the row back by column name, by index and through a callable statement, and compares the
 * stored text with what the handler's parameter converter produces. The second test builds a
 * MyBatis Dynamic SQL column from a ColumnMix and renders a version increment.
 */
package hope.common.spring.data.persistence.mybatis;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import hope.common.persistence.Column;
import hope.common.persistence.Types;
import hope.common.spring.data.persistence.mix.BigDecimalList;
import hope.common.spring.data.persistence.mix.BooleanList;
import hope.common.spring.data.persistence.mix.ByteList;
import hope.common.spring.data.persistence.mix.DateList;
import hope.common.spring.data.persistence.mix.DateTimeList;
import hope.common.spring.data.persistence.mix.DoubleList;
import hope.common.spring.data.persistence.mix.FloatList;
import hope.common.spring.data.persistence.mix.IntegerList;
import hope.common.spring.data.persistence.mix.LongList;
import hope.common.spring.data.persistence.mix.ShortList;
import hope.common.spring.data.persistence.mix.StringList;
import hope.common.spring.data.persistence.mix.TimeList;
import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import org.apache.ibatis.type.TypeHandler;
import org.junit.jupiter.api.Test;
import org.mybatis.dynamic.sql.ParameterTypeConverter;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.SqlTable;
import org.mybatis.dynamic.sql.render.RenderingStrategies;

import static org.mybatis.dynamic.sql.SqlBuilder.update;

/**
 * Jobs 6 and 7: the twelve list type handlers on H2, and MyBatis Dynamic SQL columns.
 */
class ListTypeHandlerTest {

	/**
	 * Pairs a handler with its parameter converter and a sample list of the matching list type.
	 */
	record Case(TypeHandler handler, ParameterTypeConverter ptc, List<?> list) {
	}

	/**
	 * One case for each of the twelve handlers. Each sample is built with its own list class, so
	 * the class check on read-back means something.
	 */
	static final List<Case> CASES = List.of(
			new Case(new BigDecimalListTypeHandler(), BigDecimalListTypeHandler.PTC, BigDecimalList.from(List.of(new BigDecimal("1.25")))),
			new Case(new BooleanListTypeHandler(), BooleanListTypeHandler.PTC, BooleanList.from(true, false)),
			new Case(new ByteListTypeHandler(), ByteListTypeHandler.PTC, ByteList.from(List.of((byte) 7))),
			new Case(new DateListTypeHandler(), DateListTypeHandler.PTC, DateList.from(List.of(LocalDate.of(2024, 1, 2)))),
			new Case(new DoubleListTypeHandler(), DoubleListTypeHandler.PTC, DoubleList.from(List.of(1.5d))),
			new Case(new FloatListTypeHandler(), FloatListTypeHandler.PTC, FloatList.from(List.of(2.5f))),
			new Case(new IntegerListTypeHandler(), IntegerListTypeHandler.PTC, IntegerList.from(List.of(1, 2))),
			new Case(new LongListTypeHandler(), LongListTypeHandler.PTC, LongList.from(List.of(3L))),
			new Case(new ShortListTypeHandler(), ShortListTypeHandler.PTC, ShortList.from(List.of((short) 4))),
			new Case(new StringListTypeHandler(), StringListTypeHandler.PTC, StringList.from(List.of("a", "b"))),
			new Case(new TimeListTypeHandler(), TimeListTypeHandler.PTC, TimeList.from(List.of(LocalTime.of(1, 2, 3)))),
			new Case(new TimestampListTypeHandler(), TimestampListTypeHandler.PTC, DateTimeList.from(List.of(LocalDateTime.of(2024, 1, 2, 3, 4, 5)))));

	@Test
	void everyHandlerBindsJsonTextAndReadsItBack() throws Exception {
		// One connection serves the whole loop; the in-memory database exists only while it stays
		// open.
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:mybatis")) {
			connection.createStatement().execute("CREATE TABLE LISTS (V VARCHAR(1000))");
			for (Case c : CASES) {
				// Clearing the table makes each case read back only its own row.
				connection.createStatement().execute("DELETE FROM LISTS");
				var insert = connection.prepareStatement("INSERT INTO LISTS (V) VALUES (?)");
				// No JDBC type is given, so the handler decides on its own how to bind the list as
				// text.
				c.handler().setParameter(insert, 1, c.list(), null);
				insert.executeUpdate();
				// The same column is selected twice so one row can be read by name and by index.
				ResultSet rs = connection.createStatement().executeQuery("SELECT V, V FROM LISTS");
				rs.next();
				// The bound text must equal the converter's output, so handler binding and Dynamic
				// SQL rendering store the same JSON.
				assertThat(rs.getString(1)).startsWith("[").isEqualTo(c.ptc().convert(c.list()));
				assertThat(c.handler().getResult(rs, "V")).isInstanceOf(c.list().getClass()).isEqualTo(c.list());
				assertThat(c.handler().getResult(rs, 2)).isEqualTo(c.list());

				// Only getString(1) is stubbed, so the callable-statement read path must go
				// through getString.
				CallableStatement cs = mock(CallableStatement.class);
				when(cs.getString(1)).thenReturn(rs.getString(1));
				assertThat(c.handler().getResult(cs, 1)).isEqualTo(c.list());
			}
		}
	}

	@Test
	void columnFromColumnMixAndVersionPlusOne() {
		SqlTable table = SqlTable.of("TASK");
		ColumnMix tags = ColumnMix.of(org.springframework.data.relational.core.sql.Table.create("TASK"),
				new Column().setName("TAGS").setFieldName("tags").setType(Types.VARCHAR).setClz(StringList.class.getName()));
		// Passing a handler name and converter gives the column a type handler and a parameter
		// conversion.
		SqlColumn<StringList> column = AnalystHelper.mapper(tags, table, StringListTypeHandler.class.getName(), StringListTypeHandler.PTC);
		assertThat(column.name()).isEqualTo("TAGS");
		assertThat(column.jdbcType()).contains(JDBCType.VARCHAR);
		assertThat(column.javaType()).contains(StringList.class);
		assertThat(column.typeHandler()).contains(StringListTypeHandler.class.getName());
		// The converter turns the list into its JSON text before binding.
		assertThat(column.convertParameterType(StringList.from(List.of("x")))).isEqualTo("[\"x\"]");
		// Without these two arguments the column carries no type handler.
		assertThat(AnalystHelper.mapper(tags, table).typeHandler()).isEmpty();

		SqlColumn<Long> version = table.column("VERSION");
		// versionPlus renders as an expression in the SQL, so the database itself raises the
		// version by one.
		var statement = update(table).set(version).equalTo(Tools.versionPlus(version)).build()
				.render(RenderingStrategies.MYBATIS3);
		assertThat(statement.getUpdateStatement()).isEqualTo("update TASK set VERSION = (VERSION + 1)");
	}
}

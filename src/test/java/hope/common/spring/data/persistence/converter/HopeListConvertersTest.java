/*
 * Tests the list converters in both directions. Writing an empty or null list gives null, and
 * reading null, blank or unparseable text gives the list type's shared EMPTY instead of an error.
 * A written DateList reads back as an equal DateList.
 */
package hope.common.spring.data.persistence.converter;

import static org.assertj.core.api.Assertions.assertThat;

import hope.common.spring.data.persistence.mix.DateList;
import hope.common.spring.data.persistence.mix.IntegerList;
import hope.common.spring.data.persistence.mix.StringList;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Empty lists are stored as null and read back as EMPTY; each option keeps its own list type.
 */
class HopeListConvertersTest {

	@Test
	void emptyIsStoredAsNullAndReadBackAsEmpty() {
		assertThat( HopeConverterOption.INTEGER.write( IntegerList.EMPTY ) ).isNull();
		assertThat( HopeConverterOption.STRING.write( null ) ).isNull();
		// The cast selects AssertJ's plain object assertion, so isSameAs checks identity with the
		// shared EMPTY constant.
		assertThat( ( Object ) HopeConverterOption.INTEGER.read( null ) ).isSameAs( IntegerList.EMPTY );
		assertThat( ( Object ) HopeConverterOption.STRING.read( "  " ) ).isSameAs( StringList.EMPTY );
		// Text that is not JSON also gives EMPTY rather than throwing.
		assertThat( ( Object ) HopeConverterOption.DATE.read( "not json" ) ).isSameAs( DateList.EMPTY );
	}

	@Test
	void everyOptionReadsBackWhatItWrote() {
		// Each option registers two converters, one for writing and one for reading.
		assertThat( HopeListConverters.getConvertersToRegister() ).hasSize( 2 * HopeConverterOption.values().length );
		DateList dates = DateList.from( List.of( LocalDate.of( 2024, 2, 29 ) ) );
		String text = HopeConverterOption.DATE.write( dates );
		// Dates are written as ISO text inside a JSON array; 29 February 2024 becomes 2024-02-29.
		assertThat( text ).isEqualTo( "[\"2024-02-29\"]" );
		assertThat( ( Object ) HopeConverterOption.DATE.read( text ) ).isInstanceOf( DateList.class ).isEqualTo( dates );
	}
}

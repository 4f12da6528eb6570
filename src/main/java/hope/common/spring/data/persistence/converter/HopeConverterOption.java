/*
 * Maps twelve list kinds to the reader and writer converter pair for each kind, so callers can
 * turn a list into a JSON string column value and back without naming the converters. Each
 * constant takes the shared INSTANCE singletons from HopeListConverters. These are the same
 * objects that getConvertersToRegister hands out.
 */
package hope.common.spring.data.persistence.converter;

import org.springframework.core.convert.converter.Converter;

public enum HopeConverterOption {

	LONG( HopeListConverters.LongListReaderConverter.INSTANCE, HopeListConverters.LongListWriterConverter.INSTANCE ),
	INTEGER( HopeListConverters.IntegerListReaderConverter.INSTANCE, HopeListConverters.IntegerListWriterConverter.INSTANCE ),
	DOUBLE( HopeListConverters.DoubleListReaderConverter.INSTANCE, HopeListConverters.DoubleListWriterConverter.INSTANCE ),
	STRING( HopeListConverters.StringListReaderConverter.INSTANCE, HopeListConverters.StringListWriterConverter.INSTANCE ),
	DATE( HopeListConverters.DateListReaderConverter.INSTANCE, HopeListConverters.DateListWriterConverter.INSTANCE ),
	TIMESTAMP( HopeListConverters.DateTimeListReaderConverter.INSTANCE, HopeListConverters.DateTimeListWriterConverter.INSTANCE ),
	TIME( HopeListConverters.TimeListReaderConverter.INSTANCE, HopeListConverters.TimeListWriterConverter.INSTANCE ),
	BOOLEAN( HopeListConverters.BooleanListReaderConverter.INSTANCE, HopeListConverters.BooleanListWriterConverter.INSTANCE ),
	BYTE( HopeListConverters.ByteListReaderConverter.INSTANCE, HopeListConverters.ByteListWriterConverter.INSTANCE ),
	SHORT( HopeListConverters.ShortListReaderConverter.INSTANCE, HopeListConverters.ShortListWriterConverter.INSTANCE ),
	FLOAT( HopeListConverters.FloatListReaderConverter.INSTANCE, HopeListConverters.FloatListWriterConverter.INSTANCE ),
	BIG_DECIMAL( HopeListConverters.BigDecimalListReaderConverter.INSTANCE, HopeListConverters.BigDecimalListWriterConverter.INSTANCE );

	/**
	 * Raw Converter types let one enum hold pairs of different list types. The price is that write
	 * and read must cast, and the compiler cannot check those casts.
	 */
	private final Converter reader;
	private final Converter writer;

	HopeConverterOption( Converter reader, Converter writer ) {
		this.reader = reader;
		this.writer = writer;
	}

	/**
	 * The writer turns a null or empty list into null, so this can return null. Passing a list of
	 * the wrong kind fails with a ClassCastException inside the converter.
	 */
	public < T > String write( final T input ) {
		return ( String ) writer.convert( input );
	}

	/**
	 * R is inferred from the caller's assignment. An unchecked cast means a mismatched target type
	 * fails only where the result is used. A null or blank input yields the kind's EMPTY list.
	 */
	public < R > R read( final String input ) {
		return ( R ) reader.convert( input );
	}

	public Converter reader() {
		return reader;
	}

	public Converter writer() {
		return writer;
	}
}

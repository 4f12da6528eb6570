/*
 * Converts twelve list wrapper types to and from a JSON string column, using one stateless enum
 * singleton for each direction. Each reader maps a null or blank string to the type's shared EMPTY
 * list. Any other text is parsed by a JsonHelper reader and wrapped with the type's from factory.
 * Each writer turns a null or empty list into null and sends any other list to
 * JsonHelper.writeListAsJson. The same INSTANCE objects are gathered by getConvertersToRegister
 * and paired by HopeConverterOption, so both routes behave identically.
 */
package hope.common.spring.data.persistence.converter;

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
import hope.common.spring.data.persistence.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.ReadingConverter;
import org.springframework.data.convert.WritingConverter;
import org.springframework.util.StringUtils;

public class HopeListConverters {

	// gathering all list types of converters here
	public static List< Converter > getConvertersToRegister() {
		// Builds a new list on every call holding 24 singletons, one reader and one writer for
		// each of the twelve list types. A new list type needs its pair added here, and also a
		// constant in HopeConverterOption if it should be reachable as an option.
		List< Converter > converters = new ArrayList< Converter >();

		converters.add( HopeListConverters.BigDecimalListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.BigDecimalListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.BooleanListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.BooleanListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.ByteListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.ByteListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.DateListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.DateListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.DateTimeListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.DateTimeListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.DoubleListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.DoubleListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.FloatListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.FloatListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.IntegerListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.IntegerListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.LongListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.LongListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.ShortListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.ShortListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.StringListReaderConverter.INSTANCE );
		converters.add( HopeListConverters.StringListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.TimeListWriterConverter.INSTANCE );
		converters.add( HopeListConverters.TimeListReaderConverter.INSTANCE );

		return converters;
	}

	// support for LongList, IntegerList, DoubleList, StringList, DateList,
	// DateTimeList, TimeList, BooleanList, ByteList, ShortList, FloatList, BigDecimalList

	@ReadingConverter public enum BigDecimalListReaderConverter implements Converter< String, BigDecimalList > {
		INSTANCE;

		/**
		 * StringUtils.hasText is false for null, "" and whitespace-only text such as "  ", so all
		 * three return BigDecimalList.EMPTY without parsing. Any other text goes to
		 * JsonHelper.readListOfBigDecimal, and this method does not catch errors from malformed
		 * JSON.
		 */
		@Override public BigDecimalList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return BigDecimalList.from( JsonHelper.readListOfBigDecimal( source ) );
			} else {
				return BigDecimalList.EMPTY;
			}
		}
	}

	@WritingConverter public enum BigDecimalListWriterConverter implements Converter< BigDecimalList, String > {
		INSTANCE;

		/**
		 * Null and empty lists both become null rather than a JSON array. An empty list therefore
		 * round-trips as a null column and reads back as BigDecimalList.EMPTY. A null field reads
		 * back as EMPTY too, not as null.
		 */
		@Override public String convert( final BigDecimalList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum BooleanListReaderConverter implements Converter< String, BooleanList > {
		INSTANCE;

		/**
		 * Applies the same blank check as the other readers. Text such as "[true,false]" is handed
		 * to JsonHelper.readListOfBoolean, and the result is wrapped by BooleanList.from.
		 */
		@Override public BooleanList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return BooleanList.from( JsonHelper.readListOfBoolean( source ) );
			} else {
				return BooleanList.EMPTY;
			}
		}
	}

	@WritingConverter public enum BooleanListWriterConverter implements Converter< BooleanList, String > {
		INSTANCE;

		/**
		 * Only non-empty lists reach the generic writeListAsJson, which every writer shares. The
		 * stored JSON shape for all twelve types is therefore decided there, not here.
		 */
		@Override public String convert( final BooleanList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum ByteListReaderConverter implements Converter< String, ByteList > {
		INSTANCE;

		/**
		 * A tab-only string counts as blank and yields the shared ByteList.EMPTY. Other text is
		 * parsed with JsonHelper.readListOfByte.
		 */
		@Override public ByteList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return ByteList.from( JsonHelper.readListOfByte( source ) );
			} else {
				return ByteList.EMPTY;
			}
		}
	}

	@WritingConverter public enum ByteListWriterConverter implements Converter< ByteList, String > {
		INSTANCE;

		/**
		 * Uses the same null-or-empty rule as every writer, so a stored null cannot tell a null
		 * ByteList from an empty one.
		 */
		@Override public String convert( final ByteList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum DateListReaderConverter implements Converter< String, DateList > {
		INSTANCE;

		/**
		 * Parses with JsonHelper.readListOfLocalDate. HopeConverterOption.DATE exposes this pair.
		 */
		@Override public DateList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return DateList.from( JsonHelper.readListOfLocalDate( source ) );
			} else {
				return DateList.EMPTY;
			}
		}
	}

	@WritingConverter public enum DateListWriterConverter implements Converter< DateList, String > {
		INSTANCE;

		/**
		 * Writes an empty DateList as null, which the matching reader maps back to DateList.EMPTY.
		 */
		@Override public String convert( final DateList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum DateTimeListReaderConverter implements Converter< String, DateTimeList > {
		INSTANCE;

		/**
		 * Parses with JsonHelper.readListOfLocalDateTime. HopeConverterOption exposes this pair as
		 * TIMESTAMP, so the option name differs from the list type name.
		 */
		@Override public DateTimeList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return DateTimeList.from( JsonHelper.readListOfLocalDateTime( source ) );
			} else {
				return DateTimeList.EMPTY;
			}
		}
	}

	@WritingConverter public enum DateTimeListWriterConverter implements Converter< DateTimeList, String > {
		INSTANCE;

		/**
		 * A non-empty list is passed as-is to writeListAsJson, so the element format comes from
		 * JsonHelper.
		 */
		@Override public String convert( final DateTimeList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum DoubleListReaderConverter implements Converter< String, DoubleList > {
		INSTANCE;

		/**
		 * Blank text yields DoubleList.EMPTY. Other text goes to JsonHelper.readListOfDouble, and
		 * the result is wrapped by DoubleList.from.
		 */
		@Override public DoubleList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return DoubleList.from( JsonHelper.readListOfDouble( source ) );
			} else {
				return DoubleList.EMPTY;
			}
		}
	}

	@WritingConverter public enum DoubleListWriterConverter implements Converter< DoubleList, String > {
		INSTANCE;

		/**
		 * A list holding one element is non-empty, so it is serialised rather than turned into
		 * null.
		 */
		@Override public String convert( final DoubleList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum FloatListReaderConverter implements Converter< String, FloatList > {
		INSTANCE;

		/**
		 * Parses with JsonHelper.readListOfFloat, while HopeConverterOption.FLOAT uses this pair.
		 */
		@Override public FloatList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return FloatList.from( JsonHelper.readListOfFloat( source ) );
			} else {
				return FloatList.EMPTY;
			}
		}
	}

	@WritingConverter public enum FloatListWriterConverter implements Converter< FloatList, String > {
		INSTANCE;

		@Override public String convert( final FloatList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum IntegerListReaderConverter implements Converter< String, IntegerList > {
		INSTANCE;

		/**
		 * Parses with JsonHelper.readListOfInteger. Blank input returns the shared
		 * IntegerList.EMPTY constant rather than a new list.
		 */
		@Override public IntegerList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return IntegerList.from( JsonHelper.readListOfInteger( source ) );
			} else {
				return IntegerList.EMPTY;
			}
		}
	}

	@WritingConverter public enum IntegerListWriterConverter implements Converter< IntegerList, String > {
		INSTANCE;

		/**
		 * The null check comes before isEmpty, so a null argument returns null instead of
		 * throwing.
		 */
		@Override public String convert( final IntegerList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum LongListReaderConverter implements Converter< String, LongList > {
		INSTANCE;

		/**
		 * Parses with JsonHelper.readListOfLong. HopeConverterOption.LONG is built from this
		 * reader and the writer below.
		 */
		@Override public LongList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return LongList.from( JsonHelper.readListOfLong( source ) );
			} else {
				return LongList.EMPTY;
			}
		}
	}

	@WritingConverter public enum LongListWriterConverter implements Converter< LongList, String > {
		INSTANCE;

		@Override public String convert( final LongList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum ShortListReaderConverter implements Converter< String, ShortList > {
		INSTANCE;

		/**
		 * Parses with JsonHelper.readListOfShort, and blank text gives ShortList.EMPTY.
		 */
		@Override public ShortList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return ShortList.from( JsonHelper.readListOfShort( source ) );
			} else {
				return ShortList.EMPTY;
			}
		}
	}

	@WritingConverter public enum ShortListWriterConverter implements Converter< ShortList, String > {
		INSTANCE;

		@Override public String convert( final ShortList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum StringListReaderConverter implements Converter< String, StringList > {
		INSTANCE;

		/**
		 * An empty JSON array such as "[]" still has text, so it takes the parsing path through
		 * JsonHelper.readListOfString and StringList.from rather than the EMPTY shortcut.
		 */
		@Override public StringList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return StringList.from( JsonHelper.readListOfString( source ) );
			} else {
				return StringList.EMPTY;
			}
		}
	}

	@WritingConverter public enum StringListWriterConverter implements Converter< StringList, String > {
		INSTANCE;

		/**
		 * A list whose only element is an empty string is still non-empty, so it is written as
		 * JSON rather than as null.
		 */
		@Override public String convert( final StringList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}


	@ReadingConverter public enum TimeListReaderConverter implements Converter< String, TimeList > {
		INSTANCE;

		/**
		 * Parses with JsonHelper.readListOfLocalTime. HopeConverterOption.TIME exposes this pair.
		 */
		@Override public TimeList convert( String source ) {
			if ( StringUtils.hasText( source ) ) {
				return TimeList.from( JsonHelper.readListOfLocalTime( source ) );
			} else {
				return TimeList.EMPTY;
			}
		}
	}

	@WritingConverter public enum TimeListWriterConverter implements Converter< TimeList, String > {
		INSTANCE;

		/**
		 * Closes the twelve pairs with the same rule as the other writers: a null or empty
		 * TimeList is stored as null, and any other list goes to writeListAsJson.
		 */
		@Override public String convert( final TimeList source ) {
			if ( source == null || source.isEmpty() ) {
				return null;
			} else {
				return JsonHelper.writeListAsJson( source );
			}
		}
	}

}

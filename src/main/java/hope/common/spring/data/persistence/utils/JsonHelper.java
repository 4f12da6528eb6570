/*
 * Converts between JSON text and lists of common value types through one shared Jackson mapper.
 * The mapper is built once when the class is initialized. It omits null values and carries a
 * module that fixes the text formats of LocalDate, LocalTime and LocalDateTime for both reading
 * and writing. Each public method passes its input to that mapper together with a prebuilt type
 * reference. On a Jackson failure it logs a warning with the input and the exception, and returns
 * null instead of throwing.
 */
package hope.common.spring.data.persistence.utils;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tools.jackson.core.JacksonException;
import tools.jackson.core.type.TypeReference;
import tools.jackson.databind.ObjectMapper;
import tools.jackson.databind.ext.javatime.deser.LocalDateDeserializer;
import tools.jackson.databind.ext.javatime.deser.LocalDateTimeDeserializer;
import tools.jackson.databind.ext.javatime.deser.LocalTimeDeserializer;
import tools.jackson.databind.ext.javatime.ser.LocalDateSerializer;
import tools.jackson.databind.ext.javatime.ser.LocalDateTimeSerializer;
import tools.jackson.databind.ext.javatime.ser.LocalTimeSerializer;
import tools.jackson.databind.json.JsonMapper;
import tools.jackson.databind.module.SimpleModule;

/**
 * json helper with sufficient logging
 */
public class JsonHelper {
    /**
     * Each constant is an anonymous subclass, so the full generic type, element type included,
     * survives erasure and Jackson knows what to build for every element of the list.
     */
    public static final TypeReference<List<String>> TYPE_LIST_STRING = new TypeReference<>() {
    };
    public static final TypeReference<List<Integer>> TYPE_LIST_INTEGER = new TypeReference<>() {
    };
    /**
     * With this reference, text such as [1,2] yields Long elements; read against a plain List
     * type, the same text would give Integers.
     */
    public static final TypeReference<List<Long>> TYPE_LIST_LONG = new TypeReference<>() {
    };
    public static final TypeReference<List<Double>> TYPE_LIST_DOUBLE = new TypeReference<>() {
    };
    /**
     * Elements read through the date and time references are parsed with the patterns registered
     * in EasyModule.
     */
    public static final TypeReference<List<LocalDate>> TYPE_LIST_LOCAL_DATE = new TypeReference<>() {
    };
    public static final TypeReference<List<LocalDateTime>> TYPE_LIST_LOCAL_DATE_TIME = new TypeReference<>() {
    };
    public static final TypeReference<List<LocalTime>> TYPE_LIST_LOCAL_TIME = new TypeReference<>() {
    };
    public static final TypeReference<List<Boolean>> TYPE_LIST_BOOLEAN = new TypeReference<>() {
    };
    public static final TypeReference<List<Byte>> TYPE_LIST_BYTE = new TypeReference<>() {
    };
    public static final TypeReference<List<Float>> TYPE_LIST_FLOAT = new TypeReference<>() {
    };
    public static final TypeReference<List<Short>> TYPE_LIST_SHORT = new TypeReference<>() {
    };
    public static final TypeReference<List<BigDecimal>> TYPE_LIST_BIG_DECIMAL = new TypeReference<>() {
    };
    final static Logger logger = LoggerFactory.getLogger(JsonHelper.class);

    /**
     * Every method here shares this mapper, so its inclusion rules and date formats apply to all
     * reads and writes alike.
     */
    static ObjectMapper OBJECT_MAPPER = createObjectMapper();

    private static ObjectMapper createObjectMapper() {
        // NON_NULL as the value inclusion leaves out properties whose value is null. As the
        // content inclusion, it also leaves out null contents such as null map values.
        return JsonMapper.builder()
                .changeDefaultPropertyInclusion(incl -> incl
                        .withContentInclusion(JsonInclude.Include.NON_NULL)
                        .withValueInclusion(JsonInclude.Include.NON_NULL))
                .addModule(new EasyModule())
                .build();
    }

    /**
     * The list is raw, so each element is written by its runtime type, and date and time elements
     * use the EasyModule patterns; null is returned when writing fails.
     */
    public static String writeListAsJson(List obj) {
        try {
            return JsonHelper.OBJECT_MAPPER.writeValueAsString(obj);
        } catch (JacksonException e) {
            // The list itself is the log argument, so its toString output appears in the warning
            // next to the stack trace.
            logger.warn("FAIL_WRITE_OBJECT_TO_JSON {}", obj, e);
        }
        return null;
    }

    /**
     * Returns the parsed list, or null when Jackson rejects the text; every readListOf method
     * below follows the same contract with its own type reference.
     */
    public static List<String> readListOfString(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_STRING);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_STRING_FROM_JSON {}", given, e);
        }
        // This line is reached only through the catch above, so a null from here always follows a
        // logged warning.
        return null;
    }

    public static List<Integer> readListOfInteger(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_INTEGER);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_INTEGER_FROM_JSON {}", given, e);
        }
        return null;
    }

    public static List<Long> readListOfLong(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_LONG);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_LONG_FROM_JSON {}", given, e);
        }
        return null;
    }

    /**
     * Each element must match yyyy-MM-dd, the pattern EasyModule registers for LocalDate.
     */
    public static List<LocalDate> readListOfLocalDate(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_LOCAL_DATE);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_LOCAL_DATE_FROM_JSON {}", given, e);
        }
        return null;
    }

    /**
     * Each element must match yyyy-MM-dd HH:mm:ss, with a space between the date and the time, as
     * registered in EasyModule.
     */
    public static List<LocalDateTime> readListOfLocalDateTime(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_LOCAL_DATE_TIME);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_LOCAL_DATE_TIME_FROM_JSON {}", given, e);
        }
        return null;
    }

    /**
     * Elements are parsed with the HH:mm:ss pattern, so seconds are part of the expected text.
     */
    public static List<LocalTime> readListOfLocalTime(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_LOCAL_TIME);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_LOCAL_TIME_FROM_JSON {}", given, e);
        }
        return null;
    }

    public static List<Double> readListOfDouble(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_DOUBLE);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_DOUBLE_FROM_JSON {}", given, e);
        }
        return null;
    }

    public static List<Boolean> readListOfBoolean(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_BOOLEAN);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_BOOLEAN_FROM_JSON {}", given, e);
        }
        return null;
    }

    public static List<Byte> readListOfByte(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_BYTE);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_BYTE_FROM_JSON {}", given, e);
        }
        return null;
    }

    public static List<Float> readListOfFloat(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_FLOAT);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_FLOAT_FROM_JSON {}", given, e);
        }
        return null;
    }

    public static List<Short> readListOfShort(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_SHORT);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_SHORT_FROM_JSON {}", given, e);
        }
        return null;
    }

    /**
     * Elements come back as BigDecimal, so decimal text such as 0.1 keeps that exact decimal value
     * instead of passing through a double.
     */
    public static List<BigDecimal> readListOfBigDecimal(final String given) {
        try {
            return JsonHelper.OBJECT_MAPPER.readValue(given, TYPE_LIST_BIG_DECIMAL);
        } catch (JacksonException e) {
            logger.warn("FAIL_READ_LIST_OF_BIG_DECIMAL_FROM_JSON {}", given, e);
        }
        return null;
    }


    /**
     * Registers one pattern per java.time type and uses it in both directions, so a value this
     * helper writes can be read back by the matching readListOf method.
     */
    protected final static class EasyModule extends SimpleModule {

        public EasyModule() {
            super("1.1.0");

            // The deserializers and the serializers below share each pattern; changing one side
            // alone would leave written text that the other side cannot parse.
            this.addDeserializer(
                    LocalDateTime.class,
                    new LocalDateTimeDeserializer(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            );
            this.addDeserializer(
                    LocalDate.class,
                    new LocalDateDeserializer(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            );
            this.addDeserializer(
                    LocalTime.class,
                    new LocalTimeDeserializer(DateTimeFormatter.ofPattern("HH:mm:ss"))
            );

            // Written values take the same shape; for example, a LocalDateTime is written as text
            // in yyyy-MM-dd HH:mm:ss form.
            this.addSerializer(
                    LocalDateTime.class,
                    new LocalDateTimeSerializer(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            );
            this.addSerializer(
                    LocalDate.class,
                    new LocalDateSerializer(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            );
            this.addSerializer(
                    LocalTime.class,
                    new LocalTimeSerializer(DateTimeFormatter.ofPattern("HH:mm:ss"))
            );
        }
    }
}

/*
 * Tests JsonHelper's list conversion. Dates, date-times and times are written and read with fixed
 * patterns, and integers read as plain JSON numbers. Text that does not match is not thrown as an
 * error: reading returns null, and the failure is logged along with the input text.
 */
package hope.common.spring.data.persistence.utils;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class JsonHelperTest {

    @Test
    void datesUseTheirPatternsBothWays() {
        var dateTime = LocalDateTime.of(2024, 1, 2, 3, 4, 5);
        String text = JsonHelper.writeListAsJson(List.of(LocalDate.of(2024, 1, 2), dateTime, LocalTime.of(3, 4, 5)));
        // The date-time is written with a space between date and time, not ISO's T.
        assertThat(text).isEqualTo("[\"2024-01-02\",\"2024-01-02 03:04:05\",\"03:04:05\"]");
        assertThat(JsonHelper.readListOfLocalDateTime("[\"2024-01-02 03:04:05\"]")).containsExactly(dateTime);
        assertThat(JsonHelper.readListOfLocalTime("[\"03:04:05\"]")).containsExactly(LocalTime.of(3, 4, 5));
        assertThat(JsonHelper.readListOfInteger("[1,2]")).containsExactly(1, 2);
    }

    @Test
    void badTextGivesNullAndIsLogged(CapturedOutput output) {
        // The ISO T form does not match the pattern, so reading fails and gives null.
        assertThat(JsonHelper.readListOfLocalDateTime("[\"2024-01-02T03:04:05\"]")).isNull();
        // Times must include seconds; 03:04 is rejected.
        assertThat(JsonHelper.readListOfLocalTime("[\"03:04\"]")).isNull();
        assertThat(JsonHelper.readListOfLocalDate("[\"02/01/2024\"]")).isNull();
        // A JSON object where an array is expected also gives null, and the log line carries the
        // rejected text.
        assertThat(JsonHelper.readListOfInteger("{\"a\":1}")).isNull();
        assertThat(output).contains("FAIL_READ_LIST_OF_INTEGER_FROM_JSON {\"a\":1}");
    }
}

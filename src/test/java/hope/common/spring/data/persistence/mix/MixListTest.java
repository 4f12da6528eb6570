/*
 * Tests the typed list classes and CollapseHelper. from copies the given list, and both null and
 * empty input give the type's shared read-only EMPTY. Each EMPTY refuses changes. collapse takes a
 * value from the updated map and falls back to the old one.
 */
package hope.common.spring.data.persistence.mix;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import hope.common.spring.data.persistence.CollapseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class MixListTest {

	@Test
	void fromGivesACopyOrTheReadOnlyEmpty() {
		List<Integer> given = new ArrayList<>(List.of(1, 2));
		IntegerList copy = IntegerList.from(given);
		// The copy does not see this addition, which shows that from does not wrap the caller's
		// list.
		given.add(3);
		assertThat(copy).containsExactly(1, 2);
		assertThat(IntegerList.from(null)).isSameAs(IntegerList.EMPTY);
		assertThat(StringList.from(List.of())).isSameAs(StringList.EMPTY);
	}

	@Test
	void emptyRefusesChanges() {
		// EMPTY is shared, so callers must build a new list before adding to it.
		assertThatThrownBy(() -> LongList.EMPTY.add(1L)).isInstanceOf(UnsupportedOperationException.class);
		assertThatThrownBy(() -> StringList.EMPTY.addAll(List.of("a"))).isInstanceOf(UnsupportedOperationException.class);
		assertThatThrownBy(() -> DateList.EMPTY.add(0, null)).isInstanceOf(UnsupportedOperationException.class);
		assertThat(BigDecimalList.EMPTY).isEmpty();
	}

	@Test
	void collapsePrefersTheUpdatedValue() {
		Function<Map<String, String>, String> name = map -> map.get("name");
		assertThat(CollapseHelper.collapse(name, Map.of("name", "new"), Map.of("name", "old"))).isEqualTo("new");
		// The updated map has no name, so collapse falls back to the old map's value.
		assertThat(CollapseHelper.collapse(name, Map.of(), Map.of("name", "old"))).isEqualTo("old");
	}
}

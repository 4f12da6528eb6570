/*
 * Tests building a hope Pageable from a list with a total count, and from a Spring page. The page
 * count is the total divided by the size, rounded up. transform maps each item and copies the
 * paging figures, but leaves the data unchanged when the Spring page has size zero.
 */
package hope.common.spring.data.persistence.utils;

import static org.assertj.core.api.Assertions.assertThat;

import hope.common.api.PageRequest;
import hope.common.api.Pageable;
import hope.common.spring.data.util.PageableResultHelper;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageImpl;

/**
 * Job 12: page results from a list and from a Spring page.
 */
class PageHelperTest {

    @Test
    void pageCountRoundsUp() {
        var request = new PageRequest().setPage(2).setSize(10);
        // 25 rows at 10 per page round up to 3 pages. The index and size come from the request,
        // and the data is kept as given, not sliced.
        Pageable<String> page = Helper.page(List.of("a"), request, 25);
        assertThat(page.getTotalPage()).isEqualTo(3);
        assertThat(page.getTotalCount()).isEqualTo(25);
        assertThat(page.getPageIndex()).isEqualTo(2);
        assertThat(page.getPageSize()).isEqualTo(10);
        assertThat(page.getData()).containsExactly("a");
        // 20 rows at 10 per page divide exactly, giving 2 pages.
        assertThat(Helper.page(List.of(), request, 20).getTotalPage()).isEqualTo(2);
    }

    @Test
    void transformCopiesASpringPageAndSkipsDataAtSizeZero() {
        var builder = new Pageable<String>();
        // Page 1 of size 2 with 5 rows in total gives 3 pages; each item is mapped with
        // String::valueOf.
        PageableResultHelper.transform(builder, new PageImpl<>(List.of(1, 2), org.springframework.data.domain.PageRequest.of(1, 2), 5),
                String::valueOf);
        assertThat(builder.getData()).containsExactly("1", "2");
        assertThat(builder.getTotalPage()).isEqualTo(3);
        assertThat(builder.getPageIndex()).isEqualTo(1);
        assertThat(builder.getPageSize()).isEqualTo(2);
        assertThat(builder.getTotalCount()).isEqualTo(5);

        // An empty, unpaged Spring page reports size zero. The size is copied as zero, but the
        // data from the earlier call stays.
        PageableResultHelper.transform(builder, new PageImpl<Integer>(List.of()), String::valueOf);
        assertThat(builder.getData()).containsExactly("1", "2");
        assertThat(builder.getPageSize()).isZero();
    }
}

/*
 * Turns a list of results, a page request and a total count into a hope.common.api.Pageable.
 */
package hope.common.spring.data.persistence.utils;

import hope.common.api.PageRequest;
import hope.common.api.Pageable;

import java.util.List;

public abstract class Helper {
    public static <T> Pageable<T> page(final List<T> payload, final PageRequest page, final Integer totalSize) {
        // totalPage is a ceiling division, e.g. 25 items with size 10 gives 2 + 1 = 3 pages; a
        // size of 0 throws ArithmeticException.
        return new Pageable<T>()
                .setData(payload)
                .setTotalCount(totalSize.longValue())
                .setPageSize(page.getSize())
                .setTotalPage(totalSize/page.getSize() + (totalSize % page.getSize() == 0 ? 0 : 1))
                .setPageIndex(page.getPage());
    }
}

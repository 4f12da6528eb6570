package hope.common.spring;

import java.util.List;

/**
 * Stand-in for the maker's Spring library, which cannot be had here: whatever receives one page
 * of results.
 */
public interface PageableResultBuilder<T> {

    PageableResultBuilder<T> setData(List<T> data);

    PageableResultBuilder<T> setTotalCount(long totalCount);

    PageableResultBuilder<T> setPageSize(int pageSize);

    PageableResultBuilder<T> setTotalPage(int totalPage);

    PageableResultBuilder<T> setPageIndex(int pageIndex);
}

package hope.common.api;

import hope.common.spring.PageableResultBuilder;

import java.util.List;

/**
 * Stand-in for the maker's API library, which cannot be had here: one page of results as sent to a
 * client.
 */
public class Pageable<T> implements PageableResultBuilder<T> {
    private List<T> data;
    private long totalCount;
    private int pageSize;
    private int totalPage;
    private int pageIndex;

    public List<T> getData() {
        return data;
    }

    @Override
    public Pageable<T> setData(List<T> data) {
        this.data = data;
        return this;
    }

    public long getTotalCount() {
        return totalCount;
    }

    @Override
    public Pageable<T> setTotalCount(long totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public Pageable<T> setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public Pageable<T> setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        return this;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public Pageable<T> setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    @Override
    public String toString() {
        return "Pageable{pageIndex=" + pageIndex + ", pageSize=" + pageSize + ", totalPage=" + totalPage
                + ", totalCount=" + totalCount + ", data=" + data + "}";
    }
}

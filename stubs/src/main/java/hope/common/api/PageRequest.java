package hope.common.api;

import java.util.List;

/**
 * Stand-in for the maker's API library, which cannot be had here: a page asked for by a client,
 * with sorts written as "property" or "property,direction".
 */
public class PageRequest {
    private Integer page;
    private Integer size;
    private List<String> sort;

    public Integer getPage() {
        return page;
    }

    public PageRequest setPage(Integer page) {
        this.page = page;
        return this;
    }

    public Integer getSize() {
        return size;
    }

    public PageRequest setSize(Integer size) {
        this.size = size;
        return this;
    }

    public List<String> getSort() {
        return sort;
    }

    public PageRequest setSort(List<String> sort) {
        this.sort = sort;
        return this;
    }
}

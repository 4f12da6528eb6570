/*
 * Copies paging metadata from a Spring Data Page into a PageableResultBuilder and maps the page
 * content through the given function into the builder's data.
 */
package hope.common.spring.data.util;

import hope.common.spring.PageableResultBuilder;

import java.util.function.Function;

import org.springframework.data.domain.Page;

public abstract class PageableResultHelper {

    public static <Domain, View> void transform(final PageableResultBuilder<View> builder, final Page<Domain> data,
                                                final Function<Domain, View> mapper) {
        builder.setTotalPage(data.getTotalPages());
        builder.setPageIndex(data.getNumber());
        builder.setPageSize(data.getSize());
        builder.setTotalCount(data.getTotalElements());
        // getSize is the requested page size, not the element count, so an empty page of size 20
        // still gets an empty list. With size zero, setData is never called.
        if (data.getSize() > 0) {
            builder.setData(data.get().map(mapper).toList());
        }
    }

}

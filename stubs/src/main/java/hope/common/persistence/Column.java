package hope.common.persistence;

/**
 * Stand-in for the maker's persistence library, which cannot be had here: the runtime metadata of
 * one column, filled with chained setters. The four flags start as true.
 */
public class Column {
    private String name;
    private String fieldName;
    private Types type;
    private String clz;
    private boolean insertable = true;
    private boolean updatable = true;
    private boolean searchable = true;
    private boolean sortable = true;

    /**
     * @return the SQL column name
     */
    public String getName() {
        return name;
    }

    public Column setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * @return the Java property name
     */
    public String getFieldName() {
        return fieldName;
    }

    public Column setFieldName(String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    public Types getType() {
        return type;
    }

    public Column setType(Types type) {
        this.type = type;
        return this;
    }

    /**
     * @return the fully-qualified name of the property's class
     */
    public String getClz() {
        return clz;
    }

    public Column setClz(String clz) {
        this.clz = clz;
        return this;
    }

    public boolean isInsertable() {
        return insertable;
    }

    public Column setInsertable(boolean insertable) {
        this.insertable = insertable;
        return this;
    }

    public boolean isUpdatable() {
        return updatable;
    }

    public Column setUpdatable(boolean updatable) {
        this.updatable = updatable;
        return this;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public Column setSearchable(boolean searchable) {
        this.searchable = searchable;
        return this;
    }

    public boolean isSortable() {
        return sortable;
    }

    public Column setSortable(boolean sortable) {
        this.sortable = sortable;
        return this;
    }
}

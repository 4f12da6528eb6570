/*
 * Holds one row of the TASK table: a Long key, a name, a priority and two list-typed columns.
 * Every setter returns the same Task, so a row can be built in one chained expression. toString
 * prints all five fields for test output.
 */
package hope.common.spring.data.example;

import hope.common.spring.data.persistence.mix.IntegerList;
import hope.common.spring.data.persistence.mix.StringList;

import org.springframework.data.annotation.Id;
import org.springframework.data.relational.core.mapping.Table;

/**
 * The example's entity: two list fields, each stored as JSON text in one column.
 */
@Table("TASK")
public class Task {
    /**
     * The key column; TaskDsl maps it to ID as BIGINT with Long as its Java class.
     */
    @Id
    private Long id;
    private String name;
    private Integer priority;
    /**
     * ColumnTypeMapperTest expects String to be resolved as this property's element type.
     */
    private StringList tags;
    /**
     * TaskDsl declares no column constant for scores, so DSL sorts and EasyCriteria conditions
     * cannot name it.
     */
    private IntegerList scores;

    public Long getId() {
        return id;
    }

    public Task setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Task setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getPriority() {
        return priority;
    }

    public Task setPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public StringList getTags() {
        return tags;
    }

    public Task setTags(StringList tags) {
        this.tags = tags;
        return this;
    }

    public IntegerList getScores() {
        return scores;
    }

    public Task setScores(IntegerList scores) {
        this.scores = scores;
        return this;
    }

    @Override
    public String toString() {
        return "Task{id=" + id + ", name=" + name + ", priority=" + priority + ", tags=" + tags + ", scores=" + scores + "}";
    }
}

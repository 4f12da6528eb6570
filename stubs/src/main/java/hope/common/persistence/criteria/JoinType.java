package hope.common.persistence.criteria;

/**
 * Stand-in for the maker's persistence library, which cannot be had here: the kind of a join.
 */
public enum JoinType {
    INNER,
    LEFT,
    RIGHT
}

package hope.common.persistence;

/**
 * Stand-in for the maker's persistence library, which cannot be had here: how an enum property is
 * stored, by its name or by its ordinal.
 */
public enum EnumType {
    STRING,
    ORDINAL
}

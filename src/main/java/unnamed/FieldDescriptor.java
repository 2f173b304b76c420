package unnamed;

/**
 * Describes a field used as a key of SmallSortedMap. Descriptors sort among themselves.
 */
interface FieldDescriptor<T extends FieldDescriptor<T>> extends Comparable<T> {
  boolean isRepeated();
}

/*
 * Sorted map from field descriptors to values that also freezes the list values of repeated fields
 * when the map is frozen. It walks both the array entries and the overflow entries, replaces each
 * repeated field's list with an unmodifiable view, and only then lets the base class lock the map;
 * a second call skips the walk.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ImmutableSmallSortedMap<FieldDescriptorType extends FieldDescriptor<FieldDescriptorType>> extends SmallSortedMap<FieldDescriptorType, Object> {

  ImmutableSmallSortedMap(int arraySize) {
    super(arraySize, (byte) 0);
  }

  /** Also wraps the list values of repeated fields as unmodifiable lists. */
  @Override
  public final void makeImmutable() {
    if (!this.isImmutable) {
      int i = 0;
      while (i < getArrayLength()) {
        final Map.Entry<FieldDescriptorType, Object> entry =
            getArrayEntry(i);
        if (entry.getKey().isRepeated()) {
          // The value of a repeated field must be a List, or this cast throws.
          entry.setValue(
              Collections.unmodifiableList((List) entry.getValue()));
        }
        i++;
      }

      for (Map.Entry<FieldDescriptorType, Object> entry : getOverflowEntries()) {
        if (entry.getKey().isRepeated()) {
          entry.setValue(
              Collections.unmodifiableList((List) entry.getValue()));
        }
      }
    }
    // Must come after the wrapping, because setValue on an array entry checks mutability and would
    // throw once the flag is set.
    super.makeImmutable();
  }

  @Override
  public final Object put(Object key, Object value) {
    return super.putEntry((FieldDescriptorType) key, value);
  }
}

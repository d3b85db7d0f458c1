/*
 * Growable object list whose backing array and count are public, so callers read items[0..size)
 * directly. Capacity starts at 8 and doubles when full; remove and clear null out freed slots.
 */
package unnamed;

public final class ObjectList { 

    public Object[] items;
    public int size;

    public ObjectList() {
        this(8);
    }

    private ObjectList(int initialSize) {
        items = new Object[initialSize];
        size = 0;
    }

    public final void add(Object obj) {
        if (size >= items.length) {
            grow();
        }

        items[size++] = obj;
    }

    public final void set(Object obj, int index) {
        if ((index >= size) || (index < 0)) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        items[index] = obj;
    }

    public final void remove(int index) {
        // Out-of-range indexes are ignored here, while set throws for them.
        if (index >= size || index < 0) {
            return;
        }

        --size;
        // Shifts the size - index later elements left by one; removing index 2 of 5 copies items
        // 3..4 to 2..3, then nulls slot 4.
        System.arraycopy(items, index + 1, items, index, size - index);
        items[size] = null;
    }

    public final void clear() {
        int i = size;
        while (--i >= 0) {
            items[i] = null;
        }
        size = 0;
    }

    private void grow() {
        Object[] old = items;
        items = new Object[2 * old.length];
        System.arraycopy(old, 0, items, 0, old.length);
    }
}

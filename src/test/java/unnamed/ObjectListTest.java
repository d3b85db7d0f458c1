/*
 * Checks ObjectList's removal, bounds handling and clear on lists of boxed integers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ObjectListTest {

    private ObjectList listOf(int count) {
        ObjectList list = new ObjectList();
        for (int i = 0; i < count; ++i) {
            list.add(new Integer(i));
        }
        return list;
    }

    @Test
    public void removeKeepsOrderAndClearsTheFreedSlot() {
        ObjectList list = listOf(20);
        // Removing 3, then 0, then index 17 leaves 1, 2, 4 ... 18: after two shifts index 17 holds
        // 19, the last item.
        list.remove(3);
        list.remove(0);
        list.remove(17);
        assertEquals(17, list.size);
        for (int i = 0, expected = 1; i < list.size; ++i, ++expected) {
            if (expected == 3) {
                ++expected;
            }
            assertEquals(new Integer(expected), list.items[i]);
        }
        // Slot 17, freed by the shift, must be null.
        assertNull(list.items[17]);
    }

    @Test
    public void outOfRangeRemoveIsIgnoredAndSetThrows() {
        ObjectList list = listOf(3);
        // Index 3 equals size and -1 is negative; neither removes anything.
        list.remove(3);
        list.remove(-1);
        assertEquals(3, list.size);
        try {
            // Index 3, equal to size, is expected to throw.
            list.set("x", 3);
            throw new AssertionError("set past the end");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        list.clear();
        assertEquals(0, list.size);
        assertNull(list.items[0]);
    }
}

/*
 * Tests TileMapLoader, whose constructor loads one world's level into the static fields tiles,
 * rowCount and columnCount. Every one of 6 worlds times 3 levels must give 13 columns, tile values
 * from 0 to 20 and at least one non-zero tile. A world or level past those ranges must leave the
 * loaded grid as it was.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TileMapLoaderTest {

    @Test
    public void everyLevelOfEveryWorldFitsItsGrid() {
        for (int world = 0; world < 6; ++world) {
            for (int level = 0; level < 3; ++level) {
                // The instance is thrown away, because the results are read from static fields.
                new TileMapLoader(world, level);
                assertEquals(TileMapLoader.rowCount, TileMapLoader.tiles.length);
                assertEquals(13, TileMapLoader.columnCount);
                int placed = 0;
                for (int row = 0; row < TileMapLoader.rowCount; ++row) {
                    assertEquals(TileMapLoader.columnCount, TileMapLoader.tiles[row].length);
                    for (int col = 0; col < TileMapLoader.columnCount; ++col) {
                        int tile = TileMapLoader.tiles[row][col];
                        assertTrue(tile >= 0 && tile <= 20);
                        // Zero counts as an empty cell.
                        placed += (tile != 0) ? 1 : 0;
                    }
                }
                assertTrue(placed > 0);
            }
        }
    }

    @Test
    public void unknownLevelKeepsTheCurrentGrid() {
        new TileMapLoader(2, 1);
        byte[][] tiles = TileMapLoader.tiles;
        // World 6 and level 3 each lie just past the ranges tested above. The same array object
        // and world 2, level 1's 110 rows must remain.
        new TileMapLoader(6, 0);
        new TileMapLoader(0, 3);
        assertSame(tiles, TileMapLoader.tiles);
        assertEquals(110, TileMapLoader.rowCount);
    }
}

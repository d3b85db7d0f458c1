/*
 * Plays levels of the shared game through its key handler and checks the canvas, its rider
 * (PlayerView) and the save record. Tests move objects or clear lists on the ready screen, before
 * anything moves, to force a touch, a crash or a clear ride. Saves are written straight to the
 * record store, so start item 1 then loads the chosen world and level. After each test the game is
 * walked back to the title menu from whatever screen it was left on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A level, from the start menu to its end, as the player rides it. */
public class PlayTest {

    /**
     * The one canvas Game keeps for the whole run.
     */
    private SkateGameCanvas canvas;

    @Before
    public void atTitleMenu() throws Exception {
        canvas = Game.start();
        // Game.title goes through the demo, so it runs only when the shared game is not on the
        // title menu already.
        if (Game.screen() != 5) {
            Game.title();
        }
        Game.waitMenuOpen();
    }

    /** Leaves whatever the test left running for the title menu. */
    @After
    public void backToTitleMenu() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (Game.screen() != 5 && System.currentTimeMillis() < end) {
            // Each pass moves one screen on toward the title menu (5); screens not listed, such as
            // 14, are left to move on by themselves.
            switch (Game.screen()) {
                case 16:
                    // During play BACK opens the pause menu (11); a crashed rider is left for the
                    // game to reload.
                    if (canvas.player.crashed != 1) {
                        Game.press(Game.BACK);
                        Game.waitScreen(11, 2000);
                    }
                    break;
                case 15:
                    ride();
                    break;
                case 11:
                    Game.waitMenuOpen();
                    // Pause item 2 leaves for the title menu.
                    Game.choose(2, 5);
                    break;
                case 12:
                // Screens 12 and 17 each go on with SELECT once their frame is open.
                case 17:
                    Game.waitMenuOpen();
                    Game.press(Game.SELECT);
                    break;
            }
            Thread.sleep(20);
        }
        Game.waitScreen(5, 1000);
    }

    /** Start -> item: the ready screen of the level it loads. */
    private void startMenu(int item) throws Exception {
        // Title item 0 opens the start menu (6); its item leads to screen 14 and then the ready
        // screen (15).
        Game.choose(0, 6);
        Game.waitMenuOpen();
        Game.choose(item, 14);
        Game.waitScreen(15, 5000);
    }

    /** A key on the finished ready screen starts play. */
    private void ride() throws Exception {
        Game.waitFor(new Game.Check() {
            public boolean ok() throws Exception {
                return (Boolean) Game.call("isReadyDone");
            }
        }, 3000);
        Game.press(Game.KEY5);
        Game.waitScreen(16, 1000);
    }

    /** On the ready screen, before anything moves: clears the level of its obstacles. */
    private void clearObstacles() {
        // Bonuses and tools are kept; tests clear or move them themselves.
        canvas.hazards.clear();
        canvas.enemies.clear();
    }

    private static void writeSave(int world, int level) throws Exception {
        // Record 1 of this store holds world then level, one byte each; it is added when the store
        // is empty and overwritten otherwise.
        RecordStore store = RecordStore.openRecordStore("skateBoard_data", true);
        byte[] data = {(byte) world, (byte) level};
        if (store.getNumRecords() == 0) {
            store.addRecord(data, 0, 2);
        } else {
            store.setRecord(1, data, 0, 2);
        }
        store.closeRecordStore();
    }

    private static String readSave() throws Exception {
        byte[] data = RecordStore.openRecordStore("skateBoard_data", true).getRecord(1);
        return data[0] + "," + data[1];
    }

    private int score() throws Exception {
        return ((Integer) Game.get("score")).intValue();
    }

    private String worldAndLevel() throws Exception {
        return Game.get("worldIndex") + "," + Game.get("levelIndex");
    }

    private void waitScore(final int score) throws Exception {
        Game.waitFor(new Game.Check() {
            public boolean ok() throws Exception {
                return score() == score;
            }
        }, 5000);
    }

    /** Waits for the level to scroll on. */
    private void waitRiding() throws Exception {
        // distance grows as the level scrolls, so any rise shows play is running.
        final int start = canvas.player.distance;
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return canvas.player.distance > start;
            }
        }, 2000);
    }

    private void waitAnimStep(final int step, long ms) throws Exception {
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return canvas.player.toolState == step;
            }
        }, ms);
    }

    private void waitCrash() throws Exception {
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return canvas.player.crashed == 1;
            }
        }, 10000);
    }

    @Test
    public void newGameReachesPlayInTheFirstLevel() throws Exception {
        startMenu(0);
        assertEquals("0,0", worldAndLevel());
        // The first level's map has 95 rows.
        assertEquals(95, TileMapLoader.rowCount);
        ride();
        waitRiding();
    }

    @Test
    public void riderIsDrawnJumpsLandsCrouchesAndStands() throws Exception {
        startMenu(0);
        clearObstacles();
        Game.set("weatherSeed", new Integer(2));
        ride();
        final PlayerView player = canvas.player;
        // Paints one frame into an off-screen 176 x 208 image to read the rider's and board's
        // pixels back.
        Image screen = Image.createImage(176, 208);
        canvas.paint(screen.getGraphics());
        assertEquals(0xDC2828, Game.pixel(screen, player.x + 5, player.y + 10));
        assertEquals(0x784614, Game.pixel(screen, player.boardX + 20, player.boardY + 2));

        // UP starts a jump (motion 1); the rider must rise above y 120 and come back to motion 0.
        Game.press(Game.UP);
        assertEquals(1, player.motion);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return player.y < 120;
            }
        }, 2000);
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return player.motion == 0;
            }
        }, 3000);
        // Standing, the rider's bottom edge is at y 176, the same line a tile-row-11 enemy below
        // has as its bottom (11 * 16).
        assertEquals(176, player.y + player.animation.height);

        // DOWN crouches (motion 2) with a frame under 30 pixels high still ending at 176, so y
        // moves down by the height lost; releasing stands back at 30.
        Game.press(Game.DOWN);
        assertEquals(2, player.motion);
        assertTrue(player.animation.height < 30);
        assertEquals(176, player.y + player.animation.height);
        Game.release(Game.DOWN);
        assertEquals(0, player.motion);
        assertEquals(30, player.animation.height);
        assertEquals(176, player.y + player.animation.height);
    }

    @Test
    public void touchedBonusAddsOneHundred() throws Exception {
        startMenu(0);
        clearObstacles();
        canvas.tools.clear();
        int bonuses = canvas.bonuses.size;
        Sprite bonus = (Sprite) canvas.bonuses.items[0];
        // baseX 60 and the rider's y put the first bonus in the rider's path; tools are cleared so
        // nothing else is touched first.
        bonus.baseX = 60;
        bonus.y = canvas.player.y;
        ride();
        waitScore(100);
        // The touched bonus is removed from the list as well as scored.
        assertEquals(bonuses - 1, canvas.bonuses.size);
    }

    /** Bonus tiles of code 1 keep their kind, and stay where they are until touched. */
    @Test
    public void untouchedBonusOfCodeOneStaysInPlace() throws Exception {
        startMenu(0);
        clearObstacles();
        Sprite bonus = null;
        for (int i = 0; i < canvas.bonuses.size; ++i) {
            if (((Sprite) canvas.bonuses.items[i]).kind == 1) {
                bonus = (Sprite) canvas.bonuses.items[i];
            }
        }
        assertNotNull(bonus);
        int x = bonus.baseX, y = bonus.y;
        ride();
        waitRiding();
        // Its tile position and the score are unchanged after the level has scrolled.
        assertEquals(x, bonus.baseX);
        assertEquals(y, bonus.y);
        assertEquals(0, score());
    }

    /** In the third level the swing on the ground loops, and still ends after one pass. */
    @Test
    public void touchedToolIsHeldAndSwung() throws Exception {
        // Save (0, 2) makes start item 1 load the third level of world 0, whose first tool is kind
        // 14.
        writeSave(0, 2);
        startMenu(1);
        clearObstacles();
        canvas.bonuses.clear();
        Tool tool = (Tool) canvas.tools.items[0];
        assertEquals(14, tool.kind);
        // Tool.draw adds offsetX to the scrolled base, so this shift puts the tool at x 60, plus
        // any scroll since, level with the rider.
        tool.offsetX = 60 - tool.x;
        tool.y = canvas.player.y;
        int tools = canvas.tools.size;
        ride();
        // toolState 1 means the tool is held; picking it up removes it from the list.
        waitAnimStep(1, 5000);
        assertEquals(tools - 1, canvas.tools.size);
        // Key 5 swings at once (toolState 4); the state must fall back to 1 within 3 s.
        Game.press(Game.KEY5);
        assertEquals(4, canvas.player.toolState);
        waitAnimStep(1, 3000);
    }

    @Test
    public void enemyMetWithAToolIsKnockedOut() throws Exception {
        writeSave(0, 1);
        startMenu(1);
        clearObstacles();
        canvas.bonuses.clear();
        // Save (0, 1) loads the second level; its last tool, kind 16, is moved into the rider's
        // path.
        Tool tool = (Tool) canvas.tools.items[canvas.tools.size - 1];
        assertEquals(16, tool.kind);
        tool.offsetX = 60 - tool.x;
        tool.y = canvas.player.y;
        SpriteSheet[] dead = (SpriteSheet[]) Game.get("deadEnemySprites");
        // A kind-18 enemy on sheet 1 at tile (16, 11), that is x 256 with bottom y 176, ahead of
        // the tool at x 60.
        final Enemy enemy = new Enemy(((SpriteSheet[]) Game.get("enemySprites"))[1], (byte) 18, 16, 11);
        canvas.enemies.add(enemy);
        ride();
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                // Knocking out raises the kind from 18 to 21, at or past 20, so Enemy.draw holds
                // it on cell 0.
                return enemy.kind == 21;
            }
        }, 5000);
        // The knock-out swaps in the matching dead sheet, scores 50, uses up the tool (toolState
        // 0) and leaves the rider upright.
        assertSame(dead[1], enemy.sheet);
        assertEquals(50, score());
        assertEquals(0, canvas.player.toolState);
        assertEquals(0, canvas.player.crashed);
    }

    @Test
    public void enemyMetWithoutAToolCrashesTheRider() throws Exception {
        startMenu(0);
        clearObstacles();
        canvas.tools.clear();
        // With tools cleared, a kind-17 enemy at tile (8, 11), x 128, must crash the rider and
        // stay unchanged, scoring nothing.
        Enemy enemy = new Enemy(((SpriteSheet[]) Game.get("enemySprites"))[0], (byte) 17, 8, 11);
        canvas.enemies.add(enemy);
        ride();
        waitCrash();
        assertEquals(17, enemy.kind);
        assertEquals(0, score());
    }

    @Test
    public void crashReloadsTheSameLevel() throws Exception {
        // Save (1, 2) loads that level, whose own obstacles are left in place to cause the crash.
        writeSave(1, 2);
        startMenu(1);
        ride();
        PlayerView crashed = canvas.player;
        waitCrash();
        // After a crash the game passes through screen 14 back to the ready screen, with the same
        // world and level and a fresh rider object.
        Game.waitScreen(14, 10000);
        Game.waitScreen(15, 5000);
        assertEquals("1,2", worldAndLevel());
        assertNotSame(crashed, canvas.player);
        assertEquals(0, canvas.player.crashed);
    }

    /** Rides to the end of the level with the given score. */
    private void finishLevel(int score) throws Exception {
        clearObstacles();
        canvas.bonuses.clear();
        canvas.tools.clear();
        ride();
        Game.set("score", new Integer(score));
        // Sets the rider 5 pixels short of the map's end at 16 pixels per row: 95 rows give 1520 -
        // 5 = 1515.
        canvas.player.distance = TileMapLoader.rowCount * 16 - 5;
        Game.waitFor(new Game.Check() {
            public boolean ok() throws Exception {
                return Game.screen() != 16;
            }
        }, 10000);
    }

    @Test
    public void levelEndMovesOnAtTheGoalAndRepeatsBelowIt() throws Exception {
        startMenu(0);
        // Scoring exactly the goal of world 0, level 0 moves on to level 1 and saves it.
        finishLevel(GameConstants.levelGoals[0][0]);
        Game.waitScreen(15, 5000);
        assertEquals("0,1", worldAndLevel());
        assertEquals("0,1", readSave());

        // One point below level 1's goal repeats level 1.
        finishLevel(GameConstants.levelGoals[0][1] - 1);
        Game.waitScreen(15, 5000);
        assertEquals("0,1", worldAndLevel());
    }

    @Test
    public void lastLevelEndsOnTheFinalScreen() throws Exception {
        // Save (5, 2) loads world 5, level 2; reaching its goal opens the final screen (17) and
        // resets the save to 0,0.
        writeSave(5, 2);
        startMenu(1);
        finishLevel(GameConstants.levelGoals[5][2]);
        assertEquals(17, Game.screen());
        assertEquals("0,0", readSave());
        Game.press(Game.KEY5);
        Game.waitScreen(5, 1000);
    }

    @Test
    public void pauseSavesResumesAndLeaves() throws Exception {
        writeSave(3, 1);
        startMenu(0);
        clearObstacles();
        ride();
        Game.press(Game.BACK);
        Game.waitScreen(11, 1000);
        assertTrue(canvas.paused);
        Game.waitMenuOpen();
        // Pause item 0 opens screen 12 and saves the level in play, 0,0 from the new game, over
        // the earlier 3,1.
        Game.choose(0, 12);
        assertEquals("0,0", readSave());
        Game.waitMenuOpen();
        Game.press(Game.SELECT);
        Game.waitScreen(11, 3000);
        Game.waitMenuOpen();
        // Item 1 resumes play and clears paused; item 2 then ends the level and drops
        // canvas.player.
        Game.choose(1, 16);
        assertFalse(canvas.paused);
        waitRiding();
        Game.press(Game.BACK);
        Game.waitScreen(11, 1000);
        Game.waitMenuOpen();
        Game.choose(2, 5);
        assertNull(canvas.player);
    }

    @Test
    public void loadContinuesFromTheSave() throws Exception {
        writeSave(2, 1);
        Game.choose(0, 6);
        // Here the start menu opens on item 1, and SELECT on it loads the save: world 2, level 1,
        // a 110-row map.
        assertEquals(1, Game.get("menuIndex"));
        Game.waitMenuOpen();
        Game.press(Game.SELECT);
        Game.waitScreen(15, 5000);
        assertEquals("2,1", worldAndLevel());
        assertEquals(110, TileMapLoader.rowCount);
    }

    @Test
    public void soundPlaysMusicAndJinglesOnlyWhenOn() throws Exception {
        final Player[] players = ((SoundPlayer) Game.get("soundPlayer")).players;
        startMenu(0);
        ride();
        // players[0] starts with play; a crash starts players[3] and stops players[0].
        assertEquals(Player.STARTED, players[0].getState());
        waitCrash();
        Game.waitFor(new Game.Check() {
            public boolean ok() {
                return players[3].getState() == Player.STARTED;
            }
        }, 3000);
        assertFalse(players[0].getState() == Player.STARTED);
        Game.waitScreen(15, 10000);
        ((SoundPlayer) Game.get("soundPlayer")).enabled = false;
        // With sound off, neither play nor a crash starts any player; the 500 ms wait lets a late
        // start show.
        ride();
        waitCrash();
        Thread.sleep(500);
        for (int i = 0; i < players.length; ++i) {
            assertFalse(players[i].getState() == Player.STARTED);
        }
        ((SoundPlayer) Game.get("soundPlayer")).enabled = true;
    }

    /** A player with no volume control is skipped, and the volume is still stored for plays. */
    @Test
    public void volumeSkipsAMissingControl() throws Exception {
        SoundPlayer sound = (SoundPlayer) Game.get("soundPlayer");
        VolumeControl control = sound.volumeControls[1];
        // Clears control 1 for the call, and finally restores it with volume 100 so later tests
        // keep full sound.
        sound.volumeControls[1] = null;
        try {
            sound.setVolume(50);
            assertEquals(50, sound.volume);
        } finally {
            sound.volumeControls[1] = control;
            sound.setVolume(100);
        }
    }
}

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real GameMIDlet once in MicroEmulator's Headless mode; each test then drives a new GameCanvas
 * of that MIDlet through its key handlers and tick, and paints every screen it reaches.
 */
public class GameTest {
    private static GameMIDlet midlet;
    private static GameCanvas started;
    private Graphics graphics;
    private GameCanvas game;

    @Before
    public void start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
            for (int i = 0; i < 100 && started == null; i++) {
                Thread.sleep(50);
                midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
                started = midlet == null ? null : (GameCanvas) Display.getDisplay(midlet).getCurrent();
            }
        }
        graphics = Image.createImage(128, 128).getGraphics();
        game = new GameCanvas(midlet);
        NameEntry.playerName = "";
        RaceTimer.lapCount = 1;
    }

    private void key(int action) {
        code(game.getKeyCode(action));
    }

    private void code(int keyCode) {
        game.keyPressed(keyCode);
        game.keyReleased(keyCode);
        game.paint(graphics);
    }

    private void keys(int action, int times) {
        for (int i = 0; i < times; i++) {
            key(action);
        }
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            game.tick();
            game.paint(graphics);
        }
    }

    /** Start-up, language (English or, one down, Deutsch), intro, then main menu item `item`. */
    private void menu(int language, int item) {
        ticks(4);
        key(Canvas.FIRE);
        keys(Canvas.DOWN, language);
        keys(Canvas.FIRE, 2);
        keys(Canvas.DOWN, item);
        key(Canvas.FIRE);
    }

    /** From the main menu to the race: name "AB", single race track, laps, difficulty, setup, assist. */
    private void toRace(int item, boolean assist) {
        menu(0, item);
        keys(Canvas.FIRE, 2);
        key(Canvas.RIGHT);
        key(Canvas.FIRE);
        keys(Canvas.DOWN, 2);
        keys(Canvas.RIGHT, 9);
        keys(Canvas.FIRE, item == 0 ? 5 : 4);
        if (assist != RaceState.assist) {
            key(Canvas.RIGHT);
        }
        keys(Canvas.FIRE, item == 0 ? 1 : 2);
        ticks(11);
        assertEquals(GameCanvas.RACE, game.state);
    }

    /** Races with the bound keys: full throttle, steering back to the middle of the road. */
    private void race(int slowBelow) {
        for (int i = 0; i < 100000 && game.state == GameCanvas.RACE; i++) {
            hold(game.keyAccelerate, RaceState.driverStats[RaceState.playerIndex][1] < slowBelow);
            hold(game.keySteerLeft, RaceState.playerX > 10);
            hold(game.keySteerRight, RaceState.playerX < -10);
            ticks(1);
        }
        hold(game.keyAccelerate, false);
    }

    private void hold(int keyCode, boolean down) {
        if (down) {
            game.keyPressed(keyCode);
        } else {
            game.keyReleased(keyCode);
        }
    }

    @Test
    public void startUpLoadsInStepsThenShowsTheLogoAndTheLanguages() throws Exception {
        for (int i = 0; i < 100 && started.state != GameCanvas.LANGUAGE; i++) {
            Thread.sleep(50);
        }
        assertEquals(GameCanvas.LANGUAGE, started.state);
        assertEquals(3, started.loadStep);
        assertNotNull(started.screens.headerImage);
        assertNotNull(started.session.menuFont);
        assertEquals(2, started.screens.languageCount);
    }

    @Test
    public void languageLoadsItsTablesDecodingLatin1() {
        menu(1, 0);
        assertEquals("de", game.screens.languageCode);
        assertEquals("Zurück", GameScreens.strings[7]);
        assertEquals("Hauptmenü", game.screens.menuLabels[0]);
        assertEquals(8, game.screens.menuLabels.length);
        assertEquals(10, game.screens.helpTexts.length);
        game = new GameCanvas(midlet);
        menu(0, 0);
        assertEquals("Back", GameScreens.strings[7]);
    }

    @Test
    public void mainMenuItemsOpenTheirScreens() {
        int[] screens = {GameCanvas.NAME, GameCanvas.NAME, GameCanvas.CONTROLS, GameCanvas.HIGH_SCORES,
                GameCanvas.HELP, GameCanvas.ABOUT, GameCanvas.EXIT};
        for (int item = 0; item < 7; item++) {
            game = new GameCanvas(midlet);
            menu(0, item);
            assertEquals(screens[item], game.state);
            assertEquals(item == 1, game.championship);
        }
    }

    @Test
    public void helpScrollsWithinItsLines() {
        menu(0, 4);
        keys(Canvas.DOWN, 9);
        assertEquals(4, game.screens.cursorRow);
        assertEquals(-40, game.screens.scrollOffset);
        keys(Canvas.UP, 5);
        assertEquals(0, game.screens.cursorRow);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.MENU, game.state);
    }

    @Test
    public void aboutGoesBack() {
        menu(0, 5);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.MENU, game.state);
    }

    @Test
    public void controlsBindTheNextKeyPressed() {
        menu(0, 2);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertTrue(game.screens.showHint);
        code(Canvas.KEY_NUM8);
        assertEquals(Canvas.KEY_NUM8, game.keyBrake);
        assertEquals("8", game.keyName(game.keyBrake));
        assertFalse(game.screens.showHint);
        keys(Canvas.DOWN, 3);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.MENU, game.state);
    }

    @Test
    public void exitAsksAndNoReturns() {
        menu(0, 6);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.MENU, game.state);
        keys(Canvas.UP, 1);
        keys(Canvas.FIRE, 2);
        assertFalse(game.running);
    }
}

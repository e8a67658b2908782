/*
 * Tests the game through the same key handlers and tick the phone uses, against game state held in
 * static fields that carries over from test to test. Method names set the run order, so tests that
 * depend on it, such as the high-score check, rely on that order. Helpers press and release a key,
 * tick, or hold a key across ticks, and they paint after each step so every screen reached is
 * drawn. A few pixel checks read back the painted 128 by 128 image.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real GameMIDlet once in MicroEmulator's Headless mode; each test then drives a new GameCanvas
 * of that MIDlet through its key handlers and tick, and paints every screen it reaches. The championship
 * runs before the high-score test fills the table.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    private static GameMIDlet midlet;
    private static GameCanvas started;
    private Image image;
    private Graphics graphics;
    private GameCanvas game;

    @Before
    public void start() throws Exception {
        // The emulator boots only for the first test. Then the loop polls up to 100 times, 50 ms
        // apart, until the MIDlet and its own running canvas appear.
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
            for (int i = 0; i < 100 && started == null; i++) {
                Thread.sleep(50);
                midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
                started = midlet == null ? null : (GameCanvas) Display.getDisplay(midlet).getCurrent();
            }
        }
        // Each test gets a fresh image to paint into and a fresh canvas in LOADING with no thread.
        // The static name entry is reset, and one lap keeps races short.
        image = Image.createImage(128, 128);
        graphics = image.getGraphics();
        game = new GameCanvas(midlet);
        NameEntry.playerName = "";
        NameEntry.cursorColumn = 0;
        NameEntry.cursorRow = 0;
        RaceTimer.lapCount = 1;
    }

    /**
     * Takes the key code from getKeyCode, so keyPressed maps it back to the same game action.
     */
    private void key(int action) {
        code(game.getKeyCode(action));
    }

    /**
     * The key is pressed and released before any tick, so in a race a bound key tapped here is
     * never held during one. Holding a key needs hold.
     */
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

    /**
     * Calls tick directly on the test thread, standing in for run, then paints.
     */
    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            game.tick();
            game.paint(graphics);
        }
    }

    /** Start-up, language (English or, one down, Deutsch), intro, then main menu item `item`. */
    private void menu(int language, int item) {
        // Four ticks finish start-up, FIRE skips the logo, `language` DOWNs pick the language, one
        // FIRE loads it and a second leaves the intro, then `item` DOWNs and FIRE open the item.
        ticks(4);
        key(Canvas.FIRE);
        keys(Canvas.DOWN, language);
        keys(Canvas.FIRE, 2);
        keys(Canvas.DOWN, item);
        key(Canvas.FIRE);
    }

    /** From the main menu to the race: name "AAB", single race track, laps, difficulty, setup, assist. */
    private void toRace(int item, boolean assist) {
        menu(0, item);
        // On the keyboard, two FIREs on A, RIGHT and FIRE type "AAB". Two DOWNs and up to nine
        // RIGHTs reach the done key in the bottom-right corner.
        keys(Canvas.FIRE, 2);
        key(Canvas.RIGHT);
        key(Canvas.FIRE);
        keys(Canvas.DOWN, 2);
        keys(Canvas.RIGHT, 9);
        // Five FIREs pass done, track, laps, difficulty and setup. A championship skips the track,
        // so it needs four.
        keys(Canvas.FIRE, item == 0 ? 5 : 4);
        if (assist != RaceState.assist) {
            key(Canvas.RIGHT);
        }
        // A single race starts loading on one FIRE, and a championship passes the announcement
        // first. Then 11 ticks place 10 cars and start the race.
        keys(Canvas.FIRE, item == 0 ? 1 : 2);
        ticks(11);
        assertEquals(GameCanvas.RACE, game.state);
    }

    /** Races with the bound keys: full throttle, steering back to the middle of the road. */
    private void race(int slowBelow) {
        // hold uses separate press and release calls, so keys stay held between ticks. Steering
        // keeps the car within 10 of the middle. slowBelow 999 keeps the throttle down throughout,
        // and 40 keeps the speed near 40.
        for (int i = 0; i < 100000 && game.state == GameCanvas.RACE; i++) {
            hold(game.keyAccelerate, RaceState.driverStats[RaceState.playerIndex][1] < slowBelow);
            hold(game.keySteerLeft, RaceState.playerX > 10);
            hold(game.keySteerRight, RaceState.playerX < -10);
            ticks(1);
        }
        hold(game.keyAccelerate, false);
    }

    /** A list screen draws its whole frame, down to the bottom edge at row 113 below the rows' clip. */
    private void assertFramed() {
        int[] pixel = new int[1];
        // Reads the single pixel at column 64, row 113, and ignores its alpha byte.
        image.getRGB(pixel, 0, 1, 64, 113, 1, 1);
        assertEquals(0x797979, pixel[0] & 0xFFFFFF);
    }

    /** The points screen shortens Makkonen to "Makk.", drawn as a driver of that very name would be. */
    private void assertMakkonenShortened() {
        // Picks the leading car that is not the player.
        int id = RaceState.standings[RaceState.standings[0] == RaceState.playerIndex ? 1 : 0];
        String name = RaceState.driverNames[id];
        String[] names = {"Makkonen", "Makk."};
        // Paints once with the real name "Makkonen" and once with "Makk.", then restores the name.
        // The two images must match pixel for pixel.
        int[][] screens = new int[2][128 * 128];
        for (int i = 0; i < 2; i++) {
            RaceState.driverNames[id] = names[i];
            game.paint(graphics);
            image.getRGB(screens[i], 0, 128, 0, 0, 128, 128);
        }
        RaceState.driverNames[id] = name;
        assertArrayEquals(screens[1], screens[0]);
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
        // Uses the canvas started by the MIDlet, whose own thread ticks it. The test waits up to 5
        // s for the language screen, where three load steps have run and both languages are
        // listed.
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
        // The second language, "de", must give the expected umlauts, so the tables must be decoded
        // as Latin-1 for them to appear.
        menu(1, 0);
        assertEquals("de", game.screens.languageCode);
        assertEquals("Zurück", GameScreens.strings[7]);
        assertEquals("Hauptmenü", game.screens.menuLabels[0]);
        assertEquals(8, game.screens.menuLabels.length);
        assertEquals(10, game.screens.helpTexts.length);
        // English is loaded again because GameScreens.strings is static and later tests compare
        // English names.
        game = new GameCanvas(midlet);
        menu(0, 0);
        assertEquals("Back", GameScreens.strings[7]);
    }

    @Test
    public void mainMenuItemsOpenTheirScreens() {
        int[] screens = {GameCanvas.NAME, GameCanvas.NAME, GameCanvas.CONTROLS, GameCanvas.HIGH_SCORES,
                GameCanvas.HELP, GameCanvas.ABOUT, GameCanvas.EXIT};
        for (int item = 0; item < 7; item++) {
            // Each menu item gets a fresh canvas, so every run starts with item 0 selected.
            game = new GameCanvas(midlet);
            menu(0, item);
            assertEquals(screens[item], game.state);
            assertEquals(item == 1, game.championship);
        }
    }

    @Test
    public void helpScrollsWithinItsLines() {
        menu(0, 4);
        // Ten help texts allow rows 0 to 4, so nine DOWNs stop at 4, offset -40, and five UPs
        // return to 0.
        keys(Canvas.DOWN, 9);
        assertEquals(4, game.screens.cursorRow);
        assertEquals(-40, game.screens.scrollOffset);
        assertFramed();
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
        // DOWN picks the brake row, FIRE waits for a key, and 8 becomes the brake. Then three
        // DOWNs from row 1 reach the back row.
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
        // DOWN picks "no", which returns to the menu at item 0. UP wraps to item 6, the exit, and
        // FIRE then answers "yes", which is item 0.
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.MENU, game.state);
        keys(Canvas.UP, 1);
        keys(Canvas.FIRE, 2);
        assertFalse(game.running);
    }

    /** Main menu item 0 or 1 to the name keyboard, types "A" and goes on to the next screen. */
    private void named(int item) {
        menu(0, item);
        key(Canvas.FIRE);
        keys(Canvas.DOWN, 2);
        keys(Canvas.RIGHT, 9);
        key(Canvas.FIRE);
    }

    @Test
    public void nameEntryRefusesAnEmptyName() {
        menu(0, 0);
        // From row 0, column 0, two DOWNs and nine RIGHTs reach done, which does nothing while the
        // name is empty. UP reaches the letter above done, and done then leads to TRACK.
        keys(Canvas.DOWN, 2);
        keys(Canvas.RIGHT, 9);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.NAME, game.state);
        keys(Canvas.UP, 1);
        key(Canvas.FIRE);
        assertEquals("T", NameEntry.playerName);
        key(Canvas.DOWN);
        keys(Canvas.RIGHT, 9);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.TRACK, game.state);
    }

    @Test
    public void keyboardCursorStaysInTheGridAndDeleteRemovesALetter() {
        // The cursor clamps at 0. Twelve presses on A type only 10 letters, the far corner is
        // column 9, row 2, and column 8 beside it deletes.
        NameEntry.move(-1, -1);
        assertEquals(0, NameEntry.cursorColumn + NameEntry.cursorRow);
        for (int i = 0; i < 12; i++) {
            NameEntry.press();
        }
        assertEquals("AAAAAAAAAA", NameEntry.playerName);
        NameEntry.move(20, 20);
        assertEquals(9, NameEntry.cursorColumn);
        assertEquals(2, NameEntry.cursorRow);
        NameEntry.move(-1, 0);
        assertFalse(NameEntry.press());
        assertEquals("AAAAAAAAA", NameEntry.playerName);
    }

    @Test
    public void trackCyclesOverTheFourTracks() {
        named(0);
        // LEFT wraps track 0 to 3, and two RIGHTs give 0, then 1. Ten ticks pass both blink frames
        // before FIRE.
        key(Canvas.LEFT);
        assertEquals(3, game.session.trackIndex);
        keys(Canvas.RIGHT, 2);
        assertEquals(1, game.session.trackIndex);
        ticks(10);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.LAPS, game.state);
    }

    @Test
    public void lapsRunFromOneToNine() {
        named(1);
        assertEquals(GameCanvas.LAPS, game.state);
        // The lap count starts at 1 from start, so LEFT stays at 1 and ten RIGHTs stop at 9.
        keys(Canvas.LEFT, 2);
        assertEquals(1, RaceTimer.lapCount);
        keys(Canvas.RIGHT, 10);
        assertEquals(9, RaceTimer.lapCount);
    }

    @Test
    public void difficultyCyclesEasyNormalHard() {
        named(1);
        key(Canvas.FIRE);
        // At most three RIGHTs reach Hard. One more wraps to Easy, whose placed car has a lower
        // pace because pace grows by 20 per difficulty step.
        for (int i = 0; i < 3 && !"Hard".equals(RaceState.difficultyName); i++) {
            key(Canvas.RIGHT);
        }
        RaceState.place(0);
        int hardPace = RaceState.driverStats[0][2];
        key(Canvas.RIGHT);
        assertEquals("Easy", RaceState.difficultyName);
        RaceState.place(0);
        assertTrue(RaceState.driverStats[0][2] < hardPace);
        key(Canvas.LEFT);
        assertEquals("Hard", RaceState.difficultyName);
    }

    @Test
    public void setupRowsChangeOneValueWithinOneToNine() {
        named(1);
        // Two FIREs lead from laps to setup, and DOWN picks row 1, the wings. Nine RIGHTs clamp
        // the wings at 9. One LEFT makes them 8 and raises top speed by 3, since each wing point
        // costs 3. Three more DOWNs wrap the 4 rows to row 0.
        keys(Canvas.FIRE, 2);
        key(Canvas.DOWN);
        keys(Canvas.RIGHT, 9);
        assertEquals(9, RaceState.setupValue(0));
        int top = RaceState.topSpeed;
        key(Canvas.LEFT);
        assertEquals(8, RaceState.setupValue(0));
        assertEquals(top + 3, RaceState.topSpeed);
        keys(Canvas.DOWN, 3);
        assertEquals(0, game.screens.selectedIndex);
    }

    @Test
    public void presetsCycleAndSetAllThreeValues() {
        // Steps from the current preset to choice 1. From 1, (1 + 2 + 1) % 3 + 1 = 2, so presets
        // run 2, 3, 1, and -1 from 1 gives (1 + 2 - 1) % 3 + 1 = 3.
        while (RaceState.setupChoice != 1) {
            RaceState.changeSetup(0, 1);
        }
        int[][] values = {{2, 8, 3}, {8, 3, 8}, {5, 5, 5}};
        for (int p = 0; p < 3; p++) {
            RaceState.changeSetup(0, 1);
            for (int i = 0; i < 3; i++) {
                assertEquals(values[p][i], RaceState.setupValue(i));
            }
        }
        RaceState.changeSetup(0, -1);
        assertEquals(3, RaceState.setupChoice);
    }

    @Test
    public void assistToggles() {
        named(1);
        // Three FIREs lead from laps through difficulty and setup to the assist screen.
        keys(Canvas.FIRE, 3);
        boolean before = RaceState.assist;
        key(Canvas.LEFT);
        assertEquals(!before, RaceState.assist);
        assertTrue(RaceState.assistTopSpeed < RaceState.topSpeed);
    }

    @Test
    public void loadingPutsOneCarOnTheGridEachTick() {
        named(0);
        keys(Canvas.FIRE, 5);
        assertEquals(GameCanvas.RACE_LOADING, game.state);
        // Gives car 4 a false distance of 1, so its reset on the fifth tick to grid slot 4, at
        // -300 × 4 = -1200, shows it was placed.
        RaceState.driverStats[4][0] = 1;
        ticks(5);
        assertEquals(5, game.loadStep);
        assertEquals(-1200, RaceState.driverStats[4][0]);
        ticks(6);
        assertEquals(GameCanvas.RACE, game.state);
    }

    @Test
    public void raceResultFollowsTheDriving() {
        toRace(0, true);
        // At full throttle the finish times must rise along the standings. Held near speed 40, the
        // player ends last and more than three times slower.
        race(999);
        assertEquals(GameCanvas.RESULTS, game.state);
        assertFramed();
        int fast = RaceState.driverTimes[RaceState.playerIndex][0];
        for (int i = 1; i < 10; i++) {
            assertTrue(RaceState.driverTimes[RaceState.standings[i - 1]][0] <= RaceState.driverTimes[RaceState.standings[i]][0]);
        }
        key(Canvas.FIRE);
        assertEquals(GameCanvas.MENU, game.state);
        game = new GameCanvas(midlet);
        toRace(0, true);
        race(40);
        assertEquals(RaceState.playerIndex, RaceState.standings[9]);
        assertTrue(RaceState.driverTimes[RaceState.playerIndex][0] > 3 * fast);
    }

    @Test
    public void pauseShowsStandingsResumesAndQuits() {
        toRace(0, false);
        // While paused the clock stays put. Six DOWNs stop at row 4 of the 10 standings. The quit
        // question goes back to the race on "no" (item 1) and to the menu on item 0.
        ticks(20);
        key(Canvas.FIRE);
        int time = RaceTimer.time;
        ticks(5);
        assertEquals(time, RaceTimer.time);
        assertFramed();
        keys(Canvas.DOWN, 6);
        assertEquals(4, game.screens.cursorRow);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.RACE, game.state);
        key(Canvas.FIRE);
        code(Canvas.KEY_STAR);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.RACE, game.state);
        key(Canvas.FIRE);
        code(Canvas.KEY_STAR);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.MENU, game.state);
    }

    @Test
    public void orderIsLapsFirstThenTimeAndRunningCarsGetTheirLapTime() {
        // Cars on their last lap, 2, with time 90000 + id count as finished at 3 laps. Car 3 on
        // lap 1 stops at 2 laps and ends last. Car 5 is 1000 short at speed 100 and gets 100000 +
        // 1000 × 50 / 100 = 100500. Car 7 gets 100100, so it comes before car 5.
        RaceTimer.lapCount = 3;
        RaceState.start(0);
        int lap = RaceState.lapLength();
        for (int id = 0; id < 10; id++) {
            RaceState.place(id);
            RaceState.driverStats[id] = new int[] {3 * lap, 100, 0, 2};
            RaceState.driverTimes[id][0] = 90000 + id;
        }
        RaceTimer.time = 100000;
        RaceState.driverStats[3] = new int[] {lap + 100, 100, 0, 1};
        RaceState.driverStats[5] = new int[] {3 * lap - 1000, 100, 0, 2};
        RaceState.driverStats[7] = new int[] {3 * lap - 200, 100, 0, 2};
        RaceState.finish();
        assertArrayEquals(new int[] {0, 1, 2, 4, 6, 8, 9, 7, 5, 3}, RaceState.standings);
        assertEquals(100000 + 1000 * 50 / 100, RaceState.driverTimes[5][0]);
        assertEquals(2 * lap, RaceState.driverStats[3][0]);
    }

    @Test
    public void formatTimeGivesMinutesSecondsMillis() {
        // 65007 gives 1 minute, 5 seconds padded to "05" and 7 ms padded to "007".
        assertEquals("0:00.000", RaceTimer.formatTime(0));
        assertEquals("1:05.007", RaceTimer.formatTime(65007));
        assertEquals("12:00.450", RaceTimer.formatTime(720450));
    }

    /** The player's car for ticks with the keys held, on a right bend of track 2 or its start straight. */
    private int[] drive(boolean corner, boolean assist, int preset, boolean accelerate, int ticks) {
        // The player starts one segment in at speed 150, or at a standstill at distance 0. start
        // zeroes the clock and the road position.
        while (RaceState.setupChoice != preset) {
            RaceState.changeSetup(0, 1);
        }
        RaceState.assist = assist;
        RaceState.start(2);
        RaceState.driverStats[9] = new int[] {corner ? RaceState.SEGMENT : 0, corner ? 150 : 0, 0, 0};
        for (int i = 0; i < ticks; i++) {
            RaceState.tick(new boolean[] {accelerate, false, false, false});
        }
        return new int[] {RaceState.playerX, RaceState.driverStats[9][1]};
    }

    @Test
    public void assistHoldsTheCarInCornersAndSetupChangesGripAndAcceleration() {
        RaceTimer.lapCount = 3;
        // With assist the car holds its line. Preset 2 has less wing and tyre grip and drifts
        // farther, and preset 3 has more and drifts less. Acceleration per tick is 1 + (10 -
        // gears) / 2, which is 4 for preset 3's gears of 3 and 2 for preset 2's gears of 8.
        assertEquals(0, drive(true, true, 1, false, 5)[0]);
        int drift = drive(true, false, 1, false, 5)[0];
        assertTrue(drift > 0);
        assertTrue(drive(true, false, 2, false, 5)[0] > drift);
        assertTrue(drive(true, false, 3, false, 5)[0] < drift);
        assertTrue(drive(false, false, 3, true, 10)[1] > drive(false, false, 2, true, 10)[1]);
    }

    @Test
    public void championshipRunsFourTracksWithPointsThenHighScores() {
        // Each round races, checks the points screen, then FIRE opens the leaderboard and FIRE
        // goes on. For the first three tracks a further FIRE leaves the announcement and 11 ticks
        // load the next race.
        toRace(1, true);
        int total = 0;
        for (int track = 0; track < 4; track++) {
            assertEquals(track, game.session.trackIndex);
            race(999);
            assertEquals(GameCanvas.POINTS, game.state);
            assertFramed();
            assertMakkonenShortened();
            int position = 0;
            while (RaceState.standings[position] != RaceState.playerIndex) {
                position++;
            }
            total += RaceState.points[position];
            assertEquals(total, game.session.playerScore);
            key(Canvas.FIRE);
            assertFramed();
            key(Canvas.FIRE);
            if (track < 3) {
                key(Canvas.FIRE);
                ticks(11);
            }
        }
        assertEquals(GameCanvas.SEASON_END, game.state);
        key(Canvas.FIRE);
        assertEquals(GameCanvas.HIGH_SCORES, game.state);
        assertFramed();
        int i = 0;
        // Finds the season's entry by the typed name "AAB", wherever it ranks.
        while (!"AAB".equals(HighScores.nameAt(i))) {
            i++;
        }
        assertEquals(total, HighScores.scoreAt(i));
        key(Canvas.FIRE);
        assertEquals(GameCanvas.MENU, game.state);
    }

    @Test
    public void pointsGoByPositionAndRankCountsBetterDrivers() {
        // Car 6 wins for 10 points, 20 in all. The player is second with 8. Car 4, seventh, gets 2
        // for 22 and leads. Car 0, third, gets 6. Two drivers beat the player's 8 and again its 16
        // after the second award, so the rank stays 2.
        RaceState.season = new int[10];
        RaceState.season[4] = 20;
        RaceState.season[6] = 10;
        RaceState.standings = new int[] {6, 9, 0, 1, 2, 3, 4, 5, 7, 8};
        GameSession session = new GameSession();
        RaceState.award(session);
        assertEquals(8, session.playerScore);
        assertEquals(2, session.playerRank);
        assertEquals("Tenderfoot", RaceState.leaderboard[0].name);
        assertEquals(22, RaceState.leaderboard[0].score);
        assertEquals(20, RaceState.leaderboard[1].score);
        assertEquals(6, RaceState.leaderboard[2].score);
        assertEquals(0, RaceState.leaderboard[8].score);
        RaceState.award(session);
        assertEquals(16, session.playerScore);
        assertEquals(2, session.playerRank);
    }

    @Test
    public void highScoresKeepTheTenBestBestFirst() {
        // Eleven scores from 1000 to 1010 push 1000 off the table. "Tie" at 1005 goes below
        // "P1005". "Low" at 1001 does not beat the last score, 1001, so it is refused.
        int[] scores = {1005, 1010, 1001, 1007, 1003, 1009, 1002, 1008, 1004, 1006, 1000};
        for (int i = 0; i < scores.length; i++) {
            HighScores.add("P" + scores[i], scores[i]);
        }
        HighScores.add("Tie", 1005);
        HighScores.add("Low", 1001);
        for (int i = 0; i < 5; i++) {
            assertEquals(1010 - i, HighScores.scoreAt(i));
        }
        assertEquals("P1005", HighScores.nameAt(5));
        assertEquals("Tie", HighScores.nameAt(6));
        assertEquals("P1002", HighScores.nameAt(9));
    }
}

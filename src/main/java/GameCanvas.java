/*
 * Runs the game as a state machine over its screens. A background thread calls tick and then
 * repaint about every 50 ms. keyPressed moves between states on the phone's game actions, and
 * paint hands the current state to one drawing method of GameScreens. tick and both key handlers
 * are synchronized on the canvas, so the state, the held flags and the static race data change
 * under one lock. Every state change goes through show. A race begins with RaceState.start, then
 * one car is placed per tick, and in RACE the held array carries the bound keys into
 * RaceState.tick.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game: one state per screen, painted by GameScreens, moved on by the keys and by a tick about every
 * 50 ms that advances the animation, the loading steps and the race.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * The state values are the labels of the switches in keyPressed and paint. Each must be
     * distinct, and a state without a case there ignores keys or draws nothing.
     */
    static final int LOADING = 0, LOGO = 1, LANGUAGE = 2, INTRO = 3, MENU = 4, HELP = 5, ABOUT = 6, CONTROLS = 7,
            EXIT = 8, NAME = 9, TRACK = 10, LAPS = 11, DIFFICULTY = 12, SETUP = 13, ASSIST = 14, RACE_LOADING = 15,
            RACE = 16, PAUSE = 17, QUIT = 18, RESULTS = 19, POINTS = 20, LEADERBOARD = 21, SEASON_END = 22,
            HIGH_SCORES = 23, ANNOUNCE = 24;
    /**
     * Holds the fonts and arrow image from start-up steps 0 and 1, and the track index that TRACK
     * and the championship flow change.
     */
    public GameSession session = new GameSession();
    public String[] trackNames = {"Harbour Loop", "Desert Ring", "Alpine Pass", "City Sprint"};
    /**
     * These start as the device's codes for UP, DOWN, LEFT and RIGHT, and CONTROLS rewrites them.
     * Their order matches the indexes of held.
     */
    public int keyAccelerate;
    public int keyBrake;
    public int keySteerLeft;
    public int keySteerRight;
    /**
     * RACE_LOADING spends one tick on each car id from 0 up to this count, so 10 places the 10
     * cars.
     */
    public int loadSteps = 10;
    /**
     * Shared by start-up and race loading: start-up leaves it at introSteps, and loadRace sets it
     * back to 0.
     */
    public int loadStep = 0;
    /**
     * Start-up runs load steps 0, 1 and 2, one per tick.
     */
    public int introSteps = 3;
    final GameScreens screens;
    int state = LOADING;
    /**
     * Cleared by the exit menu and by GameMIDlet.destroyApp. run checks it once per pass, so the
     * current tick still finishes.
     */
    boolean running = true;
    /**
     * Set from main menu item 1. It sends the name screen to LAPS instead of TRACK, the assist
     * screen to ANNOUNCE, and a finished race to POINTS instead of RESULTS.
     */
    boolean championship = false;
    /** Accelerate, brake, steer left, steer right: held while the bound key is down. */
    final boolean[] held = new boolean[4];
    private final GameMIDlet midlet;
    /**
     * Ticks since the last show, so the logo's wait restarts whenever it is entered.
     */
    private int ticks = 0;

    /**
     * The default bindings come from getKeyCode for the four directions, which makes them the same
     * keys that getGameAction reports as those directions.
     */
    public GameCanvas(GameMIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        keyAccelerate = getKeyCode(UP);
        keyBrake = getKeyCode(DOWN);
        keySteerLeft = getKeyCode(LEFT);
        keySteerRight = getKeyCode(RIGHT);
        screens = new GameScreens(this);
    }

    public String keyName(int keyCode) {
        return getKeyName(keyCode);
    }

    /**
     * tick runs before repaint, so each frame shows the step just taken. The fixed sleep means a
     * slow tick stretches the period. An interrupt ends the thread without clearing running.
     */
    public void run() {
        while (running) {
            tick();
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    synchronized void tick() {
        // animFrame advances in every state. The blinking screens read animFrame / 5 % 2, which
        // flips every 5 ticks, about 250 ms.
        screens.animFrame++;
        ticks++;
        if (state == LOADING) {
            // Ticks 1 to 3 run load steps 0 to 2, and tick 4 shows the logo, so four ticks finish
            // start-up.
            if (loadStep < introSteps) {
                load(loadStep++);
            } else {
                show(LOGO);
            }
        } else if (state == LOGO && ticks > 40) {
            show(LANGUAGE);
        } else if (state == RACE_LOADING) {
            // Ticks 1 to 10 place cars 0 to 9, and tick 11 starts the race.
            if (loadStep < loadSteps) {
                RaceState.place(loadStep++);
            } else {
                show(RACE);
            }
        } else if (state == RACE && RaceState.tick(held)) {
            RaceState.finish();
            if (championship) {
                RaceState.award(session);
                show(POINTS);
            } else {
                show(RESULTS);
            }
        }
    }

    /** The start-up steps: images, fonts, high scores. */
    private void load(int step) {
        try {
            if (step == 0) {
                screens.splashImage = Image.createImage("/splash.png");
                screens.headerImage = Image.createImage("/header.png");
                screens.keyboardImage = Image.createImage("/keyboard.png");
                session.arrowImage = Image.createImage("/arrow.png");
            } else if (step == 1) {
                session.menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                session.titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            } else {
                HighScores.load();
            }
        } catch (IOException ex) {
            System.out.println("load " + ex);
        }
    }

    /**
     * Each screen opens with its first item selected, the list unscrolled and no key hint. Values
     * that must outlive a screen, such as the track or lap count, are kept elsewhere.
     */
    private void show(int next) {
        state = next;
        ticks = 0;
        screens.selectedIndex = 0;
        screens.cursorRow = 0;
        screens.scrollOffset = 0;
        screens.showHint = false;
    }

    private void select(int d, int count) {
        // Adding count keeps the index from going negative: with index 0, count 7 and d = -1, (0 +
        // 7 - 1) % 7 = 6 wraps to the last item. d must not be below -count.
        screens.selectedIndex = (screens.selectedIndex + count + d) % count;
    }

    /** Scrolls a list of rows of which 6 are seen. */
    private void scroll(int d, int rows) {
        // The top row can be 0 to rows - 6, and moves past either end are ignored. Each row is 10
        // pixels, so 10 help texts allow rows 0 to 4 and offsets 0 to -40. A list of 6 rows or
        // fewer never scrolls.
        int row = screens.cursorRow + d;
        if (row >= 0 && row <= rows - 6) {
            screens.cursorRow = row;
            screens.scrollOffset = -10 * row;
        }
    }

    private int[] bindings() {
        // Builds a new array each call, so CONTROLS can change an element before writing the four
        // fields back.
        return new int[] {keyAccelerate, keyBrake, keySteerLeft, keySteerRight};
    }

    /**
     * The lowest index wins when two actions share a key code. A code bound to no action gives -1.
     */
    private int binding(int keyCode) {
        int[] keys = bindings();
        for (int i = 0; i < 4; i++) {
            if (keys[i] == keyCode) {
                return i;
            }
        }
        return -1;
    }

    /**
     * start sets the track and zeroes the clock and the road position before any car is placed.
     * loadStep must be 0 so placing begins at car 0.
     */
    private void loadRace() {
        RaceState.start(session.trackIndex);
        loadStep = 0;
        show(RACE_LOADING);
    }

    /**
     * Works in every state, so a key that was down when a race ended or was paused is still
     * released.
     */
    protected synchronized void keyReleased(int keyCode) {
        int i = binding(keyCode);
        if (i >= 0) {
            held[i] = false;
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        // Keys with no game action give no movement and are not FIRE.
        int action = getGameAction(keyCode);
        boolean fire = action == FIRE;
        int dx = action == LEFT ? -1 : action == RIGHT ? 1 : 0;
        int dy = action == UP ? -1 : action == DOWN ? 1 : 0;
        GameScreens s = screens;
        switch (state) {
            case LOGO:
                show(LANGUAGE);
                break;
            case LANGUAGE:
                if (fire) {
                    String language = s.languages[s.selectedIndex];
                    // Takes the text after the first comma as the language code.
                    s.languageCode = language.substring(language.indexOf(',') + 1);
                    // The strings are loaded before chooseDifficulty, because it reads its name
                    // from GameScreens.strings. With d = 0 it keeps the level and only renames it
                    // in the new language.
                    s.loadStrings("text", GameScreens.strings, 0);
                    s.menuLabels = new String[s.countStrings("menu")];
                    s.loadStrings("menu", s.menuLabels, 0);
                    s.helpTexts = new String[s.countStrings("help")];
                    s.loadStrings("help", s.helpTexts, 0);
                    RaceState.chooseDifficulty(0);
                    show(INTRO);
                } else {
                    select(dy, s.languageCount);
                }
                break;
            case INTRO:
            case ABOUT:
                if (fire) {
                    show(MENU);
                }
                break;
            case MENU:
                if (!fire) {
                    select(dy, 7);
                } else if (s.selectedIndex < 2) {
                    championship = s.selectedIndex == 1;
                    show(NAME);
                } else {
                    // Items 2 to 6 map through this table: item 4 gives entry 2, which is HELP.
                    show(new int[] {CONTROLS, HIGH_SCORES, HELP, ABOUT, EXIT}[s.selectedIndex - 2]);
                }
                break;
            case HELP:
            case HIGH_SCORES:
            case RESULTS:
                if (fire) {
                    show(MENU);
                } else {
                    // High scores and race results have 10 rows, so their cursor runs from 0 to 4.
                    scroll(dy, state == HELP ? s.helpTexts.length : 10);
                }
                break;
            case CONTROLS:
                // While the hint shows, the next key of any kind, FIRE included, becomes the
                // binding of the selected row. Rows 0 to 3 are accelerate, brake, left and right,
                // and row 4 goes back.
                if (s.showHint) {
                    int[] keys = bindings();
                    keys[s.selectedIndex] = keyCode;
                    keyAccelerate = keys[0];
                    keyBrake = keys[1];
                    keySteerLeft = keys[2];
                    keySteerRight = keys[3];
                    s.showHint = false;
                } else if (!fire) {
                    select(dy, 5);
                } else if (s.selectedIndex == 4) {
                    show(MENU);
                } else {
                    s.showHint = true;
                }
                break;
            case EXIT:
                if (!fire) {
                    select(dy, 2);
                } else if (s.selectedIndex == 0) {
                    running = false;
                    midlet.notifyDestroyed();
                } else {
                    show(MENU);
                }
                break;
            case NAME:
                if (!fire) {
                    // The name screen accepts FIRE only when NameEntry.press reports the done key
                    // with a non-empty name.
                    NameEntry.move(dx, dy);
                } else if (NameEntry.press()) {
                    // A championship always starts at track 0, so it skips the track choice.
                    show(championship ? LAPS : TRACK);
                }
                break;
            case TRACK:
                if (fire) {
                    show(LAPS);
                } else {
                    // The track wraps over the four tracks: LEFT from 0 gives (0 + 4 - 1) % 4 = 3.
                    session.trackIndex = (session.trackIndex + 4 + dx) % 4;
                }
                break;
            case LAPS:
                if (fire) {
                    show(DIFFICULTY);
                } else {
                    RaceTimer.lapCount = Math.max(1, Math.min(9, RaceTimer.lapCount + dx));
                }
                break;
            case DIFFICULTY:
                if (fire) {
                    show(SETUP);
                } else if (dx != 0) {
                    // Only a left or right press changes the difficulty, because d = 0 would only
                    // rename it.
                    RaceState.chooseDifficulty(dx);
                }
                break;
            case SETUP:
                if (fire) {
                    show(ASSIST);
                } else if (dy != 0) {
                    select(dy, 4);
                } else if (dx != 0) {
                    RaceState.changeSetup(s.selectedIndex, dx);
                }
                break;
            case ASSIST:
                if (dx != 0) {
                    // Either side key toggles assist. Other keys that are not FIRE do nothing.
                    RaceState.assist = !RaceState.assist;
                } else if (!fire) {
                    break;
                } else if (championship) {
                    // A new season resets the track, the player's score and every car's season
                    // points before the first race is announced.
                    session.trackIndex = 0;
                    session.playerScore = 0;
                    RaceState.season = new int[10];
                    show(ANNOUNCE);
                } else {
                    loadRace();
                }
                break;
            case ANNOUNCE:
                if (fire) {
                    loadRace();
                }
                break;
            case RACE:
                // A bound key is tested before FIRE, so binding FIRE to a driving action leaves no
                // key to pause the race.
                int bound = binding(keyCode);
                if (bound >= 0) {
                    held[bound] = true;
                } else if (fire) {
                    show(PAUSE);
                }
                break;
            case PAUSE:
                if (fire) {
                    show(RACE);
                } else if (keyCode == KEY_STAR) {
                    show(QUIT);
                } else {
                    scroll(dy, 10);
                }
                break;
            case QUIT:
                if (!fire) {
                    select(dy, 2);
                } else {
                    // Choosing 1 returns to the same race, since RaceState is left as it was.
                    show(s.selectedIndex == 0 ? MENU : RACE);
                }
                break;
            case POINTS:
            case LEADERBOARD:
                if (!fire) {
                    scroll(dy, 10);
                } else if (state == POINTS) {
                    show(LEADERBOARD);
                } else if (session.trackIndex < 3) {
                    session.trackIndex++;
                    show(ANNOUNCE);
                } else {
                    show(SEASON_END);
                }
                break;
            case SEASON_END:
                if (fire) {
                    // The season score joins the high scores once, on this FIRE.
                    HighScores.add(NameEntry.playerName, session.playerScore);
                    show(HIGH_SCORES);
                }
                break;
            default:
                break;
        }
    }

    protected void paint(Graphics g) {
        GameScreens s = screens;
        // Resets the clip to the whole canvas so a clip left by earlier drawing cannot cut the
        // frame.
        g.setClip(0, 0, getWidth(), getHeight());
        switch (state) {
            case LOADING:
                s.drawLoadingScreen(g);
                break;
            case LOGO:
                s.drawSplashLogo(g);
                break;
            case LANGUAGE:
                s.drawLanguageMenu(g);
                break;
            case INTRO:
                s.drawIntro(g);
                break;
            case MENU:
                s.drawMenu(g, s.menuLabels);
                break;
            case HELP:
                s.drawListScreen(g, GameScreens.strings[8], s.helpTexts);
                break;
            case ABOUT:
                s.drawVersion(g);
                break;
            case CONTROLS:
                s.drawControls(g);
                break;
            case EXIT:
                s.drawExitMenu(g);
                break;
            case NAME:
                s.drawKeyboard(g);
                break;
            case TRACK:
                // Switches between the hint and the track picture every 5 ticks.
                if (s.animFrame / 5 % 2 == 0) {
                    s.drawTrackSelectHint(g);
                } else {
                    s.drawTrackSelect(g);
                }
                break;
            case LAPS:
                s.drawLapSelect(g);
                break;
            case DIFFICULTY:
                s.drawDifficulty(g, s.animFrame / 5 % 2 == 0);
                break;
            case SETUP:
                s.drawSetupMenu(g);
                break;
            case ASSIST:
                s.drawOnOffOption(g, RaceState.assist);
                break;
            case RACE_LOADING:
                s.drawLoadingBar(g);
                break;
            case RACE:
                RaceView.draw(g);
                break;
            case PAUSE:
                s.drawRaceStandings(g);
                break;
            case QUIT:
                s.drawOptionsMenu(g);
                break;
            case RESULTS:
                s.drawRaceResults(g);
                break;
            case POINTS:
                s.drawRacePoints(g);
                break;
            case LEADERBOARD:
                s.drawLeaderboard(g);
                break;
            case SEASON_END:
                s.drawSeasonEnd(g);
                break;
            case HIGH_SCORES:
                s.drawHighScores(g);
                break;
            case ANNOUNCE:
                // The announcement reuses the track picture to show the next track.
                s.drawTrackSelect(g);
                break;
            default:
                break;
        }
    }
}

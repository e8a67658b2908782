/*
 * Draws the screens of a racing game on a fixed 128x128 area: menus, race setup, results, points,
 * leaderboard, loading bars and name entry. It also loads the language list and the localized
 * string tables. Most screens first call drawHeader, which paints the background and title bar and
 * returns the y where content may start. List screens then clip to a 60-pixel band at y 48, draw
 * 10-pixel rows shifted by scrollOffset, add a scroll marker placed by cursorRow, and restore the
 * full clip before drawing the bottom label. Text comes from the static strings table, which
 * loadStrings fills from a file whose name includes languageCode, so that code has to be set
 * before loading.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreens {
    /**
     * Both are set to 128 in the constructor, and every layout in this class is computed against
     * that size.
     */
    private int screenWidth, screenHeight;
    /**
     * Zero-based index of the highlighted item on whichever menu is being drawn; each screen
     * compares it against its own row numbers.
     */
    public int selectedIndex;
    public int animFrame = 0;
    public GameCanvas game;
    public Image logoImage;
    public Image devLogoImage;
    public Image splashImage;
    public Image headerImage;
    public Image keyboardImage;
    /**
     * Added to the y of every row in the clipped list screens, so a negative value moves later
     * rows up into the visible band.
     */
    public int scrollOffset = 0;
    public String[] menuLabels;
    public String[] helpTexts;
    /**
     * Positions the red scroll marker on list screens; each step moves the marker down by a
     * screen-specific number of pixels.
     */
    public int cursorRow = 0;
    /**
     * Inserted into resource names as "/<base>.<code>.txt" by countStrings and loadStrings.
     */
    public String languageCode;
    /**
     * Raw entries from languages.txt; the language menu shows only the part before the first comma
     * of each one.
     */
    public String[] languages;
    /**
     * Set to the number of '~'-terminated entries read, and stays 1 when the file holds none.
     */
    public byte languageCount = 1;
    /**
     * Shared localized text indexed by fixed numbers throughout this class; index 0 is the bottom
     * softkey label drawn by several screens.
     */
    public static String[] strings = new String[400];
    /**
     * When set, the controls screen adds a red hint line for the selected row at the bottom edge.
     */
    public boolean showHint = false;
    public final Font smallFont;
    public final Font plainFont;
    /**
     * Cycles 0..3 and is advanced on every drawCursor call; its parity picks which of two arrow
     * frames is shown.
     */
    public int arrowFrame = 0;

    /**
     * Loads the language list and the logo images, printing any failure instead of throwing. On
     * failure devLogoImage stays null, and drawLoadingScreen checks for that.
     */
    public GameScreens(GameCanvas canvas) {
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        plainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        game = canvas;
        screenWidth = 128;
        screenHeight = 128;
        try {
            // Eight slots; a ninth '~' in languages.txt would throw
            // ArrayIndexOutOfBoundsException, which the catch below prints, keeping the entries
            // already read.
            languages = new String[8];
            loadLanguages();
        } catch (Exception ex) {
            System.out.println("got" + ex);
        }
        try {
            logoImage = Image.createImage("/logo.png");
        } catch (Exception exception) {
            System.out.println("error in startScreens" + exception);
        }
        try {
            devLogoImage = Image.createImage("/dblogo.png");
        } catch (Exception ex) {
            devLogoImage = null;
        }
    }

    /**
     * Returns the first free y below the title bar, which is 11 plus the header image height; for
     * a 25-pixel image the red bar spans y 25..35 and the result is 36. headerImage is read
     * unconditionally, so it must be assigned before any screen that calls this is drawn.
     */
    private int drawHeader(Graphics graphics, String title, boolean withBackground) {
        if (withBackground) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            drawCheckerBackground(graphics);
        }
        // The white strip is as tall as the header image and fills the screen width on either side
        // of the centred image (anchor 17 = HCENTER|TOP).
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, screenWidth, headerImage.getHeight());
        graphics.drawImage(headerImage, screenWidth / 2, 0, 17);
        int j = headerImage.getHeight();
        graphics.setColor(255, 0, 0);
        graphics.fillRect(0, j, screenWidth, 10);
        graphics.setColor(200, 182, 236);
        graphics.drawRect(0, j, screenWidth, 10);
        // The colour and font set last here are white and smallFont, and callers that draw text
        // without setting their own inherit them.
        graphics.setColor(255, 255, 255);
        graphics.setFont(smallFont);
        // A null title is allowed and leaves the red bar empty.
        if (title != null) {
            graphics.drawString(title, screenWidth >> 1, j + 1, 17);
        }
        return 11 + j;
    }

    /**
     * Shows two centred lines of text from mid-height, then the softkey label in black anchored to
     * the bottom edge (33 = HCENTER|BOTTOM).
     */
    public final void drawSeasonEnd(Graphics graphics) {
        drawHeader(graphics, strings[124], true);
        int i = screenHeight / 2;
        graphics.setColor(255, 255, 255);
        graphics.drawString(strings[125], screenWidth / 2, i, 17);
        i += 15;
        graphics.drawString(strings[135], screenWidth / 2, i, 17);
        graphics.setColor(0);
        graphics.setFont(plainFont);
        graphics.drawString(strings[0], screenWidth / 2, screenHeight, 33);
    }

    /**
     * Four selectable rows, each turning red when selectedIndex matches its position 0..3. The
     * last three show setupValues elements 0..2, which must hold Integer objects because they are
     * cast before use.
     */
    public final void drawSetupMenu(Graphics graphics) {
        int j = drawHeader(graphics, strings[105], true);
        int i = j + 4;
        if (0 == selectedIndex) {
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(255, 255, 255);
        }
        graphics.drawString((strings[119] + " < " + RaceState.setupChoice) + " >", screenWidth / 2, i, 17);
        // The wider 22-pixel gap leaves room for the caption strings[120], which is always white
        // and is not counted as a selectable row.
        i += 22;
        graphics.setColor(255, 255, 255);
        graphics.drawString(strings[120], screenWidth / 2, i, 17);
        i += 11;
        if (1 == selectedIndex) {
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(255, 255, 255);
        }
        graphics.drawString(strings[121] + ((Integer) RaceState.setupValues.elementAt(0)).intValue(), screenWidth / 2, i, 17);
        i += 11;
        if (2 == selectedIndex) {
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(255, 255, 255);
        }
        graphics.drawString(strings[122] + ((Integer) RaceState.setupValues.elementAt(1)).intValue(), screenWidth / 2, i, 17);
        i += 11;
        if (3 == selectedIndex) {
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(255, 255, 255);
        }
        graphics.drawString(strings[123] + ((Integer) RaceState.setupValues.elementAt(2)).intValue(), screenWidth / 2, i, 17);
        graphics.setColor(0);
        graphics.setFont(plainFont);
        graphics.drawString(strings[0], screenWidth / 2, screenHeight, 33);
    }

    /**
     * The flag picks both the label and which speed value, topSpeed or assistTopSpeed, is shown
     * between arrows.
     */
    public final void drawOnOffOption(Graphics graphics, boolean assistOn) {
        int j = drawHeader(graphics, strings[108], true);
        // Places the first line a quarter of the way into the space below the header; with the
        // header ending at 36 this gives 36 + 92/4 = 59.
        int i = j + (screenHeight - j) / 4;
        graphics.setFont(game.session.menuFont);
        int k;
        if (!assistOn) {
            graphics.drawString(strings[109], screenWidth / 2, i, 17);
            k = RaceState.topSpeed;
        } else {
            graphics.drawString(strings[110], screenWidth / 2, i, 17);
            k = RaceState.assistTopSpeed;
        }
        // Moves halfway down the remaining space; continuing the example, 59 + (128 - 59)/2 = 93.
        i += (screenHeight - i) / 2;
        graphics.drawString(strings[111] + " <" + k + ">", screenWidth / 2, i, 17);
    }

    /**
     * Uses the same two-line layout as drawOnOffOption, with the literal version number appended
     * to strings[106].
     */
    public final void drawVersion(Graphics graphics) {
        int j = drawHeader(graphics, strings[105], true);
        int i = j + (screenHeight - j) / 4;
        graphics.setFont(game.session.menuFont);
        graphics.drawString(strings[107], screenWidth / 2, i, 17);
        i += (screenHeight - i) / 2;
        graphics.drawString(strings[106] + "12.0", screenWidth / 2, i, 17);
    }

    public final void drawLapSelect(Graphics graphics) {
        int i = drawHeader(graphics, strings[98], true);
        int j = i + 4;
        graphics.setFont(smallFont);
        // The two 11-pixel steps leave two blank rows under the header before the text starts.
        j += 11;
        j += 11;
        graphics.drawString(strings[99], screenWidth / 2, j, 17);
        j += 16;
        graphics.drawString(strings[100], screenWidth / 2, j, 17);
        j += 16;
        graphics.setFont(game.session.menuFont);
        // The current lap count is drawn between arrows in the menu font, and the font is then
        // switched back to smallFont.
        graphics.drawString(strings[104] + " < " + RaceTimer.lapCount + " >", screenWidth / 2, j, 17);
        graphics.setFont(smallFont);
    }

    /**
     * The track name goes a quarter of the way down and the difficulty name halfway into the space
     * that remains, using the same arithmetic as drawOnOffOption.
     */
    public final void drawDifficulty(Graphics graphics, boolean showArrows) {
        int j = drawHeader(graphics, strings[94], true);
        int i = j + (screenHeight - j) / 4;
        graphics.setFont(game.session.menuFont);
        graphics.drawString(game.trackNames[game.session.trackIndex], screenWidth / 2, i, 17);
        i += (screenHeight - i) / 2;
        graphics.setFont(smallFont);
        // When showArrows is set, the choice is wrapped in "< >" arrows.
        if (showArrows) {
            graphics.drawString("< " + RaceState.difficultyName + " >", screenWidth / 2, i, 17);
        } else {
            graphics.drawString(RaceState.difficultyName, screenWidth / 2, i, 17);
        }
    }

    /**
     * Lists the finishing order with each driver's time right-aligned at x 124 (anchor 24 =
     * RIGHT|TOP). Rows come from RaceState.standings, which maps positions to driver indices.
     */
    public final void drawRaceStandings(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        drawHeader(graphics, strings[126], true);
        graphics.setFont(plainFont);
        graphics.setColor(255, 253, 232);
        // The clip allows only y 48..107, so with scrollOffset 0 the rows starting at 50, 60, ...
        // 100 fall inside it; the last of these is cut off at the bottom.
        graphics.setClip(0, 48, screenWidth, 60);
        graphics.clipRect(0, 48, screenWidth, 60);
        for (int i = 0; i < RaceState.standings.length; i++) {
            // The player's entry is drawn with the player's name instead of a driver name.
            if (RaceState.standings[i] == RaceState.playerIndex) {
                graphics.setColor(255, 255, 255);
                graphics.drawString((i + 1) + "." + NameEntry.playerName, 5, 50 + scrollOffset + 10 * i, 20);
            } else {
                graphics.setColor(255, 253, 0);
                graphics.drawString((i + 1) + "." + RaceState.driverNames[RaceState.standings[i]], 5, 50 + scrollOffset + 10 * i, 20);
            }
            // Column 0 of driverTimes is the time shown for each driver, looked up by driver
            // index, not by position.
            graphics.drawString(RaceTimer.formatTime(RaceState.driverTimes[RaceState.standings[i]][0]), 124, 50 + scrollOffset + 10 * i, 24);
        }

        //// CURSOR LINE STUFF
        graphics.setColor(217, 217, 217);
        // The marker is 8 pixels tall and starts at 48 + 8 * cursorRow; cursorRow 3 puts it at y
        // 72.
        graphics.fillRect(125, 40, 2, 100);
        graphics.setColor(255, 0, 0);
        graphics.fillRect(125, 40 + 8 * cursorRow + 8, 2, 8);

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, 46);
        graphics.fillRect(0, 110, screenWidth, 100);
        // Restores the full-screen clip so that the softkey label and frame below can draw outside
        // the list band.
        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.setColor(0);
        graphics.setFont(smallFont);
        graphics.drawString(strings[0], screenWidth >> 1, screenHeight - 4, 33);

        graphics.setColor(121, 121, 121);
        // Rounded frame around the list band, drawn after the clip is restored.
        graphics.drawRoundRect(3, 46, 122, 67, 7, 6);
    }

    /**
     * Same layout as drawRaceStandings, except that a driver who is behind on laps shows a lap
     * deficit instead of a time.
     */
    public final void drawRaceResults(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        drawHeader(graphics, strings[71], true);
        graphics.setFont(plainFont);
        graphics.setColor(255, 253, 232);
        graphics.setClip(0, 48, screenWidth, 60);
        graphics.clipRect(0, 48, screenWidth, 60);
        for (int i = 0; i < RaceState.standings.length; i++) {
            if (RaceState.standings[i] == RaceState.playerIndex) {
                graphics.setColor(255, 255, 255);
                graphics.drawString((i + 1) + "." + NameEntry.playerName, 5, 50 + scrollOffset + 10 * i, 20);
            } else {
                graphics.setColor(255, 253, 0);
                graphics.drawString((i + 1) + "." + RaceState.driverNames[RaceState.standings[i]], 5, 50 + scrollOffset + 10 * i, 20);
            }
            // Element 3 of a driver's stats is compared with lapCount - 1. With lapCount 5 and a
            // stat of 2, 2 < 4, so "+2 Lap(s)" is shown (5 - 2 - 1).
            if (RaceState.driverStats[RaceState.standings[i]][3] < RaceTimer.lapCount - 1) {
                graphics.drawString("+" + (RaceTimer.lapCount - RaceState.driverStats[RaceState.standings[i]][3] - 1) + " Lap(s)", 124, 50 + scrollOffset + 10 * i, 24);
            } else {
                graphics.drawString(RaceTimer.formatTime(RaceState.driverTimes[RaceState.standings[i]][0]), 124, 50 + scrollOffset + 10 * i, 24);
            }
        }

        //// CURSOR LINE STUFF
        graphics.setColor(217, 217, 217);
        graphics.fillRect(125, 40, 2, 100);
        graphics.setColor(255, 0, 0);
        graphics.fillRect(125, 40 + 8 * cursorRow + 8, 2, 8);

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, 46);
        graphics.fillRect(0, 110, screenWidth, 100);
        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.setColor(0);
        graphics.setFont(smallFont);
        graphics.drawString(strings[0], screenWidth >> 1, screenHeight - 4, 33);

        graphics.setColor(121, 121, 121);
        graphics.drawRoundRect(3, 46, 122, 67, 7, 6);
    }

    /**
     * Fits a third column into the same list: names at x 2, the time or lap deficit right-aligned
     * at x 107, and points left-aligned at x 109. Long driver names are shortened to fit.
     */
    public final void drawRacePoints(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        drawHeader(graphics, strings[71], true);
        graphics.setFont(smallFont);
        graphics.setColor(255, 253, 232);
        graphics.setClip(0, 48, screenWidth, 60);
        graphics.clipRect(0, 48, screenWidth, 60);
        for (int i = 0; i < RaceState.standings.length; i++) {
            if (RaceState.standings[i] == RaceState.playerIndex) {
                graphics.setColor(255, 255, 255);
                graphics.drawString((i + 1) + "." + NameEntry.playerName, 2, 50 + scrollOffset + 10 * i, 20);
            } else {
                graphics.setColor(255, 253, 0);
                if (RaceState.driverNames[RaceState.standings[i]].equals("Fisichella")) {
                    graphics.drawString((i + 1) + ".Fis.", 2, 50 + scrollOffset + 10 * i, 20);
                } else if (RaceState.driverNames[RaceState.standings[i]].equals("Blomfeld")) {
                    graphics.drawString((i + 1) + ".Blomf.", 2, 50 + scrollOffset + 10 * i, 20);
                } else if (RaceState.driverNames[RaceState.standings[i]].equals("Eisatanu")) {
                    graphics.drawString((i + 1) + ".Eisat.", 2, 50 + scrollOffset + 10 * i, 20);
                } else if (RaceState.driverNames[RaceState.standings[i]].equals("Makkonen")) {
                    graphics.drawString((i + 1) + ".Makk.", 2, 50 + scrollOffset + 10 * i, 20);
                } else if ((i >= 9) && (RaceState.driverNames[RaceState.standings[i]].equals("Tenderfoot"))) {
                    graphics.drawString((i + 1) + ".Tend.F.", 2, 50 + scrollOffset + 10 * i, 20);
                } else {
                    graphics.drawString((i + 1) + "." + RaceState.driverNames[RaceState.standings[i]], 2, 50 + scrollOffset + 10 * i, 20);
                }
            }
            if (RaceState.driverStats[RaceState.standings[i]][3] < RaceTimer.lapCount - 1) {
                graphics.drawString("+" + (RaceTimer.lapCount - RaceState.driverStats[RaceState.standings[i]][3] - 1) + " Lap(s)", 107, 50 + scrollOffset + 10 * i, 24);
            } else {
                graphics.drawString(RaceTimer.formatTime(RaceState.driverTimes[RaceState.standings[i]][0]), 107, 50 + scrollOffset + 10 * i, 24);
            }
            // Points are indexed by finishing position i, while names and times are indexed by
            // driver.
            graphics.drawString("" + RaceState.points[i], 109, 50 + scrollOffset + 10 * i, 20);
        }

        //// CURSOR LINE STUFF
        graphics.setColor(217, 217, 217);
        graphics.fillRect(125, 40, 2, 100);
        graphics.setColor(255, 0, 0);
        graphics.fillRect(125, 40 + 8 * cursorRow + 8, 2, 8);

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, 46);
        graphics.fillRect(0, 110, screenWidth, 100);
        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.setColor(0);
        graphics.setFont(smallFont);
        graphics.drawString(strings[0], screenWidth >> 1, screenHeight - 4, 33);

        graphics.setColor(121, 121, 121);
        graphics.drawRoundRect(1, 46, 123, 67, 7, 6);
    }

    /**
     * Shows the stored leaderboard with the player's own score inserted at playerRank. The title
     * string depends on whether trackIndex is below 3.
     */
    public final void drawLeaderboard(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        drawHeader(graphics, game.session.trackIndex < 3 ? strings[24] : strings[75], true);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.setColor(255, 253, 232);
        graphics.setClip(0, 48, screenWidth, 60);
        graphics.clipRect(0, 48, screenWidth, 60);
        // Index of the next leaderboard entry; it advances only on non-player rows, so the entries
        // after the player shift down one row.
        int i = 0;
        // Draws playerIndex + 1 rows. With playerRank 1, row 0 shows leaderboard[0], row 1 the
        // player, and row 2 leaderboard[1]. When playerRank is in range, exactly playerIndex
        // stored entries are read.
        for (int j = 0; j < RaceState.playerIndex + 1; j++) {
            if (game.session.playerRank == j) {
                graphics.setColor(255, 255, 255);
                graphics.drawString("" + (j + 1) + "." + NameEntry.playerName, 5, 50 + scrollOffset + 10 * j, 20);
                graphics.drawString("" + game.session.playerScore, 124, 50 + scrollOffset + 10 * j, 24);
            } else {
                graphics.setColor(255, 253, 0);
                graphics.drawString("" + (j + 1) + "." + RaceState.leaderboard[i].name, 5, 50 + scrollOffset + 10 * j, 20);
                graphics.drawString("" + RaceState.leaderboard[i].score, 124, 50 + scrollOffset + 10 * j, 24);
                i++;
            }
        }

        //// CURSOR LINE STUFF
        graphics.setColor(217, 217, 217);
        graphics.fillRect(125, 40, 2, 100);
        graphics.setColor(255, 0, 0);
        graphics.fillRect(125, 40 + 8 * cursorRow + 8, 2, 8);

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, 46);
        graphics.fillRect(0, 110, screenWidth, 100);
        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.setColor(0);
        graphics.setFont(smallFont);
        graphics.drawString(strings[0], screenWidth >> 1, screenHeight - 4, 33);

        graphics.setColor(121, 121, 121);
        graphics.drawRoundRect(3, 46, 122, 67, 7, 6);
    }

    /**
     * Track name placed a quarter of the way below the header, with the softkey label at a fixed y
     * of 114 in the title font.
     */
    public final void drawTrackSelect(Graphics graphics) {
        int j = drawHeader(graphics, strings[136], true);
        int i = j + (screenHeight - j) / 4;
        graphics.setFont(game.session.menuFont);
        graphics.drawString(game.trackNames[game.session.trackIndex], screenWidth / 2, i, 17);
        graphics.setColor(0);
        graphics.setFont(game.session.titleFont);
        graphics.drawString(strings[0], screenWidth / 2, 114, 17);
    }

    /**
     * Same as drawTrackSelect, but yellow arrows replace the softkey label at y 114.
     */
    public final void drawTrackSelectHint(Graphics graphics) {
        int j = drawHeader(graphics, strings[136], true);
        int i = j + (screenHeight - j) / 4;
        graphics.setFont(game.session.menuFont);
        graphics.drawString(game.trackNames[game.session.trackIndex], screenWidth / 2, i, 17);
        graphics.setColor(255, 255, 0);
        graphics.setFont(game.session.menuFont);
        graphics.drawString("<      >", screenWidth / 2, 114, 17);
    }

    /**
     * Clips to a 7x6 window one pixel below y. On odd frames the arrow image is shifted 7 pixels
     * left, so the window shows its second frame. Each call advances arrowFrame, so frames
     * alternate 0, 1, 0, 1 across repaints.
     */
    private void drawCursor(Graphics graphics, int x, int y) {
        y += 1;
        graphics.setClip(x, y, 7, 6);
        graphics.drawImage(game.session.arrowImage, x - arrowFrame % 2 * 7, y, 20);
        arrowFrame++;
        arrowFrame &= 3;
        // Resets to the full screen rather than to any earlier clip, so callers should not rely on
        // a clip set before the call.
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Reads languages.txt one byte at a time and ends an entry at each '~'; any text after the
     * last '~' is dropped. Each byte is decoded on its own, so only single-byte characters come
     * through intact.
     */
    private void loadLanguages() {
        int j = 0;
        try {
            // A missing resource gives a null stream, whose NullPointerException is not an
            // IOException; it escapes this method and is printed by the constructor's catch.
            InputStream inputstream = getClass().getResourceAsStream("/languages.txt");
            String current = "";
            byte[] buffer = new byte[1];
            while (inputstream.read(buffer) != -1) {
                // entries are separated by '~'
                if (new String(buffer).equals("~")) {
                    languages[j] = current;
                    current = "";
                    languageCount = (byte) ++j;
                } else {
                    current = current + new String(buffer);
                }
            }
            inputstream.close();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            System.out.println("hererer" + ioexception);
        }
    }

    /**
     * Progress bar for track loading, shown under the title text and the track name.
     */
    public final void drawLoadingBar(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(207, 12, 0);
        graphics.drawRoundRect(7, 36, 109, 86, 7, 6);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(20, 102, 84, 6);
        // This colour is also used for the title, the track name and the progress fill below,
        // since nothing changes it in between.
        graphics.setColor(255, 204, 51);
        graphics.setFont(game.session.titleFont);
        graphics.drawString(strings[77], screenWidth / 2, 60, 17);
        graphics.setFont(game.session.menuFont);
        graphics.drawString(game.trackNames[game.session.trackIndex], screenWidth / 2, 69, 17);
        // The integer division runs first. With loadSteps 5 each step adds 84/5 = 16 pixels, so
        // the bar reaches only 80 of 84 pixels when full. loadSteps must not be 0.
        graphics.fillRect(20, 102, 84 / game.loadSteps * game.loadStep, 6);
        graphics.setColor(252, 255, 0);
        graphics.drawRect(20, 102, 84, 6);
        graphics.setColor(0, 0, 255);
        graphics.drawRect(19, 101, 85, 7);
    }

    /**
     * Startup screen showing a logo over a progress bar. devLogoImage is preferred, and logoImage
     * is used when the constructor could not load it.
     */
    public final void drawLoadingScreen(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(229, 101, 0);
        // Divides by introSteps + 1; with introSteps 3 each step adds 84/4 = 21 pixels.
        graphics.fillRect(20, 102, 84 / (game.introSteps + 1) * game.loadStep, 6);
        if (devLogoImage != null) {
            graphics.drawImage(devLogoImage, screenWidth >> 1, 54, 17);
        } else {
            graphics.drawImage(logoImage, screenWidth >> 1, 54, 17);
        }
        graphics.setColor(252, 255, 0);
        graphics.drawRect(20, 102, 84, 6);
        graphics.setColor(0, 0, 255);
        graphics.drawRect(19, 101, 85, 7);
    }

    public final void drawSplashLogo(Graphics graphics) {
        graphics.setColor(66, 66, 255);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        // Anchor 3 (HCENTER|VCENTER) centres the logo on the screen.
        graphics.drawImage(logoImage, screenWidth >> 1, screenHeight >> 1, 3);
    }

    public final void drawIntro(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        // splashImage is never loaded in this class, so it must be assigned before this screen is
        // drawn.
        graphics.drawImage(splashImage, screenWidth >> 1, screenHeight >> 1, 3);
        graphics.setColor(0);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.drawString(strings[0], screenWidth / 2, screenHeight - 20, 33);
    }

    /**
     * items[0] is the title and items[1..] are the rows, so selectedIndex is zero-based over the
     * rows. selectedIndex 2 highlights items[3] and draws the cursor next to it.
     */
    public final void drawMenu(Graphics graphics, String[] items) {
        int i = drawHeader(graphics, items[0], true);
        graphics.setFont(smallFont);
        i += 4;
        for (int j = 1; j < items.length; j++) {
            if (selectedIndex == j - 1) {
                drawCursor(graphics, 0, i);
                graphics.setColor(255, 0, 0);
            } else {
                graphics.setColor(255, 253, 232);
            }
            graphics.drawString(items[j], 10, i, 20);
            i += 11;
        }
    }

    /**
     * A caption line and two choices, strings[80] and strings[81]. The cursor sits at x 45, left
     * of the centred labels.
     */
    public final void drawOptionsMenu(Graphics graphics) {
        int i = drawHeader(graphics, strings[116], true);
        graphics.setFont(smallFont);
        graphics.setColor(255, 253, 232);
        i += 2;
        graphics.drawString(strings[117], screenWidth >> 1, i, 17);
        i += 14;
        if (selectedIndex == 0) {
            drawCursor(graphics, 45, i);
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(255, 253, 232);
        }
        graphics.drawString(strings[80], screenWidth >> 1, i, 17);
        i += 11;
        if (selectedIndex == 1) {
            drawCursor(graphics, 45, i);
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(255, 253, 232);
        }
        graphics.drawString(strings[81], screenWidth >> 1, i, 17);
    }

    /**
     * Like drawOptionsMenu, but with a two-line caption above the same two choices.
     */
    public final void drawExitMenu(Graphics graphics) {
        int i = drawHeader(graphics, strings[78], true);
        graphics.setFont(smallFont);
        graphics.setColor(255, 253, 232);
        i += 2;
        graphics.drawString(strings[79], screenWidth >> 1, i, 17);
        i += 11;
        graphics.drawString(strings[82], screenWidth >> 1, i, 17);
        i += 14;
        if (selectedIndex == 0) {
            drawCursor(graphics, 45, i);
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(255, 253, 232);
        }
        graphics.drawString(strings[80], screenWidth >> 1, i, 17);
        i += 11;
        if (selectedIndex == 1) {
            drawCursor(graphics, 45, i);
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(255, 253, 232);
        }
        graphics.drawString(strings[81], screenWidth >> 1, i, 17);
    }

    /**
     * Tiles 15-pixel squares from y 25 down. The loop bounds are inclusive, so edge tiles run past
     * the screen. For 128x128 there are rows 0..6 (y 25..129) and columns 0..8; the colour
     * alternates on the parity of row + column.
     */
    private void drawCheckerBackground(Graphics graphics) {
        int i = (screenHeight - 25) / 15;
        int j = screenWidth / 15;
        for (int k = 0; k <= i; k++) {
            for (int l = 0; l <= j; l++) {
                if ((k + l) % 2 == 0) {
                    graphics.setColor(0x5071B5);
                } else {
                    graphics.setColor(0x1A4B97);
                }
                graphics.fillRect(l * 15, k * 15 + 25, 15, 15);
            }
        }
    }

    /**
     * Draws text rows until the first null item, inside the same clipped band as the other list
     * screens. title must not be null, because compareTo is called on it.
     */
    public final void drawListScreen(Graphics graphics, String title, String[] items) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        drawHeader(graphics, title, true);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.setColor(255, 253, 232);
        // Pixels moved per cursorRow step. It is 2 normally and 15 for the strings[8] screen;
        // there, cursorRow 4 puts the marker at 36 + 60 + 8 = 104.
        int j = 2;
        if (title.compareTo(strings[8]) == 0) {
            j = 15;
        }
        graphics.setClip(0, 48, screenWidth, 60);
        graphics.clipRect(0, 48, screenWidth, 60);
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                break;
            }
            graphics.drawString(items[i], 10, 50 + scrollOffset + 10 * i, 20);
        }

        //// CURSOR LINE STUFF
        graphics.setColor(217, 217, 217);
        graphics.fillRect(119, 36, 2, 100);
        graphics.setColor(255, 0, 0);
        graphics.fillRect(119, 36 + j * cursorRow + 8, 2, 8);

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, 46);
        graphics.fillRect(0, 110, screenWidth, 100);
        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.setColor(0);
        graphics.setFont(smallFont);
        graphics.drawString(strings[0], screenWidth >> 1, screenHeight - 4, 33);

        graphics.setColor(121, 121, 121);
        graphics.drawRoundRect(7, 46, 110, 67, 7, 6);
    }

    /**
     * Shows up to ten stored scores, skipping any slot where HighScores.nameAt returns null;
     * skipped slots keep their row position.
     */
    public final void drawHighScores(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        drawHeader(graphics, strings[27], true);
        graphics.setFont(plainFont);
        graphics.setColor(255, 253, 232);
        graphics.setColor(255, 253, 0);
        graphics.setClip(0, 48, screenWidth, 60);
        graphics.clipRect(0, 48, screenWidth, 60);
        String name;
        for (int i = 0; i < 10; i++) {
            if ((name = HighScores.nameAt(i)) != null) {
                graphics.drawString("" + (i + 1) + "." + name, 5, 50 + scrollOffset + 10 * i, 20);
                graphics.drawString("" + HighScores.scoreAt(i), 124, 50 + scrollOffset + 10 * i, 24);
            }
        }

        //// CURSOR LINE STUFF
        graphics.setColor(217, 217, 217);
        graphics.fillRect(125, 40, 2, 100);
        graphics.setColor(255, 0, 0);
        graphics.fillRect(125, 40 + 8 * cursorRow + 8, 2, 8);

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, 46);
        graphics.fillRect(0, 110, screenWidth, 100);
        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.setColor(0);
        graphics.setFont(smallFont);
        graphics.drawString(strings[0], screenWidth >> 1, screenHeight - 4, 33);

        graphics.setColor(121, 121, 121);
        graphics.drawRoundRect(3, 46, 122, 67, 7, 6);
    }

    /**
     * Lists each language name, the text before the first comma of its entry. An entry with no
     * comma makes substring throw; the catch prints the error and the remaining rows are not
     * drawn.
     */
    public final void drawLanguageMenu(Graphics graphics) {
        try {
            int i = drawHeader(graphics, strings[21], true);
            i += 5;
            graphics.setFont(smallFont);
            for (int j = 0; j < languageCount; j++) {
                if (selectedIndex == j) {
                    drawCursor(graphics, 0, i);
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(languages[selectedIndex].substring(0, languages[selectedIndex].indexOf(',')), 10, i, 20);
                } else {
                    graphics.setColor(255, 253, 232);
                    graphics.drawString(languages[j].substring(0, languages[j].indexOf(',')), 10, i, 20);
                }
                i += 11;
            }
        } catch (Exception ex) {
            System.out.println("Lang Menu " + ex);
        }
    }

    /**
     * Name-entry screen: the current name in a white field, then a 10x3 grid of 12-pixel key cells
     * read as NameEntry.keys[row][column].
     */
    public final void drawKeyboard(Graphics graphics) {
        int i = drawHeader(graphics, strings[14], true);
        i += 5;
        graphics.setColor(255, 255, 255);
        graphics.fillRect(14, i, 100, 14);
        i++;
        graphics.setColor(0, 0, 0);
        graphics.drawString(NameEntry.playerName, 17, i, 20);
        i += 20;
        graphics.setColor(255, 255, 255);
        graphics.fillRect(4, i, 120, 36);
        graphics.setColor(0, 0, 0);
        for (int j = 0; j < 10; j++) {
            for (int k = 0; k < 3; k++) {
                // the last row has only eight keys
                if ((j >= 8) && (k >= 2)) {
                    continue;
                }
                graphics.drawString(NameEntry.keys[k][j], 4 + j * 12 + 4, i + k * 12 + 2, 20);
            }
        }
        graphics.drawImage(keyboardImage, 100, i + 24, 20);
        graphics.setColor(255, 0, 0);
        // Two nested rectangles give the cursor a 2-pixel border. cursorColumn 3 and cursorRow 1
        // put the inner one at x 40, i + 12.
        graphics.drawRect(4 + NameEntry.cursorColumn * 12, i + NameEntry.cursorRow * 12, 12, 12);
        graphics.drawRect(4 + NameEntry.cursorColumn * 12 - 1, i + NameEntry.cursorRow * 12 - 1, 14, 14);
    }

    /**
     * Draws all five rows in cream, then redraws the row matching selectedIndex in red over it.
     * When showHint is set, the matching hint string is drawn bottom-centred.
     */
    public final void drawControls(Graphics graphics) {
        try {
            int i = drawHeader(graphics, strings[11], true);
            graphics.setFont(smallFont);
            i += 5;
            graphics.setColor(255, 253, 232);
            graphics.drawString(strings[31] + ": " + game.keyName(game.keyAccelerate), 10, i, 20);
            graphics.drawString(strings[32] + ": " + game.keyName(game.keyBrake), 10, i + 11, 20);
            graphics.drawString(strings[68] + ": " + game.keyName(game.keySteerLeft), 10, i + 22, 20);
            graphics.drawString(strings[69] + ": " + game.keyName(game.keySteerRight), 10, i + 33, 20);
            graphics.drawString(strings[7], 10, i + 44, 20);

            switch (selectedIndex) {
                case 0:
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(strings[31] + ": " + game.keyName(game.keyAccelerate), 10, i, 20);
                    if (showHint) {
                        graphics.setColor(255, 0, 0);
                        graphics.setFont(smallFont);
                        graphics.drawString(strings[43], screenWidth >> 1, screenHeight, 33);
                    }
                    break;
                case 1:
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(strings[32] + ": " + game.keyName(game.keyBrake), 10, i + 11, 20);
                    if (showHint) {
                        graphics.setColor(255, 0, 0);
                        graphics.setFont(smallFont);
                        graphics.drawString(strings[44], screenWidth >> 1, screenHeight, 33);
                    }
                    break;
                case 2:
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(strings[68] + ": " + game.keyName(game.keySteerLeft), 10, i + 22, 20);
                    if (showHint) {
                        graphics.setColor(255, 0, 0);
                        graphics.setFont(smallFont);
                        graphics.drawString(strings[46], screenWidth >> 1, screenHeight, 33);
                    }
                    break;
                case 3:
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(strings[69] + ": " + game.keyName(game.keySteerRight), 10, i + 33, 20);
                    if (showHint) {
                        graphics.setColor(255, 0, 0);
                        graphics.setFont(smallFont);
                        graphics.drawString(strings[47], screenWidth >> 1, screenHeight, 33);
                    }
                    break;
                case 4:
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(strings[7], 10, i + 44, 20);
                    if (showHint) {
                        graphics.setColor(255, 0, 0);
                        graphics.setFont(smallFont);
                        graphics.drawString(strings[1], screenWidth >> 1, screenHeight, 33);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            System.out.println("in strtscr " + exception + "  " + 0);
        }
    }

    /**
     * Counts the newlines found from character 3 on in the language-specific file; text after the
     * last newline is not counted. Only the first 3000 bytes are read, so later lines are not
     * counted.
     */
    public final int countStrings(String baseName) {
        int count = 0;
        try {
            String text;
            InputStream inputstream = getClass().getResourceAsStream("/" + baseName + "." + languageCode + ".txt");
            DataInputStream datainputstream = new DataInputStream(inputstream);
            byte[] buffer = new byte[3000];
            try {
                // readFully throws EOFException on files shorter than the buffer. It is ignored
                // here, and the unfilled tail of the buffer stays zero.
                datainputstream.readFully(buffer);
            } catch (Exception ex) {
                // the file is usually shorter than the buffer
            }
            // A first byte of 65 selects ISO-8859-1 decoding; any other first byte selects UTF-8.
            if (65 == buffer[0]) {
                text = new String(buffer, "ISO8859_1");
            } else {
                text = new String(buffer, "UTF-8");
            }
            // For a missing resource, readFully fails inside the inner catch, but this close is
            // called on a null stream and throws a NullPointerException out of the method.
            inputstream.close();
            System.gc();
            // lines are counted from offset 3 on
            for (int j = text.indexOf("\n", 3); j != -1; j = text.indexOf("\n", j + 1)) {
                count++;
            }
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            System.out.println(ioexception);
        }
        System.out.println("nr stringuri about:" + count);
        return count;
    }

    /**
     * Stores each newline-terminated line into items starting at index and returns the next free
     * index, so several files can be appended to one table by chaining calls. items must have room
     * for every line, since an overflow is not caught here.
     */
    public final int loadStrings(String baseName, String[] items, int index) {
        try {
            String text;
            InputStream inputstream = getClass().getResourceAsStream("/" + baseName + "." + languageCode + ".txt");
            DataInputStream datainputstream = new DataInputStream(inputstream);
            byte[] buffer = new byte[4000];
            try {
                datainputstream.readFully(buffer);
            } catch (Exception ex) {
                // the file is usually shorter than the buffer
            }
            if (65 == buffer[0]) {
                text = new String(buffer, "ISO8859_1");
            } else {
                text = new String(buffer, "UTF-8");
            }
            inputstream.close();
            System.gc();
            // lines start at offset 3; the character before each newline is dropped
            int start = 3;
            for (int k = text.indexOf("\n", 3); k != -1; k = text.indexOf("\n", start)) {
                // For a CR-LF file, the dropped character is the carriage return. For example,
                // "Yes\r\n" gives "Yes". In an LF-only file, each line would lose its last real
                // character instead.
                items[index++] = text.substring(start, k - 1);
                // Text after the final newline is never stored, because the loop ends when no
                // further newline is found.
                start = k + 1;
            }

        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            System.out.println(ioexception + " " + baseName);
        }
        return index;
    }
}

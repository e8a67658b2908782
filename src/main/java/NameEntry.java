/**
 * The name keyboard: a 3 by 10 grid of keys. Row 2 holds 8 letters; its columns 8 and 9 lie under
 * keyboard.png and are delete and done.
 */
public final class NameEntry {
    public static String playerName = "";
    public static final String[][] keys = new String[3][10];
    public static int cursorColumn = 0;
    public static int cursorRow = 0;

    static {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ-.";
        for (int i = 0; i < letters.length(); i++) {
            keys[i / 10][i % 10] = letters.substring(i, i + 1);
        }
    }

    /** Moves the cursor, which stays inside the grid. */
    static void move(int dx, int dy) {
        cursorColumn = Math.max(0, Math.min(9, cursorColumn + dx));
        cursorRow = Math.max(0, Math.min(2, cursorRow + dy));
    }

    /** FIRE on the cursor's key. Returns true when done is chosen and the name is not empty. */
    static boolean press() {
        String key = keys[cursorRow][cursorColumn];
        if (key != null) {
            // the white box holds about 10 letters
            if (playerName.length() < 10) {
                playerName = playerName + key;
            }
        } else if (cursorColumn == 8) {
            if (playerName.length() > 0) {
                playerName = playerName.substring(0, playerName.length() - 1);
            }
        } else {
            return playerName.length() > 0;
        }
        return false;
    }
}

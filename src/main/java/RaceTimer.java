/**
 * The race clock in milliseconds of game time, advanced by the race tick, and the number of laps.
 */
public final class RaceTimer {
    public static int lapCount = 3;
    public static int time = 0;

    /** Formats ms as m:ss.mmm. */
    public static String formatTime(int ms) {
        int seconds = ms / 1000 % 60;
        String millis = "00" + ms % 1000;
        return ms / 60000 + ":" + (seconds < 10 ? "0" : "") + seconds + "." + millis.substring(millis.length() - 3);
    }
}

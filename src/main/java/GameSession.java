import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * What the screens share beside the strings: the fonts and arrow image loaded at start-up, the track, and
 * the player's season points and 0-based rank.
 */
public final class GameSession {
    public Font menuFont;
    public Font titleFont;
    public Image arrowImage;
    public int trackIndex = 0;
    public int playerRank = 0;
    public int playerScore = 0;
}

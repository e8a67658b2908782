import javax.microedition.lcdui.Graphics;

/**
 * A plain stand-in for the game's race renderer, which this project does not hold: the road as a band
 * that bends with the corner, the player's car across it, and lap, position, time and speed as text.
 */
public final class RaceView {
    public static void draw(Graphics g) {
        int[] car = RaceState.driverStats[RaceState.playerIndex];
        int bend = RaceState.curve(car[0]) * 15;
        g.setColor(0x2E8B3A);
        g.fillRect(0, 0, 128, 128);
        g.setColor(0x707070);
        for (int y = 40; y < 128; y += 4) {
            int half = 10 + (y - 40) * 60 / 88;
            int centre = 64 + bend * (128 - y) * (128 - y) / (88 * 88);
            g.fillRect(centre - half, y, 2 * half, 4);
        }
        g.setColor(0xFF0000);
        g.fillRect(64 + RaceState.playerX * 7 / 10 - 6, 108, 12, 14);
        int position = 1;
        while (RaceState.standings[position - 1] != RaceState.playerIndex) {
            position++;
        }
        g.setColor(0xFFFFFF);
        g.drawString((car[3] + 1) + "/" + RaceTimer.lapCount + "  P" + position, 2, 2, 20);
        g.drawString(RaceTimer.formatTime(RaceTimer.time), 126, 2, 24);
        g.drawString(car[1] + " km/h", 2, 16, 20);
    }
}

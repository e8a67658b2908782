import java.util.Random;
import java.util.Vector;

/**
 * The race rules: the choices made before the race, the cars on the grid and on the track, the standings,
 * and the championship points.
 */
public final class RaceState {
    /** A row of the championship table. */
    public static final class Entry {
        public final String name;
        public final int score;

        Entry(String name, int score) {
            this.name = name;
            this.score = score;
        }
    }

    public static final String[] driverNames = {"Fisichella", "Blomfeld", "Eisatanu", "Makkonen", "Tenderfoot",
            "Rossa", "Okabe", "Lind", "Varga"};
    public static final int playerIndex = 9;
    /** Championship points by finishing position. */
    public static final int[] points = {10, 8, 6, 5, 4, 3, 2, 1, 0, 0};
    /** Per car: distance driven, speed, pace (the other cars' cruising speed), lap it is on (0-based). */
    public static int[][] driverStats = new int[10][4];
    /** Per car: the race time when it last crossed a line. */
    public static int[][] driverTimes = new int[10][1];
    /** Car ids in race order. */
    public static int[] standings = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    public static int[] season = new int[10];
    public static Entry[] leaderboard = new Entry[9];
    public static int difficulty = 1;
    public static String difficultyName;
    public static int setupChoice = 1;
    /** Wings, gears and tyres, each 1 to 9. */
    public static Vector setupValues = new Vector();
    /** The player's top speed without and with steering assist. */
    public static int topSpeed;
    public static int assistTopSpeed;
    public static boolean assist = false;
    /** The player's place across the road: the road is -100 to 100. */
    public static int playerX = 0;
    static final int SEGMENT = 3000;
    /** Each character is a segment of a lap: '3' is straight, below bends left, above bends right. */
    private static final String[] tracks = {"3335333335553331", "3311333555333533", "3633331333633330",
            "3353133533153335"};
    private static final int[][] presets = {{5, 5, 5}, {2, 8, 3}, {8, 3, 8}};
    private static final int[] skill = {12, 10, 9, 11, 6, 8, 5, 7, 4};
    private static final Random random = new Random();
    private static String track = tracks[0];

    static {
        for (int i = 0; i < 3; i++) {
            setupValues.addElement(new Integer(5));
        }
        changeSetup(0, 0);
    }

    static void chooseDifficulty(int d) {
        difficulty = (difficulty + 3 + d) % 3;
        difficultyName = GameScreens.strings[95 + difficulty];
    }

    static int setupValue(int i) {
        return ((Integer) setupValues.elementAt(i)).intValue();
    }

    /** Row 0 cycles the presets; rows 1 to 3 change wings, gears or tyres. Then the top speeds follow. */
    static void changeSetup(int row, int d) {
        if (row == 0) {
            setupChoice = (setupChoice + 2 + d) % 3 + 1;
            for (int i = 0; i < 3; i++) {
                setupValues.setElementAt(new Integer(presets[setupChoice - 1][i]), i);
            }
        } else {
            setupValues.setElementAt(new Integer(Math.max(1, Math.min(9, setupValue(row - 1) + d))), row - 1);
        }
        // wings and soft tyres cost speed, long gears give it
        topSpeed = 200 + 6 * setupValue(1) - 3 * setupValue(0) - 2 * setupValue(2);
        assistTopSpeed = topSpeed * 9 / 10;
    }

    static int lapLength() {
        return track.length() * SEGMENT;
    }

    /** The bend at a distance: -3 to 3. */
    static int curve(int distance) {
        return distance < 0 ? 0 : track.charAt(distance / SEGMENT % track.length()) - '3';
    }

    static void start(int trackIndex) {
        track = tracks[trackIndex];
        RaceTimer.time = 0;
        playerX = 0;
    }

    /** Puts car id on grid slot id, behind the line. */
    static void place(int id) {
        driverStats[id] = new int[] {-300 * id, 0, 140 + 20 * difficulty + skill[id % 9], 0};
        driverTimes[id][0] = 0;
        standings[id] = id;
    }

    /** One 50 ms step of the race. Returns true once the player has finished. */
    static boolean tick(boolean[] held) {
        RaceTimer.time += 50;
        int lap = lapLength();
        int finish = RaceTimer.lapCount * lap;
        for (int id = 0; id < 10; id++) {
            int[] car = driverStats[id];
            if (car[0] >= finish) {
                continue;
            }
            if (id == playerIndex) {
                drive(car, held);
            } else {
                car[1] = car[1] < car[2] - 6 ? car[1] + 4 : car[2] - 6 + random.nextInt(13);
            }
            int line = car[0] < 0 ? -1 : car[0] / lap;
            car[0] += car[1];
            if (car[0] >= 0 && car[0] / lap > line) {
                int over = car[0] % lap;
                if (car[0] >= finish) {
                    over = car[0] - finish;
                    car[0] = finish;
                }
                driverTimes[id][0] = RaceTimer.time - over * 50 / car[1];
                car[3] = Math.min(car[0] / lap, RaceTimer.lapCount - 1);
            }
        }
        sort();
        return driverStats[playerIndex][0] >= finish;
    }

    private static void drive(int[] car, boolean[] held) {
        int top = assist ? assistTopSpeed : topSpeed;
        if (playerX < -100 || playerX > 100) {
            top = 60;
        }
        if (held[0]) {
            car[1] += 1 + (10 - setupValue(1)) / 2;
        } else {
            car[1] -= held[1] ? 10 : 2;
        }
        if (car[1] > top) {
            car[1] = Math.max(top, car[1] - 10);
        }
        car[1] = Math.max(0, car[1]);
        if (!assist) {
            // corners push the car outwards with speed; wings and tyres hold it
            playerX += curve(car[0]) * car[1] * car[1] / ((setupValue(0) + setupValue(2)) * 1500);
        }
        if (held[2]) {
            playerX -= 6;
        }
        if (held[3]) {
            playerX += 6;
        }
        playerX = Math.max(-150, Math.min(150, playerX));
    }

    /** Ends the race: a car still running gets the time for the lap it is on. */
    static void finish() {
        for (int id = 0; id < 10; id++) {
            int[] car = driverStats[id];
            int end = (car[3] + 1) * lapLength();
            if (car[0] < end) {
                driverTimes[id][0] = RaceTimer.time + (end - car[0]) * 50 / Math.max(1, car[1]);
                car[0] = end;
            }
        }
        sort();
    }

    /** Race order: the farther car first (at the end, the one on the later lap), then the earlier time. */
    static void sort() {
        for (int i = 1; i < 10; i++) {
            for (int j = i; j > 0 && ahead(standings[j], standings[j - 1]); j--) {
                int id = standings[j];
                standings[j] = standings[j - 1];
                standings[j - 1] = id;
            }
        }
    }

    private static boolean ahead(int a, int b) {
        if (driverStats[a][0] != driverStats[b][0]) {
            return driverStats[a][0] > driverStats[b][0];
        }
        return driverTimes[a][0] < driverTimes[b][0];
    }

    /** Adds the race's points to the season and ranks the player among the other drivers. */
    static void award(GameSession session) {
        for (int i = 0; i < 10; i++) {
            season[standings[i]] += points[i];
        }
        session.playerScore = season[playerIndex];
        session.playerRank = 0;
        for (int id = 0; id < 9; id++) {
            int i = id;
            for (; i > 0 && leaderboard[i - 1].score < season[id]; i--) {
                leaderboard[i] = leaderboard[i - 1];
            }
            leaderboard[i] = new Entry(driverNames[id], season[id]);
            if (season[id] > session.playerScore) {
                session.playerRank++;
            }
        }
    }
}

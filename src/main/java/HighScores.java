/*
 * Keeps the table in two parallel arrays, read from record 1 of the record store by load and
 * rewritten whole after each add. Filled entries run from index 0, and a null name marks the empty
 * tail. The record holds each entry as a UTF name followed by an int score.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The 10 best season scores with their names, best first, kept in the record store "scores".
 */
public final class HighScores {
    private static final String[] names = new String[10];
    private static final int[] scores = new int[10];

    public static String nameAt(int i) {
        return names[i];
    }

    public static int scoreAt(int i) {
        return scores[i];
    }

    static void load() {
        try {
            RecordStore store = RecordStore.openRecordStore("scores", true);
            // An empty store leaves the table empty. Reading stops after 10 entries or when the
            // bytes run out.
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < 10 && in.available() > 0; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("load scores " + ex);
        }
    }

    /** Puts the score below the equal ones already kept; the 11th falls off. */
    static void add(String name, int score) {
        // A full table whose last score is not beaten stays as it is and is not saved.
        if (names[9] != null && scores[9] >= score) {
            return;
        }
        int i = 9;
        // Entries move down only past empty or strictly lower slots, so an equal score stops the
        // move. Adding "Tie" 1005 lands it just below "P1005".
        for (; i > 0 && (names[i - 1] == null || scores[i - 1] < score); i--) {
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
        }
        names[i] = name;
        scores[i] = score;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int j = 0; j < 10 && names[j] != null; j++) {
                out.writeUTF(names[j]);
                out.writeInt(scores[j]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("scores", true);
            // The first save adds the record, and later saves overwrite record 1.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("save scores " + ex);
        }
    }
}

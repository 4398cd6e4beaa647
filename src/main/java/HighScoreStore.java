/*
 * Keeps a top-five score table in an RMS record store. Each record holds a score written as a
 * long, followed by the player name in modified UTF-8. The class is its own comparator, so every
 * enumeration it opens walks records from the highest score to the lowest. addScore writes a
 * record only if canInsert agrees, loadScores copies the best five into the owning MenuCanvas's
 * scores and playerNames arrays, and isHighScore tests a score against the top five. Every method
 * works on the store opened in the constructor.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class HighScoreStore implements RecordComparator, RecordFilter {
    private MenuCanvas owner;
    private RecordStore store = null;
    private static String storeName = null;
    private RecordEnumeration enumerator;
    /**
     * Scratch copy of the top scores read by scoreBeaten, filled from index 0 in descending order.
     */
    private long[] scores = new long[5];

    public HighScoreStore(MenuCanvas owner) {
        this.owner = owner;
        try {
            this.store = RecordStore.openRecordStore("DeathMaker", true);
            RecordEnumeration re = this.store.enumerateRecords(null, this, false);
            // A store with zero or one record is seeded with five zero scores. canInsert accepts
            // each seed while the count is five or fewer, so a new store ends with five or six
            // records.
            if (re.numRecords() <= 1) {
                for (int seed = 0; seed < 5; seed++) {
                    this.addScore(0L, "*******");
                }
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    // RecordFilter: matches nothing; enumerations here pass a null filter
    public final boolean matches(byte[] record) { return false; }

    // RecordComparator: higher score sorts first
    public final int compare(byte[] r1, byte[] r2) {
        ByteArrayInputStream bait  = new ByteArrayInputStream(r1);
        DataInputStream      dist  = new DataInputStream(bait);
        ByteArrayInputStream bait2 = new ByteArrayInputStream(r2);
        DataInputStream      dist2 = new DataInputStream(bait2);
        // If a record is too short to hold a long, its value stays 0 and it sorts as a zero score.
        // Returning -1 when the first score is larger puts larger scores first.
        long scorePrev = 0L, scorePost = 0L;
        try {
            scorePrev = dist.readLong();
            scorePost = dist2.readLong();
        } catch (EOFException eofx) {
            eofx.printStackTrace();
        } catch (IOException iox) {
            iox.printStackTrace();
        }
        if (scorePrev > scorePost) return -1;
        else if (scorePrev < scorePost) return 1;
        else return 0;
    }

    /**
     * Records are appended in whatever order they arrive. Order comes only from the comparator
     * when enumerating, so the store can grow past five rows while loadScores shows just the top
     * five.
     */
    public final void addScore(long score, String name) {
        if (!this.canInsert(score)) return;
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        DataOutputStream      dos  = new DataOutputStream(boas);
        try {
            dos.writeLong(score);
            dos.writeUTF(name);
        } catch (IOException iox) {
            iox.printStackTrace();
        }
        byte[] bytes = boas.toByteArray();
        try {
            this.store.addRecord(bytes, 0, bytes.length);
        } catch (RecordStoreException rsx) {
            rsx.printStackTrace();
        }
    }

    public final void loadScores() {
        try {
            this.enumerator = this.store.enumerateRecords(null, this, false);
            int i = 0;
            // Stops after five rows or when records run out. i advances only on a successful read,
            // so a short record leaves no gap in the owner's arrays.
            while (this.enumerator.hasNextElement() && i <= scores.length - 1) {
                int id = this.enumerator.nextRecordId();
                ByteArrayInputStream bai  = new ByteArrayInputStream(this.store.getRecord(id));
                DataInputStream      dis  = new DataInputStream(bai);
                try {
                    long score = dis.readLong();
                    String name = dis.readUTF();
                    this.owner.scores[i] = score;
                    this.owner.playerNames[i] = name;
                    i++;
                } catch (EOFException eofx) {
                    eofx.printStackTrace();
                }
            }
        } catch (RecordStoreException rsx) {
            rsx.printStackTrace();
        } catch (IOException iox) {
            iox.printStackTrace();
        }
    }

    /**
     * With more than five records, walks from the highest score down and returns true at the first
     * stored score strictly below the given one. Example: with stored scores 900, 500, 300, 200,
     * 100, 0, a score of 150 matches at 100, while a score of 0 matches nothing and is refused.
     * With five or fewer records, any score is accepted.
     */
    private boolean isBelowRecords(RecordEnumeration re, long score) {
        boolean flag = false;
        try {
            if (this.store.getNumRecords() > 5) {
                while (re.hasNextElement()) {
                    int id = re.nextRecordId();
                    ByteArrayInputStream bai = new ByteArrayInputStream(this.store.getRecord(id));
                    DataInputStream          dis = new DataInputStream(bai);
                    try {
                        long prev = dis.readLong();
                        dis.readUTF();
                        if (score > prev) {
                            flag = true;
                            break;
                        }
                    } catch (EOFException eofx) {
                        eofx.printStackTrace();
                    }
                }
            } else {
                flag = true;
            }
        } catch (RecordStoreException rsx) {
            rsx.printStackTrace();
        } catch (IOException iox) {
            iox.printStackTrace();
        }
        return flag;
    }

    private boolean canInsert(long score) {
        boolean ok = false;
        try {
            // A fresh enumeration is opened on each call because isBelowRecords consumes it.
            RecordEnumeration re = this.store.enumerateRecords(null, this, false);
            ok = this.isBelowRecords(re, score);
        } catch (RecordStoreException rsx) {
            rsx.printStackTrace();
        }
        return ok;
    }

    /**
     * True when the score is strictly greater than one of the five highest stored scores. A tie
     * with the lowest of them does not count.
     */
    public final boolean isHighScore(long score) {
        boolean beaten = false;
        try {
            this.enumerator = this.store.enumerateRecords(null, this, false);
            beaten = this.scoreBeaten(score, this.enumerator);
        } catch (RecordStoreException rsx) {
            rsx.printStackTrace();
        }
        return beaten;
    }

    private boolean scoreBeaten(long score, RecordEnumeration re) {
        boolean result = false;
        int i = 0;
        try {
            for (int attempt = 0; attempt <= 4; attempt++) {
                try {
                    // Once records run out, nextRecordId throws, and that attempt is skipped
                    // without moving i. So a store with fewer than five records finishes the loop
                    // and returns false unless an earlier score was beaten.
                    int id = re.nextRecordId();
                    ByteArrayInputStream bai = new ByteArrayInputStream(this.store.getRecord(id));
                    DataInputStream      dis = new DataInputStream(bai);
                    long s = dis.readLong();
                    this.scores[i] = s;
                    if (score > this.scores[i]) {
                        return true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
                result = false;
                i++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}

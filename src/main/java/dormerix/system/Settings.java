/*
 * Reads and writes the language and music switch as a two-byte record: load applies it at start,
 * and release stores the current values. A store error is ignored, so the values in memory stay as
 * they were.
 */
package dormerix.system;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The language and the music switch, kept in one record of the record store "settings".
 */
public final class Settings {

    public static int language = 0;
    public static boolean musicEnabled = true;

    /**
     * Without a stored record, the current values stay.
     */
    public static void load() {
        try {
            RecordStore store = RecordStore.openRecordStore("settings", true);
            if (store.getNumRecords() > 0) {
                // Record 1 is the only record, since release adds one only when the store is
                // empty.
                byte[] data = store.getRecord(1);
                // Byte 0 is the language index and byte 1 is nonzero when music is on.
                language = data[0];
                musicEnabled = data[1] != 0;
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    public static void release() {
        byte[] data = {(byte) language, (byte) (musicEnabled ? 1 : 0)};
        try {
            RecordStore store = RecordStore.openRecordStore("settings", true);
            if (store.getNumRecords() > 0) {
                // Overwrites the existing record so the store keeps a single record.
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }
}

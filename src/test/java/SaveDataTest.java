/*
 * Checks SaveData against the headless phone's in-memory record store. Every field written by save
 * must come back in a new SaveData, and a record that fails to parse must leave all fields at
 * their defaults. Room 205's gate must follow bonusLevelA through setStateFlags. The tests use
 * only Phone.start, since they work on the objects and the store directly, not through screens.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveDataTest {
    @Test
    public void everySavedFieldComesBackFromTheRecordStore() {
        GMIDlet midlet = Phone.start();
        SaveData saved = new SaveData(midlet);
        // The values include a negative playerX and a camera offset of 460, so sign and values
        // above one byte must survive the round trip.
        saved.stats = new int[] {1640, 900, 35, 7, 1};
        saved.savedLevelId = 305;
        saved.savedPlayerState = 2010;
        saved.savedInputDelay = 40;
        saved.savedPlayerX = -45;
        saved.savedMinutesLeft = 1;
        saved.savedTensLeft = 42;
        saved.savedSecondsLeft = 17;
        saved.savedBonusLevelA = 401;
        saved.savedBonusLevelB = 308;
        saved.savedBonusLevelC = 605;
        saved.savedCameraOffset = 460;
        saved.savedStageIndex = 2;
        saved.soundState = 1;
        saved.save();

        SaveData loaded = new SaveData(midlet);
        assertArrayEquals(saved.stats, loaded.stats);
        assertEquals(305, loaded.savedLevelId);
        assertEquals(2010, loaded.savedPlayerState);
        assertEquals(40, loaded.savedInputDelay);
        assertEquals(-45, loaded.savedPlayerX);
        assertEquals(1, loaded.savedMinutesLeft);
        assertEquals(42, loaded.savedTensLeft);
        assertEquals(17, loaded.savedSecondsLeft);
        assertEquals(401, loaded.savedBonusLevelA);
        assertEquals(308, loaded.savedBonusLevelB);
        assertEquals(605, loaded.savedBonusLevelC);
        assertEquals(460, loaded.savedCameraOffset);
        assertEquals(2, loaded.savedStageIndex);
        assertEquals(1, loaded.soundState);
    }

    @Test
    public void aRecordThatCannotBeParsedLeavesTheDefaults() throws Exception {
        GMIDlet midlet = Phone.start();
        // Saving first makes record 1 exist, since setRecord on a missing record ID throws instead
        // of creating it.
        new SaveData(midlet).save();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Record 1 now holds only a UTF string, which the loader fails to read as its fields.
        new DataOutputStream(bytes).writeUTF("not a saved game");
        RecordStore store = RecordStore.openRecordStore("Chicago1", true);
        store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();

        SaveData loaded = new SaveData(midlet);
        // The defaults are a table of five zeros, room 0 and sound state 0.
        assertArrayEquals(new int[5], loaded.stats);
        assertEquals(0, loaded.savedLevelId);
        assertEquals(0, loaded.soundState);
    }

    @Test
    public void aGateRoomOpensOnceItsKeyIsUsedUp() {
        GMIDlet midlet = Phone.start();
        // Room 205's left exit is open either way; its right exit stays shut while bonusLevelA
        // still names room 401 and opens once it is 0.
        midlet.gameCanvas.levelId = 205;
        midlet.gameCanvas.bonusLevelA = 401;
        midlet.gameCanvas.scene.setStateFlags();
        assertTrue(midlet.gameCanvas.leftExit);
        assertFalse(midlet.gameCanvas.rightExit);

        midlet.gameCanvas.bonusLevelA = 0;
        midlet.gameCanvas.scene.setStateFlags();
        assertTrue(midlet.gameCanvas.leftExit);
        assertTrue(midlet.gameCanvas.rightExit);
    }
}

/*
 * Keeps game progress in a device record store as one delimited string in record 1. The
 * constructor reads that string and splits it into the public int fields, and save() joins the
 * same fields back into one string and writes it to record 1. Callers change the fields and then
 * call save(), so the parse and the write must keep the same field order and separators. Store and
 * parse failures are silently ignored.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveData {
   public GMIDlet midlet;
   /**
    * Opened and closed inside each constructor or save() call; never left open between them.
    */
   private RecordStore recordStore = null;
   /**
    * Raw saved text; it stays null when the store has no record or reading fails, and then parsing
    * is skipped.
    */
   private String savedState;
   public int[] stats = new int[5];
   public int savedLevelId;
   public int savedPlayerState;
   public int savedInputDelay;
   public int savedPlayerX;
   public int savedMinutesLeft;
   public int savedTensLeft;
   public int savedSecondsLeft;
   public int savedBonusLevelA;
   public int savedBonusLevelB;
   public int savedBonusLevelC;
   public int savedCameraOffset;
   public int savedStageIndex;
   public int soundState = 0;

   public SaveData(GMIDlet midlet) {
      this.midlet = midlet;
      SaveData self = this;

      try {
         // The true flag creates the store when it is missing; a new store has no records, so
         // nothing is read.
         self.recordStore = RecordStore.openRecordStore("Chicago1", true);
         if(self.recordStore != null && 0 != self.recordStore.getNumRecords()) {
            // save() always writes record ID 1, which is the ID RMS gives the first record added
            // to a new store.
            byte[] data = self.recordStore.getRecord(1);
            ByteArrayInputStream bin = new ByteArrayInputStream(data);
            DataInputStream din = new DataInputStream(bin);
            self.savedState = din.readUTF();
            din.close();
            bin.close();
         }
      } catch (Exception e) {
         ;
      } finally {
         // The store is closed whether it was empty, read or failed to read.
         try {
            // If opening failed, recordStore is still null here, and the resulting exception is
            // caught and ignored.
            self.recordStore.closeRecordStore();
         } catch (Exception e) {}
      }

      // Fields are stored as one string, each value followed by its own separator character
      SaveData loaded = this;
      // Example: "1/2^3)4#5<100>0{0}30[12]2$5|0;1+0--8&1~3*" gives stats 1 to 5, savedLevelId 100,
      // savedSecondsLeft 30, savedPlayerX 12, savedBonusLevelC 0, savedCameraOffset -8 and
      // savedStageIndex 3.
      if(this.savedState != null && !loaded.savedState.equals("")) {
         try {
            loaded.stats[0] = Integer.parseInt(loaded.savedState.substring(0,loaded.savedState.indexOf(47)));
            loaded.stats[1] = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(47) + 1,loaded.savedState.indexOf(94)));
            loaded.stats[2] = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(94) + 1,loaded.savedState.indexOf(41)));
            loaded.stats[3] = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(41) + 1,loaded.savedState.indexOf(35)));
            loaded.stats[4] = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(35) + 1,loaded.savedState.indexOf(60)));
            loaded.savedLevelId = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(60) + 1,loaded.savedState.indexOf(62)));
            loaded.savedPlayerState = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(62) + 1,loaded.savedState.indexOf(123)));
            loaded.savedInputDelay = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(123) + 1,loaded.savedState.indexOf(125)));
            // The read order must match the write order in save(): savedSecondsLeft comes between '}' and
            // '[', before savedPlayerX.
            loaded.savedSecondsLeft = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(125) + 1,loaded.savedState.indexOf(91)));
            loaded.savedPlayerX = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(91) + 1,loaded.savedState.indexOf(93)));
            loaded.savedMinutesLeft = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(93) + 1,loaded.savedState.indexOf(36)));
            loaded.savedTensLeft = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(36) + 1,loaded.savedState.indexOf(124)));
            loaded.savedBonusLevelA = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(124) + 1,loaded.savedState.indexOf(59)));
            loaded.savedBonusLevelB = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(59) + 1,loaded.savedState.indexOf(43)));
            // '-' is found after the '+', so a negative earlier value, such as savedPlayerX while the
            // agent slips out to the left, cannot be taken for this separator.
            loaded.savedBonusLevelC = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(43) + 1,loaded.savedState.indexOf(45, loaded.savedState.indexOf(43))));
            loaded.savedCameraOffset = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(45, loaded.savedState.indexOf(43)) + 1,loaded.savedState.indexOf(38)));
            loaded.soundState = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(38) + 1,loaded.savedState.indexOf(126)));
            // soundState is written before savedStageIndex, with '&' and '~' around soundState and '*' ending the
            // string.
            loaded.savedStageIndex = Integer.parseInt(loaded.savedState.substring(loaded.savedState.indexOf(126) + 1, loaded.savedState.indexOf(42)));
         } catch (Exception e) {
            ;
         }

      }
   }

   /**
    * Rebuilds the whole string from the current fields, so every field is written each time, not
    * only the changed ones.
    */
   public final void save() {
      try {
         this.recordStore = RecordStore.openRecordStore("Chicago1", true);

         try {
            String data = String.valueOf(this.stats[0]) + "/" + this.stats[1] + "^" + this.stats[2] + ")" + this.stats[3] + "#" + this.stats[4] + "<" + this.savedLevelId + 
            		">" + this.savedPlayerState + "{" + this.savedInputDelay + "}" + this.savedSecondsLeft + "[" + this.savedPlayerX + "]" + this.savedMinutesLeft + "$" + this.savedTensLeft + "|" + this.savedBonusLevelA + ";" + 
            		this.savedBonusLevelB + "+" + this.savedBonusLevelC + "-" + this.savedCameraOffset + "&" + this.soundState + "~" + this.savedStageIndex + "*";
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            dout.writeUTF(data);
            byte[] bytes = bout.toByteArray();
            boolean opened = this.recordStore != null;
            // The first save adds the record; later saves overwrite record 1 in place.
            if(opened && 0 != this.recordStore.getNumRecords()) {
               this.recordStore.setRecord(1, bytes, 0, bytes.length);
            } else {
               this.recordStore.addRecord(bytes, 0, bytes.length);
            }

            dout.close();
            bout.close();
         } catch (IOException e) {
            // Rethrown as RecordStoreException so that the outer catch discards it after the
            // finally block has closed the store.
            throw new RecordStoreException();
         } finally {
            // A failed write still closes the store.
            this.recordStore.closeRecordStore();
         }
      } catch (RecordStoreException e) {
         // Open, write and close failures all end here; the caller gets no signal, and the fields
         // in memory are unchanged.
         ;
      }

   }
}

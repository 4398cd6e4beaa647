import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Stores the level as one int in the "levelrec" record store.
 */
public final class LevelRecordStore {
    public RecordStore store = null;
    public RecordEnumeration records = null;
    MenuCanvas mainScreen;  
    private boolean needsAdd;
    public LevelRecordStore(MenuCanvas mainScreen )
       {
        this.mainScreen= mainScreen;
    try 
          {
        store = RecordStore.openRecordStore("levelrec", true); //"true" creates a new Recordstore
        records = store.enumerateRecords(null, null, true);
          } catch (Exception e) {
          }
            // An empty store gets the default level 5 added.
            if (records.numRecords() < 1) 
              {
               //sets the value to true so that a new record is added.
                needsAdd = true;         
               //stores the default level.
                 Add(5);
              }
	 }
        public int Add(int levelCnt) 
         {

	  ByteArrayOutputStream bos = new ByteArrayOutputStream();
	  DataOutputStream dos 	   = new DataOutputStream(bos);
          try 
           {
	       // writeInt writes 4 big-endian bytes.
	       dos.writeInt( levelCnt );
                byte[] data = bos.toByteArray();

	   // needsAdd makes the first call add a new record. After that it is cleared, and each call
	   // overwrites the first record of the enumeration, the one the level screen reads.
	   if (needsAdd == true) 
           {
		store.addRecord(data, 0, data.length);
	    }
            else
            {
		records.reset();
		int rec = records.nextRecordId();
                store.setRecord(rec, data, 0, data.length);
            }
          }

          catch (Exception e) 
           {
		System.out.println("Exception in Add(level)    "+e);
           }

           needsAdd = false;

	return levelCnt;
         }

}

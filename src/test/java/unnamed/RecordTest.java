/*
 * Finishes level 1 and types a name, then checks that the name and time in record 1 of LostDB
 * survive a restart and a slower run. The second test writes a record directly to read a time
 * above 255.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class RecordTest extends Phone
{
	@Test
	public void firstFinishStoresNameAndTimeThatOutlastARestartAndASlowerRun() throws Exception
	{
		start();
		play(1);
		solveLevelOne();
		until("the name entry", () -> state() == 3);
		key(SELECT);
		Thread.sleep(200);
		// SELECT with no letter typed leaves the name entry open.
		assertTrue("continue with no letter", (Boolean) get("enteringName"));
		key('A');
		key('B');
		key('C');
		assertEquals("ABC   ", name());
		// Key code -8 and the left softkey each delete the last letter.
		key(-8);
		assertEquals("AB    ", name());
		key(LEFT_SOFT);
		assertEquals("A     ", name());
		key('Z');
		assertEquals("AZ    ", name());
		int tenths = num("elapsedTime");
		key(SELECT);
		panelIn(8);
		assertEquals("the next level", 2, num("level"));
		byte[] record = record("LostDB", 1);
		assertEquals("AZ    ", new String(record, 0, 6));
		// Bytes 7 to 9 hold the time in tenths, lowest byte first.
		assertEquals(tenths, record[7] & 255 | (record[8] & 255) << 8 | (record[9] & 255) << 16);

		restart();
		choose("START");
		panelIn(8);
		assertEquals(tenths, num("bestTime"));
		assertEquals("AZ    ", name());
		key(SELECT);
		until("play", () -> state() == 10);
		// Waiting longer than the best time makes this run slower, so the stored record must stay
		// unchanged.
		Thread.sleep(tenths * 100 + 500);
		solveLevelOne();
		until("level select", () -> state() == 8);
		assertArrayEquals(record, record("LostDB", 1));
	}

	@Test
	public void recordTimeAboveOneByteReadsBackWhole() throws Exception
	{
		start();
		RecordStore rs = RecordStore.openRecordStore("LostDB", false);
		// Bytes 0xC8, 1, 0 give 200 + 256 = 456 tenths.
		rs.setRecord(1, new byte[] { 'Q', 'U', 'I', 'C', 'K', ' ', 0, (byte) 0xC8, 1, 0 }, 0, 10);
		rs.closeRecordStore();
		choose("START");
		panelIn(8);
		assertEquals(456, num("bestTime"));
		assertEquals("QUICK ", name());
	}

	void solveLevelOne() throws Exception
	{
		fly(LEFT);
		fly(UP);
		fly(RIGHT);
		fly(DOWN);
	}

	String name() throws Exception
	{
		return new String((char[]) get("nameChars"));
	}
}

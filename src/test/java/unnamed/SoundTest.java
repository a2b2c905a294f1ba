/*
 * Sets each SOUNDS volume and checks the stored settings byte, the item preselected after a
 * restart, and that OFF stops every player.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest extends Phone
{
	@Test
	public void eachVolumeIsStoredAndPreselectedAfterARestartAndOffStopsThePlayers() throws Exception
	{
		start();
		choose("OPTIONS");
		volume(1, "OFF", 4);
		for (Player player : SpaceWarsCanvas.music)
			assertNotEquals(Player.STARTED, player.getState());
		volume(0, "HIGH", 7);
		until("the menu music", () -> SpaceWarsCanvas.music[0].getState() == Player.STARTED);

		restart();
		choose("OPTIONS");
		volume(3, "MEDIUM", 6);
		volume(2, "LOW", 5);
	}

	/** Sets the volume in SOUNDS and checks the stored settings. */
	void volume(int preselected, String item, int settings) throws Exception
	{
		option("SOUNDS", preselected, item);
		// The first byte of record 1 holds the settings; here OFF, LOW, MEDIUM and HIGH store 4,
		// 5, 6 and 7.
		assertEquals(settings, record("LostSTDB", 1)[0]);
	}
}

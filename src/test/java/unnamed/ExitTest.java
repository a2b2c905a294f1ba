/*
 * Goes from EXIT through the confirmation, first declining and then accepting. It checks that the
 * current MIDlet is no longer Lost, that the game loop's running flag is false and that the
 * checked players are not started.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

import rz2.sandeep.lost.Lost;

public class ExitTest extends Phone
{
	@Test
	public void exitAsksAndYesStopsThePlayersAndEndsTheMIDlet() throws Exception
	{
		start();
		choose("EXIT");
		until("the question", () -> menu()[0].equals("NO"));
		assertEquals(7, num("menuId"));
		choose("NO");
		until("the main menu", () -> menu()[0].equals("START"));
		choose("EXIT");
		choose("YES");
		until("the MIDlet's end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof Lost));
		assertFalse("the game loop runs on", (Boolean) get("running"));
		for (int i : new int[] { 0, 1, 3, 4 })
			assertNotEquals(Player.STARTED, SpaceWarsCanvas.music[i].getState());
	}
}

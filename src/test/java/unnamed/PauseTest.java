/*
 * Pauses play with the right softkey and by showing another screen. It checks that resuming moves
 * startTime past the paused time and that MAIN MENU asks before leaving.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest extends Phone
{
	@Test
	public void pauseLeavesItsTimeOutAndMainMenuAsksFirst() throws Exception
	{
		start();
		play(1);
		long start = System.currentTimeMillis();
		key(RIGHT_SOFT);
		pauseMenu();
		Thread.sleep(1500);
		choose("RESUME");
		until("play", () -> state() == 10);
		long now = System.currentTimeMillis();
		// The inequality reduces to startTime being over 1000 ms later than the moment the pause
		// began, which the 1500 ms sleep should give.
		assertTrue("the paused time is counted", now - (Long) get("startTime") < now - start - 1000);

		// Showing a different Displayable, as a call screen would, also brings up the pause menu.
		Display.getDisplay(midlet).setCurrent(new Form("call"));
		pauseMenu();
		Display.getDisplay(midlet).setCurrent(canvas);
		choose("MAIN MENU");
		until("the question", () -> menu()[0].equals("NO"));
		choose("NO");
		pauseMenu();
		choose("MAIN MENU");
		choose("YES");
		until("the main menu", () -> menu()[0].equals("START"));
		assertFalse((Boolean) get("paused"));
	}

	void pauseMenu() throws Exception
	{
		until("the pause menu", () -> state() == 1 && menu()[0].equals("RESUME"));
		assertTrue((Boolean) get("paused"));
	}
}

/*
 * Taps menu items, page arrows, the back button and softkey areas on the 320 by 240 screen, and
 * checks that each tap leads where the matching key would.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class TouchTest extends Phone
{
	@Test
	public void tapsOnItemsArrowsBackAndSoftkeysDoWhatTheirKeysDo() throws Exception
	{
		start();
		// Menu rows are 30 pixels apart from y 97 for the first item: 127 opens OPTIONS, the
		// second item, and 187 opens HELP, the fourth.
		tap(160, 127);
		until("the OPTIONS menu", () -> menu()[0].equals("SOUNDS"));
		tap(160, 157);
		until("the main menu", () -> menu()[0].equals("START"));
		tap(160, 187);
		until("the HELP menu", () -> menu()[0].equals("STORY"));
		tap(160, 97);
		panelIn(4);
		tap(300, 85);
		until("the right arrow's page", () -> num("scrollOffset") == 1);
		tap(20, 85);
		until("the left arrow's page", () -> num("scrollOffset") == 0);
		tap(157, 217);
		until("the HELP menu", () -> state() == 1 && menu()[0].equals("STORY"));

		tap(160, 187);
		until("the main menu", () -> menu()[0].equals("START"));
		tap(160, 97);
		panelIn(8);
		tap(295, 225);
		until("play", () -> state() == 10);
		tap(30, 120);
		until("the ship lands on the left", () -> ship().ready && ship().getX() == 60);
		tap(25, 225);
		until("the restart", () -> ship().getX() == 80 && ship().getY() == 60);
		tap(295, 225);
		until("the pause menu", () -> state() == 1 && menu()[0].equals("RESUME"));
	}
}

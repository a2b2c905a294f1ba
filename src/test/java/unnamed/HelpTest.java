/*
 * Opens each HELP page, turns pages where there are several, and after each SELECT checks the
 * return to the HELP menu.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class HelpTest extends Phone
{
	@Test
	public void helpPagesTurnAndBackReturnsToTheHelpMenuFromEach() throws Exception
	{
		start();
		choose("HELP");
		choose("CONTROLS");
		panelIn(6);
		key(SELECT);
		backAtHelpMenu();

		choose("STORY");
		panelIn(4);
		key(RIGHT);
		until("the second story page", () -> num("scrollOffset") == 1);
		key(RIGHT);
		// The story has two pages, so a second RIGHT stays on page 1.
		assertEquals(1, num("scrollOffset"));
		key(LEFT);
		until("the first story page", () -> num("scrollOffset") == 0);
		key(SELECT);
		backAtHelpMenu();

		choose("INSTRUCTIONS");
		panelIn(5);
		for (int page = 1; page <= 6; page++)
			key(RIGHT);
		until("the last instructions page", () -> num("scrollOffset") == 5);
		key(SELECT);
		backAtHelpMenu();
	}

	void backAtHelpMenu() throws Exception
	{
		// Waits for either state, so a jump to state 0 fails the next assertion instead of timing
		// out.
		until("a menu or the logo", () -> state() == 1 || state() == 0);
		assertEquals(1, state());
		assertEquals("STORY", menu()[0]);
		assertEquals(0, num("scrollOffset"));
	}
}

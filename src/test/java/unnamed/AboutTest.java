/*
 * Walks from the main menu into the credits, turns their pages with the arrow keys and selects
 * back out.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class AboutTest extends Phone
{
	@Test
	public void creditPagesTurnWithinTheThreeAndSelectReturnsToTheMainMenu() throws Exception
	{
		start();
		choose("ABOUT");
		until("the credits", () -> state() == 7);
		key(LEFT);
		assertEquals(0, num("scrollOffset"));
		// Three RIGHT presses from page 0 stop at offset 2, the last of three pages.
		for (int page = 1; page <= 3; page++)
			key(RIGHT);
		assertEquals(2, num("scrollOffset"));
		key(LEFT);
		assertEquals(1, num("scrollOffset"));
		key(SELECT);
		until("the main menu", () -> state() == 1);
		assertEquals("START", menu()[0]);
		assertEquals(0, num("scrollOffset"));
	}
}

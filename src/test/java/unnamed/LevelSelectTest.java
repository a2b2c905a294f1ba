/*
 * Checks level select: browsing stays between levels 1 and 24 with their planet names. Each GO,
 * including one after a return to the main menu, passes through assembly in state 2 before play in
 * state 10.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Test;

public class LevelSelectTest extends Phone
{
	@Test
	public void levelSelectBrowsesOneToTwentyFourAndEveryGoAssemblesTheLevel() throws Exception
	{
		start();
		choose("START");
		panelIn(8);
		assertEquals("BIANCA", get("planetName"));
		// A level never finished has best time 0.
		assertEquals("uncharted", 0, num("bestTime"));
		key(LEFT);
		assertEquals(1, num("level"));
		for (int i = 0; i < 24; i++)
			key(RIGHT);
		assertEquals(24, num("level"));
		assertEquals("ROSALIND", get("planetName"));
		key(LEFT_SOFT);
		until("the main menu", () -> state() == 1 && menu()[0].equals("START"));

		choose("START");
		panelIn(8);
		assertTrue("the level is assembled", go() >= 300);
		assertTrue("the timer starts at zero", System.currentTimeMillis() - (Long) get("startTime") < 500);
		TiledLayer map = (TiledLayer) get("obstacleLayer");
		// Level one's map has a block at cell (2, 2) and none at (3, 2), and the ship starts at x
		// 80.
		assertEquals(1, map.getCell(2, 2));
		assertEquals(0, map.getCell(3, 2));
		assertEquals(80, ship().getX());

		key(RIGHT_SOFT);
		choose("MAIN MENU");
		choose("YES");
		choose("START");
		panelIn(8);
		assertTrue("the level is assembled again", go() >= 300);
	}

	/** Presses GO and says how long the level's assembly took. */
	long go() throws Exception
	{
		key(SELECT);
		until("the assembly", () -> state() == 2);
		long start = System.currentTimeMillis();
		until("play", () -> state() == 10);
		return System.currentTimeMillis() - start;
	}
}

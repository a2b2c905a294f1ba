/*
 * Checks that start reaches the main menu with its five items, that the menu music plays and that
 * some thread runs SpaceWarsCanvas.run.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest extends Phone
{
	@Test
	public void startPassesLogoAndSplashToTheMainMenuWithItsMusic() throws Exception
	{
		start();
		assertArrayEquals(new String[] { "START", "OPTIONS", "ABOUT", "HELP", "EXIT" }, (Object[]) get("currentMenu"));
		until("the menu music", () -> SpaceWarsCanvas.music[0].getState() == Player.STARTED);
		Thread.sleep(300);
		assertTrue(gameThreadRuns());
	}

	static boolean gameThreadRuns()
	{
		// Scans every live thread's stack for a SpaceWarsCanvas.run frame.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getClassName().equals(SpaceWarsCanvas.class.getName()) && e.getMethodName().equals("run"))
					return true;
		return false;
	}
}

/*
 * Plays levels 1, 5 and 6 through the emulator's keys. It checks where the ship stops, that it
 * wraps past the bottom edge, that a funnel lets it through in one direction only, and that a
 * portal moves it to its pair before the planet ends the level.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest extends Phone
{
	@Test
	public void shipLandsBesideABlockRestartsAndWrapsWhereNothingStopsIt() throws Exception
	{
		start();
		play(1);
		fly(LEFT);
		assertEquals(65, ship().getRefPixelX());
		assertEquals(65, ship().getRefPixelY());
		key(LEFT_SOFT);
		until("the start", () -> ship().getX() == 80 && ship().getY() == 60);
		steer(DOWN);
		boolean[] bottom = { false };
		until("the wrap", () -> {
			int y = ship().getRefPixelY();
			// Records a pass below y 190, so the wait ends only after the ship has come round to
			// the top.
			bottom[0] |= y > 190;
			return bottom[0] && y < 50;
		});
		assertFalse(ship().ready);
		assertEquals("the move sound", Player.STARTED, SpaceWarsCanvas.music[3].getState());
	}

	@Test
	public void funnelPassesTheShipOnlyInItsDirection() throws Exception
	{
		start();
		play(6);
		fly(RIGHT);
		assertEquals("passed the funnel at x 150", 205, ship().getRefPixelX());
		fly(LEFT);
		int x = ship().getRefPixelX();
		assertTrue("stopped at the funnel, at " + x, x > 160 && x < 205);
		assertEquals(25, ship().getRefPixelY());
	}

	@Test
	public void portalMovesTheShipToItsPairAndThePlanetEndsTheLevel() throws Exception
	{
		start();
		play(5);
		long start = System.currentTimeMillis();
		steer(RIGHT);
		until("the other portal", () -> ship().getRefPixelY() > 150);
		assertTrue(ship().getRefPixelX() < 100);
		assertEquals("the portal sound", Player.STARTED, SpaceWarsCanvas.music[2].getState());
		until("the planet", () -> state() == 3);
		int tenths = num("elapsedTime");
		// The timer counts tenths, so it cannot exceed the wall time since play began plus one
		// tenth.
		assertTrue("timer " + tenths, tenths > 5 && tenths <= (System.currentTimeMillis() - start) / 100 + 1);
	}
}

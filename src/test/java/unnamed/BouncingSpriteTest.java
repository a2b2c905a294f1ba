/*
 * Drives BouncingSprite directly, with no game loop, against a 20 by 20 TiledLayer of 10-pixel
 * cells placed at x 40. ship() builds a grounded ship at its initial step and update(layer) moves
 * it. The tests check speed, landing cells, edge wrapping and placement beside a portal.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Before;
import org.junit.Test;

public class BouncingSpriteTest extends Phone
{
	static final int UP_FACING = 0, DOWN_FACING = 1, LEFT_FACING = 2, RIGHT_FACING = 3;

	Image image;
	TiledLayer layer;

	@Before
	public void emptyLayer() throws Exception
	{
		start();
		image = Image.createImage("/a.png");
		layer = new TiledLayer(20, 20, image, 10, 10);
		layer.setPosition(40, 0);
	}

	BouncingSprite ship(int x, int y, int facing)
	{
		BouncingSprite ship = new BouncingSprite(image);
		ship.setRefPixelPosition(x, y);
		ship.setFacing(facing);
		ship.speed = ship.initialStep;
		ship.grounded = true;
		return ship;
	}

	@Test
	public void speedRisesEveryThirdUpdateToTenAndFallsInTheAirToOne() throws Exception
	{
		BouncingSprite ship = ship(100, 105, RIGHT_FACING);
		for (int update = 1; update <= 24; update++)
		{
			ship.update(layer);
			// Expected speed is 3 plus one per three updates, capped at 10: update 6 gives 5, and
			// update 21 onward gives 10.
			assertEquals("update " + update, Math.min(10, 3 + update / 3), ship.speed);
		}
		ship.grounded = false;
		// Once airborne, the speed drops from 10 through these values and stays at 1.
		for (int speed : new int[] { 8, 6, 4, 3, 2, 1, 1 })
		{
			ship.update(layer);
			assertEquals(speed, ship.speed);
		}
	}

	@Test
	public void shipLandsInTheCellBesideABlockAndWrapsAtEachEdge() throws Exception
	{
		// One block at column 10, row 10, which with the layer at x 40 covers pixels 140 to 149
		// across and 100 to 109 down.
		layer.setCell(10, 10, 1);
		land(ship(105, 105, RIGHT_FACING), 135, 105);
		land(ship(185, 105, LEFT_FACING), 155, 105);
		land(ship(145, 55, DOWN_FACING), 145, 95);
		land(ship(145, 155, UP_FACING), 145, 115);

		// One update moves 3 pixels and wraps within the 320 by 200 area: y 0 moving up gives -3,
		// which becomes 197.
		wrap(ship(100, 0, UP_FACING), 100, 197);
		wrap(ship(100, 200, DOWN_FACING), 100, 3);
		wrap(ship(0, 100, LEFT_FACING), 317, 100);
		wrap(ship(320, 100, RIGHT_FACING), 3, 100);
	}

	@Test
	public void portalPlacesTheShipBesideItOnTheSideItFaces() throws Exception
	{
		TileSprite portal = new TileSprite(Image.createImage("/b.png"), 15, 15, 10);
		portal.setCell(10, 10);
		attach(portal, UP_FACING, 138, 88);
		attach(portal, DOWN_FACING, 138, 108);
		attach(portal, LEFT_FACING, 128, 98);
		attach(portal, RIGHT_FACING, 148, 98);
	}

	void attach(TileSprite portal, int facing, int x, int y)
	{
		BouncingSprite ship = ship(0, 0, facing);
		ship.attachTo(portal);
		assertEquals(x, ship.getX());
		assertEquals(y, ship.getY());
		assertFalse("the ship is sent back", ship.collidesWith(portal, true));
	}

	void land(BouncingSprite ship, int x, int y)
	{
		// Capped at 50 updates, so a ship that never lands fails rather than loops.
		for (int update = 0; update < 50 && !ship.ready; update++)
			ship.update(layer);
		assertTrue(ship.ready);
		assertEquals(x, ship.getRefPixelX());
		assertEquals(y, ship.getRefPixelY());
		assertEquals(ship.initialStep, ship.speed);
	}

	void wrap(BouncingSprite ship, int x, int y)
	{
		ship.update(layer);
		assertEquals(x, ship.getRefPixelX());
		assertEquals(y, ship.getRefPixelY());
	}
}

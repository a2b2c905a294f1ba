/*
 * Moves a 10x10 sprite along one of four axes each frame, wrapping around a 320x200 field and
 * snapping to the centre of a 10-pixel cell when it lands on the TiledLayer passed to update.
 * setFacing picks the axis and clears ready. update then changes speed according to grounded and
 * bounceCount, probes j pixels ahead, which clears grounded on a hit, and lands when the current
 * spot collides. reactTo steps back one move and resets speed to 4 when a DirectionSprite's
 * direction differs from the facing, and attachTo places the sprite beside another sprite. A
 * second sprite, trail, follows offset pixels behind and is painted onto SpaceWarsCanvas.graphics
 * at the end of every update.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.MediaException;

/**
 * The <code>BouncingSprite</code> bounces around the screen,
 * with the Player changing its direction.
 */
public final class BouncingSprite extends Sprite
{
	/**
	 * Pixels moved per update; airborne updates keep it at least 1, and grounded updates stop
	 * raising it once it reaches 10.
	 */
	public int speed;
	/**
	 * Cleared by setFacing and set again on landing or in reactTo; the jump to the opposite edge
	 * after landing only happens while it is true.
	 */
	public boolean ready;

	private int facing;
	/**
	 * Counts grounded updates in steps of 2, so speed grows only on every third grounded update.
	 */
	private int bounceCount;
	private Sprite trail;
	/**
	 * Distance of trail's reference pixel behind this sprite's, along the axis of motion.
	 */
	private int offset;
	/**
	 * Speed restored each time the sprite lands.
	 */
	int initialStep;
	/**
	 * Set when the landing check collides and cleared when the forward probe collides.
	 */
	boolean grounded;

	private boolean collidable;

	/**
	 * The constructor method
	 * 
	 * @param i The sprite's image
	 */
	public BouncingSprite(Image i)
	{

		super(i, 10, 10);

		speed = 4;

		offset = 10;

		initialStep = 3;

		ready = true;

		collidable = true;

		defineReferencePixel(5, 5);
		// The sprite is still at (0,0) here, so getRefPixelX() is 5 and the rectangle is the
		// central 4x4 box (3,3,4,4).
		defineCollisionRectangle(getRefPixelX() - 2, getRefPixelY() - 2, 4, 4);

		trail = new Sprite(i, 10, 10);
		// The trail reuses the same image but shows only frame 5.
		trail.setFrame(5);
		trail.defineReferencePixel(5, 5);

	}

	/**
	 * Sets the direction that the <code>BouncingSprite</code> is facing.
	 * 
	 * @param pos The direction
	 *        0: Facing up
	 *        1: Facing down
	 *        2: Facing left
	 *        3: Facing right
	 */
	public final void setFacing(int pos)
	{

		facing = pos;
		ready = false;

	}

	/**
	 * Updates the position of the sprite based on the platform.
	 */
	public final void update(TiledLayer t)
	{

		if (!(speed >= 10 && grounded))
		{

			// Grounded with bounceCount 0: it goes to 2, then 4, and on the third update speed
			// rises by 1 and bounceCount resets.
			if ((bounceCount < 4) && grounded)
			{

				bounceCount += 2;

			}
			else
			{

				if (grounded)
				{

					speed++;

				}
				else
				{

					// Airborne speed falls by 2 above 5 and by 1 otherwise: 8 goes to 6, then 4,
					// 3, 2, 1, and stays at 1.
					if (speed > 5)
					{

						// decreases faster
						speed--;
						speed--;
					}
					else
					{
						// decreases
						speed--;
					}

					if (speed <= 0)
					{
						// lower limit
						speed = 1;

					}

				}

				bounceCount = 0;
			}

		}

		// probe distance: twice the triangular number of speed, capped at 30
		int j = speed * (speed + 1);
		// Speed 4 gives j = 20, speed 5 gives 30, and speed 6 would give 42, so it is capped at
		// 30.
		if (j > 30)
		{
			j = 30;
		}

		switch (facing)
		{

			case 0:

				// facing up

				setTransform(Sprite.TRANS_NONE);
				trail.setTransform(Sprite.TRANS_NONE);

				// Wraps to the bottom of the 200-pixel height before moving, so the move never
				// starts from a negative y.
				if (getRefPixelY() <= 0)
				{
					setRefPixelPosition(getRefPixelX(), (getRefPixelY() + 200));

				}

				setRefPixelPosition(getRefPixelX(), getRefPixelY() - speed);
				trail.setRefPixelPosition(getRefPixelX(), getRefPixelY()
						+ offset);

				// Probes j pixels ahead and then moves back by j, so the probe never changes the
				// final position.
				setRefPixelPosition(getRefPixelX(), getRefPixelY() - j);
				if (collidesWith(t, collidable))
				{

					grounded = false;

				}

				setRefPixelPosition(getRefPixelX(), getRefPixelY() + j);
				if (collidesWith(t, collidable))
				{

					setRefPixelPosition(getRefPixelX(),
							getRefPixelY() + speed);
					// Integer division snaps to the cell centre; for example, y = 47 becomes 45.
					setRefPixelPosition(getRefPixelX(),
							((getRefPixelY() / 10) * 10) + 5);
					trail.setRefPixelPosition(getRefPixelX(),
							getRefPixelY() + offset);

					speed = initialStep;
					ready = true;
					grounded = true;
				}

				// Landing near the far edge of the field teleports the sprite to the cell at the
				// opposite edge.
				if (ready && collidesWith(t, collidable)
						&& getRefPixelY() > 190)
				{
					setRefPixelPosition(getRefPixelX(), 5);
				}

				break;

			case 1:

				// facing down

				setTransform(Sprite.TRANS_ROT180);
				trail.setTransform(Sprite.TRANS_ROT180);

				if (getRefPixelY() >= 200)
				{
					setRefPixelPosition(getRefPixelX(), (getRefPixelY() - 200));

				}

				setRefPixelPosition(getRefPixelX(), getRefPixelY() + speed);
				trail.setRefPixelPosition(getRefPixelX(), getRefPixelY()
						- offset);

				setRefPixelPosition(getRefPixelX(), getRefPixelY() + j);
				if (collidesWith(t, collidable))
				{

					grounded = false;

				}

				setRefPixelPosition(getRefPixelX(), getRefPixelY() - j);
				if (collidesWith(t, collidable))
				{

					setRefPixelPosition(getRefPixelX(),
							getRefPixelY() - speed);
					setRefPixelPosition(getRefPixelX(),
							((getRefPixelY() / 10) * 10) + 5);
					trail.setRefPixelPosition(getRefPixelX(),
							getRefPixelY() - offset);

					speed = initialStep;
					ready = true;
					grounded = true;
				}

				if (ready && collidesWith(t, collidable) && getRefPixelY() < 10)
				{

					setRefPixelPosition(getRefPixelX(), 195);
				}

				break;

			case 2:

				// facing left

				setTransform(Sprite.TRANS_ROT270);
				trail.setTransform(Sprite.TRANS_ROT270);

				if (getRefPixelX() <= 0)
				{
					setRefPixelPosition((getRefPixelX() + 320), getRefPixelY());

				}

				setRefPixelPosition(getRefPixelX() - speed, getRefPixelY());
				trail.setRefPixelPosition(getRefPixelX() + offset,
						getRefPixelY());

				setRefPixelPosition(getRefPixelX() - j, getRefPixelY());
				if (collidesWith(t, collidable))
				{

					grounded = false;

				}

				setRefPixelPosition(getRefPixelX() + j, getRefPixelY());
				if (collidesWith(t, collidable))
				{

					setRefPixelPosition(getRefPixelX() + speed, getRefPixelY());

					setRefPixelPosition(((getRefPixelX() / 10) * 10) + 5,
							getRefPixelY());
					trail.setRefPixelPosition(getRefPixelX() + offset,
							getRefPixelY());

					speed = initialStep;
					ready = true;
					grounded = true;
				}

				if (ready && collidesWith(t, collidable)
						&& getRefPixelX() > 310)
				{

					setRefPixelPosition(5, getRefPixelY());
				}

				break;

			case 3:

				// facing right

				setTransform(Sprite.TRANS_ROT90);
				trail.setTransform(Sprite.TRANS_ROT90);

				if (getRefPixelX() >= 320)
				{
					setRefPixelPosition((getRefPixelX() - 320), getRefPixelY());

				}

				setRefPixelPosition(getRefPixelX() + speed, getRefPixelY());
				trail.setRefPixelPosition(getRefPixelX() - offset,
						getRefPixelY());

				setRefPixelPosition(getRefPixelX() + j, getRefPixelY());
				if (collidesWith(t, collidable))
				{
					grounded = false;
				}

				setRefPixelPosition(getRefPixelX() - j, getRefPixelY());
				if (collidesWith(t, collidable))
				{
					setRefPixelPosition(getRefPixelX() - speed, getRefPixelY());

					setRefPixelPosition(((getRefPixelX() / 10) * 10) + 5,
							getRefPixelY());
					trail.setRefPixelPosition(getRefPixelX() - offset,
							getRefPixelY());

					speed = initialStep;
					ready = true;
					grounded = true;
				}

				if (ready && collidesWith(t, collidable) && getRefPixelX() < 10)
				{
					setRefPixelPosition(315, getRefPixelY());
				}

				break;

		}

		// Needs SpaceWarsCanvas.graphics to be set before update runs.
		trail.paint(SpaceWarsCanvas.graphics);

	}

	/**
	 * Places this sprite next to the given sprite, on the side it is facing,
	 * and plays a sound when the volume is on.
	 * 
	 * @param s The sprite that this sprite is placed next to
	 */
	public final void attachTo(Sprite s)
	{

		switch (facing)
		{

			case 0: // up

				// The sprite is placed one own height or width beyond s's top-left corner, with no
				// other change to state.
				setPosition(s.getX(), s.getY() - getHeight());

				break;

			case 1: // down

				setPosition(s.getX(), s.getY() + getHeight());

				break;

			case 2: // left

				setPosition(s.getX() - getWidth(), s.getY());

				break;

			case 3: // right

				setPosition(s.getX() + getWidth(), s.getY());

				break;

		}

		// Sound plays only when volume is positive; a MediaException is only printed.
		if (SpaceWarsCanvas.volume > 0)
		{
			try
			{
				SpaceWarsCanvas.music[2].start();
			}
			catch (MediaException e)
			{
				e.printStackTrace();
			}
		}
	}

	public final void reactTo(DirectionSprite t)
	{

		if (facing == t.direction)
		{
			return;
			// nothing needs to be done if the sprite is already facing in the
			// changed direction
		}

		switch (facing)
		{

			case 0:
				// Undoes the last move along the current axis before resetting speed; facing
				// itself is left unchanged.
				setRefPixelPosition(getRefPixelX(), getRefPixelY() + speed);

				speed = 4;
				ready = true;

				break;

			case 1:
				setRefPixelPosition(getRefPixelX(), getRefPixelY() - speed);

				speed = 4;
				ready = true;

				break;

			case 2:
				setRefPixelPosition(getRefPixelX() + speed, getRefPixelY());

				speed = 4;
				ready = true;

				break;

			case 3:
				setRefPixelPosition(getRefPixelX() - speed, getRefPixelY());

				speed = 4;
				ready = true;

				break;

		}

	}

}

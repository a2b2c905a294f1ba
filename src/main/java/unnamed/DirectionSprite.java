package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Used to change the direction of a <code>BouncingSprite</code>
 */
public final class DirectionSprite extends Sprite
{

    int direction;

    /**
     * The sprite that will change the direction of a <code>BouncingSprite</code> instance
     * 
     * @param i The image used for the creation
     * @param j Not used; the instance starts with direction 0
     */
    public DirectionSprite(Image i, int j)
    {

        super(i, 10, 10);

        defineReferencePixel(5, 5);

        // direction is always 0 at this point, so every new instance starts with
        // TRANS_MIRROR_ROT90.
        if (direction == 0)
        {
            setTransform(Sprite.TRANS_MIRROR_ROT90);
        }
        else if (direction == 1)
        {
            setTransform(Sprite.TRANS_ROT90);
        }
        else if (direction == 2)
        {
            setTransform(Sprite.TRANS_MIRROR);
        }
    }

    /**
     * Sets the direction of the current instance and rotates the current frame accordingly
     */
    public final void setDirection(int i)
    {

        // Clearing the transform first means a value outside 0 to 2 leaves the frame unrotated.
        setTransform(Sprite.TRANS_NONE);
        direction = i;

        if (direction == 0)
        {
            setTransform(Sprite.TRANS_MIRROR_ROT90);
        }
        else if (direction == 1)
        {
            setTransform(Sprite.TRANS_ROT90);
        }
        else if (direction == 2)
        {
            setTransform(Sprite.TRANS_MIRROR);
        }

        // Setting a direction also makes a hidden sprite visible again.
        setVisible(true);

    }

}

package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * TileSprite is the sprite used to represent individual tiles.
 * A TileSprite can change its current cell (or location) with {@link TileSprite#setCell(int, int)}
 */
public final class TileSprite extends Sprite
{

    private int cellSize;

    public TileSprite(Image image, int frameWidth, int frameHeight, int frames)
    {
        super(image, 15, 15);

        // The reference pixel is the centre of the 15x15 frame, and the collision box is the 10x10
        // square around it, starting at (2,2).
        defineReferencePixel(7, 7);
        defineCollisionRectangle(getRefPixelX() - 5,
                getRefPixelY() - 5, 10, 10);

        cellSize = 10;
    }

    /**
     * The cell that the TileSprite will be moved on
     * 
     * @param x The x position of the cell
     * @param y The y position of the cell
     */
    public final void setCell(int x, int y)
    {
        // Centres the sprite in its 10-pixel cell, shifted four cells right: cell (2,3) gives
        // reference pixel (65,35).
        setRefPixelPosition(
                ((x * cellSize) + ((cellSize / 2) + (cellSize * 4))),
                ((y * cellSize) + (cellSize / 2)));

    }

}

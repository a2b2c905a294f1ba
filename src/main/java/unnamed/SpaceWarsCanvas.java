package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import rz2.sandeep.lost.Lost;

/**
 * The state field selects the screen drawn each frame: 0 logo and splash, 1 menu, 2 level
 * assembly, 3 name entry after a best time, 4 story, 5 instructions, 6 controls, 7 credits, 8
 * level select, 9 slide-out that then switches to nextState, 10 gameplay. Drawing assumes a
 * 320x240 screen, with the bottom 40 rows used by the status bar.
 */
public final class SpaceWarsCanvas extends GameCanvas
implements Runnable{

	/**
	 * Set by loadLevel for each level and shown on the level-select screen and in the
	 * congratulations text built in updateGame.
	 */
	private String planetName="xandor";
	/**
	 * One 10x10 sprite per cell of the 20x20 obstacle grid, used only for the assembly animation
	 * in state 2; setupLevel makes a sprite visible only where the layer has a block and gives it
	 * frame tile-1.
	 */
	private Sprite[][] cellSprites;
	/**
	 * Set by pausing and by hideNotify and cleared by any menu selection; while set, neither the
	 * menu music nor the ship's move sound is started.
	 */
	private boolean soundMuted;
	/**
	 * True while the pause menu is in use; it decides whether the sound, vibration and yes/no
	 * menus return to the pause menu or to the main and sound menus, and makes YES leave to the
	 * main menu instead of exiting.
	 */
	private boolean paused;
	/**
	 * Used to vibrate and to destroy and notify the midlet when the player confirms exit.
	 */
	private Lost midlet;
	/**
	 * Taken once from getGraphics; every draw call writes to the canvas's off-screen buffer, which
	 * run() pushes to the display with flushGraphics at the end of each frame.
	 */
	public static Graphics graphics;
	private int level = 1;
	private boolean vibrationsEnabled =true;
	/**
	 * Holds 0, 33, 66 or 100; the menus and the settings record use the level volume/(100/3), so
	 * 66 gives index 2 (MEDIUM) and 100 gives 3 (HIGH).
	 */
	public static int volume;
	/**
	 * Milliseconds at the start of play; resuming from pause moves it forward by the paused time
	 * so the on-screen timer leaves the pause out.
	 */
	private long startTime;
	private long pauseStartTime;
	/**
	 * Completion time in tenths of a second, set when the ship reaches the goal and stored in
	 * three bytes of the level's record.
	 */
	private int elapsedTime;
	/**
	 * Best time for the current level in tenths of a second, decoded by loadRecord; 0 means no
	 * record, which makes the level show as UNCHARTED and makes any finish a new record.
	 */
	private int bestTime;
	/**
	 * Cleared when the loop thread is interrupted during its sleep or when exit is confirmed,
	 * which ends run().
	 */
	private boolean running=true;
	private boolean idle=false;
	private Random random;
	private TiledLayer obstacleLayer;
	private TileSprite[] portals;
	private DirectionSprite[] funnels;
	private TileSprite goal;
	private BouncingSprite ship;
	/**
	 * Frame sequences run forward and back (4 to 7 and down again) so the portal and funnel
	 * animations loop without a jump; they index frames of the images the sprites were built from.
	 */
	private int[] portalFrames={ 4, 5, 6, 7, 6, 5};
	private int[] funnelFrames={ 8, 9, 10, 11, 10, 9 };
	private int[] goalFrames={ 1, 2, 3};
	/**
	 * Current screen, read by run(), keyPressed and pointerPressed; nextState is where state 9
	 * goes once its slide-out finishes.
	 */
	private int state;
	private int nextState;


	/**
	 * Shared by two uses: state 0 counts frames up to time the logo and splash, and drawBackground
	 * counts it down from 48 to scroll the starfield, so state 0 resets it to 0 before handing
	 * over.
	 */
	private int frameCounter;

	/**
	 * Counts frames of the assembly animation in state 2; on the 16th frame the cells snap into
	 * place and play starts.
	 */
	private int landingFrames;
	/**
	 * Glyph strips cut into 8x8 (small), 12x12 (medium) and 15x15 (large) frames; the text helpers
	 * map letters, digits and a few punctuation marks to frame indices.
	 */
	private Sprite smallFontSprite;

	private Sprite mediumFontSprite;
	/**
	 * drawMediumText draws with this 15x15 strip, not with mediumFontSprite.
	 */
	private Sprite largeFontSprite;

	/**
	 * Starfield tiles cut into 48x48 frames; drawBackground picks each tile's frame from
	 * noiseGrid.
	 */
	private Sprite backgroundSprite;

	// other sprites
	private Sprite cursorLeft;
	/**
	 * The menu cursors and the page arrows share one image; which sprite is mirrored decides which
	 * way it points.
	 */
	private Sprite cursorRight;
	private Sprite arrowLeft;
	private Sprite arrowRight;

	//main menu variables
	private int menuId;
	/**
	 * Highlighted row of currentMenu; the menuId field above names the menu in use: 0 main, 1
	 * pause, 2 about, 3 sound, 4 volume, 5 vibrations, 7 yes/no confirmation.
	 */
	private int menuIndex;
	/**
	 * The array updateMenu draws and navigates; its row order must match the index cases in
	 * updateMenu for the current menuId.
	 */
	private String[] currentMenu;
	/**
	 * updateMenu's navigation skips rows whose text starts with '*'; none of these arrays has such
	 * a row.
	 */
	private String[] mainMenu={"START", "OPTIONS", "ABOUT", "HELP", "EXIT"};
	private String[] aboutMenu={"STORY", "INSTRUCTIONS", "CONTROLS", "BACK"};
	private String[] soundMenu={"SOUNDS", "VIBRATIONS", "BACK"};
	private String[] volumeMenu={"OFF", "LOW","MEDIUM", "HIGH", "BACK" }; 
	private String[] onOffMenu={"ON", "OFF", "BACK" };
	private String[] yesNoMenu={"NO","YES"};
	private String[] pauseMenu={"RESUME","SOUNDS", "VIBRATIONS", "MAIN MENU"};
	/* Font related variables */

	private Font smallFont, mediumFont,largeFont;
	/**
	 * Loaded in run() and stacked down the screen's centre column during the logo sequence.
	 */
	private Image tileImage=null;

	//store screen related variables
	private int textOffset=10;
	/**
	 * Page index of the multi-page screens: story 0-1, instructions 0-5, credits 0-2; reset to 0
	 * whenever one of them is left.
	 */
	private int scrollOffset=0;
	/**
	 * 8 columns by 6 rows of background frame indices 0-9; drawBackground shifts it diagonally and
	 * refills the first row and column with random values.
	 */
	private int[][] noiseGrid;
	/**
	 * Letter spacing of drawCenteredText, growing by 1 per call up to 10 so centred titles spread
	 * out from x=160; smallCharSpacing does the same up to 12 for drawCenteredMediumText.
	 */
	private int charSpacing;
	private int smallCharSpacing;
	/**
	 * Number of characters the typewriter helpers reveal; each call shows one more, and screens
	 * reset these to 0 to replay the reveal.
	 */
	private int wrappedCharCount;
	private int scrollCharCount;

	/**
	 * One handle reused for both stores; every method opens the store it needs and closes it
	 * again.
	 */
	private RecordStore recordStore;
	/**
	 * Layout of a level record: bytes 0-5 hold the name characters and bytes 7-9 the time in
	 * tenths as a 24-bit little-endian number; loadRecord replaces this array with the bytes read
	 * from the store.
	 */
	private byte[] recordBuffer={0,0,0,0,0,0,0,0,0,0};
	/**
	 * Matches the six slots of nameChars; the name cursor never goes past index 5.
	 */
	private static int maxNameLength=6;
	private boolean enteringName;
	/**
	 * Six spaces (character 32); the array holds either the name being typed in state 3 or the
	 * record holder loaded for the level-select screen.
	 */
	private char[] nameChars ={ 32, 32, 32, 32, 32, 32, };
	/**
	 * One-shot command handed from the event callbacks to the loop: -1 and 1 move back or forward,
	 * -5 selects, -6 and -7 are the soft keys; the state that acts on it sets it back to 0.
	 */
	private int pendingKey;
	/**
	 * Slot of nameChars being edited, 0 to 5; state 3 moves it on once the slot holds a character.
	 */
	private int nameCursor;
	/**
	 * letterRepeat and lastKey track presses of the same letter in a row; lastKeyTime stamps the
	 * last edit and holds back the automatic cursor advance until the clock has moved past it.
	 */
	private int letterRepeat;
	private int lastKey=-1;
	private long lastKeyTime;
	private static long epoch=0;
	/**
	 * Players built by initMusic: index 0 loops as menu music and index 3 plays while the ship is
	 * moving.
	 */
	public static Player music[];

	/**
	 * Help texts use '~' as a line break for the typewriter helpers, and spaces only advance the
	 * pen.
	 */
	private String storyText="      STORY~~THERE ARE MANY PLANETS~SPANNED ACROSS THE SPACE~WHICH ARE CURRENTLY~REIGNED BY VARIOUS SPACE~MONGERS. YOU NEED TO~OUTWIT THEM ONE BY~ONE TO RULE THE PLANETS."; 
	private String storyEndingText ="~~SO GET CRACKING AND GAIN~CONTROL ON ALL THE PLANETS.~ALSO,IF YOU FEEL THAT ANY~OF YOUR PLANETS IS UNDER~THREAT FROM INVADERS,~YOU CAN REVISIT AND SHOW~YOUR SUPREMACY ON THAT~PLANET."; 
	private String helpIntroText ="  ~  HOW TO PLAY :~~~YOU NEED TO LAND YOUR~SPACESHIP SAFELY ON THE~PLANET BY  CLEVERLY~MANEUVERING YOUR PATH~THROUGH THE MAZE.THE~MAZE CONTAINS~THE FOLLOWING..."; 
	private String portalsText =" ~TWO-WAY-PORTALS:~~~THE SPACESHIP WILL BE~TELEPORTED TO ANOTHER~MARKED LOCATION IN~THE MAZE ON ENTERING~THESE PORTALS."; 
	private String funnelsText ="  ~  FUNNELS:~~~FUNNELS ACT AS UNI~DIRECTIONAL PATHS WHERE~IN SPACESHIP CAN PASS~THROUGH,IN THE DIRECTION~OF THE FUNNEL."; 
	private String blocksText = "  ~   BLOCKS:~~~THESE PAVE THE WAY FOR~THE SPACESHIP TO REACH~THE PLANET.WHEN A~SPACESHIP COMES CLOSE~TO ONE OF THEM,";
	private String spaceshipText ="~THE SPACESHIP COMES TO~A HALT AND IT CAN~SUBSEQUENTLY GO LEFT,~RIGHT OR BACK IN THE~DIRECTION WHERE IT~CAME FROM."; 
	private String wildernessText ="~BEWARE OF FALLING IN~THE SPACE WILDERNESS,~WHERE YOU LOSE CONTROL~OF THE SHIP AND THE~SHIP MOVES IN AN~INFINITE CURL."; 
	private String controlsText ="~CONTROLS:~~MOVE LEFT : 4~MOVE RIGHT : 6~MOVE UP : 2~MOVE DOWN : 8~PAUSE : RSK ~RESTART : LSK"; 
	/**
	 * Built in updateGame when a new best time is set, with the planet name inserted.
	 */
	private String congratsText;

	/**
	 * Passing false to GameCanvas keeps key events flowing to keyPressed and keyReleased as well
	 * as to getKeyStates.
	 */
	public SpaceWarsCanvas(Lost _midlet){
		super(false);
		midlet = _midlet;
		// Full-screen mode gives the 320x240 area that every hard-coded coordinate in this class
		// assumes.
		setFullScreenMode(true);

		//graphics setting
		graphics=getGraphics();
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, 320, 240);

		// mediumFont is created with the same small size as smallFont.
		smallFont= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		mediumFont= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		largeFont= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

		currentMenu = mainMenu;

		noiseGrid = new int[8][6];
		// Math.abs of nextInt()%10 always lies in 0..9, so every entry is a valid frame of the
		// 10-frame background strip.
		if(random==null){
			random = new Random();
			graphics.setColor( random.nextInt() );

			for ( int i = 0; i < 8; i++ )								// create noisy background
				for ( int j = 0; j < 6; j++ ) {
					noiseGrid[i][j] = Math.abs( random.nextInt() % 10 );
				}

		}
		try
		{
			// a.png is a 10x10 frame strip shared by the ship (frame 7), the funnels (frames
			// 8-11) and the obstacle tiles (tile 1 = frame 0).
			Image spriteImg= Image.createImage("/a.png");
			// Ship, funnels and obstacle tiles all cut frames from the same image; the goal and
			// portals use the 15x15 frames of the second one.
			ship = new BouncingSprite( spriteImg );
			ship.setFrame( 7 );		// spaceship frame index is 7
			funnels = new DirectionSprite[16];		// create 16 funnels
			for ( int i = 0; i < 16; i++ ) {
				funnels[i] = new DirectionSprite( spriteImg, 10 );
				funnels[i].setFrameSequence( funnelFrames );
			}
			Image goalImg = Image.createImage("/b.png");
			goal = new TileSprite( goalImg, 15, 15, 10 );		// 15 x 15 frames
			goal.setFrameSequence( goalFrames );
			// Exactly two portals; updateGame treats them as a pair that sends the ship from one
			// to the other.
			portals = new TileSprite[2];
			portals[0] = new TileSprite( goalImg, 15, 15, 10 );	// portals
			portals[0].setFrameSequence( portalFrames );
			portals[1] = new TileSprite( goalImg, 15, 15, 10 );
			portals[1].setFrameSequence( portalFrames );

			// Must come after the sprites above exist; its first call also creates the obstacle
			// layer and the 400 cell sprites.
			loadLevel();											// Set up the level
			backgroundSprite = new Sprite( Image.createImage("/c.png"), 48, 48 );

			smallFontSprite = new Sprite( Image.createImage("/fonttt.png"), 8, 8 );
			mediumFontSprite	= new Sprite( Image.createImage("/fon1.png"), 12,  12 );
			largeFontSprite=new Sprite( Image.createImage("/font.png"),15,15);
			Image cursorImg = Image.createImage("/sl.png");
			cursorLeft = new Sprite( cursorImg );		// left selector cursor
			cursorLeft.setTransform( Sprite.TRANS_MIRROR );	// mirrored for the left side
			cursorRight = new Sprite( cursorImg );
			// The arrows point the opposite way to the cursors: the left cursor and the right
			// arrow are the mirrored ones.
			arrowLeft = new Sprite( cursorImg );
			arrowRight = new Sprite( cursorImg );
			arrowRight.setTransform( Sprite.TRANS_MIRROR );
		}
		catch(IOException ioe)
		{
			System.out.println("can't find art assests...");
			ioe.printStackTrace();
			// Returning here skips the record store, music and thread start, so nothing is ever
			// drawn when an image is missing.
			return;
		}
		// Creates the 24 blank level records on the first run so that later setRecord calls by
		// level number find a record.
		initRecordStore();
		byte[] settings;
		try
		{
			// Settings are record 1 of their own store; the finally closes the store even when
			// getRecord throws, as it does before any settings were saved, and the catch then
			// applies the defaults.
			recordStore = RecordStore.openRecordStore("LostSTDB",true);
			try
			{
				settings= recordStore.getRecord(1);
			}
			finally
			{
				recordStore.closeRecordStore();
			}
		}
		catch( Exception e )
		{
			System.out.println("cant open recordStore for settings"+e);
			// 100/3 in integer arithmetic is 33, the LOW level.
			volume=100/3;
			vibrationsEnabled =true;
			settings=null;  
		}
		if(settings!=null)
		{
			// Bits 0-1 hold the volume level and bit 2 the vibration flag; a stored 6 (binary 110)
			// gives level 2, volume 66, vibration on.
			volume=(settings[0]&3)*(100/3);
			if((settings[0]& 4)==0)
				vibrationsEnabled =false;
			else
				vibrationsEnabled =true;
		}
		// Needs volume already decided, because it applies that level to every player.
		initMusic();
		graphics.setColor( 0x000000 );
		graphics.fillRect( 0, 0, 320, 240 );

		// The thread starts last, after every field the loop reads has been set.
		running=true;
		Thread t = new Thread( this );
		t.start();
	}

	/**
	 * Main loop: one pass per frame, dispatching on state, then flushing and pacing; it runs until
	 * running is cleared.
	 */
	public final void run() {
		Image logo = null;
		Image about = null;
		Image statusbar = null;
		try
		{
			logo = Image.createImage("/lg.png"); 
			// Creating an image from an image yields an immutable copy of the status bar and the
			// panel image.
			statusbar = Image.createImage( Image.createImage("/hud1.png") );
			about = Image.createImage( Image.createImage("/cs.png") );
		}
		catch( IOException e)
		{
			System.out.println("cant find logo");
			e.printStackTrace();
		}
		// Counts down once per logo frame, so the tile column is redrawn one time fewer on each
		// frame.
		int timer=20;

		try
		{
			tileImage=Image.createImage("/b2.png");
		}
		catch( IOException e)
		{
			e.printStackTrace();
		}


		while( running) {
			long frameStartTime = System.currentTimeMillis();

			switch( state){
			case 0:// Logo

				// Timeline at one count per frame: counts 1-39 show the logo, 40-70 just the tile
				// column, 71 loads the first splash, 72-120 show it, and 121 loads the menu
				// background and enters the menu.
				frameCounter++;
				if( frameCounter <40)
				{  
					graphics.drawImage( logo, 160, 120, Graphics.HCENTER|Graphics.VCENTER );
					for(int i=timer; i>0; i-- )
					{
						for(int j=0; j<24; j++)
						{            	
							graphics.drawImage(tileImage,160,j*20, Graphics.TOP|Graphics.HCENTER); 
						}
					}
					timer -= 1;
				}
				else if(frameCounter>=40&&frameCounter<=70)
				{	
					for(int j=0; j<24; j++)
					{            	
						graphics.drawImage(tileImage,160,j*20, Graphics.TOP|Graphics.HCENTER); 
					}
				}
				else if(frameCounter==71)
				{
					try
					{
						logo = Image.createImage("/splash1.png");
					}
					catch(IOException io)
					{
						io.printStackTrace();
						System.out.println("cant create splash the new one "+io);
					}
				}
				else
				{
					if( frameCounter>=72 && frameCounter <= 120)
						graphics.drawImage( logo,  0, 0, 0);
					else
					{
						try {
							logo = Image.createImage("/splash.png");
						}
						catch(IOException io)
						{
							io.printStackTrace();
							System.out.println("cant create splash"+io);
						}
						// Resetting the counter hands it over to drawBackground, and pendingKey is
						// cleared so a key pressed during the splash does not act on the menu.
						frameCounter = 0; 
						currentMenu = mainMenu;
						menuId = 0;
						state = 1;
						pendingKey = 0;
					}
				}
				break;
			case 1:// Menu
				// Menu music starts when volume is above 0, sound is not muted, and the player is
				// not already in Player.STARTED. Muting comes from a pause or hideNotify and
				// is cleared by any menu selection.
				if( volume > 0 && (!soundMuted) && music[0].getState() != Player.STARTED)
					try {
						music[0].start();
					} catch (MediaException e1) {
						e1.printStackTrace();
					}
					// By now logo holds the last splash image loaded in state 0, which serves as
					// the menu background.
					graphics.drawImage( logo,  0, 0, 0);
					// The confirmation menu and the pause menu get a heading that spreads out from
					// the centre as charSpacing grows.
					if( menuId == 7)
						drawCenteredText("ARE YOU SURE?", 65);
					else if(paused)
						drawCenteredText("GAME PAUSED", 65);
					// Handles a pending selection or move, then draws the rows and eases the
					// cursors.
					updateMenu();
					break;
			case 2: // level assembly transition
				drawBackground();
				for(int i=19;i>=0;i--)
					for(int j=19;j>=0;j--)
						if(cellSprites[i][j].isVisible())
						{
							// Each visible cell sprite moves a fifth of its distance plus one
							// pixel toward its slot (10*i+40, 10*j), matching the layer's 40 px
							// offset; from x=0 toward 80 it goes to 17, then 30. When already on
							// target the else branch still moves it one pixel, so cells jitter by
							// a pixel until the snap below.
							int x=cellSprites[i][j].getX();
							int ix=i*10+40;
							if(x<ix)
								x+=(ix-x)/5+1;
							else
								x-=(x-ix)/5+1;
							int y=cellSprites[i][j].getY();
							int iy=j*10;
							if(y<iy)
								y+=(iy-y)/5+1;
							else
								y-=(y-iy)/5+1;
							cellSprites[i][j].setPosition(x,y);
							cellSprites[i][j].paint( graphics );
						}
				graphics.drawImage( about, 42, 200, 0 );
				graphics.drawImage( statusbar, 0, 200, 0 );
				// After 16 frames every cell is placed exactly, covering any cell still in flight
				// or jittering.
				if( ++landingFrames > 15)
				{
					for(int i=19;i>=0;i--)
						for(int j=19;j>=0;j--)
						{
							cellSprites[i][j].setPosition(10*i+40,10*j);
							cellSprites[i][j].paint( graphics );
						}
					// Resets the ship and pieces once more before play; the cells it scatters
					// again are not drawn in state 10, which paints the obstacle layer instead.
					setupLevel();
					try {
						music[0].stop();
					} catch (MediaException e) {
						e.printStackTrace();
					}
					startTime = System.currentTimeMillis();
					// Reading the key states discards presses latched during the animation, so
					// they do not steer the ship on its first frame of play.
					getKeyStates();
					// Play starts directly, without the slide-out transition.
					state = 10;
				}
				break;
			case 3: // record screen: enter name

				drawBackground();
				// The ship is not painted here; its reference y acts as the animated position of
				// the panel image. Each frame closes a fifth of the distance to 30 plus one pixel,
				// and since that step never exceeds the remaining distance it lands exactly on 30
				// (from 240: 197, then 163, and so on).
				int y = ship.getRefPixelY();
				if(y<30)
					y+=(30-y)/5+1;
				else
					if(y>30)
						y-=(y-30)/5+1;
				ship.setRefPixelPosition( 20, y);
				graphics.drawImage(  about, 42, y, 0 );

				graphics.drawImage(  statusbar, 0, 200, 0 );

				if(y==30)
				{
					drawScrollingText(congratsText,90,70);
					// The name field, its labels and the save logic wait until the congratulations
					// text is fully revealed.
					if(scrollCharCount>=congratsText.length()-1)
					{
						// CLEAR and CONTINUE labels appear only once the cursor has left the first
						// slot.
						if(nameCursor>0)
						{
							drawSmallText("CLEAR", 10,228);
							drawSmallText("CONTINUE", 240,230);
						}
						graphics.setColor(0xffffff);
						graphics.setFont(largeFont);
						graphics.drawString( new String(nameChars),130,170,0);
						// Moves to the next slot once the current one holds a character and the
						// clock has passed the last edit time; the last slot never advances.
						if(nameCursor<maxNameLength-1&&nameChars[nameCursor]!=' '&&lastKeyTime<System.currentTimeMillis())
						{
							nameCursor+=1;
							letterRepeat=0;
						}
						// keyReleased clears enteringName when the player confirms, so the record
						// is written on the following frame.
						if(!enteringName)
						{
							ship.setRefPixelPosition(20, 240);
							// Only the low byte of each character is stored, matching the
							// one-byte-per-character decoding in loadRecord.
							recordBuffer[0]=(byte)nameChars[0];
							recordBuffer[1]=(byte)nameChars[1];
							recordBuffer[2]=(byte)nameChars[2];
							recordBuffer[3]=(byte)nameChars[3];
							recordBuffer[4]=(byte)nameChars[4];
							recordBuffer[5]=(byte)nameChars[5];

							// Little-endian split of the time: 1234 tenths (0x4D2) is stored as
							// 0xD2, 0x04, 0x00.
							recordBuffer[7]=(byte)(elapsedTime);
							recordBuffer[8]=(byte)(elapsedTime>>>8);
							recordBuffer[9]=(byte)(elapsedTime>>>16);
							try
							{
								recordStore = RecordStore.openRecordStore("LostDB",true);
								// The record id equals the level number because initRecordStore
								// adds 24 records in order and record ids start at 1. A failed
								// write is only logged, and the game moves on.
								recordStore.setRecord(level,
										recordBuffer, 0,10);

								recordStore.closeRecordStore();

							}
							catch(Exception e)
							{
								System.out.println("cant write into rs : "+e);
							}

							// Moves on to the next level, capped at 24, and loads its layout and
							// record so level select shows it after the slide-out.
							if(level<24)
								level+=1;
							menuIndex=0;
							ship.setRefPixelPosition(20, 240);
							loadLevel();
							loadRecord();
							nextState=8;
							state=9;
							pendingKey=0;
						}
					}
				}
				break;
			case 4:// story
				drawBackground();
				int sy = ship.getRefPixelY();

				if(sy<30)
					sy+=(30-sy)/5+1;
				else
					if(sy>30)
						sy-=(sy-30)/5+1;
				ship.setRefPixelPosition( 20, sy);
				graphics.drawImage(  about, 42, sy, 0 );

				graphics.drawImage(  statusbar, 0, 200, 0 );

				cursorLeft.setPosition(110,210);
				cursorLeft.paint( graphics );
				cursorRight.setPosition(190,210);
				cursorRight.paint( graphics );
				drawMediumText("BACK",130,210); 

				// Page text and arrows appear only once the panel has settled at y=30; the left
				// arrow is hidden on the first page and the right one on the last.
				if(sy==30)
				{
					if(scrollOffset!=0)
					{
						arrowLeft.setPosition(15, 80);
						arrowLeft.paint( graphics );
					}
					if(scrollOffset!=1)
					{
						arrowRight.setPosition(305-arrowRight.getWidth(), 80);
						arrowRight.paint( graphics );
					}
					switch( scrollOffset)
					{
					case 0:
						drawScrollingText( storyText,  50+textOffset, 60);
						break;
					case 1:
						drawScrollingText( storyEndingText,  50+textOffset, 60);
						break;
					}
					// Paging is limited to page 0 to 1 and back, and each page change restarts the
					// typewriter reveal.
					if(pendingKey== 1&&scrollOffset<=0){
						scrollOffset+=pendingKey;
						wrappedCharCount=scrollCharCount=0;
					}
					else
						if(pendingKey==-1&&scrollOffset>0){
							scrollOffset+=pendingKey;
							wrappedCharCount=scrollCharCount=0;
						}
				}
				// Select leaves through the slide-out to the about menu, resetting the page so the
				// next visit starts on page 0.
				if (pendingKey==-5)
				{
					pendingKey=0;
					menuId=2;
					menuIndex=0;
					nextState=1;
					state=9;
					scrollOffset=0;
					wrappedCharCount=0;
				}
				break;
			case 5:// instructions
				drawBackground();
				int iy = ship.getRefPixelY();
				if(iy<30)
					iy+=(30-iy)/5+1;
				else
					if(iy>30)
						iy-=(iy-30)/5+1;
				ship.setRefPixelPosition( 20, iy);
				graphics.drawImage(  about, 42, iy, 0 );
				graphics.drawImage(  statusbar, 0, 200, 0 );

				cursorLeft.setPosition(110,210);
				cursorLeft.paint( graphics );
				cursorRight.setPosition(190,210);
				cursorRight.paint( graphics );
				drawMediumText("BACK",130,210);

				if(iy==30)
				{
					if(scrollOffset!=0)
					{
						arrowLeft.setPosition(15, 80);
						arrowLeft.paint( graphics );
					}
					// Six pages, 0 to 5; paging clears pendingKey and restarts the reveal.
					if(scrollOffset!=5)
					{
						arrowRight.setPosition(305-arrowRight.getWidth(), 80);
						arrowRight.paint( graphics );
					}
					switch( scrollOffset)
					{
					case 0:
						drawScrollingText( helpIntroText,  50+textOffset, 60);
						break;
					case 1:
						drawScrollingText( portalsText,  50+textOffset, 60);
						break;
					case 2:
						drawScrollingText( funnelsText,  50+textOffset, 60);
						break;
					case 3:
						drawScrollingText( blocksText,  50+textOffset, 60);
						break;
					case 4:
						drawScrollingText( spaceshipText,  50+textOffset, 60);
						break;
					case 5:
						drawScrollingText( wildernessText,  50+textOffset, 60);
						break;
					}
					if(pendingKey== 1&&scrollOffset<5){
						scrollOffset+=pendingKey;
						pendingKey=0;
						wrappedCharCount=scrollCharCount=0;
					}
					else
						if(pendingKey==-1&&scrollOffset>0){
							scrollOffset+=pendingKey;
							pendingKey=0;
							wrappedCharCount=scrollCharCount=0;
						}
				}
				// Leaving resets the page and both reveal counters before the slide-out back to
				// the about menu.
				if (pendingKey==-5)
				{
					pendingKey=0;
					menuId=2;
					menuIndex=0;
					state=9;
					nextState=1;
					scrollOffset=0;
					wrappedCharCount=0;
					scrollCharCount=0;
				}
				break;
			case 6:// controls
				drawBackground();
				int ycurr = ship.getRefPixelY();
				if(ycurr<30)
					ycurr+=(30-ycurr)/5+1;
				else
					if(ycurr>30)
						ycurr-=(ycurr-30)/5+1;
				ship.setRefPixelPosition( 20, ycurr);
				graphics.drawImage(  about, 42, ycurr, 0 );
				graphics.drawImage(  statusbar, 0, 200, 0 );

				cursorLeft.setPosition(110,210);
				cursorLeft.paint( graphics );
				cursorRight.setPosition(190,210);
				cursorRight.paint( graphics );
				drawMediumText("BACK",130,210);

				// The controls screen has a single page, so only the back command has an effect.
				if(ycurr==30)
				{
					graphics.setColor(0x99c1cc);
					switch( scrollOffset)
					{
					case 0:
						drawScrollingText( controlsText,  50+textOffset, 60);
						break;

					}
					if(pendingKey== 1&&scrollOffset<0){
						scrollOffset+=pendingKey;
						wrappedCharCount=0;
					}
					else
						if(pendingKey==-1&&scrollOffset>0){
							scrollOffset+=pendingKey;
							wrappedCharCount=0;
						}
				}
				// Same exit path as the other help screens: slide-out to the about menu.
				if (pendingKey==-5)
				{
					pendingKey=0;
					menuId=2;
					menuIndex=0;
					nextState=1;
					state=9;
					scrollOffset=0;
					wrappedCharCount=0;
				}
				break;
			case 7: // Credits Page(After Main Menu 'Credits' Selected)
				// The ship is not painted; its x is the horizontal scroll position of the credits.
				// Pages are 320 px apart and the target is 160-320*page, so going to page 1 eases
				// x from 160 toward -160 (first step 160-65=95), sliding every line left together.
				int x = ship.getRefPixelX();
				int maxX = 160-320*scrollOffset;
				if(x<maxX)
					x+=(maxX-x)/5+1;
				else
					if(x>maxX)
						x-=(x-maxX)/5+1;

				// Background is drawn after the easing step but before the text, which is placed
				// relative to the new x.
				drawBackground();
				ship.setRefPixelPosition( x, 100);
				graphics.drawImage(  statusbar, 0, 200, 0 );
				// Arrows and the BACK button are shown only once the scroll has come to rest on a
				// page.
				if(x==maxX)
				{
					if(scrollOffset!=0)
					{
						arrowLeft.setPosition(15, 80);
						arrowLeft.paint( graphics );
					}
					if(scrollOffset!=2)
					{
						arrowRight.setPosition(305-arrowRight.getWidth(), 80);
						arrowRight.paint( graphics );
					}
					cursorLeft.setPosition(110,215);
					cursorLeft.paint( graphics );
					cursorRight.setPosition(190,215);
					cursorRight.paint( graphics );
					drawMediumText("BACK",130,215); 
				}
				graphics.setColor(0xffffff);
				graphics.setFont(smallFont);
				graphics.drawString("SPACE WARS VERSION 1.0",x,40,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("\u00a9 2011 ALL RIGHTS RESERVED" ,x,55,Graphics.TOP|Graphics.HCENTER);
				if( scrollOffset>0 )
					graphics.drawString("CREDITS",160,20,Graphics.TOP|Graphics.HCENTER);
				graphics.setFont(mediumFont);
				graphics.drawString("PUBLISHED BY" , x ,70,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("DEVELOPED BY", x, 150,Graphics.TOP|Graphics.HCENTER);

				graphics.drawString("PROGRAMMERS"	, x+320, 60,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("ARTISTS"	, x+320, 150,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("PRODUCER"	, x+640, 90,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("TESTER"	, x+640, 140,Graphics.TOP|Graphics.HCENTER);

				graphics.setFont(largeFont);
				graphics.drawString("NOVA BYTE" 	           , x, 90,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("NOVA BYTE" 	           , x, 170,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("ARVO KELL"		, x+320, 90,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("TESSA"		, x+320, 110,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("DORIN VALE"		, x+320, 180,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("OWEN TRAX"		, x+640, 110,Graphics.TOP|Graphics.HCENTER);
				graphics.drawString("LIV MARSH"	, x+640, 160,Graphics.TOP|Graphics.HCENTER);

				// Back returns straight to the menu without a slide-out; paging is limited to 0-2.
				if( pendingKey == -5)
				{
					state = 1;
					scrollOffset = 0;
				}
				else if( pendingKey == 1 && scrollOffset<2)
					scrollOffset+=pendingKey;
				else if( pendingKey == -1  && scrollOffset>0 )
					scrollOffset+=pendingKey;
				// Cleared on every frame, so keys pressed while the page is still sliding are
				// dropped.
				pendingKey = 0;
				break;
			case 8:// level select
				drawBackground();
				int levelY = ship.getRefPixelY();
				if(levelY<30)
					levelY+=(30-levelY)/5+1;
				else if(levelY>30)
					levelY-=(levelY-30)/5+1;
				ship.setRefPixelPosition( 20, levelY);
				graphics.drawImage(  about, 42, levelY, 0 );
				graphics.drawImage(  statusbar, 0, 200, 0 );

				if(levelY==30)
				{
					// Arrows are hidden at the first and last level, 1 and 24.
					if(level!=1)
					{
						arrowLeft.setPosition(15, 80);
						arrowLeft.paint( graphics );
					}
					if(level!=24)
					{
						arrowRight.setPosition(305-arrowRight.getWidth(), 80);
						arrowRight.paint( graphics );
					}
					drawCenteredText(planetName,215);
					// With a record, the holder's name (loaded into nameChars) and time are shown;
					// 1234 tenths reads "123:4 SECS".
					if(bestTime>0)
					{
						drawScrollingText("REIGNED BY:~~~RECORD TIME: ~   ",110, 125);
						graphics.setColor(0xffffff);
						graphics.setFont(largeFont);
						graphics.drawString( new String(nameChars),120,132,0);

						drawCenteredMediumText((bestTime/10) +
								":"+bestTime%10+" SECS",175);

					}
					else{drawWrappedText("UNCHARTED",100,175);}

					// Minimap: each blocked cell becomes a 3x3 dot at i*10/3+120, j*10/3+60, so
					// the 20x20 grid fits in about 66 px; cell (19,19) lands at (183,123).
					for(int i= 19; i >=0;  i--)
						for(int j= 19; j>= 0; j--)
							if(obstacleLayer.getCell( i, j) != 0)
								graphics.fillRect(i*10/3+160-40, j*10/3+100-40, 3, 3); 

					drawSmallText("BACK", 12,230);
					drawSmallText("GO", 298,230);
					// Select or the right soft key (GO) prepares the level and goes through the
					// slide-out into the assembly animation.
					if( pendingKey == -5 || pendingKey==-7)
					{
						setupLevel();
						landingFrames = 0;
						nextState = 2;
						state = 9;
						scrollOffset = 0;
					}
					else if( pendingKey == 1 )
					{
						// Levels stay within 1..24 by undoing the step at either end; a real
						// change loads the new layout and record and restarts every text
						// animation.
						if(++level > 24) {
							level--;
						} else {
							loadLevel();
							loadRecord();
							wrappedCharCount=0;
							scrollCharCount=0;
							charSpacing=0;
							smallCharSpacing=0;
						}
					}
					else if( pendingKey == -1 )
					{
						if(--level <= 0) {
							level++;
						} else {

							loadLevel();
							loadRecord();
							wrappedCharCount=0;
							charSpacing=0;
							smallCharSpacing=0;
							scrollCharCount=0;
						}
					}
					else if(pendingKey == -6)
					{
						// The left soft key (BACK) returns to the main menu through the slide-out.
						state = 9;
						menuIndex = 0;
						currentMenu = mainMenu;
						menuId = 0;
						nextState = 1;
					}
					pendingKey = 0;
				}
				break;
			case 9: // slide-out transition, then switch to nextState
				drawBackground();
				// Slide-out: the panel image follows the ship's y down to 240 with the same
				// fifth-plus-one easing, from 30 first to 73, and the switch to nextState happens
				// only once it reaches 240 exactly.
				int next = ship.getRefPixelY();
				if(next<240)
					next+=(240-next)/5+1;
				else
					if(next>240)
						next-=(next-240)/5+1;
				ship.setRefPixelPosition( 20, next );
				graphics.drawImage(  about,  42, next, 0 );
				graphics.drawImage(  statusbar, 0, 200, 0 );

				if( next == 240)
				{
					state = nextState;
				}
				break;
			case 10: // gameplay (timer, restart, pause)
				// Play frame: updateGame draws and moves everything, then the status bar, soft-key
				// labels and running timer go on top.
				updateGame();
				graphics.drawImage(  about, 42, 200, 0 );
				graphics.drawImage(  statusbar, 0, 200, 0 );
				drawSmallText("RESTART",10,230);
				drawSmallText("PAUSE",270,230);
				// The timer shows seconds and tenths from the current start time; 12345 ms reads
				// "TIMER 12:3".
				long instantTime=System.currentTimeMillis() - startTime;
				drawSmallText("TIMER "+instantTime/1000+":"+(instantTime%1000)/100,110,215);
				break;
			// Any state outside 0-10 shows a diagnostic screen instead of a frame.
			default:
				graphics.setColor(0x000000);
				graphics.fillRect( 0, 0, 320, 240 );
				graphics.setColor(0xFFFF00);
				graphics.drawString("INVALID CASE........"+state,160,120,0);
			}

			// Pushes the off-screen buffer drawn this frame to the display.
			flushGraphics();
			long endTime = System.currentTimeMillis();
			int timetaken = (int)( endTime-frameStartTime);
			// Pacing: a frame that took under 20 ms sleeps a further 20 ms, so a 5 ms frame lasts
			// about 25 ms, while slower frames do not sleep at all.
			if(timetaken < 20 )
			{
				try{
					Thread.sleep( 20 );
				}
				catch( InterruptedException ie)
				{
					running=false;
				}			
			}
		}
	}	

	/**
	 * Scrolling starfield: an 8x6 grid of 48 px tiles (i*12<<2 = i*48) covering more than the
	 * screen, offset up and left by frameCounter.
	 */
	private void drawBackground() {
		int z = 0;
		// As the counter falls from 48 to 1 the offset shrinks, so the tiles move one pixel right
		// and down per call.
		frameCounter--;
		// When the counter runs out it restarts at 48 and every frame index moves one cell down
		// and right; a tile drawn at (i-1)*48 now appears at i*48-48, the same spot, so the scroll
		// continues without a jump.
		if( frameCounter <= 0 ) {
			frameCounter = 4 * 12;
			for( int i = 7; i > 0; --i )
				for( int j = 5; j > 0; --j )
					noiseGrid[i][j] = noiseGrid[i-1][j-1];
			// After the shift, the first row and column receive new random frames 0-9.
			for( int i = 0; i < 8; ++i )
				noiseGrid[i][0] = Math.abs( random.nextInt() % 10 );
			for( int j = 0; j < 6; ++j )
				noiseGrid[0][j] = Math.abs( random.nextInt() % 10 );
		}

		for( int i = 0; i < 8; ++i )
			for( int j = 0; j < 6; ++j ) {
				backgroundSprite.setPosition( ( i * 12 << 2) - frameCounter,( j * 12 << 2) - frameCounter );
				backgroundSprite.setFrame( noiseGrid[i][j] );
				backgroundSprite.paint( graphics );
			}
	}

	/**
	 * One play frame: background, goal check, portal and funnel reactions, obstacles, input or
	 * ship movement, then the animated goal and portals.
	 */
	private void updateGame() {
		drawBackground();
		// Reaching the goal uses pixel-level collision and ends play at once, before anything else
		// is drawn this frame.
		if( ship.collidesWith(goal, true) )
		{
			if( vibrationsEnabled )
				midlet.vibrate( 1000 );
			// Elapsed milliseconds divided by 100 give tenths of a second: 45678 ms becomes 456.
			elapsedTime=(int)(System.currentTimeMillis()-startTime)/100; 
			// A first finish or a faster time blanks the name and goes to name entry; otherwise
			// play goes straight back to level select. In both cases the ship is moved to y=240 so
			// the panel slides up from the bottom.
			if( bestTime==0 || bestTime>elapsedTime ) {
				nameChars[0]=' ';
				nameChars[1]=' ';
				nameChars[2]=' ';
				nameChars[3]=' ';
				nameChars[4]=' ';
				nameChars[5]=' ';
				nameCursor=0; 

				enteringName=true;
				state = 3;		
				congratsText= "~WELL DONE~~WELCOME~TO "+planetName+"!!~~ENTER YOUR NAME :";
				wrappedCharCount=0;
				scrollCharCount=0;
				charSpacing=0;
				ship.setRefPixelPosition( 20, 240 );

			}
			else {
				ship.setRefPixelPosition( 20, 240 );
				state = 8;
			}
			return;
		}
		// The two portal sprites work as a linked pair: touching one hands the ship to the other
		// through attachTo. On level 14, arriving at portals[0] also shifts the ship 10px right
		// and 10px up.
		if( portals != null ) {
			if( level==14 )
			{
				if (ship.collidesWith( portals[0], true))
				{
					ship.attachTo( portals[1]);
				}	
				else if( ship.collidesWith( portals[1], true) ) {
					ship.attachTo( portals[0] );
					ship.setPosition( ship.getX() + 10, ship.getY() - 10);
				}
			}
			else 
				if( ship.collidesWith( portals[0], true) ) {
				ship.attachTo( portals[1] );
			}
			else if( ship.collidesWith( portals[1], true) ) {	
				ship.attachTo( portals[0] );
			}
		}
		// The loop stops at the first invisible funnel. Only a leading run of visible entries is
		// moved, collided and painted, so a level's active funnels must occupy the lowest
		// indices.
		for( int i = 0; i < funnels.length && funnels[i].isVisible(); ++i ) {
			if( ship.collidesWith( funnels[i], true) ) {
				ship.reactTo( funnels[i] );
			}	
			funnels[i].nextFrame();
			funnels[i].paint( graphics );	
		}
		// The obstacle layer is painted after the funnels and before the ship.
		obstacleLayer.paint( graphics );
		int keys;
		// Input is read only while the ship is ready; one direction is taken per frame, with up
		// over down over left over right.
		if( ship.ready ){
			// facing: 0 up, 1 down, 2 left, 3 right
			if( ((keys =getKeyStates()) & UP_PRESSED) !=0)
				ship.setFacing( 0 );
			else if( ((keys & DOWN_PRESSED) !=0) )
				ship.setFacing( 1 );
			else if( ((keys & LEFT_PRESSED) !=0) )
				ship.setFacing( 2 );
			else if( ((keys & RIGHT_PRESSED)!=0) )
				ship.setFacing( 3 );
		}
		else {
			// start() is only called when the move sound is not already playing. It is called each
			// frame while the ship is moving, but never while paused or muted.
			if( volume > 0 && (!paused) && (!soundMuted) && music[3].getState() != Player.STARTED )
				try {
					music[3].start();
				} catch (MediaException me) {
					me.printStackTrace();
				}
				// While the ship is not ready it is advanced by its update against the obstacle
				// layer, and no keys are read.
				ship.update( obstacleLayer );
		}
		ship.paint( graphics );// spaceship painting
		goal.nextFrame();
		goal.paint( graphics );
		// setupLevel always shows or hides both portals together, so checking the first one is
		// enough.
		if( portals[0].isVisible() ) {
			portals[0].nextFrame();
			portals[0].paint( graphics );
			portals[1].nextFrame();
			portals[1].paint( graphics );
		}

		// Reading the key states again clears presses latched during this frame, so a key pressed
		// while the ship was moving is not taken as a turn later.
		getKeyStates();
	}

	/**
	 * Runs once per menu frame: applies a pending selection, moves the highlight for a pending up
	 * or down, then draws the rows and eases the cursors toward the selected row.
	 */
	private void updateMenu() {
		if( pendingKey == -5 ){
			// Any selection unmutes, so the menu music can restart on the next menu frame.
			soundMuted = false;
			pendingKey = 0;
			switch( menuId ) {
			case 0:		// main menu
				paused = false;
				switch( menuIndex) {
				// START stops the menu music, resets to level 1 with its record and goes straight
				// to level select with the panel below the screen so it slides in.
				case 0:
					try {
						music[0].stop();
					} catch (MediaException e1) {
						e1.printStackTrace();
					}
					ship.setRefPixelPosition( 20, 240 );
					level=1;
					loadLevel();
					loadRecord();
					state = 8;
					break;
				case 1:
					currentMenu = soundMenu;
					menuId = 3;
					break;
				case 2:
					ship.setRefPixelPosition( 160, 120 );
					state = 7;
					break;
				case 3:
					currentMenu = aboutMenu;
					menuId = 2;
					break;
				default:			// exit
					menuIndex = 0;
					currentMenu = yesNoMenu;
					menuId = 7;
					break;
				}
				break;
			case 1:		// In game menu
				switch( menuIndex ) {
				// Resume moves the start time forward by the paused time: paused at 10000 ms and
				// resumed at 15000 ms adds 5000, so the timer continues where it stopped.
				case 0:
					soundMuted = false;
					paused = false;
					try {
						music[0].stop();
					} catch (MediaException e1) {
						e1.printStackTrace();
					}
					startTime += System.currentTimeMillis() - pauseStartTime;
					pauseStartTime = 0;
					state = 10;
					break;
				case 1:
				{
					// The volume menu opens with the current level highlighted, 66/33 = 2
					// (MEDIUM); this index survives the reset at the end of the selection because
					// menuId is then 4.
					menuIndex = volume/( 100/3 );
					currentMenu = volumeMenu;
					menuId = 4;
					break;
				}
				case 2:
				{
					// The vibration menu opens on ON (0) or OFF (1) to match the current setting.
					if( vibrationsEnabled )
						menuIndex = 0;
					else
						menuIndex = 1;
					currentMenu = onOffMenu;
					menuId = 5;
					break;
				}
				case 3:
					menuIndex = 0;
					currentMenu = yesNoMenu;
					menuId = 7;
					break;
				default:
					break;
				}
				break;
			case 2: 	// ABOUT
				ship.setRefPixelPosition( 20, 240 );
				// Every about screen starts with its panel below the screen and a fresh text
				// reveal.
				wrappedCharCount=0;
				charSpacing=0;
				scrollCharCount=0;
				switch( menuIndex ) {
				case 0:
					state = 4;	// story
					break;
				case 1:
					state = 5;	// instructions
					break;
				case 2:
					state = 6;	// Controls
					break;
				case 3:
					currentMenu = mainMenu;
					menuId = 0;
					break;
				}
				break;
			case 3:	// sound options
				switch( menuIndex) {
				case 0:
				{
					menuIndex = volume/( 100/3 );
					currentMenu = volumeMenu;
					menuId = 4;
					break;
				}
				case 1:
				{
					if( vibrationsEnabled )
						menuIndex = 0;
					else
						menuIndex = 1;
					currentMenu = onOffMenu;
					menuId = 5;
					break;
				}
				case 2:
					menuIndex = 0;
					if( paused ) {
						currentMenu = pauseMenu;
						menuId = 1;
					}
					else {
						currentMenu = mainMenu;
						menuId = 0;
					}
					break;
				}
				break;
			case 4:		// Volume
				switch( menuIndex ) {
				// Each level is saved and then applied to the players by initMusic; BACK (index 4)
				// changes nothing. Afterwards the menu returns to the pause menu or the sound
				// menu.
				case 0:
					volume = 0;
					saveSettings();
					initMusic();
					break;
				case 1:
					volume = 33;
					saveSettings();
					initMusic();
					break;
				case 2:
					volume = 66;
					saveSettings();
					initMusic();
					break;
				case 3:
					volume = 100;
					saveSettings();
					initMusic();
					break;
				}
				if( paused ) {
					currentMenu = pauseMenu;
					menuId = 1;
				}
				else {
					currentMenu = soundMenu;
					menuId = 3;
				}
				break;
			case 5:		// Vibrations
				switch( menuIndex ) {
				case 0:
					vibrationsEnabled = true;
					// Turning vibration on vibrates for a second as feedback before the setting is
					// saved.
					midlet.vibrate( 1000 );
					saveSettings();
					break;
				case 1:
					vibrationsEnabled = false;
					saveSettings();
					break;
				}
				if( paused ) {
					currentMenu = pauseMenu;
					menuId = 1;
				}
				else {
					currentMenu = soundMenu;
					menuId = 3;
				}
				break;
			case 7:	// YES OR NO?
				// NO returns to whichever menu was in use; YES while paused abandons the level for
				// the main menu, and otherwise stops the players and ends the midlet.
				switch( menuIndex ) {
				case 0:		// NO
					if( paused ) {
						menuIndex = 0;
						currentMenu = pauseMenu;
						menuId = 1;
					}
					else
					{
						menuIndex = 0;
						currentMenu = mainMenu;
						menuId = 0;
					}
					break;
				case 1:		// YES
					if( paused ) {
						paused = false;
						currentMenu = mainMenu;
						menuId = 0;
					}
					else
					{
						try {
							music[0].stop();
							music[1].stop();
							music[3].stop();
							music[4].stop();
						} catch (MediaException e) 
						{ e.printStackTrace(); }
						running=false;
						midlet.destroyApp(true);
						midlet.notifyDestroyed();
					}
				}
				break;
			}
			// Every newly opened menu starts at its top row except the volume and vibration menus,
			// which keep the row preset to the current setting.
			if( menuId != 4 && menuId != 5) menuIndex = 0;
		}
		// move the selection, skipping entries that start with '*'
		while( pendingKey != 0  ) {
			// The highlight wraps at both ends: one step past the last row of the five main
			// entries gives 5, which becomes 0. The loop repeats past rows starting with '*', so a
			// menu needs at least one other row.
			menuIndex += pendingKey;
			if( menuIndex == -1 )
				menuIndex = currentMenu.length-1;
			else if( menuIndex == currentMenu.length )
				menuIndex = 0;
			if( currentMenu[menuIndex].charAt(0) != '*' ) {
				break;
			}	
		}
		pendingKey = 0;
		graphics.setColor(0xffffff);
		// Rows are 30 px apart from y=90 and centred using 15 px per character: "START" starts at
		// 160-75/2 = 123.
		for(int i=0; i<currentMenu.length;i++)
		{
			drawMediumText(currentMenu[i],160-15*currentMenu[i].length()/2, 90+30*i);
		}
		int x,y;
		// Each cursor moves a third of the distance plus one pixel per frame; since setPosition
		// then subtracts 4 from x, the left cursor settles where that step equals 4, which is 9 to
		// 11 px left of the computed target.
		x = cursorLeft.getX();
		y = 160-15*currentMenu[menuIndex].length()/2 - 7;
		if( x < y)
			x += (y-x) / 3 + 1;
		else if( x > y)
			x -= (x-y) / 3 + 1;
		y = cursorLeft.getY();
		final int yt = 90 + 30 * menuIndex;
		if( y < yt)
			y += (yt-y) /3 + 1;
		else if( y > yt)
			y -= (y-yt) / 3 + 1;

		// Offsets are written back into the sprite position and read again next frame, so the
		// cursors rest slightly off their targets: the left one one pixel above its row.
		cursorLeft.setPosition( x-4, y-1);
		cursorLeft.paint( graphics );

		x = cursorRight.getX();
		// The right cursor's target is the right end of the row text, 160 plus half the row width,
		// minus 10.
		y = 160 + 15*currentMenu[menuIndex].length()/2-15 + 5;
		if( x < y)
			x += (y-x) / 3 + 1;
		else if( x > y)
			x -= (x-y) / 3 + 1;
		y = cursorRight.getY();
		if( y < yt) {
			y += (yt-y) /3 + 1;
		}
		else if( y > yt)
			y -= (y-yt) / 3 + 1;

		cursorRight.setPosition( x+3, y-1);
		cursorRight.paint( graphics );
	}

	private void setupLevel() {
		// Resets the ship to a ready, grounded start and hides all 16 funnels. Each level case
		// then shows and places its own portals, funnels and goal.
		ship.speed = ship.initialStep;
		ship.grounded = true;
		ship.ready = true;
		for ( int i = 0; i < 16; ++i )
			funnels[i].setVisible( false );

		// Levels outside 1..24 match no case and keep the previous positions; the level-select
		// code keeps level in that range.
		switch( level)
		{
		case 1:
			portals[0].setVisible( false );
			portals[1].setVisible( false );
			goal.setCell( 15, 6 );
			// Positions are in pixels; with the layer placed at x=40 and 10 px cells, (80,60) lies
			// over column 4, row 6.
			ship.setPosition( 80, 60 );
			break;
		case 2:
			portals[0].setVisible( false );
			portals[1].setVisible( false );
			goal.setCell( 15, 6 );
			ship.setPosition( 100, 60 );
			break;
		case 3:
			for ( int i = 0; i < 3; ++i )
				funnels[i].setVisible( false );
			portals[0].setVisible( false );
			portals[1].setVisible( false );
			goal.setCell( 7, 6 );
			ship.setPosition( 60, 100 );
			break;

		case 4:
			for ( int i = 0; i < 3; ++i )
				funnels[i].setVisible( false );
			portals[0].setVisible( false );
			portals[1].setVisible( false );
			goal.setCell( 6, 12 );
			ship.setPosition( 60, 20 );
			break;

		case 5:
			portals[0].setVisible( true );
			portals[1].setVisible( true );
			goal.setCell( 17, 17 );
			ship.setPosition( 70, 30 );
			portals[0].setCell( 17, 3 );
			portals[1].setCell( 2, 17 );
			break;
		case 6:
			portals[0].setVisible( false );
			portals[1].setVisible( false );
			funnels[0].setDirection( 0 );
			funnels[1].setDirection( 1 );
			funnels[2].setDirection( 2 );
			funnels[3].setDirection( 3 );
			goal.setCell( 9, 5 );
			ship.setPosition( 60, 20 );
			funnels[3].setPosition( 150, 20 );
			funnels[1].setPosition( 160, 70 );
			funnels[0].setPosition( 100, 60 );
			funnels[2].setPosition( 110, 80 );
			break;
		case 7:
			portals[0].setVisible( false );
			portals[1].setVisible( false );
			for ( int i = 0; i < 4; ++i )
				funnels[i].setVisible( false );
			goal.setCell( 6, 12 );
			ship.setPosition( 60, 20 );
			break;
		case 8:
			portals[0].setVisible( true );
			portals[1].setVisible( true );
			// This level places the goal by pixel position; the other levels use setCell.
			goal.setPosition( 56, 76 );
			ship.setPosition( 110, 100 );
			portals[0].setCell( 18, 1 );
			portals[1].setCell( 6, 14 );
			break;
		case 9:
			portals[0].setVisible( false );
			portals[1].setVisible( false );
			funnels[0].setDirection( 3 );
			funnels[1].setDirection( 1 );
			funnels[2].setDirection( 3 );
			goal.setCell( 18,13);
			ship.setPosition( 60, 20 );
			funnels[0].setPosition( 120, 80 );
			funnels[2].setPosition( 160, 20 );
			funnels[1].setPosition( 130, 120 );
			break;
		case 10:								
			for ( int i = 0; i < 3; ++i )
				funnels[i].setVisible( false );
			portals[0].setVisible( true );
			portals[1].setVisible( true );
			funnels[0].setDirection( 3 );
			goal.setCell( 8, 11 );
			ship.setPosition( 90, 5*30 );
			portals[0].setCell( 1, 18 );
			portals[1].setCell( 17, 1);
			funnels[0].setPosition( 110, 180);
			break;
		case 11:
			for( int i = 0; i <= 0; ++i )
				funnels[0].setVisible( false );
			portals[0].setVisible( true );
			portals[1].setVisible( true );
			funnels[0].setDirection( 3 );
			funnels[1].setDirection( 1 );
			goal.setCell( 4, 1);
			ship.setPosition( 140, 110 );
			portals[0].setCell( 15, 1 );
			portals[1].setCell( 6, 13);
			funnels[0].setPosition( 160, 150 );
			funnels[1].setPosition( 220, 150 );
			break;
		case 12:
			for( int i = 0; i < 2; ++i )
				funnels[i].setVisible( false );
			portals[0].setVisible( true );
			portals[1].setVisible( true );
			goal.setCell( 12, 4);
			ship.setPosition( 60, 20 );
			portals[0].setCell( 18, 8 );
			portals[1].setCell( 2, 17 );
			break;
		case 13:
			portals[0].setVisible( true );
			portals[1].setVisible( true );
			funnels[0].setDirection( 3 );
			funnels[1].setDirection( 0 );
			goal.setCell( 18, 3 );
			ship.setPosition( 160, 150 );
			portals[0].setCell( 2, 9);
			portals[1].setCell( 14, 9 );
			funnels[0].setPosition( 100, 60 );
			funnels[1].setPosition( 210, 60 );
			break;
		case 14:
			for( int i = 0; i < 2; ++i )
				funnels[i].setVisible( false );
			portals[0].setVisible( true );
			portals[1].setVisible( true );
			funnels[0].setDirection( 3 );
			funnels[1].setDirection( 1 );
			funnels[2].setDirection( 0 );
			funnels[3].setDirection( 2 );
			funnels[4].setDirection( 2 );
			funnels[5].setDirection( 2 );
			funnels[6].setDirection( 2 );
			funnels[7].setDirection( 3 );
			funnels[8].setDirection( 1 );
			goal.setCell( 4, 11);
			ship.setPosition( 110, 110);
			portals[0].setCell( 1, 18);
			portals[1].setCell( 16,13);
			funnels[0].setPosition( 190, 100 );
			funnels[1].setPosition( 120, 60 );
			funnels[2].setPosition( 60, 90 );
			funnels[3].setPosition( 110, 100 );
			funnels[4].setPosition( 110, 160 );
			funnels[5].setPosition( 150, 130 );
			funnels[6].setPosition( 100, 130 );
			funnels[7].setPosition( 60, 150 );
			funnels[8].setPosition( 120, 80 );
			break;
		case 15:
			for( int i =0; i< 9; i++)
				funnels[i].setVisible( false );
			portals[0].setVisible( true );
			portals[1].setVisible( true );
			funnels[0].setDirection( 3 );
			funnels[1].setDirection( 1 );
			goal.setCell( 1, 11);
			ship.setPosition( 160, 30);
			portals[0].setCell( 14,3 );
			portals[1].setCell( 13,17);
			funnels[0].setPosition( 160, 130 );
			funnels[1].setPosition( 240,200 );
			break;
		case 16:
			for( int i =0; i<2; i++)
				funnels[ i ].setVisible( false  );
			portals[0].setVisible( true  );
			portals[1].setVisible( true  );
			funnels[0].setDirection( 2 );
			funnels[1].setDirection( 3 );
			funnels[2].setDirection( 2 );			
			funnels[3].setDirection( 3 );
			goal.setCell( 17, 6 );
			ship.setPosition( 210, 120 );
			portals[0].setCell( 3,2 );
			portals[1].setCell( 16,16 );
			funnels[0].setPosition( 150, 10 );
			funnels[1].setPosition( 80, 20 );
			funnels[2].setPosition( 80, 180 );
			funnels[3].setPosition( 50, 120 );
			break;
		case 17:
			for( int i =0; i<4; i++)
				funnels[ i ].setVisible( false  );
			portals[0].setVisible( true  );
			portals[1].setVisible( true  );
			funnels[0].setDirection( 2 );
			funnels[1].setDirection( 2 );
			funnels[2].setDirection( 1 );
			funnels[3].setDirection( 1 );
			funnels[4].setDirection( 1 );
			funnels[5].setDirection( 3 );
			funnels[6].setDirection( 3 );
			goal.setCell( 4, 18 );
			ship.setPosition( 140, 110 );
			portals[0].setCell( 15,3 );
			portals[1].setCell( 2,18 );
			funnels[0].setPosition( 220, 180 );
			funnels[1].setPosition( 200, 30 );
			funnels[2].setPosition( 210, 130 );
			funnels[3].setPosition( 210, 140 );
			funnels[4].setPosition( 190, 60 );
			funnels[5].setPosition( 110, 30 );
			funnels[6].setPosition( 140, 30 );
			break;	
		case 18:
			for( int i =0; i<7; i++)
				funnels[ i ].setVisible( false  );
			portals[0].setVisible( true  );
			portals[1].setVisible( true  );
			funnels[0].setDirection( 2 );
			funnels[1].setDirection( 2 );
			funnels[2].setDirection( 1 );
			funnels[3].setDirection( 1 );
			funnels[4].setDirection( 0 );
			funnels[5].setDirection( 0 );
			goal.setCell(1,18 );
			ship.setPosition( 140,50 );
			portals[0].setCell( 16,2 );
			portals[1].setCell( 16,4 );
			funnels[0].setPosition( 60, 40 );
			funnels[1].setPosition( 150, 100 );
			funnels[2].setPosition( 170, 60 );
			funnels[3].setPosition( 110, 80 );
			funnels[4].setPosition( 140, 40 );
			funnels[5].setPosition( 140, 70 );
			break;	
		case 19:
			for( int i =0; i<6; i++)
				funnels[ i ].setVisible( false  );
			portals[0].setVisible( true  );
			portals[1].setVisible( true  );
			funnels[0].setDirection( 2 );
			funnels[1].setDirection( 3 );
			funnels[2].setDirection( 0 );
			goal.setCell(4, 6 );
			ship.setPosition( 30, 40 );
			portals[0].setCell( 9,2 );
			portals[1].setCell( 1,18 );
			funnels[0].setPosition( 200, 160 );
			funnels[1].setPosition( 70, 20 );
			funnels[2].setPosition( 150, 110 );
			break;	
		case 20:
			for( int i =0; i<3; i++)
				funnels[ i ].setVisible( false  );
			portals[0].setVisible( true  );
			portals[1].setVisible( true  );
			funnels[0].setDirection( 2 );
			funnels[1].setDirection( 2 );
			funnels[2].setDirection( 2 );			
			funnels[3].setDirection( 2 );
			funnels[4].setDirection( 2 );
			funnels[5].setDirection( 2 );			
			funnels[6].setDirection( 2 );
			funnels[7].setDirection( 2 );			
			funnels[8].setDirection( 2 );
			funnels[9].setDirection( 2 );
			funnels[10].setDirection( 2 );			
			funnels[11].setDirection( 2 );
			funnels[12].setDirection( 2 );
			funnels[13].setDirection( 3 );
			funnels[14].setDirection( 0 );
			funnels[15].setDirection( 0 );
			goal.setCell(2, 3 );
			ship.setPosition( 200, 160 );
			portals[0].setCell( 2,2 );
			portals[1].setCell( 9,18 );
			funnels[0].setPosition( 60, 10 );
			funnels[1].setPosition( 120, 10 );
			funnels[2].setPosition( 140, 10);			
			funnels[3].setPosition( 150, 10 );
			funnels[4].setPosition( 190, 10 );
			funnels[5].setPosition( 200, 10);			
			funnels[6].setPosition( 230, 10);
			funnels[7].setPosition( 110, 50);			
			funnels[8].setPosition( 160, 110 );
			funnels[9].setPosition( 200, 110);
			funnels[10].setPosition( 100, 140);			
			funnels[11].setPosition( 130, 160);
			funnels[12].setPosition( 220,  160 );
			funnels[13].setPosition( 180, 40);
			funnels[14].setPosition( 60, 50);			
			funnels[15].setPosition( 50, 80 );
			break;
		case 21:
			for( int i =0; i<16; i++)
				funnels[ i ].setVisible( false  );
			portals[0].setVisible( true  );
			portals[1].setVisible( true  );
			funnels[0].setDirection( 1 );
			funnels[1].setDirection( 0 );
			funnels[2].setDirection( 0 );
			goal.setCell( 4, 14 );
			ship.setPosition( 200, 160 );
			portals[0].setCell( 18,14 );
			portals[1].setCell( 18,1 );
			funnels[0].setPosition( 200, 150 );
			funnels[1].setPosition( 50, 40 );
			funnels[2].setPosition( 200, 90 );	
			break;	
		case 22:
			for( int i =0; i<3; i++)
				funnels[ i ].setVisible( false  );
			portals[0].setVisible( true  );
			portals[1].setVisible( true  );
			funnels[0].setDirection( 1 );
			funnels[1].setDirection( 3 );
			funnels[2].setDirection( 3 );
			funnels[3].setDirection( 3 );
			funnels[4].setDirection( 2 );
			funnels[5].setDirection( 2 );			
			funnels[6].setDirection( 2 );
			funnels[7].setDirection( 2 );			
			funnels[8].setDirection( 2 );
			funnels[9].setDirection( 2 );
			funnels[10].setDirection( 2 );			
			funnels[11].setDirection( 2 );
			funnels[12].setDirection( 2 );
			goal.setCell( 2, 13 );
			ship.setPosition( 70, 60 );
			portals[0].setCell( 1,18 );
			portals[1].setCell( 18,13 );
			funnels[0].setPosition( 50, 50 );
			funnels[1].setPosition( 220, 180 );
			funnels[2].setPosition( 80, 130 );
			funnels[3].setPosition( 110, 110 );
			funnels[4].setPosition( 50, 80 );
			funnels[5].setPosition( 70, 80);
			funnels[6].setPosition( 150, 80);
			funnels[7].setPosition( 170, 140);			
			funnels[8].setPosition( 200, 140 );
			funnels[9].setPosition( 70, 170);
			funnels[10].setPosition( 180, 170);			
			funnels[11].setPosition( 210, 170);
			funnels[12].setPosition( 230,  170 );
			break;
		case 23:
			for( int i =0; i<13; i++)
				funnels[ i ].setVisible( false  );
			portals[0].setVisible( true  );
			portals[1].setVisible( true  );
			funnels[0].setDirection( 1 );
			funnels[1].setDirection( 2 );
			funnels[2].setDirection( 3 );
			goal.setCell( 11, 8 );
			ship.setPosition( 70, 170 );
			portals[0].setCell( 13, 8 );
			portals[1].setCell( 6,3 );
			funnels[0].setPosition( 70, 70 );
			funnels[1].setPosition( 80, 80 );
			funnels[2].setPosition( 140, 150 );
			break;
		case 24:
			for( int i =0; i<3; i++)
				funnels[ i ].setVisible( false  );
			portals[0].setVisible( true  );
			portals[1].setVisible( true  );
			funnels[0].setDirection( 1 );
			funnels[1].setDirection( 2 );
			funnels[2].setDirection( 2 );
			funnels[3].setDirection( 3 );
			funnels[4].setDirection( 3 );			
			goal.setCell( 16, 12 );
			ship.setPosition( 170, 60 );
			portals[0].setCell( 17, 16 );
			portals[1].setCell( 11, 2 );
			funnels[0].setPosition( 180, 110 );
			funnels[1].setPosition( 210, 30 );
			funnels[2].setPosition( 170, 120 );
			funnels[3].setPosition( 160, 60 );
			funnels[4].setPosition( 180, 140 );
			break;	

		}
		// For the assembly animation each block cell gets a visible sprite with frame tile-1 (tile
		// 1 gives frame 0) at a random spot within 0..199 on both axes, from which state 2 eases
		// it into its slot; empty cells are hidden.
		int l=0;
		for(int i =19; i >=0; i--)
			for(int j=19; j>=0; j--){
				l=obstacleLayer.getCell(i, j)-1;
				if( l<0){
					cellSprites[i][j].setVisible(false);
				}
				else
				{	cellSprites[i][j].setVisible(true);
				cellSprites[i][j].setFrame(l);
				cellSprites[i][j].setPosition(Math.abs( random.nextInt() % 200  ),Math.abs( random.nextInt() % 200  ));}
			}
	}

	/**
	 * Builds the current level's obstacle grid and planet name; the first call also creates the
	 * layer and the cell sprites, and every later call reuses them.
	 */
	private void loadLevel() {
		if( obstacleLayer == null )
		{
			try {
				Image image = Image.createImage("/a.png");
				obstacleLayer = new TiledLayer( 20, 20, image, 10, 10 );
				cellSprites=new Sprite[20][20];
				for(int i= 19; i >=0; i--)
					for(int j = 19; j>=0; j--){
						cellSprites[i][j]= new Sprite(image,10,10);
					}
			}
			catch( IOException ile)
			{
				System.out.println( "Caught in create obstacles layer: "+ile );
			}
		}
		// Clearing all 400 cells to tile 0 (empty) first keeps blocks from the previous level from
		// staying behind.
		obstacleLayer.fillCells( 0, 0, 20, 20, 0 );
		// The 200 px wide layer sits at x 40 to 239 and y 0 to 199, leaving the bottom 40 rows for
		// the status bar.
		obstacleLayer.setPosition(40, 0);
		switch( level )
		{
		// setCell takes column, row and tile index; every level uses tile 1 only, so all blocks
		// look alike and their cell sprites use frame 0.
		case 1:
			planetName="BIANCA";
			obstacleLayer.setCell( 2, 2, 1 );
			obstacleLayer.setCell( 16, 3, 1 );
			obstacleLayer.setCell( 1 ,6, 1 );
			obstacleLayer.setCell( 9 ,6, 1 );

			obstacleLayer.setCell( 2, 17, 1 );
			obstacleLayer.setCell( 14, 15, 1 );
			obstacleLayer.setCell( 5, 12, 1 );
			obstacleLayer.setCell( 12,8 , 1 );

			break;
		case 2:
			planetName="METIS";
			obstacleLayer.setCell( 2, 2, 1 );
			obstacleLayer.setCell( 16, 3, 1 );
			obstacleLayer.setCell( 0 ,6, 1 );
			obstacleLayer.setCell( 9 ,6, 1 );

			obstacleLayer.setCell( 5, 7, 1 );
			obstacleLayer.setCell( 13, 5, 1 );
			obstacleLayer.setCell( 1, 17, 1 );
			obstacleLayer.setCell( 13, 16, 1 );

			obstacleLayer.setCell( 5, 12, 1 );
			obstacleLayer.setCell( 12,7 , 1 );

			break;	
		case 3:
			planetName="AMALTHA";
			obstacleLayer.setCell( 12, 6, 1 );
			obstacleLayer.setCell( 13,6, 1 );
			obstacleLayer.setCell( 14,6, 1 );
			obstacleLayer.setCell( 6,7, 1 );
			obstacleLayer.setCell( 6,8, 1 );
			obstacleLayer.setCell( 6,9, 1 );
			obstacleLayer.setCell( 1,9, 1 );
			obstacleLayer.setCell( 2,9, 1 );
			obstacleLayer.setCell( 1,10, 1 );
			obstacleLayer.setCell( 1,11, 1 );
			obstacleLayer.setCell( 1,12, 1 );
			obstacleLayer.setCell( 2,15, 1 );
			obstacleLayer.setCell( 2,16, 1 );
			obstacleLayer.setCell( 14,9,  1 );
			obstacleLayer.setCell( 14, 10, 1 );
			obstacleLayer.setCell( 14,11,  1 );
			obstacleLayer.setCell( 14,12, 1 );
			obstacleLayer.setCell( 13,12, 1 );
			break;	
		case 4:
			planetName="ADRASTEA";
			obstacleLayer.setCell( 5, 0, 1 );
			obstacleLayer.setCell( 1,1, 1 );
			obstacleLayer.setCell( 9,1, 1 );
			obstacleLayer.setCell( 10,1, 1 );
			obstacleLayer.setCell( 11,1, 1 );
			obstacleLayer.setCell( 17,4, 1 );
			obstacleLayer.setCell( 15,5, 1 );
			obstacleLayer.setCell( 16,5, 1 );
			obstacleLayer.setCell( 17,5, 1 );
			obstacleLayer.setCell( 2,6, 1 );
			obstacleLayer.setCell( 3,6, 1 );
			obstacleLayer.setCell( 4,6, 1 );
			obstacleLayer.setCell( 19,6, 1 );
			obstacleLayer.setCell( 4,7, 1 );
			obstacleLayer.setCell( 6,7, 1 );
			obstacleLayer.setCell( 19,7,  1 );
			obstacleLayer.setCell( 14, 8, 1 );
			obstacleLayer.setCell( 15,8,  1 );
			obstacleLayer.setCell( 17,8, 1 );
			obstacleLayer.setCell( 17,9, 1 );
			obstacleLayer.setCell( 17,10, 1 );
			obstacleLayer.setCell( 18, 10, 1 );
			obstacleLayer.setCell( 2, 11,  1 );
			obstacleLayer.setCell( 6,11,  1 );
			obstacleLayer.setCell( 17,11,  1 );
			obstacleLayer.setCell( 0,12, 1 );
			obstacleLayer.setCell( 2,12, 1 );
			obstacleLayer.setCell( 3,12,  1 );
			obstacleLayer.setCell( 4,12,  1 );
			obstacleLayer.setCell( 8,12,  1 );
			obstacleLayer.setCell( 9,12,  1 );
			obstacleLayer.setCell( 17,12, 1 );
			obstacleLayer.setCell( 10, 14,  1 );
			obstacleLayer.setCell( 13,15, 1 );
			obstacleLayer.setCell( 16, 15,  1 );
			obstacleLayer.setCell( 17,15,  1 );
			break;	
		case 5:
			planetName="CRESSIDA";
			obstacleLayer.setCell( 5, 0, 1 );
			obstacleLayer.setCell( 1, 6, 1 );
			obstacleLayer.setCell( 9, 6, 1 );
			obstacleLayer.setCell( 18, 3, 1 );
			obstacleLayer.setCell( 2, 3, 1 );
			obstacleLayer.setCell( 2,4, 1 );
			obstacleLayer.setCell( 2, 17, 1 );
			obstacleLayer.setCell( 14, 15, 1 );
			obstacleLayer.setCell( 5, 12, 1 );
			obstacleLayer.setCell( 12,8 , 1 );
			break;	
		case 6:
			planetName="DESDEMONA";
			obstacleLayer.setCell( 6, 3, 1 );
			obstacleLayer.setCell( 12, 13, 1 );
			obstacleLayer.setCell( 17,2, 1 );
			obstacleLayer.setCell( 1,8, 1 );
			break;
		case 7:
			planetName="IAPETUS";
			obstacleLayer.setCell( 3, 16, 1 );
			obstacleLayer.setCell( 12, 13, 1 );
			obstacleLayer.setCell( 17, 2, 1 );
			obstacleLayer.setCell( 4, 6, 1 );
			obstacleLayer.setCell( 13,7, 1 );
			obstacleLayer.setCell( 16, 17, 1 );

			break;
		case 8:
			planetName="SINOPE";
			obstacleLayer.setCell( 1,1, 1 );
			obstacleLayer.setCell( 17, 3, 1 );
			obstacleLayer.setCell( 16,19, 1 );
			obstacleLayer.setCell( 10, 18, 1 );
			obstacleLayer.setCell( 11,13, 1 );
			obstacleLayer.setCell( 7,2, 1 );
			break;
		case 9:
			planetName="HELENE";
			obstacleLayer.setCell( 18, 2, 1 );
			obstacleLayer.setCell( 3, 7, 1 );
			obstacleLayer.setCell( 18,8, 1 );
			obstacleLayer.setCell( 2, 17, 1 );
			obstacleLayer.setCell( 13, 18, 1 );
			obstacleLayer.setCell( 9,16, 1 );
			break;
		case 10:
			planetName="TELESTO";
			obstacleLayer.setCell( 1, 0, 1 );
			obstacleLayer.setCell( 5, 2, 1 );
			obstacleLayer.setCell( 3, 3, 1 );
			obstacleLayer.setCell( 15, 5, 1 );
			obstacleLayer.setCell( 10, 6, 1 );

			obstacleLayer.setCell( 0, 9, 1 );
			obstacleLayer.setCell( 18, 3, 1 );
			obstacleLayer.setCell( 11, 10, 1 );
			obstacleLayer.setCell( 10, 11, 1 );

			obstacleLayer.setCell( 13, 11 , 1);
			obstacleLayer.setCell( 16,12, 1 );
			obstacleLayer.setCell( 2, 14, 1 );
			obstacleLayer.setCell( 5,16 , 1);
			obstacleLayer.setCell( 9, 16, 1 );
			obstacleLayer.setCell( 17,17, 1 );

			obstacleLayer.setCell( 1, 19, 1 );
			obstacleLayer.setCell( 14,18 , 1);
			break;	
		case 11:
			planetName="JANUS";
			obstacleLayer.setCell( 18, 0, 1 );
			obstacleLayer.setCell( 10, 1, 1 );
			obstacleLayer.setCell( 18, 1, 1 );
			obstacleLayer.setCell( 0, 2, 1 );
			obstacleLayer.setCell( 12, 2, 1 );
			obstacleLayer.setCell( 19, 2, 1 );
			obstacleLayer.setCell( 19, 3, 1 );
			obstacleLayer.setCell( 0, 3, 1 );
			obstacleLayer.setCell( 13, 4, 1 );
			obstacleLayer.setCell( 17, 4, 1 );
			obstacleLayer.setCell( 2, 5, 1 );
			obstacleLayer.setCell( 17, 8, 1 );
			obstacleLayer.setCell( 10, 13, 1 );
			obstacleLayer.setCell( 3, 14, 1 );
			obstacleLayer.setCell( 0, 15, 1 );
			obstacleLayer.setCell( 0, 16, 1 );
			obstacleLayer.setCell( 1, 16, 1 );
			obstacleLayer.setCell( 19, 16, 1 );
			obstacleLayer.setCell( 19, 15, 1 );
			obstacleLayer.setCell( 13, 16, 1 );
			obstacleLayer.setCell( 17, 16, 1 );
			obstacleLayer.setCell( 4, 17, 1 );
			obstacleLayer.setCell( 3, 18, 1 );
			obstacleLayer.setCell( 18, 19, 1 );
			break;	
		case 12:
			planetName="PANDORA";
			obstacleLayer.setCell( 2, 0, 1 );
			obstacleLayer.setCell( 18, 2, 1 );
			obstacleLayer.setCell( 18, 3, 1 );
			obstacleLayer.setCell( 17, 3, 1 );
			obstacleLayer.setCell( 19, 8, 1 );
			obstacleLayer.setCell( 0, 8, 1 );
			obstacleLayer.setCell( 10, 3, 1 );
			obstacleLayer.setCell( 11, 4, 1 );
			obstacleLayer.setCell( 12, 5, 1 );
			obstacleLayer.setCell( 17, 5, 1 );
			obstacleLayer.setCell( 1, 5, 1 );
			obstacleLayer.setCell( 2, 6, 1 );
			obstacleLayer.setCell( 6, 7, 1 );
			obstacleLayer.setCell( 14, 7, 1 );
			obstacleLayer.setCell( 13, 8, 1 );
			obstacleLayer.setCell( 7, 11, 1 );
			obstacleLayer.setCell( 15, 13, 1 );
			obstacleLayer.setCell( 12, 12, 1 );
			obstacleLayer.setCell( 7, 14, 1 );
			obstacleLayer.setCell( 8, 14, 1 );
			obstacleLayer.setCell( 3, 15, 1 );
			obstacleLayer.setCell( 11, 17, 1 );
			obstacleLayer.setCell( 2, 19, 1 );
			break;
		case 13:
			planetName="PROMETHEUS";
			obstacleLayer.setCell( 2, 0, 1 );
			obstacleLayer.setCell( 5, 0, 1 );
			obstacleLayer.setCell( 9, 0, 1 );
			obstacleLayer.setCell( 10, 0, 1 );
			obstacleLayer.setCell( 15, 0, 1 );
			obstacleLayer.setCell( 16, 0, 1 );
			obstacleLayer.setCell( 6, 1, 1 );
			obstacleLayer.setCell( 12, 1, 1 );
			obstacleLayer.setCell( 16, 1, 1 );
			obstacleLayer.setCell( 17, 1, 1 );
			obstacleLayer.setCell( 11, 2, 1 );
			obstacleLayer.setCell( 12, 2, 1 );
			obstacleLayer.setCell( 18, 2, 1 );
			obstacleLayer.setCell( 6, 3, 1 );
			obstacleLayer.setCell( 3, 4, 1 );
			obstacleLayer.setCell( 7, 4, 1 );
			obstacleLayer.setCell( 16, 4, 1 );
			obstacleLayer.setCell( 5, 5, 1 );
			obstacleLayer.setCell( 6, 5, 1 );
			obstacleLayer.setCell( 13, 5, 1 );
			obstacleLayer.setCell( 18, 5, 1 );
			obstacleLayer.setCell( 3, 7, 1 );
			obstacleLayer.setCell( 4, 7, 1 );
			obstacleLayer.setCell( 5, 7, 1 );
			obstacleLayer.setCell( 11, 6, 1 );
			obstacleLayer.setCell( 12, 6, 1 );
			obstacleLayer.setCell( 13, 6, 1 );
			obstacleLayer.setCell( 14, 6, 1 );
			obstacleLayer.setCell( 13, 7, 1 );
			obstacleLayer.setCell( 14, 7, 1 );
			obstacleLayer.setCell( 15, 7, 1 );
			obstacleLayer.setCell( 7, 9, 1 );
			obstacleLayer.setCell( 9, 9, 1 );
			obstacleLayer.setCell( 2, 10, 1 );
			obstacleLayer.setCell( 4, 10, 1 );
			obstacleLayer.setCell( 1, 11, 1 );
			obstacleLayer.setCell( 10, 12, 1 );
			obstacleLayer.setCell( 18, 12, 1 );
			obstacleLayer.setCell( 6, 13, 1 );
			obstacleLayer.setCell( 13, 13, 1 );
			obstacleLayer.setCell( 14, 14, 1 );
			obstacleLayer.setCell( 16, 14, 1 );
			obstacleLayer.setCell( 3, 15, 1 );
			obstacleLayer.setCell( 11, 15, 1 );
			obstacleLayer.setCell( 16, 15, 1 );
			obstacleLayer.setCell( 4, 16, 1 );
			obstacleLayer.setCell( 9, 16, 1 );
			obstacleLayer.setCell( 12, 16, 1 );
			obstacleLayer.setCell( 18, 17, 1 );
			obstacleLayer.setCell( 2, 18, 1 );
			obstacleLayer.setCell( 4, 18, 1 );
			obstacleLayer.setCell( 16, 18, 1 );
			obstacleLayer.setCell( 17, 18, 1 );
			obstacleLayer.setCell( 2, 19, 1 );
			obstacleLayer.setCell( 5, 19, 1 );
			obstacleLayer.setCell( 9, 19, 1 );
			obstacleLayer.setCell( 10, 19, 1 );
			obstacleLayer.setCell( 15, 19, 1 );
			obstacleLayer.setCell( 16, 19, 1 );
			break;	
		case 14:
			planetName="ATLAS";
			// Rows 0 and 19 are blocked across all 20 columns, closing the top and bottom of the
			// maze.
			obstacleLayer.setCell(0,0,1 );
			obstacleLayer.setCell(1,0,1 );
			obstacleLayer.setCell(2,0,1 );
			obstacleLayer.setCell(3,0,1 );
			obstacleLayer.setCell(4,0,1 );
			obstacleLayer.setCell(5,0,1 );
			obstacleLayer.setCell(6,0,1 );
			obstacleLayer.setCell(7,0,1 );
			obstacleLayer.setCell(8,0,1 );
			obstacleLayer.setCell(9,0,1 );
			obstacleLayer.setCell(10,0,1 );
			obstacleLayer.setCell(11,0,1 );
			obstacleLayer.setCell(12,0,1 );
			obstacleLayer.setCell(13,0,1 );
			obstacleLayer.setCell(14,0,1 );
			obstacleLayer.setCell(15,0,1 );
			obstacleLayer.setCell(16,0,1 );
			obstacleLayer.setCell(17,0,1 );
			obstacleLayer.setCell(18,0,1 );
			obstacleLayer.setCell(19,0,1 );

			obstacleLayer.setCell(0,19,1 );
			obstacleLayer.setCell(1,19,1 );
			obstacleLayer.setCell(2,19,1 );
			obstacleLayer.setCell(3,19,1 );
			obstacleLayer.setCell(4,19,1 );
			obstacleLayer.setCell(5,19,1 );
			obstacleLayer.setCell(6,19,1 );
			obstacleLayer.setCell(7,19,1 );
			obstacleLayer.setCell(8,19,1 );
			obstacleLayer.setCell(9,19,1 );
			obstacleLayer.setCell(10,19,1 );
			obstacleLayer.setCell(11,19,1 );
			obstacleLayer.setCell(12,19,1 );
			obstacleLayer.setCell(13,19,1 );
			obstacleLayer.setCell(14,19,1 );
			obstacleLayer.setCell(15,19,1 );
			obstacleLayer.setCell(16,19,1 );
			obstacleLayer.setCell(17,19,1 );
			obstacleLayer.setCell(18,19,1 );
			obstacleLayer.setCell(19,19,1 );

			obstacleLayer.setCell(2,2,1 );
			obstacleLayer.setCell(1,3,1 );
			obstacleLayer.setCell(17,3,1 );
			obstacleLayer.setCell(11,4,1 );
			obstacleLayer.setCell(6,5,1 );
			obstacleLayer.setCell(7,5,1 );
			obstacleLayer.setCell(1,6,1 );
			obstacleLayer.setCell(2,7,1 );
			obstacleLayer.setCell(6,7,1 );
			obstacleLayer.setCell(0,8,1 );
			obstacleLayer.setCell(5,8,1 );
			obstacleLayer.setCell(10,8,1 );
			obstacleLayer.setCell(19,8,1 );
			obstacleLayer.setCell(0,9,1 );
			obstacleLayer.setCell(16,9,1 );
			obstacleLayer.setCell(18,9,1 );
			obstacleLayer.setCell(19,9,1 );
			obstacleLayer.setCell(0,10,1 );
			obstacleLayer.setCell(19,10,1 );
			obstacleLayer.setCell(5,11,1 );
			obstacleLayer.setCell(8,11,1 );
			obstacleLayer.setCell(1,13,1 );
			obstacleLayer.setCell(11,14,1 );
			obstacleLayer.setCell(12,14,1 );
			obstacleLayer.setCell(16,14,1 );
			obstacleLayer.setCell(8,15,1 );
			obstacleLayer.setCell(9,15,1 );
			obstacleLayer.setCell(13,15,1 );
			obstacleLayer.setCell(3,16,1 );
			obstacleLayer.setCell(4,16,1 );
			obstacleLayer.setCell(5,16,1 );
			obstacleLayer.setCell(17,16,1 );
			obstacleLayer.setCell(1,17,1 );
			obstacleLayer.setCell(17,17,1 );
			obstacleLayer.setCell(0,18,1 );
			obstacleLayer.setCell(3,18,1 );
			obstacleLayer.setCell(7,18,1 );
			obstacleLayer.setCell(11,18,1 );
			obstacleLayer.setCell(15,18,1 );
			obstacleLayer.setCell(19,18,1 );
			break;	
		case 15:
			planetName="TITEN";
			obstacleLayer.setCell(2,0,1 );
			obstacleLayer.setCell(6,0,1 );
			obstacleLayer.setCell(16,0,1 );
			obstacleLayer.setCell(1,2,1 );
			obstacleLayer.setCell(7,2,1 );
			obstacleLayer.setCell(11,2,1 );

			obstacleLayer.setCell(1,3,1 );
			obstacleLayer.setCell(13,3,1 );
			obstacleLayer.setCell(12,4,1 );
			obstacleLayer.setCell(0,5,1 );
			obstacleLayer.setCell(5,5,1 );
			obstacleLayer.setCell(19,5,1 );
			obstacleLayer.setCell(13,6,1 );
			obstacleLayer.setCell(17,7,1 );

			obstacleLayer.setCell(2,8,1 );
			obstacleLayer.setCell(5,9,1 );
			obstacleLayer.setCell(5,10,1 );
			obstacleLayer.setCell(11,10,1 );
			obstacleLayer.setCell(14,10,1 );
			obstacleLayer.setCell(0,11,1 );
			obstacleLayer.setCell(5,11,1 );
			obstacleLayer.setCell(6,11,1 );
			obstacleLayer.setCell(7,11,1 );

			obstacleLayer.setCell(11,11,1 );
			obstacleLayer.setCell(19,11,1 );
			obstacleLayer.setCell(1,12,1 );
			obstacleLayer.setCell(4,12,1 );
			obstacleLayer.setCell(16,12,1 );
			obstacleLayer.setCell(12,12,1 );

			obstacleLayer.setCell(17,13,1 );
			obstacleLayer.setCell(0,15,1 );
			obstacleLayer.setCell(6,15,1 );
			obstacleLayer.setCell(19,15,1 );
			obstacleLayer.setCell(5,16,1 );
			obstacleLayer.setCell(10,16,1 );
			obstacleLayer.setCell(10,17,1 );
			obstacleLayer.setCell(12,17,1 );
			obstacleLayer.setCell(2,19,1 );
			obstacleLayer.setCell(6,19,1 );
			obstacleLayer.setCell(16,19,1 );
			break;	
		case 16:
			planetName="ANANKE";
			obstacleLayer.setCell(11,0,1 );
			obstacleLayer.setCell(16,0,1 );
			obstacleLayer.setCell(17,0,1 );
			obstacleLayer.setCell(5,1,1 );
			obstacleLayer.setCell(7,1,1 );
			obstacleLayer.setCell(12,2,1 );
			obstacleLayer.setCell(2,3,1 );
			obstacleLayer.setCell(14,3,1 );
			obstacleLayer.setCell(15,4,1 );
			obstacleLayer.setCell(17,4,1 );
			obstacleLayer.setCell(4,6,1 );
			obstacleLayer.setCell(8,7,1 );
			obstacleLayer.setCell(17,7,1 );
			obstacleLayer.setCell(2,15,1 );
			obstacleLayer.setCell(17,15,1 );
			obstacleLayer.setCell(4,16,1 );
			obstacleLayer.setCell(15,16,1 );
			obstacleLayer.setCell(14,17,1 );
			obstacleLayer.setCell(12,18,1 );
			obstacleLayer.setCell(11,19,1 );
			obstacleLayer.setCell(16,19,1 );
			obstacleLayer.setCell(17,19,1 );
			break;	
		case 17:
			planetName="ELARA";
			obstacleLayer.setCell(7,0,1 );
			obstacleLayer.setCell(12,1,1 );
			obstacleLayer.setCell(13,1,1 );
			obstacleLayer.setCell(1,2,1 );
			obstacleLayer.setCell(14,2,1 );
			obstacleLayer.setCell(6,4,1 );
			obstacleLayer.setCell(11,4,1 );
			obstacleLayer.setCell(14,4,1 );
			obstacleLayer.setCell(17,4,1 );
			obstacleLayer.setCell(18,4,1 );
			obstacleLayer.setCell(14,5,1 );
			obstacleLayer.setCell(4,6,1 );
			obstacleLayer.setCell(17,6,1 );
			obstacleLayer.setCell(16,7,1 );
			obstacleLayer.setCell(6,9,1 );
			obstacleLayer.setCell(3,13,1 );
			obstacleLayer.setCell(11,13,1 );
			obstacleLayer.setCell(2,14,1 );
			obstacleLayer.setCell(7,14,1 );
			obstacleLayer.setCell(15,14,1 );
			obstacleLayer.setCell(2,16,1 );
			obstacleLayer.setCell(4,16,1 );
			obstacleLayer.setCell(10,16,1 );
			obstacleLayer.setCell(12,16,1 );
			obstacleLayer.setCell(13,16,1 );
			obstacleLayer.setCell(16,16,1 );
			obstacleLayer.setCell(17,16,1 );
			obstacleLayer.setCell(18,16,1 );
			obstacleLayer.setCell(7,17,1 );
			obstacleLayer.setCell(5,18,1 );
			obstacleLayer.setCell(6,19,1 );
			break;	
		case 18:
			planetName="LYSITHIA";
			obstacleLayer.setCell(4,1,1 );
			obstacleLayer.setCell(5,1,1 );
			obstacleLayer.setCell(6,2,1 );
			obstacleLayer.setCell(17,2,1 );
			obstacleLayer.setCell(3,3,1 );
			obstacleLayer.setCell(1,6,1 );
			obstacleLayer.setCell(16,6,1 );
			obstacleLayer.setCell(11,7,1 );
			obstacleLayer.setCell(17,7,1 );
			obstacleLayer.setCell(18,7,1 );
			obstacleLayer.setCell(4,8,1 );
			obstacleLayer.setCell(4,9,1 );
			obstacleLayer.setCell(7,9,1 );
			obstacleLayer.setCell(0,11,1 );
			obstacleLayer.setCell(1,11,1 );
			obstacleLayer.setCell(19,11,1 );
			obstacleLayer.setCell(8,12,1 );
			obstacleLayer.setCell(14,12,1 );
			obstacleLayer.setCell(16,12,1 );
			obstacleLayer.setCell(1,13,1 );
			obstacleLayer.setCell(10,13,1 );
			obstacleLayer.setCell(10,14,1 );
			obstacleLayer.setCell(5,15,1 );
			obstacleLayer.setCell(7,15,1 );
			obstacleLayer.setCell(3,17,1 );
			obstacleLayer.setCell(18,17,1 );
			obstacleLayer.setCell(0,18,1 );
			obstacleLayer.setCell(19,18,1 );
			break;	
		case 19:
			planetName="HIMALIA";
			obstacleLayer.setCell(5,0,1 );
			obstacleLayer.setCell(8,0,1 );
			obstacleLayer.setCell(11,2,1 );
			obstacleLayer.setCell(4,3,1 );
			obstacleLayer.setCell(15,3,1 );
			obstacleLayer.setCell(0,4,1 );
			obstacleLayer.setCell(19,4,1 );
			obstacleLayer.setCell(1,6,1 );
			obstacleLayer.setCell(9,6,1 );
			obstacleLayer.setCell(11,6,1 );
			obstacleLayer.setCell(16,6,1 );
			obstacleLayer.setCell(7,7,1 );
			obstacleLayer.setCell(14,7,1 );
			obstacleLayer.setCell(14,8,1 );
			obstacleLayer.setCell(18,9,1 );
			obstacleLayer.setCell(6,11,1 );
			obstacleLayer.setCell(1,12,1 );
			obstacleLayer.setCell(10,12,1 );
			obstacleLayer.setCell(15,12,1 );
			obstacleLayer.setCell(8,13,1 );
			obstacleLayer.setCell(6,14,1 );
			obstacleLayer.setCell(10,14,1 );
			obstacleLayer.setCell(5,15,1 );
			obstacleLayer.setCell(9,15,1 );
			obstacleLayer.setCell(8,16,1 );
			obstacleLayer.setCell(7,17,1 );
			obstacleLayer.setCell(9,17,1 );
			obstacleLayer.setCell(14,18,1 );
			obstacleLayer.setCell(5,19,1 );
			obstacleLayer.setCell(8,19,1 );
			break;	
		case 20:
			planetName="CALLISTO";
			obstacleLayer.setCell(5,0,1 );
			obstacleLayer.setCell(7,0,1 );
			obstacleLayer.setCell(8,0,1 );
			obstacleLayer.setCell(9,0,1 );
			obstacleLayer.setCell(11,0,1 );
			obstacleLayer.setCell(13,0,1 );
			obstacleLayer.setCell(14,0,1 );
			obstacleLayer.setCell(1,2,1 );
			obstacleLayer.setCell(8,2,1 );
			obstacleLayer.setCell(10,2,1 );
			obstacleLayer.setCell(18,2,1 );
			obstacleLayer.setCell(1,5,1 );
			obstacleLayer.setCell(19,5,1 );
			obstacleLayer.setCell(0,6,1 );
			obstacleLayer.setCell(10,6,1 );
			obstacleLayer.setCell(15,6,1 );
			obstacleLayer.setCell(19,6,1 );
			obstacleLayer.setCell(11,7,1 );
			obstacleLayer.setCell(16,7,1 );
			obstacleLayer.setCell(0,8,1 );
			obstacleLayer.setCell(11,8,1 );
			obstacleLayer.setCell(19,8,1 );
			obstacleLayer.setCell(5,9,1 );
			obstacleLayer.setCell(7,9,1 );
			obstacleLayer.setCell(9,9,1 );
			obstacleLayer.setCell(13,9,1 );
			obstacleLayer.setCell(14,9,1 );
			obstacleLayer.setCell(0,11,1 );
			obstacleLayer.setCell(19,11,1 );
			obstacleLayer.setCell(12,12,1 );
			obstacleLayer.setCell(18,12,1 );
			obstacleLayer.setCell(11,13,1 );
			obstacleLayer.setCell(1,15,1 );
			obstacleLayer.setCell(0,18,1 );
			obstacleLayer.setCell(6,18,1 );
			obstacleLayer.setCell(10,18,1 );
			obstacleLayer.setCell(19,18,1 );
			obstacleLayer.setCell(5,19,1 );
			obstacleLayer.setCell(7,19,1 );
			obstacleLayer.setCell(8,19,1 );
			obstacleLayer.setCell(9,19,1 );
			obstacleLayer.setCell(11,19,1 );
			obstacleLayer.setCell(13,19,1 );
			obstacleLayer.setCell(14,19,1 );
			break;	
		case 21:
			planetName="GANYMEDE";
			obstacleLayer.setCell(0,1,1 );
			obstacleLayer.setCell(19,1,1 );
			obstacleLayer.setCell(19,3,1 );
			obstacleLayer.setCell(0,3,1 );
			obstacleLayer.setCell(16,4,1 );
			obstacleLayer.setCell(3,5,1 );
			obstacleLayer.setCell(14,5,1 );
			obstacleLayer.setCell(4,6,1 );
			obstacleLayer.setCell(5,9,1 );
			obstacleLayer.setCell(9,10,1 );
			obstacleLayer.setCell(13,10,1 );
			obstacleLayer.setCell(5,11,1 );
			obstacleLayer.setCell(14,11,1 );
			obstacleLayer.setCell(18,12,1 );
			obstacleLayer.setCell(10,13,1 );
			obstacleLayer.setCell(14,13,1 );
			obstacleLayer.setCell(3,14,1 );
			obstacleLayer.setCell(6,14,1 );
			obstacleLayer.setCell(17,14,1 );
			obstacleLayer.setCell(2,15,1 );
			obstacleLayer.setCell(4,15,1 );
			obstacleLayer.setCell(13,15,1 );
			obstacleLayer.setCell(5,16,1 );
			obstacleLayer.setCell(6,16,1 );
			obstacleLayer.setCell(16,18,1 );
			break;	
		case 22:
			planetName="EUROPA";
			obstacleLayer.setCell(7,0,1 );
			obstacleLayer.setCell(18,0,1 );
			obstacleLayer.setCell(8,1,1 );
			obstacleLayer.setCell(10,1,1 );
			obstacleLayer.setCell(17,1,1 );
			obstacleLayer.setCell(3,2,1 );
			obstacleLayer.setCell(7,2,1 );
			obstacleLayer.setCell(6,2,1 );
			obstacleLayer.setCell(17,2,1 );
			obstacleLayer.setCell(7,3,1 );
			obstacleLayer.setCell(10,3,1 );
			obstacleLayer.setCell(17,3,1 );
			obstacleLayer.setCell(14,4,1 );
			obstacleLayer.setCell(17,5,1 );
			obstacleLayer.setCell(6,9,1 );
			obstacleLayer.setCell(10,9,1 );
			obstacleLayer.setCell(14,9,1 );
			obstacleLayer.setCell(1,10,1 );
			obstacleLayer.setCell(0,11,1 );
			obstacleLayer.setCell(4,11,1 );
			obstacleLayer.setCell(19,11,1 );
			obstacleLayer.setCell(5,12,1 );
			obstacleLayer.setCell(7,12,1 );
			obstacleLayer.setCell(13,12,1 );
			obstacleLayer.setCell(8,13,1 );
			obstacleLayer.setCell(17,13,1 );
			obstacleLayer.setCell(0,15,1 );
			obstacleLayer.setCell(8,15,1 );
			obstacleLayer.setCell(19,15,1 );
			obstacleLayer.setCell(6,16,1 );
			obstacleLayer.setCell(9,16,1 );
			obstacleLayer.setCell(16,16,1 );
			obstacleLayer.setCell(13,16,1 );
			obstacleLayer.setCell(2,18,1 );
			obstacleLayer.setCell(18,19,1 );
			obstacleLayer.setCell(7,19,1 );
			break;	
		case 23:
			planetName="JULIET";
			obstacleLayer.setCell(3,0,1 );
			obstacleLayer.setCell(14,0,1 );
			obstacleLayer.setCell(9,1,1 );
			obstacleLayer.setCell(14,1,1 );
			obstacleLayer.setCell(16,1,1 );
			obstacleLayer.setCell(18,1,1 );
			obstacleLayer.setCell(5,2,1 );
			obstacleLayer.setCell(1,3,1 );
			obstacleLayer.setCell(2,3,1 );
			obstacleLayer.setCell(8,3,1 );
			obstacleLayer.setCell(17,3,1 );
			obstacleLayer.setCell(6,4,1 );
			obstacleLayer.setCell(17,4,1 );
			obstacleLayer.setCell(1,5,1 );
			obstacleLayer.setCell(10,5,1 );
			obstacleLayer.setCell(10,6,1 );
			obstacleLayer.setCell(11,6,1 );
			obstacleLayer.setCell(5,7,1 );
			obstacleLayer.setCell(11,9,1 );
			obstacleLayer.setCell(8,10,1 );
			obstacleLayer.setCell(10,10,1 );
			obstacleLayer.setCell(4,11,1 );
			obstacleLayer.setCell(13,11,1 );
			obstacleLayer.setCell(16,11,1 );
			obstacleLayer.setCell(17,11,1 );
			obstacleLayer.setCell(2,12,1 );
			obstacleLayer.setCell(9,12,1 );
			obstacleLayer.setCell(13,12,1 );
			obstacleLayer.setCell(2,13,1 );
			obstacleLayer.setCell(13,13,1 );
			obstacleLayer.setCell(8,14,1 );
			obstacleLayer.setCell(11,14,1 );
			obstacleLayer.setCell(3,15,1 );
			obstacleLayer.setCell(6,15,1 );
			obstacleLayer.setCell(15,15,1 );
			obstacleLayer.setCell(11,17,1 );
			obstacleLayer.setCell(18,17,1 );
			obstacleLayer.setCell(13,18,1 );
			obstacleLayer.setCell(18,18,1 );
			obstacleLayer.setCell(3,19,1 );
			obstacleLayer.setCell(14,19,1 );
			break;
		case 24:
			planetName="ROSALIND";
			obstacleLayer.setCell(2,1,1 );
			obstacleLayer.setCell(7,1,1 );
			obstacleLayer.setCell(8,1,1 );
			obstacleLayer.setCell(13,2,1 );
			obstacleLayer.setCell(15,2,1 );

			obstacleLayer.setCell(11,4,1 );
			obstacleLayer.setCell(15,4,1 );
			obstacleLayer.setCell(5,5,1 );
			obstacleLayer.setCell(7,5,1 );
			obstacleLayer.setCell(0,6,1 );
			obstacleLayer.setCell(1,6,1 );
			obstacleLayer.setCell(19,6,1 );
			obstacleLayer.setCell(4,7,1 );
			obstacleLayer.setCell(9,7,1 );

			obstacleLayer.setCell(5,9,1 );
			obstacleLayer.setCell(13,9,1 );
			obstacleLayer.setCell(14,9,1 );
			obstacleLayer.setCell(15,10,1 );
			obstacleLayer.setCell(16,10,1 );
			obstacleLayer.setCell(17,10,1 );
			obstacleLayer.setCell(0,11,1 );
			obstacleLayer.setCell(10,11,1 );
			obstacleLayer.setCell(12,11,1 );
			obstacleLayer.setCell(19,11,1 );
			obstacleLayer.setCell(8,12,1 );
			obstacleLayer.setCell(8,13,1 );
			obstacleLayer.setCell(14,13,1 );
			obstacleLayer.setCell(5,14,1 );
			obstacleLayer.setCell(6,14,1 );
			obstacleLayer.setCell(2,15,1 );
			obstacleLayer.setCell(4,15,1 );

			obstacleLayer.setCell(9,15,1 );
			obstacleLayer.setCell(6,16,1 );
			obstacleLayer.setCell(4,17,1 );
			obstacleLayer.setCell(11,17,1 );

			obstacleLayer.setCell(10,18,1 );
			obstacleLayer.setCell(15,18,1 );
			obstacleLayer.setCell(16,18,1 );
			break;
		}
	}

	/**
	 * Draws text with the 8x8 strip at a 10 px advance, shifted 3 px left: "GO" at x=298 puts G at
	 * 295 and O at 305.
	 */
	private void drawSmallText(String text, int x, int y){

		for(int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt( i);
			// Letters A to Z map to frames 0-25.
			if( ch >= 'A' && ch <= '\\')
			{
				smallFontSprite.setFrame( ch-'A' );
				smallFontSprite.setPosition( x + ( i * 10-3 ), y);
				smallFontSprite.paint( graphics );
			}
			else if( ch >= '0' && ch <= ';')
			{
				// Digits map to frames 26-35; ':' and ';' also fall in this range, giving 36 and
				// 37 (':' is '0'+10, so 10+26 = 36).
				smallFontSprite.setPosition( x + ( i * 10-3 ), y);
				smallFontSprite.setFrame( ch - '0' + 26 );
				smallFontSprite.paint( graphics );
			}
			else
				switch( ch)
			{
				// Characters not listed, spaces included, draw nothing but still take up their 10
				// px slot.
				case ':':
					smallFontSprite.setPosition( x + ( i * 10-3 ), y);
					smallFontSprite.setFrame( 36 );
					smallFontSprite.paint( graphics );
					break;
				case '-':
					smallFontSprite.setPosition( x + ( i * 10-3 ), y);
					smallFontSprite.setFrame( 37 );
					smallFontSprite.paint( graphics );
					break;
				case '.':
					smallFontSprite.setPosition( x + ( i * 10-3 ), y);
					smallFontSprite.setFrame( 38 );
					smallFontSprite.paint( graphics );
					break;
				case '_':
					smallFontSprite.setPosition( x + ( i * 10-3 ), y);
					smallFontSprite.setFrame( 39 );
					smallFontSprite.paint( graphics );
					break;
				case ',':
					smallFontSprite.setPosition( x + ( i * 10-3 ), y);
					smallFontSprite.setFrame( 40 );
					smallFontSprite.paint( graphics );
					break;
				case '!':
					smallFontSprite.setPosition( x + ( i * 10-3 ), y);
					smallFontSprite.setFrame( 41 );
					smallFontSprite.paint( graphics );
					break;
			}
		}
	}	

	/**
	 * Draws with the 15x15 strip at a 15 px advance; only letters, digits and '_' are drawn.
	 * "BACK" at x=130 puts glyphs at 127, 142, 157 and 172, between the cursors at 110 and 190.
	 */
	private void drawMediumText(String text, int x, int y){
		for(int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt( i ); 
			if( ch >= 'A' && ch <= '\\')
			{
				largeFontSprite.setFrame( ch-'A' );
				largeFontSprite.setPosition( x + ( i * 15-3 ), y);
				largeFontSprite.paint( graphics );
			}
			else if( ch >= '0' && ch <= ';')
			{
				largeFontSprite.setPosition( x + ( i * 15-3 ), y);
				largeFontSprite.setFrame( ch - '0' + 26 );
				largeFontSprite.paint( graphics );
			}
			else if( ch == '_')
			{
				largeFontSprite.setPosition( x + ( i * 15-3 ), y);
				largeFontSprite.setFrame( 39 );
				largeFontSprite.paint( graphics );
			}
		}
	}

	// text spreads out from the screen centre as charSpacing grows
	private void drawCenteredText( String text, int y) 
	{
		// The text is split at length/2: the first half is placed left of x=160 and the rest from
		// 160 rightward, each step charSpacing wide. With "GAME PAUSED" (11 characters, split at
		// 5) and a spacing of 10, the G lands at 110.
		int midPoint = text.length()/2;
		for(int i = 0; i < midPoint; i++)
		{
			char ch = text.charAt( i );
			if( ch >= 'A' && ch <= '\\')
			{
				smallFontSprite.setFrame( ch-'A' );
				smallFontSprite.setPosition ( 160 - (midPoint - i) * charSpacing, y);
				smallFontSprite.paint( graphics );
			}
			else if( ch >= '0' && ch <= '9')
			{
				smallFontSprite.setPosition (  160 - (midPoint - i) * charSpacing, y);
				smallFontSprite.setFrame( ch - '0' + 26 );
				smallFontSprite.paint( graphics );
			}
		}
		for(int i = midPoint ; i <  text.length(); i++)
		{
			char ch = text.charAt( i );
			if( ch >= 'A' && ch <= '\\')
			{
				smallFontSprite.setFrame( ch-'A' );
				smallFontSprite.setPosition( 160 +  (i-midPoint)  * charSpacing, y);
				smallFontSprite.paint( graphics );
			}
			else if( ch >= '0' && ch <= '9')
			{
				smallFontSprite.setPosition( 160 + (i-midPoint) * charSpacing, y);
				smallFontSprite.setFrame( ch - '0' + 26 );
				smallFontSprite.paint( graphics );
			}

		}
		// Growing the spacing by one per call makes the title spread out from the centre over ten
		// frames; callers reset charSpacing to 0 to replay it.
		if( charSpacing < 10)	
			++charSpacing;
	}

	/**
	 * Same centred spreading with the 12x12 strip, spacing growing to 12, and colons taken from
	 * the small strip.
	 */
	private void drawCenteredMediumText( String text, int y) 
	{
		y=175;
		int midPoint = text.length()/2;
		for(int i = 0; i < midPoint; i++)
		{
			char ch = text.charAt( i );
			if( ch >= 'A' && ch <= '\\')
			{
				mediumFontSprite.setFrame( ch-'A' );
				mediumFontSprite.setPosition ( 160 - (midPoint - i) * smallCharSpacing, y);
				mediumFontSprite.paint( graphics );
			}
			else if( ch >= '0' && ch <= '9')
			{
				mediumFontSprite.setPosition (  160 - (midPoint - i) * smallCharSpacing, y);
				mediumFontSprite.setFrame( ch - '0' + 26 );
				mediumFontSprite.paint( graphics );
			}
			else if(ch==':')
			{
				smallFontSprite.setPosition ( 160 - (midPoint - i) * smallCharSpacing, y);
				// ':' minus 22 is 36, the colon frame of the small strip.
				smallFontSprite.setFrame( ':' -22  );
				smallFontSprite.paint( graphics );
			}
		}
		for(int i = midPoint ; i <  text.length(); i++)
		{
			char ch = text.charAt( i );
			if( ch >= 'A' && ch <= '\\')
			{
				mediumFontSprite.setFrame( ch-'A' );
				mediumFontSprite.setPosition( 160 +  (i-midPoint)  * smallCharSpacing, y);
				mediumFontSprite.paint( graphics );
			}
			else if( ch >= '0' && ch <= '9')
			{
				mediumFontSprite.setPosition( 160 + (i-midPoint) * smallCharSpacing, y);
				mediumFontSprite.setFrame( ch - '0' + 26 );
				mediumFontSprite.paint( graphics );
			}
			else if(ch==':')
			{
				smallFontSprite.setPosition( 160 + (i-midPoint) * smallCharSpacing, y);
				smallFontSprite.setFrame( ':' -22  );
				smallFontSprite.paint( graphics );
			}

		}
		if( smallCharSpacing < 12)	
			++smallCharSpacing;
	}

	// typewriter text, one more character per call; '~' starts a new line
	private void drawWrappedText(String text, int x, int y){

		// newlines counts the '~' breaks seen so far and xt is the index just after the latest
		// one, so i-xt is the column on the current line.
		int newlines = 0;
		char ch='\0';		
		int xt=0;
		// Reveals one more character per call, using 12 px columns and rows.
		for(int i = 0; i < wrappedCharCount; i++)
		{
			// If the counter has run past the end of the text, the catch lowers it to i-1, which
			// ends the loop at its next check.
			try{
				ch=text.charAt( i);
			}catch(StringIndexOutOfBoundsException sie)
			{
				wrappedCharCount=i-1;
				System.out.println("not good exception ..."+sie+" settin msindex:"+wrappedCharCount);
			}

			if( ch >= 'A' && ch <= '\\')
			{
				mediumFontSprite.setFrame( ch-'A' );
				// For "AB~C", C has i=3 and xt=3, so it lands at column 0 of the second line, 12
				// px lower.
				mediumFontSprite.setPosition( x + i * 12-xt*12, y+newlines*12);
				mediumFontSprite.paint( graphics );
			}
			else if( ch >= '0' && ch <= '9')
			{
				mediumFontSprite.setPosition( x + i * 12-xt*12, y+newlines*12);
				mediumFontSprite.setFrame( ch - '0' + 26 );
				mediumFontSprite.paint( graphics );
			}

			else if(ch=='~')
			{
				newlines++;		
				xt=i+1;
			}
			else
				switch( ch)
			{
				case ':':
					smallFontSprite.setPosition( x + i * 12-xt*12, y+newlines*12);
					smallFontSprite.setFrame( 36 );
					smallFontSprite.paint( graphics );
					break;
				case '-':
					smallFontSprite.setPosition( x + i * 12-xt*12, y+newlines*12);
					smallFontSprite.setFrame( 37 );
					smallFontSprite.paint( graphics );
					break;
				case '.':
					smallFontSprite.setPosition( x + i * 12-xt*12, y+newlines*12);
					smallFontSprite.setFrame( 38 );
					smallFontSprite.paint( graphics );
					break;
				case '_':
					smallFontSprite.setPosition( x + i * 12-xt*12, y+newlines*12);
					smallFontSprite.setFrame( 39 );
					smallFontSprite.paint( graphics );
					break;
				case ',':
					smallFontSprite.setPosition( x + i * 12-xt*12, y+newlines*12);
					smallFontSprite.setFrame( 40 );
					smallFontSprite.paint( graphics );
					break;
				case '!':
					smallFontSprite.setPosition( i * 12-xt*12, y+newlines*12);
					smallFontSprite.setFrame( 41 );
					smallFontSprite.paint( graphics );
					break;
			}		
		}
		// Stops growing at the text length, so a finished text stays fully shown on later calls.
		if(wrappedCharCount<text.length())
			wrappedCharCount++;
	}

	// typewriter text, one more character per call; '~' starts a new line
	private void drawScrollingText(String text, int x, int y){
		// Same typewriter reveal with the 8x8 strip: an 8 px advance (i<<3) and 12 px lines.
		int newlines = 0;
		char ch='\0';		
		int xt=0;
		for(int i = 0; i < scrollCharCount; i++)
		{
			try{
				ch=text.charAt( i);
			}catch(StringIndexOutOfBoundsException sie)
			{
				scrollCharCount=i-1;
				System.out.println("not good exception ..."+sie+" settin msindex:"+scrollCharCount);
			}
			if( ch >= 'A' && ch <= '\\')
			{
				smallFontSprite.setFrame( ch-'A' );
				// With x=60, the character at index 3 of the first line is drawn at 60+24 = 84.
				smallFontSprite.setPosition(x + ( i<<3 )-(xt<<3),y+newlines*12);
				smallFontSprite.paint( graphics );
			}
			else if( ch >= '0' && ch <= '9')
			{
				smallFontSprite.setPosition(x + ( i<<3)-(xt<<3),y+newlines*12);
				smallFontSprite.setFrame( ch - '0' + 26 );
				smallFontSprite.paint( graphics );
			}

			else if(ch=='~')
			{
				newlines++;		
				xt=i+1;
			}
			else
				switch( ch)
			{
				case ':':
					smallFontSprite.setPosition(x + ( i<<3)-(xt<<3),y+newlines*12);
					smallFontSprite.setFrame( 36 );
					smallFontSprite.paint( graphics );
					break;
				case '-':
					smallFontSprite.setPosition(x + ( i<<3)-(xt<<3),y+newlines*12);
					smallFontSprite.setFrame( 37 );
					smallFontSprite.paint( graphics );
					break;
				case '.':
					smallFontSprite.setPosition( x + ( i<<3)-(xt<<3),y+newlines*12);
					smallFontSprite.setFrame( 38 );
					smallFontSprite.paint( graphics );
					break;
				case '_':
					smallFontSprite.setPosition( x + ( i<<3)-(xt<<3),y+newlines*12);
					smallFontSprite.setFrame( 39 );
					smallFontSprite.paint( graphics );
					break;
				case ',':
					smallFontSprite.setPosition( x + ( i<<3 )-(xt<<3),y+newlines*12);
					smallFontSprite.setFrame( 40 );
					smallFontSprite.paint( graphics );
					break;
				case '!':
					smallFontSprite.setPosition( x + ( i<<3)-(xt<<3),y+newlines*12);
					smallFontSprite.setFrame( 41 );
					smallFontSprite.paint( graphics );
					break;
			}		
		}
		// Callers test scrollCharCount against the text length to know when the reveal is
		// complete.
		if(scrollCharCount<text.length())
			scrollCharCount++;
	}

	/**
	 * Runs on the event thread and only sets fields that the loop reads on its next frame; states
	 * 0, 2, 3 and 9 ignore key presses, and name entry works through keyReleased.
	 */
	public final void keyPressed(int keyCode){
		// During play the right soft key opens the pause menu, stamping the pause start and muting
		// sound, and the left soft key puts the ship and pieces back to the level start.
		if ( state == 10 ) {
			if( keyCode == -7 && !paused) { 		// right softkey: pause
				currentMenu=pauseMenu;
				menuId=1;
				menuIndex=0;
				state=1;
				pauseStartTime=System.currentTimeMillis();
				paused=true;
				soundMuted=true;
				return;
			}
			else if( keyCode == -6) {			// left softkey: restart
				getKeyStates();
				setupLevel();
				return;
			}

		}
		else if( state == 1) {
			// In the menu, -1 or 2 moves the highlight up, -2 or 8 moves it down, -5 or 5 selects;
			// other keys are ignored.
			if( keyCode == -1|| keyCode==KEY_NUM2) {
				pendingKey = -1;
				return;	
			}	
			else if( keyCode == -2||keyCode ==KEY_NUM8 ) {
				pendingKey = 1;
				return;
			}
			else if( keyCode == -5 ||keyCode==KEY_NUM5)	{	// enter = -5
				pendingKey = -5;
				return;
			}
		}
		else if (state ==7 || state==8||state==4||state==5||state==6){
			if(keyCode==-3||keyCode==KEY_NUM4)
				pendingKey=-1;
			else if(keyCode==-4||keyCode==KEY_NUM6)
				pendingKey=1;
			else if( keyCode == -5 ||keyCode==KEY_NUM5)
			{
				pendingKey=-5;
			}
			else pendingKey = keyCode;			
			// On the paging screens -3 or 4 becomes -1 (back), -4 or 6 becomes 1 (forward) and -5
			// or 5 becomes select; any other code is stored as is, which is how the soft keys
			// reach level select as BACK and GO.
			if( keyCode == -7 ||keyCode == -6)
				pendingKey = keyCode;		
		}		
	}

	/**
	 * Name entry reacts to key releases only. Letter codes fill the name; -8 or the left soft key
	 * erases, -4 resets repeat tracking, and select or the right soft key finishes once the cursor
	 * has left the first slot.
	 */
	public final void keyReleased(int keyCode ) {	
		if(enteringName)
		{
			if( (keyCode >= 'A' && keyCode <= 'Z')|| (keyCode >= 'a' && keyCode <= 'z') ){

				// The same letter again while the slot is filled rewrites that slot and counts the
				// repeat instead of moving on.
				if(lastKey==keyCode&&nameChars[nameCursor]!=' '){
					letterRepeat+=1;
					lastKeyTime=System.currentTimeMillis();
					lastKey = keyCode; 
					switch(keyCode)
					{
					case KEY_NUM7:
						if(letterRepeat<4)
							nameChars[nameCursor]=(char)keyCode;
						else if (letterRepeat==4)
							nameChars[nameCursor]=(char)keyCode;
						else{ 
						letterRepeat=0;
						nameChars[nameCursor]=(char)keyCode;}
						break;
					case KEY_NUM8:
						if(letterRepeat<3)
							nameChars[nameCursor]=(char)('T'+letterRepeat);
						else if (letterRepeat==3)
							nameChars[nameCursor]=(char)keyCode;
						else{
						letterRepeat=0;
						nameChars[nameCursor]='T';}
						break;
					case KEY_NUM9:
						if(letterRepeat<4)
							nameChars[nameCursor]=(char)('W'+letterRepeat);
						else if (letterRepeat==4)
							nameChars[nameCursor]=(char)keyCode;
						else
						{
						letterRepeat=0;
						nameChars[nameCursor]='W';}
						break;
					default:
						if(letterRepeat<3)
							nameChars[nameCursor]=(char)keyCode;
						else if (letterRepeat==3)
							nameChars[nameCursor]=(char)keyCode;
						else{
						letterRepeat=0;
						nameChars[nameCursor]=(char)keyCode;}
						break;
					}
				}
				else{
					// A different letter first moves the cursor past a filled slot, except at the
					// last slot, which is overwritten, and then writes the letter.
					if(nameCursor<maxNameLength)
					{
						if(nameChars[nameCursor]!=' '&&nameCursor<maxNameLength-1)
							nameCursor+=1;
						letterRepeat=0;
						lastKeyTime=System.currentTimeMillis();
						lastKey = keyCode;
						switch(keyCode)
						{
						case KEY_NUM8:
							nameChars[nameCursor]='T';
							break;
						case KEY_NUM9:
							nameChars[nameCursor]='W';
							break;
						case KEY_NUM1:
							nameChars[nameCursor]='-';
							break;
						default:
						nameChars[nameCursor]=(char)keyCode;
						}
					}
				}
			}
			else
			{
				// Erasing blanks the current slot if it holds a character, otherwise steps back
				// and blanks the previous one: with "AB" typed and the cursor on empty slot 2, it
				// moves to 1 and clears the B.
				if((keyCode==-8||keyCode==-6)&&nameCursor>0)
				{
					if(nameChars[nameCursor]!=' ')
					{
						nameChars[nameCursor]=' ';
						lastKeyTime=System.currentTimeMillis();
					}
					else{
						nameCursor-=1;
						nameChars[nameCursor]=' ';
						lastKeyTime=System.currentTimeMillis();}
				}
				else if( keyCode==-4){
					// Resetting lastKey makes the next press of the same letter count as a new
					// letter.
					lastKeyTime=System.currentTimeMillis();
					letterRepeat=0;
					lastKey = 0;
				}
				else if((keyCode==-5||keyCode==-7)&&nameCursor>0)
					enteringName=false;
			}
		}

	}

	/**
	 * Called when the canvas is hidden: stops the menu music and mutes, and if a level is being
	 * played switches to the pause menu and stamps the pause start so the hidden time is left out
	 * of the timer.
	 */
	protected final void hideNotify()
	{
		try {
			soundMuted=true;
			music[0].stop();
		} catch ( MediaException me) { me.printStackTrace(); }

		if(state==10)
		{
			menuIndex=0;
			paused=true;
			currentMenu=pauseMenu;
			menuId=1;
			state=1;
			pauseStartTime=System.currentTimeMillis();
		}

	}
	//--------------------------------------------------------------
	private void initMusic() 
	{
		// Builds the five players only once, then applies the current volume to all of them or, at
		// volume 0, stops them all; called at startup and after every volume change.
		String[] soundFiles = { "bg.mid", "lc.mid", "tpt.mid", "mv.mid","rst.mid"};
		if(music==null){
			music = new Player[soundFiles.length];

			for( int i = 0; i < music.length; i++ )
			{
				try
				{
					// Every file ends in "mid", so each player is created as MIDI; a file that
					// fails to load is only logged.
					InputStream is = getClass().getResourceAsStream("/" + soundFiles[i]);
					if (soundFiles[i].endsWith("mid"))
						music[i] = Manager.createPlayer(is, "audio/midi");
					else
						music[i] = Manager.createPlayer(is, "audio/X-wav");
					music[i].realize();
				}
				catch(Exception e)
				{
					System.out.println("Error in Init Media" +e.getMessage());
				}
			}
			// A loop count of -1 makes the menu music repeat until stopped.
			music[0].setLoopCount( -1 );
		}
		// VolumeControl levels run from 0 to 100, the same scale as volume.
		if( volume > 0 )
		{
			
			VolumeControl vol = (VolumeControl) music[0].getControl("VolumeControl");
			vol.setLevel( volume );
			vol = (VolumeControl) music[1].getControl("VolumeControl");
			vol.setLevel( volume );
			vol = (VolumeControl) music[2].getControl("VolumeControl");
			vol.setLevel( volume );
			vol = (VolumeControl) music[3].getControl("VolumeControl");
			vol.setLevel( volume );
			vol = (VolumeControl) music[4].getControl("VolumeControl");
			vol.setLevel( volume );
		}
		else	
			try 
		{
				music[0].stop();
				music[1].stop();
				music[2].stop();
				music[3].stop();
				music[4].stop();
		} catch (MediaException e) 
		{ e.printStackTrace(); }
	}
	//-----------------------------------------------------------------------
	//loading level records
	private void loadRecord()
	{
		// Reads the record numbered by the current level; on any failure the name is blanked and
		// bestTime set to 0, so the level shows as uncharted.
		try {
			recordStore=RecordStore.openRecordStore("LostDB",true);
			recordBuffer=recordStore.getRecord(level);
			recordStore.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("cant open recordStore for reading"+e);
			nameChars[0]=' ';
			nameChars[1]=' ';
			nameChars[2]=' ';
			nameChars[3]=' ';
			nameChars[4]=' ';
			nameChars[5]=' ';
			bestTime=0;
			return;
		}

		// Masking each shifted byte undoes sign extension: stored bytes 0xD2, 0x04, 0x00 give
		// 0x4D2 = 1234 tenths. & binds tighter than |, so each term is masked before the OR.
		bestTime=(recordBuffer[9]<<16)&0x00ff0000 | (recordBuffer[8]<<8)&0x0000ff00 | recordBuffer[7]&0x000000ff;
		nameChars[0]=(char)recordBuffer[0];
		nameChars[1]=(char)recordBuffer[1];
		nameChars[2]=(char)recordBuffer[2];
		nameChars[3]=(char)recordBuffer[3];
		nameChars[4]=(char)recordBuffer[4];
		nameChars[5]=(char)recordBuffer[5];
	}	
	//-----------------------------------------------------------------------
	//initializing empty records for each level, first time
	private void initRecordStore()
	{
		// Creates the 24 records only when the store is empty; an all-zero record decodes to a
		// best time of 0, meaning no record yet.
		try
		{
			recordStore = RecordStore.openRecordStore("LostDB",true);
			if(recordStore.getNumRecords()>0)
				recordStore.closeRecordStore();
			else
			{
				byte[] buffer={0,0,0,0,0,0,0,0,0,0}; // one empty 10-byte record per level
				// Records are added in order, so their ids 1 to 24 match the level numbers used by
				// loadRecord and the save in state 3.
				for(int i=0;i<24;i++)
				{
					recordStore.addRecord(buffer, 0, 10);
				}
				recordStore.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			System.out.println("cant write into rs : "+e);
			return;
		}
	}
	//-----------------------------------------------------------------------
	//saving settings
	private void saveSettings()
	{
		// Packs the settings into one byte in the layout the constructor reads: volume 66 with
		// vibration on gives 2|4 = 6 (binary 110).
		byte[] settings=new byte[1];
		settings[0]=(byte)(volume/(100/3));
		if(vibrationsEnabled)
			settings[0]|=4; //0000 0100
		try{
			recordStore =RecordStore.openRecordStore("LostSTDB",true);
			// The first save adds record 1; later saves overwrite it.
			if(recordStore.getNumRecords()>0)
			{
				recordStore.setRecord(1,settings,0,1);
			}
			else
			{
				recordStore.addRecord( settings, 0, 1 );
			}
			recordStore.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("cant write settings into rs : "+e);
		}

		System.out.println("written..."+Integer.toBinaryString(settings[0]));
	}

	//-----------------------------------------------------------------------
	// pointer pressed
	public final void pointerPressed(int x , int y ){

		// The bottom corners, 50x30 each, act as soft keys in every state; name entry gets them as
		// key releases because it reacts to nothing else.
		if( x > 0 && x < 50 && y > 210 && y < 240) 	{ // left softkey area
			if( state == 3) 
				keyReleased(-6);
			else keyPressed(-6);
			return;
		}
		else if( x > 270 && x < 320 && y > 210 && y < 240)	// right softkey area
		{
			if( state == 3) keyReleased(-7);
			else keyPressed(-7);
			return;
		}
		else if( state == 10)
		{
			// Left softkey (restart)
			if( x > 0 && x < 50 && y > 210 && y < 240)
			{
				keyPressed(-6);
				return;
			}	
			// Right Softkey (Pause)
			else if( x > 270 && x < 320 && y > 210 && y < 240) {
				keyPressed(-7);
				return;
			}
			else if( x > 35 && x < 105 && y > 30 && y < 100) { // up
				// Touch direction pads only turn the ship while it is ready, like the keys in
				// updateGame.
				if( ship.ready)
				{
					ship.setFacing( 0 );
					return;
				}
			}
			else if( x > 35  && x < 105 && y > 140 && y < 210) {	// down
				if( ship.ready )
				{
					ship.setFacing( 1 );
					return;
				}
			}
			else if( x > 0 && x < 70 && y > 100 && y < 140) {	// left
				if( ship.ready)
				{
					ship.setFacing( 2 );
					return;
				}
			}
			else if( x > 70 && x < 140 && y > 100 && y < 140) {	// right
				if( ship.ready)
				{
					ship.setFacing( 3 );
					return;
				}
			}
		}
		else 
			if( state == 1) { // Main Menu
				// A row's hit box spans 15 px above and below y=97+30*i and, in x, from 160 minus
				// half its character count times 15 (integer division, so "START" gives 130) to
				// 160 plus its full width.
				for( int i = 0; i < currentMenu.length; i++)
					if( x > 160 - ( currentMenu[i].length()/2*15)  && x < 160 + ( currentMenu[i].length()* 15) &&
							y > i*30+97-15 && y < i*30+97+15) {
						// Setting menuIndex right after queueing the select is in time, since
						// updateMenu handles pendingKey later on the loop thread.
						keyPressed( -5 );
						menuIndex = i;	
						return;
					}
			}
			else if( state == 4 || state == 5 ||state==6||state==7||state==8) { // About/ Story/ Information/ Credits/ Levels
				// Each arrow's hit box starts 20 px left of and above its sprite and is 20 px
				// wider and taller, so it ends at the sprite's right and bottom edges.
				int hitWidth=arrowLeft.getWidth()+20;
				int hitHeight=arrowLeft.getHeight()+20;
				int leftX=arrowLeft.getX()-20;
				int leftY=arrowLeft.getY()-20;
				int rightX=arrowRight.getX()-20;
				int rightY=arrowRight.getY()-20; 
				if( 
						x > leftX && x < leftX+hitWidth && y > leftY && y < leftY+hitHeight) { // Left Arrow
					keyPressed(  -1 );
					return;
				}
				else if( x > rightX && x <rightX+hitWidth && y > rightY && y < rightY+hitHeight) { // Right Arrow
					keyPressed(  1 );
					return;
				}
				else
					if( x > 110 && x < 200 && y > 205 && y < 235) // back button
					{
						// Passing -5 acts as select, which these screens treat as BACK; -1 and 1
						// above are stored as is by keyPressed, giving back and forward.
						keyPressed( -5 );
					}

			}

	}
}

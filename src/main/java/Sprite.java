/*
 * Holds the position, velocity and bounds state shared by the game's sprites. paint is a no-op
 * hook for subclasses, and update moves the sprite one velocity step unless it lies outside a box
 * that starts at (originX, originY) and is width by height in size.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

	// attributes
	protected int boundLeft;
	protected int boundTop;
	public int zone;
	protected int width;
	protected int height;
	protected boolean active = false;
	public boolean hidden = false;
	protected int posX;
	protected int posY;
	protected int velX;
	protected int velY;
	protected int originX;
	protected int originY;
	protected Image[] frames;
	/**
	 * Animation counter stored as a byte, so values above 127 would wrap; the subclasses' cycles
	 * stay at 72 or below.
	 */
	public byte frame;
	public int mode;

	public Sprite() {
	}

	public Sprite(Image frameImage, int x, int y, int zBoundLeft,
			int zBoundTop, int zZone, boolean initActive, int initVelX,
			int initVelY, int maxX, int maxY) {
		frames = new Image[1];
		frames[0] = frameImage;
		this.boundLeft = zBoundLeft;
		this.boundTop = zBoundTop;
		this.zone = zZone;
		this.active = initActive;
		originX = 0;
		originY = 0;
		width = maxX;
		height = maxY;
		setVelocity(initVelX, initVelY);
		setPosition(x, y);
	}

	public void setVelocity(int x, int y) {
		velX = x;
		velY = y;
	}

	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	public boolean paint(Graphics Screen) {
		return true;
	}

	/**
	 * Tests the position before moving: if posX + boundLeft < originX or posX > originX + width
	 * (likewise for Y), velocity is zeroed and the sprite stays put. With origin 0, boundLeft 20
	 * and posX -25, -5 < 0, so it does not move.
	 */
	public boolean update() {
		boolean success = false;

		try {
			int oldX = posX;
			int oldY = posY;

			if (oldX + boundLeft < originX || oldX > originX + width) {
				setVelocity(0, 0);
			}

			if (oldY + boundTop < originY || oldY > originY + height) {
				setVelocity(0, 0);
			}

			oldX += velX;
			oldY += velY;

			setPosition(oldX, oldY);

			success = true;
		} catch (Exception e) {
		}

		return success;
	}
}

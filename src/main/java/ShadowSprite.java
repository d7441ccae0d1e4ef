/*
 * Animates the partner character with the same mode and frame scheme as GirlSprite, mirrored to
 * move left: dirX starts at -3 and bounce() reverses it at the left screen edge. paint draws the
 * pose for the current mode, moves the sprite in the jump and drop modes, and writes its height
 * into the shared GameCanvas as spawnY1. Rising and level jump frames clear stepAllowed, and every
 * landing returns to mode 1 with stepReady and stepAllowed true. Mode 4 scrolls the camera, ground
 * and sprites[0], counting steps in this class's own static pending.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShadowSprite extends Sprite {

	private GameCanvas game;

	/**
	 * Horizontal step for modes 2 and 3; the negative start moves left, and modes 0 and 1 reset it
	 * to -3.
	 */
	public int dirX;
	/**
	 * Vertical step: 6 per jump frame, doubled in the mode 5 drop.
	 */
	public int stepSize;
	/**
	 * Horizontal step for mode 4 only; modes 0 and 1 reset it.
	 */
	public int bounceStep;

	public static Image image;

	/**
	 * These flags start at 1 and are separate from GirlSprite's flags of the same names; a mode 5
	 * landing sets the one for the current world to 2.
	 */
	public static int stage1 = 1;
	public static int stage2 = 1;
	public static int stage3 = 1;
	public static int stage4 = 1;
	public static int stage5 = 1;
	/**
	 * Scroll steps owed by this class's mode 4 and 5 logic, counted apart from GirlSprite.pending.
	 */
	public static int pending = 0;

	public ShadowSprite(int x, int y, int zBoundLeft,
			int zBoundTop, int zZone, boolean initActive, int maxX, int maxY,
			GameCanvas gameScreen) {

		// The static image is read here, so frames[0] holds the sheet only if GirlSprite.loadImage
		// and then this class's loadImage ran before construction.
		super(image, x, y, zBoundLeft, zBoundTop, zZone, initActive, 0, 0, maxX,
				maxY);
		game = gameScreen;

		mode = 0;
		dirX = -3;
		stepSize = 6;
		bounceStep = -2;
	}

	public static int loadImage() {
		try {
			// the shadow frames share the girl's sprite sheet
			image = GirlSprite.image;
		} catch (Exception e) {
		}

		return 1;
	}

	/**
	 * Clears only this class's reference; GirlSprite.image keeps the sheet until
	 * GirlSprite.unloadImage runs.
	 */
	public static int unloadImage() {
		try {
			image = null;
			System.gc();
		} catch (Exception e) {
		}

		return 1;
	}

	public boolean paint(Graphics Screen) {
		boolean success = true;

		try {
			switch (mode) {
			case 0:
				// Two-pose idle loop as in GirlSprite: the pose changes at frame 9, and the
				// default branch at 18 resets frame so the increment restarts the cycle at 1.
				switch (frame) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					drawFrame(posX, posY + 4 + 6, 40, 43, 160, 3, image, Screen);
					break;
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
					drawFrame(posX, posY + 6 + 6, 40, 40, 119, 6, image, Screen);
					break;
				default:
					drawFrame(posX, posY + 6 + 6, 40, 40, 119, 6, image, Screen);
					frame = 0;
					break;
				}

				frame++;
				dirX = -3;
				bounceStep = -2;
				break;
			case 1:
				// The 36-pixel frame starts at boardY - 25, so its bottom sits 11 pixels below
				// boardY; frame is held at 1, ready for a jump.
				drawFrame(posX, (game.boardY - 33) + 4 + 4, 23, 36, 64, 10,
						image, Screen);
				dirX = -3;
				bounceStep = -2;
				frame = 1;
				break;
			case 2:
				// Same timing as GirlSprite mode 2: rise 84 over frames 1-14, stay level on 15-18,
				// fall 84 over 19-32, and land at 32.
				switch (frame) {
				default:
					posX += dirX;
					bounce();
					posY += stepSize;
					game.spawnY1 = posY;
					drawFrame(posX, posY, 23, 46, 41, 0, image, Screen);
					if (frame == 32) {
						mode = 1;
						frame = 0;
						// Landing gives control back by setting stepReady and stepAllowed to true.
						game.stepReady = true;
						game.stepAllowed = true;
					}
					frame++;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					game.stepAllowed = false;
					posY = posY - stepSize;
					posX += dirX;
					bounce();
					game.spawnY1 = posY;
					drawFrame(posX, posY, 18, 42, 23, 0, image, Screen);
					frame++;
					break;
				case 15:
					game.stepAllowed = false;
					posX += dirX;
					bounce();
					drawFrame(posX, posY, 18, 42, 23, 0, image, Screen);
					frame++;
					break;
				case 16:
					game.stepAllowed = false;
					posX += dirX;
					drawFrame(posX, posY, 18, 42, 23, 0, image, Screen);
					frame++;
					break;
				case 17:
					game.stepAllowed = false;
					posX += dirX;
					bounce();
					drawFrame(posX, posY, 23, 46, 41, 0, image, Screen);
					frame++;
					break;
				case 18:
					game.stepAllowed = false;
					posX += dirX;
					bounce();
					drawFrame(posX, posY, 23, 46, 41, 0, image, Screen);
					frame++;
					break;
				}
				break;
			case 3:
				// Rise 126 over frames 1-21, stay level on 22-25, fall 126 over frames 26-46.
				switch (frame) {
				default:
					posX += dirX;
					posY += stepSize;
					bounce();
					game.spawnY1 = posY;
					drawFrame(posX, posY, 23, 46, 41, 0, image, Screen);
					if (frame == 46) {
						mode = 1;
						frame = 0;
						game.stepReady = true;
						game.stepAllowed = true;
					}
					frame++;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
					game.stepAllowed = false;
					posY = posY - stepSize;
					posX += dirX;
					bounce();
					game.spawnY1 = posY;
					drawFrame(posX, posY, 18, 42, 23, 0, image, Screen);
					frame++;
					break;
				case 22:
					game.stepAllowed = false;
					posX += dirX;
					bounce();
					drawFrame(posX, posY, 18, 42, 23, 0, image, Screen);
					frame++;
					break;
				case 23:
					game.stepAllowed = false;
					posX += dirX;
					bounce();
					drawFrame(posX, posY, 18, 42, 23, 0, image, Screen);
					frame++;
					break;
				case 24:
					game.stepAllowed = false;
					posX += dirX;
					bounce();
					drawFrame(posX, posY, 23, 46, 41, 0, image, Screen);
					frame++;
					break;
				case 25:
					game.stepAllowed = false;
					posX += dirX;
					bounce();
					drawFrame(posX, posY, 23, 46, 41, 0, image, Screen);
					frame++;
					break;
				}
				break;
			case 4:
				// Frames 1-36 rise 216 and frames 37-72 fall 216 before landing in mode 1.
				switch (frame) {
				default:
					// Mode 4 moves horizontally by bounceStep (-2), not dirX. Bounce flips
					// bounceStep as well so the left-edge reversal still applies.
					posX += bounceStep;
					posY = posY + stepSize;
					game.spawnY1 = posY;
					bounce();
					drawFrame(posX, posY, 23, 46, 41, 0, image, Screen);
					if (frame == 72) {
						mode = 1;
						frame = 0;
						game.stepReady = true;
						game.stepAllowed = true;
					}
					frame++;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
					game.stepAllowed = false;
					posX += bounceStep;
					posY = posY - stepSize;
					bounce();
					game.spawnY1 = posY;
					drawFrame(posX, posY, 18, 42, 23, 0, image, Screen);
					frame++;
					break;
				}

				// At or above the top edge while rising, the camera moves up and boardY and
				// sprites[0] move down by stepSize, counted in pending. frame is already
				// incremented, so the call drawing frame 36 sees 37 and starts unwinding below
				// instead.
				if (posY <= 0 && frame <= 36) {
					game.setCameraBounds(game.camX, game.camY - stepSize);
					game.boardY += stepSize;
					game.sprites[0].posY += stepSize;
					pending++;
				}

				// After the peak, each call undoes one scroll step until pending reaches 0.
				if (frame >= 37 && pending > 0) {
					game.setCameraBounds(game.camX, game.camY + stepSize);
					game.boardY -= stepSize;
					game.sprites[0].posY -= stepSize;
					pending--;
				}
				break;
			case 5:
				// Falling until spawnY1 reaches 2 above boardY minus boundTop. spawnY1 and posY
				// grow by 2*stepSize = 12 per frame.
				if (game.spawnY1 <= (game.boardY - boundTop) - 2) {
					game.stepAllowed = false;
					// Only spawnY1 is tested for landing, and it moves separately from posY, so
					// any gap between the two at the start of the drop is kept to the end.
					game.spawnY1 = game.spawnY1 + 2 * stepSize;
					posY = posY + 2 * stepSize;
					drawFrame(posX, posY, 20, 37, 201, 9, image, Screen);
				} else {
					// Reaching the ground marks the stage flag for the current world (1-5) as 2.
					// Other worlds change no flag.
					if (GameCanvas.world == 1) {
						stage1 = 2;
					}
					if (GameCanvas.world == 2) {
						stage2 = 2;
					}
					if (GameCanvas.world == 3) {
						stage3 = 2;
					}
					if (GameCanvas.world == 4) {
						stage4 = 2;
					}
					if (GameCanvas.world == 5) {
						stage5 = 2;
					}
					mode = 1;
					frame = 1;
					game.stepReady = true;
					game.stepAllowed = true;
				}

				// Unwinds leftover camera scroll. The camera, the ground and sprites[0] move back
				// by stepSize per step.
				if (game.spawnY1 >= 0 && pending > 0) {
					game.setCameraBounds(game.camX, game.camY + stepSize);
					game.boardY -= stepSize;
					game.sprites[0].posY -= stepSize;
					pending--;
				}
				break;
			}
		} catch (Exception e) {
			success = false;
		}

		// update always follows paint, clamping posX at 0 after Sprite's velocity step.
		update();

		return success;
	}

	/**
	 * Same clipped-sheet drawing as GirlSprite: (posX, posY, 18, 42, 23, 0) shows sheet columns
	 * 23-40 and rows 0-41 at the sprite's position, then the clip is reset to the full screen.
	 */
	public void drawFrame(int x, int y, int width, int height, int refX,
			int refY, Image theFrames, Graphics Screen) {
		try {
			Screen.setClip(x, y, width, height);
			Screen.drawImage(theFrames, x - refX, y - refY, Graphics.LEFT
					| Graphics.TOP);
			Screen.setClip(0, 0, GameCanvas.screenW,
					GameCanvas.screenH);

		} catch (Exception e) {
		}
	}

	/**
	 * Sets and action for the sprite.
	 */
	public boolean update() {
		boolean success = false;

		try {
			// check all the standard things
			super.update();

			// stop any remaining velocity
			if (velX != 0 || velY != 0)
				setVelocity(0, 0);

			// Stops the sprite at the left screen edge: posX -2 becomes 0.
			if (posX < 0)
				posX = 0;

			success = true;
		} catch (Exception e) {
		}

		return (success);
	}

	/**
	 * Flips both horizontal steps when posX is 0 or less, so dirX -3 becomes 3; only the resets in
	 * modes 0 and 1 make them negative again.
	 */
	public boolean bounce() {
		boolean success = false;

		try {
			if (posX <= 0) {
				dirX = dirX * -1;
				bounceStep = bounceStep * -1;
			}
			success = true;
		} catch (Exception e) {
		}

		return (success);
	}

}

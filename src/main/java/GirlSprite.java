/*
 * Animates the female character as a state machine on mode and frame: each paint call draws the
 * pose for the current mode, advances frame and, in the jump modes, moves the sprite. Modes 2, 3
 * and 4 rise by stepY per frame, drift level for a few frames and fall back the same distance,
 * while mode 5 drops 12 per frame until the ground is reached. Each finished jump or drop returns
 * to the standing mode 1 and hands the turn over through girlTurn and stepReady on the shared
 * GameCanvas. The tallest jump scrolls the camera, ground and sprites[1], counting the steps in
 * pending so the fall can undo them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GirlSprite extends Sprite {

	private GameCanvas game;

	/**
	 * Horizontal step per frame in modes 2 and 3; starts at 3, bounce() negates it at the right
	 * screen edge, and modes 0 and 1 reset it to 3.
	 */
	public int speedX;
	/**
	 * Vertical step: jumps rise and fall by 6 per frame, and the mode 5 drop moves twice that.
	 */
	public int stepY;
	/**
	 * Horizontal step used only by mode 4; it flips together with speedX and is reset to 2 in
	 * modes 0 and 1.
	 */
	public int bounceStep;

	/**
	 * drawFrame reads this static sheet directly, not the frames array the constructor stores, so
	 * every instance draws whatever sheet is loaded at paint time.
	 */
	public static Image image;

	/**
	 * Per-world flags that start at 1 and become 2 when a mode 5 drop lands while GameCanvas.world
	 * has the matching number.
	 */
	public static int stage1 = 1;
	public static int stage2 = 1;
	public static int stage3 = 1;
	public static int stage4 = 1;
	public static int stage5 = 1;
	/**
	 * Scroll steps taken during the mode 4 rise that are still to be undone; static, so all
	 * instances share one count.
	 */
	public static int pending = 0;

	/**
	 * The static image is passed to Sprite here, so frames[0] holds the sheet only if loadImage
	 * ran first; velocity starts at zero and the sprite starts idle in mode 0.
	 */
	public GirlSprite(int x, int y, int zBoundLeft,
			int zBoundTop, int zZone, boolean initActive, int maxX, int maxY,
			GameCanvas gameScreen) {

		super(image, x, y, zBoundLeft, zBoundTop, zZone, initActive, 0, 0, maxX,
				maxY);
		game = gameScreen;

		mode = 0;
		speedX = 3;
		stepY = 6;
		bounceStep = 2;
	}

	/**
	 * Load the image containing the frames for the female sprite.
	 * 
	 * @return int Always 1.
	 */
	public static int loadImage() {
		// A missing or unreadable resource is swallowed and leaves image unchanged;
		// ShadowSprite.loadImage copies this field, so this must run before it.
		try {
			image = Image.createImage("/girlImage.png");
		} catch (Exception e) {
		}

		return 1;
	}

	public static int unloadImage() {
		try {
			// Once cleared, drawImage inside drawFrame throws on the null sheet and the exception
			// is swallowed there, so nothing of this sprite is drawn until loadImage runs again.
			image = null;
			System.gc();
		} catch (Exception e) {
		}

		return 1;
	}

	/**
	 * Draws the current animation frame for the active mode and advances it.
	 **/

	public boolean paint(Graphics Screen) {

		// Becomes false only when the mode switch throws; update() runs afterwards either way.
		boolean success = true;

		try {
			// In every mode except idle, a small piece from sheet (62,130) is drawn near boardX at
			// ground level before the sprite itself.
			if (mode > 0) {
					drawFrame(game.boardX+22, game.boardY + 6, 13, 12, 62,
							130, image, Screen);
			}
			switch (mode) {
			case 0:
				// Idle loop: frames 0-8 and 9-17 show two poses over two board images; at 18 the
				// default branch draws the first pose and resets frame to 0, and the increment
				// below makes it 1, so later cycles run 1 to 18.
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
					drawFrame(game.boardX+20, GameCanvas.screenH-17, 21, 14, 61, 128, image, Screen);
					drawFrame(game.boardX, game.boardY, 60, 10, 0, 96, image,
							Screen);
					drawFrame(posX - 10, posY + 4 + 6, 34, 42, 111, 53, image,
							Screen);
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
					drawFrame(game.boardX+20, GameCanvas.screenH-17, 21, 14, 61, 128, image, Screen);
					drawFrame(game.boardX, game.boardY, 60, 10, 61, 96, image,
							Screen);
					drawFrame(posX - 10, posY + 4, 32, 46, 146, 49, image, Screen);
					break;
				default:
					drawFrame(game.boardX+20, GameCanvas.screenH-17, 21, 14, 61, 128, image, Screen);
					drawFrame(game.boardX, game.boardY, 60, 10, 0, 96, image,
							Screen);
					drawFrame(posX - 10, posY + 4 + 6, 34, 42, 111, 53, image,
							Screen);
					frame = 0;
					break;
				}

				frame++;
				// Restores both horizontal steps to their rightward values, undoing any flip
				// bounce() made during the last jump.
				speedX = 3;
				bounceStep = 2;
				break;
			case 1:
				// The 33-pixel frame starts at boardY - 23, so its bottom sits 10 pixels below
				// boardY; frame is held at 1, the first rising frame of modes 2 to 4.
				drawFrame(posX, (game.boardY - 33) + 4 + 6, 25, 33, 61, 62,
						image, Screen);
				speedX = 3;
				bounceStep = 2;
				frame = 1;
				break;
			case 2:
				// Short jump: frames 1-14 rise 6 each (84 up), 15-18 move only sideways, then the
				// default branch falls 6 per frame on frames 19-32, 84 down, back to the starting
				// height.
				switch (frame) {
				default:
					posX += speedX;
					bounce();
					posY += stepY;
					game.spawnY0 = posY;
					drawFrame(posX, posY, 21, 47, 40, 47, image, Screen);
					// Landing sets mode 1 with frame 1 after the increment, and gives the turn to
					// this sprite: girlTurn true, stepReady false.
					if (frame == 32) {
						mode = 1;
						frame = 0;
						game.stepReady = false;
						game.girlTurn = true;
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
					// girlTurn stays false for the whole rise; only a landing sets it true again.
					game.girlTurn = false;
					posX += speedX;
					bounce();
					posY = posY - stepY;
					game.spawnY0 = posY;
					drawFrame(posX, posY, 16, 48, 24, 47, image, Screen);
					frame++;
					break;
				case 15:
					game.girlTurn = false;
					posX += speedX;
					bounce();
					drawFrame(posX, posY, 16, 48, 24, 47, image, Screen);
					frame++;
					break;
				case 16:
					game.girlTurn = false;
					posX += speedX;
					bounce();
					drawFrame(posX, posY, 16, 48, 24, 47, image, Screen);
					frame++;
					break;
				case 17:
					game.girlTurn = false;
					posX += speedX;
					bounce();
					drawFrame(posX, posY, 21, 47, 40, 47, image, Screen);
					frame++;
					break;
				case 18:
					game.girlTurn = false;
					posX += speedX;
					bounce();
					drawFrame(posX, posY, 21, 47, 40, 47, image, Screen);
					frame++;
					break;
				}
				break;
			case 3:
				// Medium jump: frames 1-21 rise 126, 22-25 stay level, and frames 26-46 fall 126
				// before landing as in mode 2.
				switch (frame) {
				default:
					posX += speedX;
					bounce();
					posY += stepY;
					game.spawnY0 = posY;
					drawFrame(posX, posY, 21, 47, 40, 47, image, Screen);
					if (frame == 46) {
						mode = 1;
						frame = 0;
						game.stepReady = false;
						game.girlTurn = true;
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
					game.girlTurn = false;
					posX += speedX;
					bounce();
					posY = posY - stepY;
					game.spawnY0 = posY;
					drawFrame(posX, posY, 16, 48, 24, 47, image, Screen);
					frame++;
					break;
				case 22:
					posX += speedX;
					bounce();
					drawFrame(posX, posY, 16, 48, 24, 47, image, Screen);
					frame++;
					break;
				case 23:
					posX += speedX;
					bounce();
					drawFrame(posX, posY, 21, 47, 40, 47, image, Screen);
					frame++;
					break;
				case 24:
					posX += speedX;
					bounce();
					drawFrame(posX, posY, 21, 47, 40, 47, image, Screen);
					frame++;
					break;
				case 25:
					posX += speedX;
					bounce();
					drawFrame(posX, posY, 21, 47, 40, 47, image, Screen);
					frame++;
					break;
				}
				break;
			case 4:
				// High jump moving sideways by bounceStep: frames 1-36 rise 216 and frames 37-72
				// fall 216; bounce() runs after the vertical step here.
				switch (frame) {
				default:
					posX += bounceStep;
					posY = posY + stepY;
					game.spawnY0 = posY;
					bounce();
					drawFrame(posX, posY, 21, 47, 40, 47, image, Screen);
					if (frame == 72) {
						mode = 1;
						frame = 0;
						game.stepReady = false;
						game.girlTurn = true;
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
					game.girlTurn = false;
					posX += bounceStep;
					posY = posY - stepY;
					game.spawnY0 = posY;
					bounce();
					drawFrame(posX, posY, 16, 48, 24, 47, image, Screen);
					frame++;
					break;
				}

				// At or above the top edge while rising, the camera moves up by stepY while boardY
				// and sprites[1] move down by the same amount, and pending counts the step. frame
				// is already incremented, so the call drawing frame 36 sees 37, skips this and
				// starts unwinding below.
				if (posY <= 0 && frame <= 36) {
					game.setCameraBounds(game.camX, game.camY - stepY);
					game.boardY += stepY;
					game.sprites[1].posY += stepY;
					pending++;
				}

				// After the peak, each call undoes one recorded scroll step until pending is 0.
				if (frame >= 37 && pending > 0) {
					game.setCameraBounds(game.camX, game.camY + stepY);
					game.boardY -= stepY;
					game.sprites[1].posY -= stepY;
					pending--;
				}
				break;
			case 5:
				// Falls 12 per frame until spawnY0 reaches 2 above boardY minus boundTop. spawnY0
				// tracks posY here.
				if (game.spawnY0 <= (game.boardY - boundTop) - 2) {
					posY = posY + 2 * stepY;
					game.spawnY0 = posY;
					drawFrame(posX, posY, 21, 40, 180, 55, image, Screen);
					game.girlTurn = false;
				} else {
					// Landing marks the stage flag for the current world (1-5) as 2.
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

					frame = 1;
					mode = 1;
					game.stepReady = false;
					game.girlTurn = true;
				}

				// Unwinds leftover scroll: the camera, the ground and sprites[1] move back by
				// stepY.
				if (game.spawnY0 >= 0 && pending > 0) {
					game.setCameraBounds(game.camX, game.camY + stepY);
					game.boardY -= stepY;
					game.sprites[1].posY -= stepY;
					pending--;
				}
				break;
			}
		} catch (Exception e) {
			success = false;
		}

		// Runs after every paint, even one that threw, applying Sprite's velocity step and the
		// left clamp.
		update();

		return success;
	}

	/**
	 * Clips to the width by height box at (x, y) and draws the whole sheet shifted by (refX,
	 * refY), so only the sheet region starting there shows; (posX, posY, 21, 47, 40, 47) shows
	 * columns 40-60 and rows 47-93. The clip is then reset to the full screen, and exceptions are
	 * ignored.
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

			// A sprite at -20 or further left is pulled back to -17.
			if (posX <= -20) {
				posX = -17;
			}

			success = true;
		} catch (Exception e) {
		}

		return (success);
	}

	/**
	 * Flips both horizontal steps once posX plus boundLeft reaches the screen width: with screenW
	 * 176, boundLeft 20 and posX 156, 176 >= 176 turns speedX 3 into -3. Nothing here flips them
	 * back; the mode 0 and 1 resets do.
	 */
	public boolean bounce() {
		boolean success = false;

		try {
			if (posX + boundLeft >= GameCanvas.screenW) {
				speedX = speedX * -1;
				bounceStep = bounceStep * -1;
			}
			success = true;
		} catch (Exception e) {
		}

		return (success);
	}

}

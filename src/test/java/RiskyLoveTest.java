/*
 * Plays each job of RiskyLove through the running MIDlet. It sends the key codes a player would
 * press, steps frames with Phone, and checks the static screen, world and menuSel fields and the
 * canvas's game state. All tests share one MIDlet, so each one starts from Phone.mainMenu or
 * Phone.newGame. Tests that plant tiles first empty the level with clear, so only the planted
 * tiles are hit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import javax.microedition.media.Player;

import org.junit.Test;

/** One test a job, played through the MIDlet in its host with the keys a player presses. */
public class RiskyLoveTest {

	private static final int LEFT_SOFT = GameCanvas.KEY_SOFTKEY1;

	private static final int RIGHT_SOFT = GameCanvas.KEY_SOFTKEY2;

	@Test
	public void startPassesTheLogoAndSplashToTheMainMenu() throws Exception {
		Phone.start();
		// Phone records the screens it sees only on the first start, each time the screen changes,
		// before the canvas reaches menu 2.
		assertEquals(Arrays.asList((byte) 0, (byte) 1), Phone.startScreens);
	}

	@Test
	public void mainMenuSelectionWrapsAndRunsTheItem() throws Exception {
		GameCanvas game = Phone.mainMenu();
		// Up from the first item wraps to 7, and 8 from 7 wraps to 1. The arrows and the 2 and 8
		// keys both move the selection.
		Phone.press(GameCanvas.KEY_UP_ARROW);
		assertEquals(7, GameCanvas.menuSel);
		Phone.press(GameCanvas.KEY_NUM8);
		assertEquals(1, GameCanvas.menuSel);
		Phone.press(GameCanvas.KEY_DOWN_ARROW);
		Phone.press(GameCanvas.KEY_NUM2);
		assertEquals(1, GameCanvas.menuSel);

		// Key 5, the left soft key and FIRE each run the item, and items 4, 5 and 6 open screens
		// 5, 6 and 7.
		GameCanvas.menuSel = 4;
		Phone.press(GameCanvas.KEY_NUM5);
		assertEquals(5, GameCanvas.screen);
		Phone.mainMenu();
		GameCanvas.menuSel = 5;
		Phone.press(LEFT_SOFT);
		assertEquals(6, GameCanvas.screen);
		Phone.mainMenu();
		GameCanvas.menuSel = 6;
		Phone.press(game.getKeyCode(Canvas.FIRE));
		assertEquals(7, GameCanvas.screen);

		// The in-game menu starts at 0 and wraps between 0 and 7.
		Phone.newGame();
		Phone.press(RIGHT_SOFT);
		assertEquals(8, GameCanvas.screen);
		assertEquals(0, GameCanvas.menuSel);
		Phone.press(GameCanvas.KEY_UP_ARROW);
		assertEquals(7, GameCanvas.menuSel);
		Phone.press(GameCanvas.KEY_NUM8);
		assertEquals(0, GameCanvas.menuSel);
	}

	@Test
	public void newGameShowsTheStoryThenLoadsWorldOne() throws Exception {
		GameCanvas game = Phone.mainMenu();
		// The score is set non-zero to show that a new game resets it to 0.
		game.score = 700;
		Phone.press(GameCanvas.KEY_NUM5);
		assertEquals(10, GameCanvas.screen);
		assertEquals(1, game.storyPage);
		// Four presses of 8 stop at page 4, so paging does not run past the last page. Key 2 goes
		// back one page.
		for (int page = 2; page <= 5; page++) {
			Phone.press(GameCanvas.KEY_NUM8);
		}
		assertEquals(4, game.storyPage);
		Phone.press(GameCanvas.KEY_NUM2);
		assertEquals(3, game.storyPage);

		Phone.press(RIGHT_SOFT);
		assertEquals(15, GameCanvas.screen);
		// Screen 15 lasts at least one frame before play begins.
		Phone.frame();
		assertEquals(15, GameCanvas.screen);
		Phone.until(() -> GameCanvas.screen == 4, 20);
		assertEquals(1, GameCanvas.world);
		assertEquals(0, game.score);
		assertEquals(3, game.lives);
		assertEquals(20, game.levelRows);
		assertEquals(10, game.levelCols);
		// Cells the level leaves unset hold '\0', shown as '.' for the comparison.
		assertEquals("..L...M...", new String(game.tiles[9], 0, 10).replace('\0', '.'));
	}

	@Test
	public void aRoundDropsThePlayersMovesTheBoardAndScoresWhatTheJumpsHit() throws Exception {
		GameCanvas game = Phone.newGame();
		int boardX = game.boardX;
		// Holding 4 for two frames moves the board 20 to the left. After release the board stays
		// put, and two frames of 6 bring it back.
		Phone.press(GameCanvas.KEY_NUM4);
		Phone.frame();
		Phone.frame();
		game.keyReleased(GameCanvas.KEY_NUM4);
		Phone.frame();
		assertEquals(boardX - 20, game.boardX);
		Phone.press(GameCanvas.KEY_NUM6);
		Phone.frame();
		Phone.frame();
		game.keyReleased(GameCanvas.KEY_NUM6);
		assertEquals(boardX, game.boardX);

		clear(game);
		game.tiles[10][6] = 'I';
		// From 700, the planted 'I' adds 100 to both the score and scoreDelta and is removed from
		// the grid.
		game.scoreDelta = 700;
		Phone.press(GameCanvas.KEY_NUM2);
		Phone.frame();
		assertEquals(2, game.sprites[0].mode);
		Phone.until(() -> game.score != 0, 30);
		assertEquals(100, game.score);
		assertEquals(800, game.scoreDelta);
		assertEquals('.', game.tiles[10][6]);
		Phone.frame();
		assertTrue(game.roseActive && game.cupidActive && game.giftActive);

		Phone.newGame();
		clear(game);
		// A 'B' tile hit costs 100 and sets hitB1.
		game.tiles[10][2] = 'B';
		Phone.press(GameCanvas.KEY_UP_ARROW);
		Phone.until(() -> game.score != 0, 30);
		assertEquals(-100, game.score);
		assertEquals(-100, game.scoreDelta);
		assertTrue(game.hitB1);
	}

	@Test
	public void aMissCostsALifeAndTheLastOneEndsTheGame() throws Exception {
		GameCanvas game = Phone.newGame();
		// Jumping without moving the board ends in a miss that costs a life. After it the girl is
		// back in mode 0 and both players drop onto the board again.
		Phone.press(GameCanvas.KEY_NUM2);
		Phone.until(() -> game.lives == 2, 80);
		Phone.frame();
		assertEquals(0, game.sprites[0].mode);
		assertFalse(Phone.onBoard());
		Phone.until(Phone::onBoard, 60);

		// With no lives left the next miss opens game-over screen 12.
		game.lives = 0;
		Phone.press(GameCanvas.KEY_NUM2);
		Phone.until(() -> GameCanvas.screen != 4, 80);
		assertEquals(12, GameCanvas.screen);
	}

	@Test
	public void aCompletedLevelSavesOnceAndStartsTheNextWorld() throws Exception {
		GameCanvas game = Phone.newGame();
		// scoreDelta at exactly 1000 completes the level on the next frame.
		game.score = 1300;
		game.scoreDelta = 1000;
		Phone.frame();
		assertEquals(11, GameCanvas.screen);
		Phone.press(LEFT_SOFT);
		game.openRecordStore();
		// The save holds the next world, 2, the score and the lives. The second press with 1400
		// leaves it unchanged, so a level saves only once.
		assertEquals("2*1300:3", GameCanvas.readRecord(4));
		game.score = 1400;
		Phone.press(LEFT_SOFT);
		assertEquals("2*1300:3", GameCanvas.readRecord(4));

		Phone.press(RIGHT_SOFT);
		assertEquals(4, GameCanvas.screen);
		assertEquals(2, GameCanvas.world);
		assertEquals(0, game.scoreDelta);
		assertEquals('T', game.tiles[7][1]);
	}

	@Test
	public void completingWorldFiveChecksTheHighScores() throws Exception {
		GameCanvas game = Phone.newGame();
		game.resetRecordStore();
		// a round from the left edge finishes worlds 1, 2 and 4; in worlds 3 and 5 it brings out
		// the special and ends in a miss, and a round from the right edge takes the special
		String[] plan = { "L", "L", "LR", "L", "LR" };
		// Each round waits for both players to land, jumps, then waits until play leaves screen 4
		// or a life is lost.
		for (int world = 1; world <= 5; world++) {
			assertEquals(world, GameCanvas.world);
			for (char edge : plan[world - 1].toCharArray()) {
				int lives = game.lives;
				Phone.until(Phone::onBoard, 60);
				Phone.jumpFromEdge(edge == 'L');
				Phone.until(() -> GameCanvas.screen != 4 || game.lives < lives, 120);
			}
			assertEquals(11, GameCanvas.screen);
			Phone.press(RIGHT_SOFT);
		}
		// The two rounds that end in a miss cost two of the three lives. After world 5 the name
		// box appears and world stays at 5.
		assertEquals(1, game.lives);
		Phone.await(() -> Phone.midlet.display.getCurrent() instanceof TextBox);
		assertEquals(5, GameCanvas.world);
	}

	@Test
	public void pauseOpensTheMenuAndContinueResumesThroughTheLoadingBar() throws Exception {
		GameCanvas game = Phone.newGame();
		Phone.press(RIGHT_SOFT);
		assertEquals(8, GameCanvas.screen);
		// The in-game menu opens with CONTINUE selected, and key 5 returns to play through screen
		// 15.
		assertEquals("CONTINUE", MenuStrings.menuItems[GameCanvas.menuSel]);
		Phone.press(GameCanvas.KEY_NUM5);
		assertEquals(15, GameCanvas.screen);
		Phone.until(() -> GameCanvas.screen == 4, 20);

		// Hiding the canvas during play switches to the in-game menu without any frame, so this
		// polls real time.
		Phone.show();
		Phone.hide();
		Phone.await(() -> GameCanvas.screen == 8);
		assertEquals(0, GameCanvas.menuSel);
		assertNotNull(Phone.get(game, "menuBg"));
	}

	@Test
	public void loadGameRestoresTheSavedGameOrSaysThereIsNone() throws Exception {
		GameCanvas game = Phone.mainMenu();
		// Loading the world-3 save puts its own level in place, where 'S' stands at row 7.
		game.saveGame(3, 1200, 2);
		GameCanvas.menuSel = 2;
		Phone.press(GameCanvas.KEY_NUM5);
		Phone.until(() -> GameCanvas.screen == 4, 20);
		assertEquals(3, GameCanvas.world);
		assertEquals(1200, game.score);
		assertEquals(2, game.lives);
		assertEquals('S', game.tiles[7][1]);

		Phone.mainMenu();
		// A save of world 1, score 0 and three lives counts as no save and opens screen 14.
		game.saveGame(1, 0, 3);
		GameCanvas.menuSel = 2;
		Phone.press(GameCanvas.KEY_NUM5);
		assertEquals(14, GameCanvas.screen);
		Phone.press(RIGHT_SOFT);
		assertEquals(2, GameCanvas.screen);
	}

	@Test
	public void aHighScoreIsNamedShownInTheTopThreeAndTheTableResets() throws Exception {
		GameCanvas game = Phone.newGame();
		clear(game);
		game.resetRecordStore();
		game.score = 300;
		game.lives = 0;
		Phone.press(GameCanvas.KEY_NUM2);
		Phone.until(() -> GameCanvas.screen == 12, 80);
		Phone.press(RIGHT_SOFT);
		Phone.await(() -> Phone.midlet.display.getCurrent() instanceof TextBox);
		TextBox nameBox = (TextBox) Phone.midlet.display.getCurrent();
		// A blank name is stored as "Player".
		nameBox.setString(" ");
		game.commandAction((Command) Phone.get(game, "backCommand"), nameBox);
		assertEquals(9, GameCanvas.screen);
		assertEquals("Player*1:300", GameCanvas.readRecord(1));

		Phone.hide();
		// The left soft key resets the table to zero scores.
		Phone.press(LEFT_SOFT);
		assertEquals("Player*0:0", GameCanvas.readRecord(1));
		Phone.press(RIGHT_SOFT);
		assertEquals(2, GameCanvas.screen);
	}

	@Test
	public void settingsToggleTheSound() throws Exception {
		GameCanvas game = Phone.mainMenu();
		GameCanvas.soundEnabled = true;
		// Menu music starts so that turning sound off can be seen to stop it.
		game.startSound(0);
		GameCanvas.menuSel = 4;
		Phone.press(GameCanvas.KEY_NUM5);
		Phone.press(GameCanvas.KEY_UP_ARROW);
		assertFalse(GameCanvas.soundEnabled);
		assertNotEquals(Player.STARTED, ((Player) Phone.get(game, "menuMusic")).getState());
		Phone.press(GameCanvas.KEY_NUM8);
		assertTrue(GameCanvas.soundEnabled);
		Phone.press(RIGHT_SOFT);
		assertEquals(2, GameCanvas.screen);
	}

	@Test
	public void helpAndAboutOpenAndReturn() throws Exception {
		for (int item = 5; item <= 6; item++) {
			Phone.mainMenu();
			GameCanvas.menuSel = (byte) item;
			Phone.press(GameCanvas.KEY_NUM5);
			assertEquals(item + 1, GameCanvas.screen);
			// One frame is painted before the right soft key returns to the menu.
			Phone.frame();
			Phone.press(RIGHT_SOFT);
			assertEquals(2, GameCanvas.screen);
		}
	}

	/**
	 * Fills every cell with '.' so that no tile of the level is hit and only the tiles a test
	 * plants score.
	 */
	static void clear(GameCanvas game) {
		for (int a = 0; a < game.tiles.length; a++) {
			Arrays.fill(game.tiles[a], '.');
		}
	}
}

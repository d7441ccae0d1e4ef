/*
 * Checks GameCanvas's rules by calling its methods directly on the canvas that Phone runs in
 * MicroEmulator, and steps frames through Phone only where a rule needs the game loop. All tests
 * share one MIDlet and its static fields, such as screen, world and menuSel, so each test first
 * sets a known state with Phone.start, mainMenu or newGame. The record-store tests reset the store
 * or overwrite records before they assert.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The rules and error paths that the jobs rest on, in the live canvas. */
public class GameRulesTest {

	@Test
	public void parseLevelFileFindsTheLevelByItsHeaderAndCopiesEveryRowAndColumn() throws Exception {
		GameCanvas game = Phone.mainMenu();
		// Level 2 is found by its header line and gives a 2 by 3 grid.
		game.parseLevelFile("Level 2", "/levels.udi");
		assertEquals(2, game.levelRows);
		assertEquals(3, game.levelCols);
		assertArrayEquals(new char[] { 'X', 'Y', '.' }, game.tiles[0]);
		assertArrayEquals(new char[] { '.', '.', '.' }, game.tiles[1]);

		game.parseLevelFile("Level 1", "/levels.udi");
		assertEquals(3, game.levelRows);
		assertEquals(4, game.levelCols);
		assertArrayEquals(new char[] { 'D', 'E', 'F', '.' }, game.tiles[1]);

		// No "Level 9" header exists, so the sizes stay at Level 1's 3 by 4 and every cell is left
		// as '\0'.
		game.parseLevelFile("Level 9", "/levels.udi");
		assertEquals(3, game.levelRows);
		for (char[] row : game.tiles) {
			assertArrayEquals(new char[4], row);
		}
	}

	@Test
	public void wrapTextBreaksAtStarsAndDropsTextAfterTheLastSpace() throws Exception {
		Phone.start();
		// A '*' starts a new line and text after the last space ("four") is never emitted, so the
		// third line is empty and the fourth slot stays null.
		String[] lines = GameCanvas.wrapText("one two *three *four", 0, 0);
		assertEquals("one two ", lines[0]);
		assertEquals("three ", lines[1]);
		assertEquals("", lines[2]);
		assertEquals(null, lines[3]);
	}

	@Test
	public void collidesNeedsBothAxesToOverlapAndEdgesDoNotTouch() throws Exception {
		GameCanvas game = Phone.start();
		// Boxes are x, y, width, height. A box from 0 to 10 and one starting at 9 share one pixel,
		// which counts.
		assertTrue(game.collides(0, 0, 10, 10, 9, 9, 5, 5));
		assertTrue(game.collides(9, 9, 5, 5, 0, 0, 10, 10));
		// A box starting at 10 only meets the first box's edge, so this is false.
		assertFalse(game.collides(0, 0, 10, 10, 10, 0, 5, 5));
		assertFalse(game.collides(0, 0, 10, 10, 0, 10, 5, 5));
		assertFalse(game.collides(10, 0, 5, 5, 0, 0, 10, 10));
		// The x ranges overlap but y 20 lies past the first box's bottom at 10.
		assertFalse(game.collides(0, 0, 10, 10, 5, 20, 5, 5));
	}

	@Test
	public void useSpriteStepsTheJumpModesOnlyWhenAllowedAndAnObstacleForcesOneFall() throws Exception {
		GameCanvas game = Phone.newGame();
		// Each allowed step on sprite 0 advances its mode 2, 3, 4, 1 and back to 2.
		for (int mode : new int[] { 2, 3, 4, 1, 2 }) {
			game.useSprite((byte) 2, (byte) 1);
			assertEquals(mode, game.sprites[0].mode);
		}
		// With stepReady false the step is ignored and sprite 1 keeps mode 0. With stepAllowed
		// false sprite 0 stays at 2.
		game.stepReady = false;
		game.useSprite((byte) 2, (byte) 2);
		assertEquals(0, game.sprites[1].mode);
		game.stepReady = true;
		game.stepAllowed = false;
		game.useSprite((byte) 2, (byte) 1);
		assertEquals(2, game.sprites[0].mode);

		game.stepAllowed = true;
		// With hitB0 set the next step gives mode 5 instead of 3. After GirlSprite.stage1 becomes
		// 2 the step gives 3.
		game.hitB0 = true;
		game.useSprite((byte) 2, (byte) 1);
		assertEquals(5, game.sprites[0].mode);
		GirlSprite.stage1 = 2;
		game.useSprite((byte) 2, (byte) 1);
		assertEquals(3, game.sprites[0].mode);
	}

	@Test
	public void catchingBothPlayersOnTheBoardSendsThemIntoTheHigherJump() throws Exception {
		GameCanvas game = Phone.newGame();
		Phone.jumpFromEdge(true);
		Phone.until(() -> game.sprites[1].mode == 3, 40);
		assertEquals(3, game.sprites[0].mode);
		assertEquals(3, game.lives);
	}

	@Test
	public void checkMissCountsAPlayerThatStandsOffTheBoard() throws Exception {
		GameCanvas game = Phone.newGame();
		Sprite girl = game.sprites[0];
		Sprite shadow = game.sprites[1];
		girl.mode = 1;
		shadow.mode = 1;
		assertFalse(game.checkMiss(null));

		// Standing 25 pixels left of the board counts as a miss for the girl only. For the shadow,
		// 60 to the right is a miss.
		girl.posX = game.boardX - 25;
		assertTrue(game.checkMiss(null));
		assertTrue(game.missed0);
		assertFalse(game.missed1);

		girl.posX = game.boardX;
		shadow.posX = game.boardX + 60;
		assertTrue(game.checkMiss(null));
		assertTrue(game.missed1);

		// A player in mode 2 is not checked, so clearing missed1 makes the result false.
		shadow.mode = 2;
		game.missed1 = false;
		assertFalse(game.checkMiss(null));
	}

	@Test
	public void aLevelEndsOnlyWhenItsScoreIsExactlyOneThousand() throws Exception {
		GameCanvas game = Phone.newGame();
		RiskyLoveTest.clear(game);
		// 1100 overshoots 1000, so play goes on. After that, 900 plus the planted 'I' tile's 100
		// makes exactly 1000, which ends the level and resets scoreDelta to 0.
		game.scoreDelta = 1100;
		Phone.frames(5);
		assertEquals(4, GameCanvas.screen);

		game.scoreDelta = 900;
		game.tiles[10][6] = 'I';
		Phone.press(GameCanvas.KEY_NUM2);
		Phone.until(() -> GameCanvas.screen != 4, 30);
		assertEquals(11, GameCanvas.screen);
		assertEquals(0, game.scoreDelta);
	}

	@Test
	public void saveHighScoresOrdersByWorldThenScoreAndKeepsThree() throws Exception {
		GameCanvas game = Phone.mainMenu();
		// World sorts first: Dan's world 3 leads despite 100 points, and Bob's world-1 record
		// falls off the three kept.
		game.resetRecordStore();
		save(game, "Ann", 2, 500);
		save(game, "Bob", 1, 900);
		save(game, "Cid", 2, 300);
		save(game, "Dan", 3, 100);
		game.openRecordStore();
		assertEquals("Dan*3:100", GameCanvas.readRecord(1));
		assertEquals("Ann*2:500", GameCanvas.readRecord(2));
		assertEquals("Cid*2:300", GameCanvas.readRecord(3));

		// A score must beat 100 here, not equal it. Once record 2 is overwritten with "Eve", which
		// lacks the '*' and ':' parts, isHighScore answers false.
		game.score = 100;
		assertFalse(game.isHighScore());
		game.score = 101;
		assertTrue(game.isHighScore());
		RecordStore.openRecordStore(MenuStrings.recordName, true).setRecord(2, "Eve".getBytes(), 0, 3);
		assertFalse(game.isHighScore());
	}

	@Test
	public void loadSavedGameReadsWorldScoreAndLivesAndIgnoresAMalformedRecord() throws Exception {
		GameCanvas game = Phone.mainMenu();
		// The saved game goes to record 4 as world, score and lives. Loading it sets screen 15.
		game.saveGame(4, 2500, 1);
		assertTrue(game.loadSavedGame());
		assertEquals(4, GameCanvas.world);
		assertEquals(2500, game.score);
		assertEquals(1, game.lives);
		assertEquals(15, GameCanvas.screen);

		Phone.mainMenu();
		// "5-900" lacks the expected separators, so loading fails, world keeps 4 and the main menu
		// stays.
		RecordStore.openRecordStore(MenuStrings.recordName, true).setRecord(4, "5-900".getBytes(), 0, 5);
		assertFalse(game.loadSavedGame());
		assertEquals(4, GameCanvas.world);
		assertEquals(2, GameCanvas.screen);
	}

	/**
	 * saveHighScores takes the world and score from the canvas, so both are set here and the store
	 * is opened before each save.
	 */
	private static void save(GameCanvas game, String name, int world, int score) {
		GameCanvas.world = (byte) world;
		game.score = score;
		game.openRecordStore();
		assertTrue(game.saveHighScores(name));
	}
}

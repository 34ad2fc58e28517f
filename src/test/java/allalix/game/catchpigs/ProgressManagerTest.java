/*
 * Drives ProgressManager's static state directly to check how passing levels unlocks the next
 * level and world, how progress survives a save-and-read round trip, and how the purchased-trap
 * counter behaves. Each test starts from a deleted local save file and a fresh init, because every
 * field under test is static and would otherwise carry over between tests.
 */
package allalix.game.catchpigs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;

public class ProgressManagerTest {

	@Before
	public void setUp() {
		// Local file access through the desktop backend, so that the save file is a real file that
		// can be deleted and read again.
		Gdx.files = new LwjglFiles();
		Gdx.files.local("save_1.01").delete();
		ProgressManager.init();
	}

	/**
	 * Points the current world and level at the given cell before passing it, since passCurrLevel
	 * acts only on the current position.
	 */
	private static void pass(int world, int level) {
		ProgressManager._currentWorld = world;
		ProgressManager._currentLevelInWorld = level;
		ProgressManager.passCurrLevel();
	}

	@Test
	public void passingALevelOpensTheNext() {
		assertEquals(ProgressManager.LEVEL_STATUS_LOCKED, ProgressManager._levelStatuses[0][1]);
		pass(0, 0);
		assertEquals(ProgressManager.LEVEL_STATUS_PASS, ProgressManager._levelStatuses[0][0]);
		assertEquals(ProgressManager.LEVEL_STATUS_OPEN, ProgressManager._levelStatuses[0][1]);
		// passing it again leaves the next level as it stands
		ProgressManager._levelStatuses[0][1] = ProgressManager.LEVEL_STATUS_PASS;
		pass(0, 0);
		assertEquals(ProgressManager.LEVEL_STATUS_PASS, ProgressManager._levelStatuses[0][1]);
	}

	@Test
	public void lastLevelOfAWorldOpensTheNextWorld() {
		assertEquals(ProgressManager.WORLD_STATUS_LOCKED, ProgressManager._worldStatuses[2]);
		// Level index 9 is treated here as the last level of world 1, so passing it must open
		// world 2 and its first level.
		pass(1, 9);
		assertEquals(ProgressManager.WORLD_STATUS_OPEN, ProgressManager._worldStatuses[2]);
		assertEquals(ProgressManager.LEVEL_STATUS_OPEN, ProgressManager._levelStatuses[2][0]);
		ProgressManager.setNextLevel();
		assertEquals(2, ProgressManager._currentWorld);
		assertEquals(0, ProgressManager._currentLevelInWorld);
	}

	@Test
	public void veryLastLevelStaysPut() {
		pass(4, 9);
		assertEquals(ProgressManager.LEVEL_STATUS_PASS, ProgressManager._levelStatuses[4][9]);
		// With nothing after world 4, level 9, setNextLevel leaves the current position unchanged.
		ProgressManager.setNextLevel();
		assertEquals(4, ProgressManager._currentWorld);
		assertEquals(9, ProgressManager._currentLevelInWorld);
	}

	@Test
	public void saveThenReadBringsProgressBack() {
		pass(0, 0);
		ProgressManager.unlockWorld(3);
		ProgressManager._showHelpTip[1] = true;
		ProgressManager.purchaseTrap();
		ProgressManager.setActive();

		// init wipes the in-memory state (isActive turns false) but not the file, so everything
		// read afterwards must come from the save written by the calls above.
		ProgressManager.init();
		assertFalse(ProgressManager.isActive());
		ProgressManager.read();
		assertTrue(ProgressManager.isActive());
		assertEquals(1, ProgressManager.getPurchaseTrap());
		assertTrue(ProgressManager._showHelpTip[1]);
		assertFalse(ProgressManager._showHelpTip[0]);
		assertEquals(ProgressManager.WORLD_STATUS_OPEN, ProgressManager._worldStatuses[3]);
		assertEquals(ProgressManager.LEVEL_STATUS_OPEN, ProgressManager._levelStatuses[3][0]);
		assertEquals(ProgressManager.LEVEL_STATUS_PASS, ProgressManager._levelStatuses[0][0]);
		assertEquals(ProgressManager.LEVEL_STATUS_OPEN, ProgressManager._levelStatuses[0][1]);
		// Only level 0 was passed, so level 2 must still be locked after the round trip.
		assertEquals(ProgressManager.LEVEL_STATUS_LOCKED, ProgressManager._levelStatuses[0][2]);
	}

	@Test
	public void usePurchaseTrapStopsAtZero() {
		ProgressManager.purchaseTrap();
		ProgressManager.usePurchaseTrap();
		// The second use finds no traps left, and the count stays at 0 rather than going negative.
		ProgressManager.usePurchaseTrap();
		assertEquals(0, ProgressManager.getPurchaseTrap());
	}
}

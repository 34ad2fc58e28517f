/*
 * Checks PlayRole's per-turn step allowance by type, how a trap costs the pig one refill, and how
 * moveTo sets the facing and the next animation. moveTo accepts only a move to one of the four
 * neighbouring cells.
 */
package allalix.game.catchpigs.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PlayRoleTest {

	@Test
	public void stepsPerType() {
		// Indexed by the type constants, so the slow, normal and fast types are expected to be 0,
		// 1 and 2.
		int[] steps = { 1, 2, 3 };
		for (int type = PlayRole.TYPE_SLOW; type <= PlayRole.TYPE_FAST; type++) {
			PlayRole role = new PlayRole(0, type, 5, 5);
			role.resetStep();
			assertEquals(steps[type], role.step);
		}
	}

	@Test
	public void trappedPigSkipsOneRefill() {
		PlayRole role = new PlayRole(0, PlayRole.TYPE_FAST, 5, 5);
		role.resetStep();
		// A trap sets the steps to 0 at once; the next resetStep keeps them at 0 and clears the
		// trap, and only the one after that refills to 3.
		role.inTrap();
		assertTrue(role.isTrap());
		assertEquals(0, role.step);
		role.resetStep();
		assertEquals(0, role.step);
		assertFalse(role.isTrap());
		role.resetStep();
		assertEquals(3, role.step);
	}

	@Test
	public void movesOneCellAndWinsOnTheLastStep() {
		PlayRole role = new PlayRole(0, PlayRole.TYPE_NORMAL, 5, 5);
		// The third argument 2 leaves the idle animation next, while 1 on the following move gives
		// the win animation.
		role.moveTo(6, 5, 2);
		assertEquals(PlayRole.RIGHT, role.dir);
		assertEquals(PlayRole.ANIM_IDLE, role.nextAction);
		role.moveTo(5, 4, 1);
		assertEquals(PlayRole.UP, role.dir);
		assertEquals(PlayRole.ANIM_WIN, role.nextAction);
		try {
			// From row 4 to row 7 is more than one cell, so moveTo must throw an Error.
			role.moveTo(5, 7, 3);
			fail("a jump of two cells");
		} catch (Error expected) {
		}
	}
}

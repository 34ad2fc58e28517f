/*
 * Loads every stage of every world and checks each one's data. Each stage must have at least one
 * goal, a trap count of zero or more, and at least one role whose type lies in the known range.
 * Every role must also have a path to a goal on the untouched map.
 */
package allalix.game.catchpigs.simulator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;

import allalix.game.catchpigs.ProgressManager;

public class LevelsTest {

	@Test
	public void everyStageLoadsAndEveryPigHasAWayOut() {
		// PlayData reads the level files from disk through Gdx.files.
		Gdx.files = new LwjglFiles();
		// PlayMap only reads playData from the simulator, so a mock carrying that field is enough.
		PlaySimulator simulator = mock(PlaySimulator.class);
		for (int world = 0; world < ProgressManager.TOTAL_WORLDS; world++) {
			for (int stage = 0; stage < ProgressManager.LEVELS_PER_WORLD; stage++) {
				// Stage number world * 10 + stage, used both as the level id and as the failure
				// message.
				String level = "level_" + (world * 10 + stage);
				simulator.playData = new PlayData(world * 10 + stage);
				PlayMap playMap = new PlayMap(simulator);
				assertTrue(level, simulator.playData.trapNum >= 0 && simulator.playData.goalsData.length > 0);
				assertTrue(level, simulator.playData.rolesData.length > 0);
				for (int[] role : simulator.playData.rolesData) {
					assertTrue(level, role[0] >= PlayRole.TYPE_SLOW && role[0] <= PlayRole.TYPE_FAST);
					// role[2] is passed as the column and role[1] as the row; a null result would
					// mean no way out.
					assertNotNull(level, playMap.findShortestPathToGoals(role[2], role[1]));
				}
			}
		}
	}
}

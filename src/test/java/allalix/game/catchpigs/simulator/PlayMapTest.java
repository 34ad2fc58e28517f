/*
 * Checks PlayMap's pathfinding on an open field, with fences placed through setFetch. Paths must
 * take the nearest exit, step only between neighbouring cells, avoid fences and end on the exit. A
 * pig closed in on all four sides must get null.
 */
package allalix.game.catchpigs.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import allalix.game.utils.astar.GameNode;

public class PlayMapTest {
	private PlayMap playMap;

	/** An open 15 x 10 field with two exits: (row 4, col 0) and (row 4, col 14). */
	@Before
	public void setUp() {
		PlayData playData = mock(PlayData.class);
		// mapData is indexed [row][col], and goals are given as {row, col}.
		playData.mapData = new int[PlayData.TILE_MAX_ROWS][PlayData.TILE_MAX_COLS];
		playData.goalsData = new int[][] { { 4, 0 }, { 4, 14 } };
		for (int[] goal : playData.goalsData)
			playData.mapData[goal[0]][goal[1]] = PlayData.FETCH_EXIT;
		PlaySimulator simulator = mock(PlaySimulator.class);
		simulator.playData = playData;
		playMap = new PlayMap(simulator);
	}

	/**
	 * Walks the path from the start and checks each node is exactly one cell from the one before
	 * it; a node's x is the column and its y is the row.
	 */
	private static void assertWay(List<GameNode> way, int fromCol, int fromRow, int goalCol, int goalRow) {
		int col = fromCol, row = fromRow;
		for (GameNode node : way) {
			assertEquals("one step to a neighbour", 1,
					Math.abs(node.getxPosition() - col) + Math.abs(node.getyPosition() - row));
			col = node.getxPosition();
			row = node.getyPosition();
		}
		assertEquals(goalCol, col);
		assertEquals(goalRow, row);
	}

	@Test
	public void takesTheNearestExit() {
		// From column 10 the right exit at column 14 is 4 steps away, against 10 steps to the left
		// exit.
		List<GameNode> way = playMap.findShortestPathToGoals(10, 4);
		assertEquals(4, way.size());
		assertWay(way, 10, 4, 14, 4);

		// Column 3, row 7 to the left exit at column 0, row 4: 3 + 3 = 6 steps.
		way = playMap.findShortestPathToGoals(3, 7);
		assertEquals(6, way.size());
		assertWay(way, 3, 7, 0, 4);
	}

	@Test
	public void fenceTurnsTheWay() {
		assertTrue(playMap.setFetch(13, 4));
		// The detour round the fence at column 13 still takes 4 steps, for example through row 3.
		List<GameNode> way = playMap.findShortestPathToGoals(12, 4);
		assertEquals(4, way.size());
		assertWay(way, 12, 4, 14, 4);
		for (GameNode node : way)
			assertTrue(node.getxPosition() != 13 || node.getyPosition() != 4);
		// an exit or a fence takes no fence
		assertTrue(!playMap.setFetch(13, 4) && !playMap.setFetch(14, 4));
	}

	@Test
	public void pigFencedInHasNoWay() {
		// Fences on the left, right and top leave only the way down: 1 step to row 6, then 7 + 2 =
		// 9 more to either exit, which makes 10.
		playMap.setFetch(6, 5);
		playMap.setFetch(8, 5);
		playMap.setFetch(7, 4);
		assertEquals(10, playMap.findShortestPathToGoals(7, 5).size());
		playMap.setFetch(7, 6);
		assertNull(playMap.findShortestPathToGoals(7, 5));
	}
}

/*
 * Finds shortest four-way paths over a width × height grid whose cells are made once, at
 * construction, by the NodeFactory. Cells live in nodes[x][y], and inside findPath they are
 * numbered x * height + y so that each search can keep flat arrays of costs, parents and
 * estimates. The walkable flags are the only state that lasts from one search to the next.
 * findPath runs A* with the Manhattan distance as its estimate, then rebuilds the path by walking
 * parent links back from the goal.
 */
package allalix.game.utils.astar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * A* 寻路地图：格子只能走到上下左右四个相邻格，每步代价为 1
 *
 * @param <T> 节点类型
 */
public class Map<T extends AbstractNode> {
	private final int width;
	private final int height;
	/**
	 * Indexed [x][y], so x must lie in 0..width-1 and y in 0..height-1 for every accessor.
	 */
	private final AbstractNode[][] nodes;

	public Map(int width, int height, NodeFactory nodeFactory) {
		this.width = width;
		this.height = height;
		nodes = new AbstractNode[width][height];
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				nodes[x][y] = nodeFactory.createNode(x, y);
	}

	public void setWalkable(int x, int y, boolean walkable) {
		nodes[x][y].setWalkable(walkable);
	}

	public boolean getWalkable(int x, int y) {
		return nodes[x][y].isWalkable();
	}

	/**
	 * Returns a shortest path from the first step to the goal, the goal included, or an empty list
	 * when the goal can't be reached. The start cell itself is not checked.
	 */
	@SuppressWarnings("unchecked")
	public List<T> findPath(int oldX, int oldY, int newX, int newY) {
		int[] costs = new int[width * height];
		int[] parents = new int[width * height];
		Arrays.fill(costs, Integer.MAX_VALUE);
		final int[] estimates = new int[width * height];
		PriorityQueue<Integer> open = new PriorityQueue<Integer>(16, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				// Equal estimates fall back to the lower cell index, so ties pop in a fixed order
				// from run to run.
				return estimates[a] != estimates[b] ? estimates[a] - estimates[b] : a - b;
			}
		});

		// Example: with height 3, start (0,0) is cell 0 and goal (2,1) is cell 2*3+1 = 7, and the
		// start's estimate is |2-0| + |1-0| = 3.
		int start = oldX * height + oldY, goal = newX * height + newY;
		costs[start] = 0;
		estimates[start] = Math.abs(newX - oldX) + Math.abs(newY - oldY);
		open.add(start);
		int[][] steps = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
		while (!open.isEmpty()) {
			int current = open.poll();
			if (current == goal) {
				List<T> path = new ArrayList<T>();
				// The start cell is never added, and when start equals goal this loop does not
				// run, so the list comes back empty.
				for (int i = goal; i != start; i = parents[i])
					path.add((T) nodes[i / height][i % height]);
				Collections.reverse(path);
				return path;
			}
			int cx = current / height, cy = current % height;
			for (int[] step : steps) {
				int x = cx + step[0], y = cy + step[1];
				// Unwalkable cells are never entered, so an unwalkable goal is never reached and
				// the search ends with an empty list.
				if (x < 0 || y < 0 || x >= width || y >= height || !nodes[x][y].isWalkable())
					continue;
				int next = x * height + y;
				if (costs[current] + 1 < costs[next]) {
					// A PriorityQueue does not reorder an entry whose key changes, so any stale
					// entry is taken out before its estimate is rewritten and the cell is added
					// again.
					open.remove(next);
					costs[next] = costs[current] + 1;
					parents[next] = current;
					estimates[next] = costs[next] + Math.abs(newX - x) + Math.abs(newY - y);
					open.add(next);
				}
			}
		}
		return new ArrayList<T>();
	}
}

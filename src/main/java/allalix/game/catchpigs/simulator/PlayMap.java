/*
 * Turns the simulator's PlayData into an A* grid: cells with a positive value are blocked, and
 * zero or negative cells, such as goals marked FETCH_EXIT, are walkable. It keeps its own copy of
 * the tile values and shares the goal list. It returns the shortest path from a cell to any
 * reachable goal, and setFetch places a blocking piece on an empty cell. The grid is addressed as
 * (col, row), while the arrays are indexed [row][col].
 */
package allalix.game.catchpigs.simulator;

import java.util.List;

import allalix.game.utils.astar.GameNode;
import allalix.game.utils.astar.GameNodeFactory;
import allalix.game.utils.astar.Map;

public class PlayMap 
{
	public int[][] mapData;
	public int[][] goalsData;
	private Map<GameNode> map; 
	private PlaySimulator simulator;
	
	public PlayMap(PlaySimulator simulator){
		this.simulator = simulator;
		// populate reads simulator.playData, so that field must be set before a PlayMap is built.
		populate();
	}
	
	public void populate(){
		PlayData playData = simulator.playData;
		mapData = new int[PlayData.TILE_MAX_ROWS][PlayData.TILE_MAX_COLS];
		map = new Map<GameNode>(PlayData.TILE_MAX_COLS, PlayData.TILE_MAX_ROWS, new GameNodeFactory());		
		for(int row = 0; row < PlayData.TILE_MAX_ROWS; ++row)
		{
			for(int col = 0; col < PlayData.TILE_MAX_COLS; ++col)
			{
				int flag = playData.mapData[row][col];
				if(flag > 0){
					map.setWalkable(col, row, false);
				} else{
					map.setWalkable(col, row, true);
				}
				
				this.mapData[row][col] = flag;
			}
		}
		// This is the same array as in PlayData, not a copy.
		goalsData = playData.goalsData;
	}

	public void update(float delta) {
	}
	
	/**
	 * Returns null when no goal gives a non-empty path. With goal paths of lengths 5, 3 and 3, the
	 * first 3 is kept because only a strictly shorter path replaces it.
	 */
	public List<GameNode> findShortestPathToGoals(int col, int row){
		List<GameNode> shortestList = null; 
		
		for(int i = 0; i < goalsData.length; ++i){
			// goalsData holds [row][col], so the values are swapped here into x = col, y = row.
			List<GameNode> list = findPath(col, row, goalsData[i][1], goalsData[i][0]);
			if(list != null && list.size() != 0){
				if(shortestList == null){
					shortestList = list;
				}else{
					if(list.size() < shortestList.size()){
						shortestList = list;
					}
				}
			}
		}
		
		return shortestList;
	}
	
	private List<GameNode> findPath(int oldX, int oldY, int newX, int newY){
		// Asking for a path from a goal to itself throws an Error, so callers must not search from
		// a cell that is already a goal.
		if(oldX == newX && oldY == newY){
			throw new Error("\ufffd\ufffd\ufffd\u0634\ufffd\ufffd\ufffd!!");
		}
		return map.findPath(oldX, oldY, newX, newY);
	}
	
	public boolean setFetch(int col, int row){
		boolean placed = false;
		// Only a cell with value 0 accepts a piece. Goals (-1), blocked tiles and already-placed
		// pieces all return false.
		if(mapData[row][col] == 0){
			mapData[row][col] = PlayData.FETCH_ID;
			map.setWalkable(col, row, false);
			placed = true;
		}
		return placed;
	}
	
	public boolean getWalkable(int col, int row){
		return map.getWalkable(col, row);
	}

	public void setWalkable(int col, int row, boolean canWalk) {
		map.setWalkable(col, row, canWalk);
	}
}

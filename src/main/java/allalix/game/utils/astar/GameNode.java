/*
 * The concrete map cell, which adds nothing to the coordinates and walkable flag.
 */
package allalix.game.utils.astar;

/**
 * 游戏地图的格子
 */
public class GameNode extends AbstractNode {
	public GameNode(int xPosition, int yPosition) {
		super(xPosition, yPosition);
	}
}

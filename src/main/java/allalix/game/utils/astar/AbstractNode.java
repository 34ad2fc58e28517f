/*
 * A single map cell, holding fixed x and y coordinates and a walkable flag that starts true and
 * can be switched by setWalkable at any time.
 */
package allalix.game.utils.astar;

/**
 * 地图上的一个格子：坐标与是否可走
 */
public abstract class AbstractNode {
	private final int xPosition;
	private final int yPosition;
	private boolean walkable = true;

	public AbstractNode(int xPosition, int yPosition) {
		this.xPosition = xPosition;
		this.yPosition = yPosition;
	}

	public int getxPosition() {
		return xPosition;
	}

	public int getyPosition() {
		return yPosition;
	}

	public boolean isWalkable() {
		return walkable;
	}

	public void setWalkable(boolean walkable) {
		this.walkable = walkable;
	}
}

/*
 * Supplies GameNode instances to code that creates nodes through NodeFactory.
 */
package allalix.game.utils.astar;

public class GameNodeFactory implements NodeFactory {
	@Override
	public AbstractNode createNode(int x, int y) {
		return new GameNode(x, y);
	}
}

package allalix.game.utils.astar;

/**
 * 节点工厂
 *
 */
public interface NodeFactory {
	/**
	 * 创建一个实例
	 * 
	 * @param x ,y 地图坐标
	 */
	AbstractNode createNode(int x, int y);
}

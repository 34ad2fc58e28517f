/*
 * Plain mutable holder for a grid cell, pixel position, scale factors and visibility.
 */
package allalix.game.catchpigs.simulator;

public class PlayEntity 
{
	public int col;
	public int row;
	
	public float x;
	public float y;
	
	public float scale;
	public float scalex; 
	public float scaley;
	
	public boolean visible;

}

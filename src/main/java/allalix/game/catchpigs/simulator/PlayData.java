package allalix.game.catchpigs.simulator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/*
 * Level file layout:
 * - a header line, the fourth field being the trap count
 * - TILE_MAX_ROWS lines of TILE_MAX_COLS tile values
 * - one line of role triples, the second value a row counted from the bottom
 * - one line of goal pairs (row counted from the bottom, col)
 */
public class PlayData 
{
	/**
	 * Tile value for goal cells; not positive, so PlayMap keeps it walkable.
	 */
	public static final int FETCH_EXIT = -1;
	public static final int FETCH_ID = 15;
	public static final int ROLE = -2;
	public static final int TILE_MAX_COLS = 15;
	public static final int TILE_MAX_ROWS = 10;
	
	public static final int TILE_SIZE = 48;
	
	public int trapNum;
	public int[][] mapData;
	public int[][] rolesData;		
	public int[][] goalsData;		
	
	/**
	 * Loads dat/level_<stage> at once; a read or parse failure is only printed, leaving the
	 * remaining fields as they were.
	 */
	public PlayData(int play_stage) 
	{
		mapData = new int[TILE_MAX_ROWS][TILE_MAX_COLS];
		ReadFormFile(Gdx.files.internal("dat/level_" + play_stage));
	}

	public void ReadFormFile(FileHandle fileHandle) 
	{
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(fileHandle.read()));
			String[] lineStrings = br.readLine().split(" ");
			// The header is split on single spaces and needs at least four fields.
			trapNum = Integer.parseInt(lineStrings[3]);
		
			for(int row=0;row < mapData.length;++row) {
				lineStrings = br.readLine().split(" ");
				for(int col=0;col < mapData[row].length;++col) {
					// Each map row needs at least TILE_MAX_COLS values; extra values are ignored.
					mapData[row][col] = Integer.parseInt(lineStrings[col]);
				}
			}
		
			lineStrings = br.readLine().split(" ");
			// Trailing values not forming a whole triple are dropped.
			rolesData = new int[lineStrings.length/3][];
			for(int i=0;i < rolesData.length;++i) {
				rolesData[i] = new int[3];
				rolesData[i][0] = Integer.parseInt(lineStrings[i*3]);
				// Flips the row from bottom-based to top-based, e.g. file row 0 becomes row 9.
				rolesData[i][1] = TILE_MAX_ROWS-1 - Integer.parseInt(lineStrings[i*3+1]);
				rolesData[i][2] = Integer.parseInt(lineStrings[i*3+2]);
			}
		
			lineStrings = br.readLine().split(" ");
			goalsData = new int[lineStrings.length/2][];
			for(int i=0;i < goalsData.length;++i){
				goalsData[i] = new int[2];	
				// Goals are flipped the same way, then stamped into mapData so the exit shows on
				// the grid.
				goalsData[i][0] = TILE_MAX_ROWS-1 - Integer.parseInt(lineStrings[i*2]);
				goalsData[i][1] = Integer.parseInt(lineStrings[i*2+1]);
				mapData[goalsData[i][0]][goalsData[i][1]] = FETCH_EXIT;
			}
		
			br.close();

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
}

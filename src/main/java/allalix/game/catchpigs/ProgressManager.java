/*
 * Keeps campaign progress in static state: five worlds of ten levels with a status per level and
 * per world, the current world and level, an activation flag, a count of bought traps and help-tip
 * flags. init must be called first; it allocates the arrays and opens only the first world and its
 * first level, and read then overwrites them from a local binary save file if one exists.
 * getNextLevel computes the level after the current one, which setNextLevel and passCurrLevel use
 * to advance and unlock. Several mutators write the whole file through save right after changing a
 * value.
 */
package allalix.game.catchpigs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProgressManager 
{

	public final static int LEVEL_STATUS_LOCKED = -1;
	public final static int LEVEL_STATUS_OPEN = 0; 
	public final static int LEVEL_STATUS_PASS = 1;
	
	
	/**
	 * WORLD_STATUS_LOCKED is 0, so a freshly allocated world array starts all locked, while level
	 * statuses need the explicit fill in init because locked is -1.
	 */
	public final static int WORLD_STATUS_LOCKED = 0;
	public final static int WORLD_STATUS_OPEN = 1;

	
	//
	public final static int TOTAL_WORLDS = 5;
	public final static int LEVELS_PER_WORLD = 10;

	//
	private static FileHandle _saveFile;
	
	public static int _currentWorld;
	public static int _currentLevelInWorld;
	public static int[][] _levelStatuses;
	public static int[] _worldStatuses;
	public static boolean _allLevelsCompleted;
	
	private static boolean _gameActive;
	private static int _purchaseTraps;

	public static boolean SHOW_MORE_GAME = true;
	public static boolean OTHER_STAGE_ACTIVE_GAME = true;

	public static boolean[] _showHelpTip;
	/**
	 * The length of this array, three, sets how many help-tip flags save and read handle.
	 */
	public static int[] SHOW_HELP_STAGES = {  0 , 10, 20 } ; 	
	
	public static void init()
	{
		_saveFile = Gdx.files.local("save_1.01");
		
		_gameActive = false;
		_purchaseTraps = 0;
		
		_worldStatuses = new int[TOTAL_WORLDS]; 
		_levelStatuses = new int[TOTAL_WORLDS][LEVELS_PER_WORLD];
		_showHelpTip = new boolean[TOTAL_WORLDS];
			
		for (int i = 0; i < TOTAL_WORLDS; i++)
		{
			for (int j = 0; j < LEVELS_PER_WORLD; j++)
			{
				_levelStatuses[i][j] = LEVEL_STATUS_LOCKED;
			}
		}
		
		_worldStatuses[0] = WORLD_STATUS_OPEN;
		_levelStatuses[0][0] = LEVEL_STATUS_OPEN;
	}
	
	public static void save()
	{
		DataOutputStream dataOut = null;
		
		try
		{
			// write(false) replaces any earlier save rather than appending to it.
			dataOut = new DataOutputStream(new BufferedOutputStream(_saveFile.write(false), 512));
			// The order of writes is the file format; read must take the fields in exactly this
			// order and with these types.
			dataOut.writeBoolean(_gameActive);
			dataOut.writeInt(_purchaseTraps);
			dataOut.writeInt(_currentWorld);
			dataOut.writeInt(_currentLevelInWorld);
			
			for (int i = 0; i < TOTAL_WORLDS; i++)
			{
				dataOut.writeInt(_worldStatuses[i]);
			}
			for (int i = 0; i < SHOW_HELP_STAGES.length; i++)
			{
				dataOut.writeBoolean(_showHelpTip[i]);
			}
			
			for (int i = 0; i < TOTAL_WORLDS; i++)
			{
				for (int j = 0; j < LEVELS_PER_WORLD; j++)
				{
					dataOut.writeInt(_levelStatuses[i][j]);
				}
			}
			
			dataOut.writeBoolean(_allLevelsCompleted);
			
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (dataOut != null)
					dataOut.close();
				
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public static void read()
	{
		DataInputStream dataIn = null;
		
		// Without a save file, the defaults from init stay.
		if (_saveFile.exists())
		{
			try
			{
				dataIn = new DataInputStream( _saveFile.read((int) _saveFile.length()));
				_gameActive = dataIn.readBoolean();
				_purchaseTraps = dataIn.readInt();
				_currentWorld = dataIn.readInt();
				_currentLevelInWorld = dataIn.readInt();
				
				for (int i = 0; i < TOTAL_WORLDS; i++)
				{
					_worldStatuses[i] = dataIn.readInt();
				}
				
				for (int i = 0; i < SHOW_HELP_STAGES.length; i++)
				{
					_showHelpTip[i] = dataIn.readBoolean();
				}
				
				for (int i = 0; i < TOTAL_WORLDS; i++)
				{
					for (int j = 0; j < LEVELS_PER_WORLD; j++)
					{
						_levelStatuses[i][j] = dataIn.readInt();
					}
				}
				
				_allLevelsCompleted = dataIn.readBoolean();
				
			}
			catch (IOException ex)
			{
				// A read that fails partway keeps the fields already read and leaves the rest at
				// their init values.
				ex.printStackTrace();
			}
			finally
			{
				try
				{
					if (dataIn != null)
						dataIn.close();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Scratch vector for getNextLevel results, reused by setNextLevel and passCurrLevel.
	 */
	public static final Vector2 TMP_VECTOR = new Vector2();
	
	public static void getNextLevel(Vector2 tmp)
	{
		int nextWorld = _currentWorld;
		int nextLevelInWorld = _currentLevelInWorld;
		
		nextLevelInWorld++;
		
		// Example: world 1, level 9 gives world 2, level 0; world 4, level 9 has no successor and
		// yields world 4, level 9 again.
		if (nextLevelInWorld >= LEVELS_PER_WORLD)
		{
			nextWorld++;
			nextLevelInWorld = 0;
			if (nextWorld >= TOTAL_WORLDS)
			{
				// stay on the very last level
				nextWorld--;
				nextLevelInWorld = LEVELS_PER_WORLD-1;
			}
		}

		// World goes in x and level in y as floats; callers cast them back to int.
		tmp.x = nextWorld;
		tmp.y = nextLevelInWorld;
		
	}

	public static int DEMO_OPENED_LEVEL = 6;
	
	public static void setNextLevel()
	{
		
		getNextLevel(TMP_VECTOR);
		_currentWorld = (int) TMP_VECTOR.x;
		_currentLevelInWorld = (int) TMP_VECTOR.y;

	}

	
	public static void passCurrLevel()
	{
		
		// Marks the level passed and opens the next world and level if they are locked; nothing is
		// saved here.
		_levelStatuses[_currentWorld][_currentLevelInWorld] = LEVEL_STATUS_PASS;
		
		getNextLevel(TMP_VECTOR);
		if (_worldStatuses[(int)TMP_VECTOR.x]==WORLD_STATUS_LOCKED)
			_worldStatuses[(int)TMP_VECTOR.x] = WORLD_STATUS_OPEN;
		if (_levelStatuses[(int)TMP_VECTOR.x][(int)TMP_VECTOR.y]==LEVEL_STATUS_LOCKED)
			_levelStatuses[(int)TMP_VECTOR.x][(int)TMP_VECTOR.y] = LEVEL_STATUS_OPEN;
	}
	
	
	public static boolean isActive()
	{
		return _gameActive;
	}
	
	public static void setActive()
	{
		_gameActive = true;
		save();
	}
	
	public static void unlockWorld(int world)
	{
		// Opens the world with its first level and saves only when it was locked, so repeats cause
		// no write.
		if (_worldStatuses[world] == WORLD_STATUS_LOCKED)
		{
			_worldStatuses[world] = WORLD_STATUS_OPEN;
			_levelStatuses[world][0] = LEVEL_STATUS_OPEN;
			save();
		}
	}
	
	public static void unlockLevel(int level)
	{
		// level indexes within _currentWorld, not across worlds.
		if (_levelStatuses[_currentWorld][level] == LEVEL_STATUS_LOCKED)
		{
			_levelStatuses[_currentWorld][level] = LEVEL_STATUS_OPEN;
			save();
		}
	}
	
	public static void purchaseTrap()
	{
		_purchaseTraps++;
		save();
	}
	
	public static int getPurchaseTrap()
	{
		return _purchaseTraps;
	}
	
	public static void usePurchaseTrap()
	{
		// Never drops below zero; with no traps the call does nothing.
		if (_purchaseTraps > 0)
		{
			_purchaseTraps--;
			save();
		}
	}
}

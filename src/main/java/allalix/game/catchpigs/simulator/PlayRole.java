/*
 * Models one character moving on the tile grid. moveTo sets the target cell and facing direction
 * and starts the run animation. update slides the pixel position over 0.7 s, then switches to the
 * queued animation and reports to the AnimEndRun callback. A finished win animation hides the
 * role, and a finished lose animation marks it dead. step is the role's move budget for a turn:
 * resetStep refills it from the speed type unless a trap swallows that refill.
 */
package allalix.game.catchpigs.simulator;

import allalix.game.catchpigs.renderer.PlayRender;

public class PlayRole 
{
	public static final int TYPE_SLOW = 0;
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_FAST = 2;
	
	//帧行表示方向
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;
	public static final int DIRNUM = 4;

	//帧列表示动画
	public static final int ANIM_IDLE = 0;
	public static final int ANIM_RUN = 1;
	public static final int ANIM_WIN = 2;
	public static final int ANIM_LOSE= 3;
	
	public int id;
	public int type;
	
	public int row;
	public int col;
	public int row_next;
	public int col_next;
	
	public float x;
	public float y;
	
	public int anim;
	public int dir;
	public float anim_time;
	
	public int nextAction;
	
	/**
	 * win_duration and lose_duration use type as an index into PlayRender's per-type frame counts.
	 */
	private float step_duration;
	private float win_duration;
	private float lose_duration;
	
	public boolean visible;
	public boolean dead;
	
	public int step;
	
	private int trapStop;
	
	private AnimEndRun animEndRun;

	public PlayRole(int id, int type, int row, int col) 
	{
		this.id = id;
		this.type = type;
		
		this.row = row;
		this.col = col;
		row_next = row;
		col_next = col;
		
		// Pixel position is the cell times 48, so col 3 gives x = 144.
		x = col * PlayData.TILE_SIZE;
		y = row * PlayData.TILE_SIZE;
		
		anim = ANIM_IDLE;
		dir = DOWN;
		anim_time = 0;
		
		step_duration = 0.70f;
		win_duration = PlayRender.WIN_TOTAL_FRAME[type] * PlayRender.FRAME_DURATION;
		lose_duration = PlayRender.LOSE_TOTAL_FRAME[type] * PlayRender.FRAME_DURATION;
		
		visible = true;
		dead = false;
		
		step = 0;
		trapStop = 0;
	}

	public void update(float delta) 
	{
		if(visible)
		{
			anim_time += delta;
			switch(anim)
			{
			case ANIM_RUN:
				// percent runs from 0 toward 1; at 0.35 s it is 0.5, so the role is 24 px along.
				// On the final frame it can pass 1 just before the snap below.
				float percent = anim_time / step_duration;
				x = col * PlayData.TILE_SIZE + (col_next - col) * PlayData.TILE_SIZE * percent;
				y = row * PlayData.TILE_SIZE + (row_next - row) * PlayData.TILE_SIZE * percent;
				if(anim_time > step_duration)
				{
					// The callback runs after the switch to nextAction but before col and row are
					// updated, so it still sees the old cell.
					change2anim(nextAction);
					animEndRun.run(this, ANIM_RUN);
					col = col_next;
					row = row_next;
					
					x = col * PlayData.TILE_SIZE;
					y = row * PlayData.TILE_SIZE;
				}
				break;
			case ANIM_WIN:
				if(anim_time >= win_duration)
				{
					// Once visible is false, update does nothing more for this role.
					animEndRun.run(this, anim);
					visible = false;
				}
				break;
			case ANIM_LOSE:
				if(anim_time >= lose_duration)
				{
					// ANIM_LOSE is kept, so dead stays true until change2anim is called again.
					dead = true;
				}
				break;
			}
		}
	}
	
	public PlayRole setAnimEndRun(AnimEndRun run){
		animEndRun = run;
		return this;
	}
	
	public void change2anim(int anim){
		if(anim == ANIM_WIN){
			step = 0;
		}
		
		// Any change of animation clears dead, including a change back to idle.
		dead = false;
		this.anim = anim;
		this.anim_time = 0;
	}
	
	public void resetStep(){
		if(!dead){
			// After inTrap, the next resetStep only consumes the trap and leaves step at 0, so the
			// role loses one turn.
			if(trapStop > 0)
			{
				--trapStop;
			}else
			{
				// The budget follows speed: slow 1, normal 2, fast 3.
				step = type + 1;
			}
		}
	}

	public void moveTo(int col, int row, int pathLength) {
		col_next = col;
		row_next = row;
		// The target must be one cell away in a straight line. A decreasing row faces UP, and a
		// decreasing col faces LEFT.
		if(this.col == col)
		{
			if(this.row - row == +1)
			{
				dir = UP;
			}
			else if(this.row - row == -1)
			{
				dir = DOWN;
			}
			else
			{
				throw new Error("role walk wrong way!");
			}
		}
		else if(this.row == row)
		{
			if(this.col - col == +1)
			{
				dir = LEFT;
			}
			else if(this.col - col == -1)
			{
				dir = RIGHT;
			}
			else
			{
				throw new Error("role walk wrong way!");
			}
		}
		
		change2anim(ANIM_RUN);
		
		// A path of length 1 means this step lands on the goal, so the win animation follows the
		// arrival.
		nextAction = pathLength == 1 ? ANIM_WIN : ANIM_IDLE;
	}
	
	/**
	 * Gets the role and the animation that just finished, either ANIM_RUN or ANIM_WIN.
	 */
	public static interface AnimEndRun{
		public void run(PlayRole role, int pre_anim);
	}

	public void inTrap() {
		trapStop = 1;
		step = 0;
	}
	
	public boolean isTrap() {
		return trapStop > 0;
	}

}

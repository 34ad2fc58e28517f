/*
 * Draws one frame of the play screen from a PlaySimulator's state onto an 800×480 canvas whose
 * lower-left corner is (x, y). The constructor takes already-loaded textures from the resource
 * manager, and population() must run before renderer() because it picks the background, exit and
 * fence for the current world. renderer() draws in this order: background, tile grid with traps
 * and roles interleaved cell by cell, the right-hand button column, the dragged trap, the trap
 * burst effect, and the refresh mask, so each later layer covers the earlier ones. RoleSprite
 * turns horizontal frame strips from the atlas into per-direction animations.
 */
package allalix.game.catchpigs.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import allalix.game.catchpigs.ProgressManager;
import allalix.game.catchpigs.screen.ScreenPlay;
import allalix.game.catchpigs.simulator.PlayData;
import allalix.game.catchpigs.simulator.PlayRole;
import allalix.game.catchpigs.simulator.PlaySimulator;
import allalix.game.utils.ActionButtonData;
import allalix.game.utils.ButtonData;

/**
 * 游戏屏幕的渲染器
 */
public class PlayRender {
	
	/**
	 * 12 frames per second for every role animation.
	 */
	public static final float FRAME_DURATION = 1f/12f;
	/**
	 * Indexed [role type][direction], with directions in the order up, down, left, right. Each
	 * value is how many equal frames a strip holds; for example, a 240-px-wide strip with 5 frames
	 * gives 48-px frames.
	 */
	public static final int[][] IDLE_TOTAL_FRAME = {{5,5,5,5},{5,5,4,4},{5,5,4,4}};
	public static final int[][] RUN_TOTAL_FRAME = {{6,6,6,6},{6,6,6,6},{6,6,6,6}};
	/**
	 * Win and lose strips are indexed by role type only and are the same for every direction.
	 */
	public static final int[] WIN_TOTAL_FRAME = {14,12,12};
	public static final int[] LOSE_TOTAL_FRAME = {4,4,4};
	
	public int play_stage;
	public int world;
	public ScreenPlay screen;
	public OrthographicCamera camera;
	private SpriteBatch batch;
	private Texture tex_refresh; //刷新时覆盖全屏的白色遮罩
	private TextureAtlas atlas;
	private TextureRegion tex_bg,tex_exit,tex_fence;
	private Array<TextureAtlas.AtlasRegion> tex_blocks;
	private RoleSprite[] sprite_roles;
	private TextureRegion tex_trap,tex_trap_effect;
	private Array<TextureRegion[]> tex_buttons;
	private TextureRegion tex_font_stage;
	private Array<TextureAtlas.AtlasRegion> tex_num;
	
	//画布左下角坐标
	public float x;
	public float y;
	
	public PlayRender(ScreenPlay pScreen){
		screen = pScreen;
		camera = pScreen.camera;
		batch = pScreen.batch;
		tex_refresh = screen.game_main.getResourceManager().assetManager.get("tex/bg/_white.png");
		atlas = screen.game_main.getResourceManager().assetManager.get("tex/playworld.atlas");
		tex_blocks = atlas.findRegions("z_");
		
		// One sprite per role type; PlayRole.type indexes this array, so types must be 0 to 2.
		sprite_roles = new RoleSprite[3];
		sprite_roles[0] = new RoleSprite(0,atlas);
		sprite_roles[1] = new RoleSprite(1,atlas);
		sprite_roles[2] = new RoleSprite(2,atlas);
		
		// The order must match the simulator's button data order (trap, reset, music, pause),
		// because drawRightFrame uses the same index for both. The music entry holds [off, on] and
		// is picked by the toggle state.
		tex_buttons = new Array<TextureRegion[]>(4);
		tex_buttons.add(new TextureRegion[]{atlas.findRegion("btn_trap")});
		tex_buttons.add(new TextureRegion[]{atlas.findRegion("btn_reset")});
		tex_buttons.add(new TextureRegion[]{atlas.findRegion("btn_music_off"),atlas.findRegion("btn_music_on")});
		tex_buttons.add(new TextureRegion[]{atlas.findRegion("btn_pause")});
		tex_font_stage = atlas.findRegion("font_stage");
		tex_num = atlas.findRegions("num");
		tex_trap = atlas.findRegion("trap");
		tex_trap_effect = atlas.findRegion("trap_effect");
		// Puts the 800×480 canvas centred on the origin, which is where the refresh mask and stage
		// label also assume it is.
		x = -400;
		y = -240;
	}
	
	public void population(){
		// Level and world are read once here, so population() must be called again whenever the
		// level changes.
		play_stage = ProgressManager._currentLevelInWorld;
		world = ProgressManager._currentWorld;
		// The background region is clipped to 800×480 from the top-left of the texture.
		tex_bg = new TextureRegion(screen.game_main.setGameBackground("tex/bg/bg_"+world+"_s.png"),800,480);
		tex_exit = atlas.findRegion("exit_",world);
		tex_fence = atlas.findRegion("gz_",world);
	}

	/**
	 * @param simulator 运算模拟器
	 */
	public void renderer(PlaySimulator simulator,float delta){
		//清屏
		Gdx.gl.glClear(GL11.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		batch.disableBlending();
		batch.draw(tex_bg,x,y);
		batch.enableBlending();
		
		int[][] map = simulator.playMap.mapData;
		
		Array<PlayRole> roles = simulator.playRoles;
		float dx,dy;
		
		//画地图
		int i = 0, j = 0;
		// Row 0 is the top of the screen: with 48-px tiles, row i is drawn at 432 − 48·i above y.
		// Later rows therefore draw over earlier ones, which gives lower objects overlap priority.
		for( ; i < PlayData.TILE_MAX_ROWS ; i++){
			for( j=0; j < PlayData.TILE_MAX_COLS ; j++){
				//先画陷阱
				for( int n = 0 ; n < simulator.traps.size ; n++){
					dx = simulator.traps.get(n).x;
					dy = simulator.traps.get(n).y;
					// Trap positions are truncated to cells, and at most one trap is drawn per
					// cell.
					if( j == (int)dx && i == (int)dy ){
						batch.draw(tex_trap,48*j+x,432-48*i+y);
						break;
					}
				}
				
				// FETCH_ID is the fence; other positive values index block regions z_ from 1;
				// FETCH_EXIT is the exit.
				if(map[i][j] == PlayData.FETCH_ID){
					batch.draw(tex_fence,48*j+x,432-48*i+y);
				}else if( map[i][j] > 0){
					batch.draw(tex_blocks.get(map[i][j] - 1),48*j+x,432-48*i+y);
				}else if( map[i][j] == PlayData.FETCH_EXIT ) {
					// 480 − 48·(i+1) equals 432 − 48·i, so the exit lands on the same cell
					// position as the other tiles.
					batch.draw(tex_exit,48*j+x,480-48*(i+1)+y);
				}
				for(PlayRole r : roles){
					if( !r.visible ){
						continue;
					}
					dx = r.col_next;
					dy = r.row_next;
					// A role is drawn in the pass for the cell it is moving into, not the cell it
					// is leaving. Its pixel position still comes from r.x and r.y. Only the first
					// visible role matched for a cell is drawn.
					if( j == (int)dx && i == (int)dy )		
					{
						sprite_roles[r.type].draw(batch,r.dir,r.anim,r.anim_time,r.x + x, 432 - r.y + y);
						break;
					}
				}
			}
		}
		
		drawRightFrame(simulator,delta);
		
		// The dragged trap uses canvas coordinates directly, with no offset, and is drawn at twice
		// its size, centred on the touch point.
		if( simulator.trap_moved.visible ){
			dx = tex_trap.getRegionWidth() * 2;
			dy = tex_trap.getRegionHeight() * 2;
			float bx = simulator.trap_moved.x - dx / 2f;
			float by = simulator.trap_moved.y - dy / 2f;
			batch.draw(tex_trap,bx,by,dx,dy);
		}
		
		if( simulator.trap_effect_time >= 0f ){
			drawTrapEffect(batch,simulator.trap_effect_time,simulator.traps_effect_pos);
		}
		
		// A refresh fades a full-screen white mask by refresh_alpha, then restores the tint.
		if(simulator.mode == PlaySimulator.GAMESTATE_REFRESH){
			batch.setColor(1f,1f,1f,simulator.refresh_alpha);
			batch.draw(tex_refresh,-400,-240,800,480);
			batch.setColor(1f,1f,1f,1f);
		}
		
		batch.end();
	}
	
	private void drawTrapEffect(SpriteBatch pBatch, float pTime, Array<Vector2> pPoses){
		float bx,by,alpha;
		// Alpha fades in over 0.4 s, holds until 0.7 s, then fades out to 0 at 1.0 s; for example,
		// at 0.85 s it is (0.3 − 0.15)/0.3 = 0.5. Size scales with alpha, so the burst also grows
		// and shrinks.
		if( pTime < 0.4f ){
			alpha = pTime/0.4f;
		}else if( pTime < 0.7f ){
			alpha = 1f;
		}else{
			alpha = (0.3f - (pTime - 0.7f))/0.3f;
		}
		float wid = tex_trap_effect.getRegionWidth() * 1.5f * alpha;
		float hig = tex_trap_effect.getRegionHeight() * 1.5f * alpha;
		for(int i = 0 ; i < pPoses.size ; i++){
			//中点处
			bx = pPoses.get(i).x * 48 + 24;
			by = pPoses.get(i).y * 48 + 24 - 30;
			pBatch.setColor(1f,1f,1f,alpha);
			pBatch.draw(tex_trap_effect,x + (bx - wid / 2f),y + (480 - by  - hig / 2f),wid,hig);
		}
		// The batch tint is shared state, so it is reset after the loop or later draws would stay
		// faded.
		pBatch.setColor(1f,1f,1f,1f);
	}
	
	private void drawRightFrame(PlaySimulator simulator, float delta){
		//绘制右边框
		Array<ButtonData> data_buts = simulator.buttonDataGroup.buttonsData;
		ActionButtonData but_data;
		float dx,dy,wid,hig;
		for(int i = 0 ; i < data_buts.size ; i++){
			// Every entry is assumed to be an ActionButtonData.
			but_data = (ActionButtonData)( data_buts.get(i) );
			if( but_data.getVisible() ){
				// Disabled buttons draw at 30% alpha; the tint is reset to opaque at the end of
				// each visible button.
				if( !but_data.getEnable() ){
					batch.setColor( 1f,1f,1f,0.3f);
				}
				// curValue enlarges the button around its centre; for example, curValue 0.5 gives
				// scale 1.1, so a 100-px button draws 110 px wide.
				float scale_value = 1 + 0.2f * but_data.curValue;
				wid = but_data.w * scale_value;
				hig = but_data.h * scale_value;
				dx = but_data.x - wid/2;
				dy = but_data.y - hig/2;
				
				if( tex_buttons.get(i).length == 1){
					batch.draw(tex_buttons.get(i)[0], dx,dy,wid,hig);
				}else{
					//处理两边状态按钮
					batch.draw(tex_buttons.get(i)[(but_data.getToggle() ? 1 : 0)], dx,dy,wid,hig);
				}
				//放置按钮绘制数字
				if( i == 0){
					// The trap count is drawn 20 px right of the trap button's left edge.
					drawNum(simulator.trap_num,20 + dx,dy);
				}
				batch.setColor( 1f,1f,1f,1f);
			}
		}
		
		wid = tex_font_stage.getRegionWidth();
		hig = tex_font_stage.getRegionHeight();
		// Anchors the stage label to the top-right corner of the canvas.
		dx = 400 - wid;
		dy = 240 - hig;
		batch.draw(tex_font_stage, dx, dy);
		
		//关卡数字
		drawNum(play_stage+1,wid/2 + dx,dy - 25 );
	}
	
	/**
	 * Handles values 0 to 99. One digit is centred on px; two digits sit either side of px, so 12
	 * draws "1" ending at px and "2" starting at px.
	 */
	private void drawNum(int num,float px, float py){
		if( num < 10){
			TextureRegion s = tex_num.get(num);
			batch.draw(s,px-s.getRegionWidth()/2,py);
		}else{
			TextureRegion s = tex_num.get( num / 10 );
			batch.draw(s,px-s.getRegionWidth(),py);
			s = tex_num.get( (num % 10) );
			batch.draw(s,px,py);
		}
	}
	
	/**
	 * 角色的精灵
	 */
	private class RoleSprite{
		/**
		 * This order defines the direction index that PlayRole.dir and the frame-count tables use.
		 */
		private final String[] dir_string = {"up","down","left","right"};
		private Animation[] idle,run;
		private Animation win,lose;
		
		public RoleSprite(int type, TextureAtlas atlas){
			idle = new Animation[PlayRole.DIRNUM];
			run = new Animation[PlayRole.DIRNUM];
			TextureRegion tr;
			for(int i = 0 ; i < PlayRole.DIRNUM ; i++){
				// Region names use type+1, so type 0 reads the r_1 regions.
				tr = atlas.findRegion("r_" + (type+1) + "_" + dir_string[i] + "_idle");
				idle[i] = new Animation(FRAME_DURATION,tr.split(tr.getRegionWidth() / IDLE_TOTAL_FRAME[type][i],tr.getRegionHeight())[0]);
				tr = atlas.findRegion("r_" + (type+1) + "_" + dir_string[i] + "_run");
				run[i] = new Animation(FRAME_DURATION,tr.split(tr.getRegionWidth() / RUN_TOTAL_FRAME[type][i],tr.getRegionHeight())[0]);
			}
			tr = atlas.findRegion("r_" + (type+1) + "_win");
			win = new Animation(FRAME_DURATION,tr.split(tr.getRegionWidth() / WIN_TOTAL_FRAME[type],tr.getRegionHeight())[0]);
			tr = atlas.findRegion("r_" + (type+1) + "_over");
			lose = new Animation(FRAME_DURATION,tr.split(tr.getRegionWidth() / LOSE_TOTAL_FRAME[type],tr.getRegionHeight())[0]);
		}
		
		//将坐标放到中心点
		public void draw(SpriteBatch pBatch, int pDir, int pAnim,float pTime,float px,float py){
			Animation anim = null;
			switch( pAnim ){
				case PlayRole.ANIM_IDLE:
					anim = idle[pDir];
					break;
				case PlayRole.ANIM_RUN:
					anim = run[pDir];
					break;
				case PlayRole.ANIM_WIN:
					anim = win;
					break;
				case PlayRole.ANIM_LOSE:
					anim = lose;
					break;
			}
			// Every animation loops, including win and lose. pAnim must be one of the four
			// constants, otherwise anim stays null.
			TextureRegion region = anim.getKeyFrame(pTime,true);
			// Adding 24 centres the frame on a 48-px tile; adding 12 lifts it slightly above the
			// tile's base.
			pBatch.draw(region,px - region.getRegionWidth() / 2 + 24, py + 12);
		}
	}
	
}

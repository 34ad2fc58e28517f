/*
 * Shows the stage-cleared overlay with a background and two buttons: back to stage choice, and
 * next stage. produce makes the button group the only input processor. update advances the button
 * animations before the base class. The next button may first ask ProgressManager and start a
 * purchase, and the purchase result picks between advancing the simulator and leaving for stage
 * choice. draw centres everything on the origin and scales each button by up to 30% from its
 * curValue.
 */
package allalix.game.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.catchpigs.ProgressManager;
import allalix.game.utils.ActionButtonData;
import allalix.game.utils.ButtonData;
import allalix.game.utils.ButtonDataGroup;
import allalix.game.utils.PlatInterface;
import allalix.game.utils.screen.ScreenSubAdpter;

public class ScreenPlayWin extends ScreenSubAdpter<ScreenPlay>
{
	TextureRegion tex_winBGRegion;
	TextureRegion tex_btn_menu;
	TextureRegion tex_btn_next;
	
	private ButtonDataGroup buttonDataGroup;
	private ActionButtonData btn_menu;
	private ActionButtonData btn_next;

	public ScreenPlayWin(ScreenPlay parent){
		super(parent);
		
		TextureAtlas atlas = parent.getGameMain().getResourceManager().assetManager.get("tex/subplay.atlas");
		tex_winBGRegion = atlas.findRegion("tex_win_bg");
		tex_btn_menu = atlas.findRegion("btn_back2menu");
		tex_btn_next = atlas.findRegion("btn_next");
		
		// The group's capacity is two, matching the menu and next buttons added below.
		buttonDataGroup = new ButtonDataGroup(camera, 2);
		Array<ButtonData> buttonsData = buttonDataGroup.buttonsData;
		
		// The buttons are centred at x 0, with y -100 and -160, and each is sized to its own
		// texture region.
		btn_menu = new ActionButtonData(
			0,
			-100,
			tex_btn_menu.getRegionWidth(),
			tex_btn_menu.getRegionHeight(),
			new ButtonData.ButtonEventAdapter(){
				@Override
				public boolean end(Object target) {
					parent.gotoScreen(parent.game_main.screenChooseStage);
					return true;
				}
			},
			false
		);
		buttonsData.add(btn_menu);
		
		btn_next = new ActionButtonData(
			0,
			-160,
			tex_btn_next.getRegionWidth(),
			tex_btn_next.getRegionHeight(),
			new ButtonData.ButtonEventAdapter(){
				@Override
				public boolean end(Object target) {
				// Only when ProgressManager is not active is the next level looked up into the
				// shared TMP_VECTOR. Its y is compared with DEMO_OPENED_LEVEL to decide whether a
				// purchase is needed first.
				if(!ProgressManager.isActive())
				{
					ProgressManager.getNextLevel(ProgressManager.TMP_VECTOR);
					
					if(ProgressManager.TMP_VECTOR.y >= ProgressManager.DEMO_OPENED_LEVEL)
					{
						// Purchase 0 reports through the listener. Success calls setActive and
						// then advances the stage; failure sends the player to stage choice
						// instead.
						parent.game_main.purchase(0, new PlatInterface.GamePurchaseListener(){
							@Override
							public void onBillingFinish(boolean success,
									String orderID) 
									{
										if(success)
										{
											ProgressManager.setActive();
											ScreenPlayWin.this.parent.simulator.gameNextStage();
										}
										else
										{
											ScreenPlayWin.this.parent.gotoScreen(((CatchPigs)ScreenPlayWin.this.parent.game_main).screenChooseStage);		
										}
									}
							}
							);
					}
					else
					{
						ScreenPlayWin.this.parent.simulator.gameNextStage();
					}
				}
				else
				{
					ScreenPlayWin.this.parent.simulator.gameNextStage();
				}
				// true is returned for every branch; in the purchase case the listener, not this
				// return value, decides what happens next.
				return true;
				}
			},
			false
		);
		buttonsData.add(btn_next);
	}
	
	@Override
	public void produce() 
	{
		Gdx.input.setInputProcessor(buttonDataGroup);
	}
	
	@Override
	public void update(float delta) 
	{
		buttonDataGroup.update(delta);
		super.update(delta);
	}
	
	@Override
	public void draw(float delta) 
	{
		batch.begin();
		
		batch.setColor(1, 1, 1, action_value);

		// getRegionWidth returns an int, so halving truncates: a 301-wide region is drawn from x =
		// -150.
		batch.draw(tex_winBGRegion, -tex_winBGRegion.getRegionWidth() / 2, -tex_winBGRegion.getRegionHeight() / 2);
		
		// With factor 0.30, curValue 1 makes the button 1.3 times its size. The position subtracts
		// half the scaled size to keep it centred.
		float w = btn_menu.w * (btn_menu.curValue * 0.30f + 1);
		float h = btn_menu.h * (btn_menu.curValue * 0.30f + 1);
		batch.draw(tex_btn_menu, btn_menu.x - w / 2, btn_menu.y - h / 2, w, h);
		
		w = btn_next.w * (btn_next.curValue * 0.30f + 1);
		h = btn_next.h * (btn_next.curValue * 0.30f + 1);
		batch.draw(tex_btn_next, btn_next.x - w / 2, btn_next.y - h / 2, w, h);
		
		batch.setColor(1, 1, 1, 1);
		
		batch.end();
	}

}

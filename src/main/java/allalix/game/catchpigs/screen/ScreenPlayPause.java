/*
 * Shows the pause overlay on top of the play screen: a centred background and three buttons
 * stacked downward (resume, help, back to menu). Each button's picture is the atlas region at the
 * same index in textureArray as its position in buttonDataGroup. produce makes a multiplexer the
 * input processor, so the back key is checked first and button touches go to the group. update
 * advances the button animations before the base class. draw fades everything by action_value and
 * enlarges each button by its curValue.
 */
package allalix.game.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import allalix.game.utils.ActionButtonData;
import allalix.game.utils.ButtonData;
import allalix.game.utils.ButtonDataGroup;
import allalix.game.utils.screen.ScreenSubAdpter;

public class ScreenPlayPause extends ScreenSubAdpter<ScreenPlay>
{
	TextureRegion tex_pauseBG;
	
	private Array<TextureRegion> textureArray;
	
	private ActionButtonData btn_resume;
	private ActionButtonData btn_help;
	private ActionButtonData btn_menu;
	
	private ButtonDataGroup buttonDataGroup;
	
	private InputMultiplexer inputs;
	
	public ScreenPlayPause(ScreenPlay parent){
		super(parent);
		
		// The atlas is fetched by name from the asset manager, so it has to be loaded before this
		// overlay is built.
		TextureAtlas atlas = parent.getGameMain().getResourceManager().assetManager.get("tex/subplay.atlas");
		tex_pauseBG = atlas.findRegion("tex_pause_bg");
		
		TextureRegion tex_btn_menu = atlas.findRegion("btn_back2menu");
		TextureRegion tex_btn_resume = atlas.findRegion("btn_continue");
		TextureRegion tex_btn_help = atlas.findRegion("btn_help");
		
		textureArray = new Array<TextureRegion>(3);
		textureArray.add(tex_btn_resume);
		textureArray.add(tex_btn_help);
		textureArray.add(tex_btn_menu);
		
		// All three buttons take the menu texture's size as their hit box. x and y are centres,
		// because draw subtracts half the size.
		float w = tex_btn_menu.getRegionWidth();
		float h = tex_btn_menu.getRegionHeight();
		// The column starts at the origin and steps down by h + 10 for each button. With h = 60
		// the centres are y = 0, -70 and -140.
		float x = 0;
		float y = 0;
		
		btn_resume = new ActionButtonData(
			x,
			y,
			w,
			h,
			new ButtonData.ButtonEventAdapter(){
				@Override
				public boolean end(Object target) {
					hide();
					return true;
				}
			},
			true
		);
		
		y -= h + 10;
		
		btn_help = new ActionButtonData(
			x,
			y,
			w,
			h,
			new ButtonData.ButtonEventAdapter(){
				@Override
				public boolean end(Object target) {
					parent.gotoScreen(parent.game_main.screenHelp);
					return true;
				}
			},
			true
		);
		
		y -= h + 10;
		
		btn_menu = new ActionButtonData(
			x,
			y,
			w,
			h,
			new ButtonData.ButtonEventAdapter(){
				@Override
				public boolean end(Object target) {
					parent.gotoScreen(parent.game_main.screenChooseStage);	
					return true;
				}
			},
			true
		);
		
		// The order of adding must match textureArray, because draw uses the same index i for both
		// lists.
		buttonDataGroup = new ButtonDataGroup(camera, 3);
		buttonDataGroup.buttonsData.add(btn_resume);
		buttonDataGroup.buttonsData.add(btn_help);
		buttonDataGroup.buttonsData.add(btn_menu);
		
		// Only BACK is handled by the first processor. Any other key returns false and falls
		// through to the button group.
		inputs = new InputMultiplexer(
			new InputAdapter(){
				@Override
				public boolean keyDown(int keycode) {
					boolean handled = false;
					switch(keycode){
					case Input.Keys.BACK:
						hide();
						handled = true;
						break;
					}
					return handled;
				}
			},
			buttonDataGroup
		);
	}
	
	@Override
	public void produce() 
	{
		// This replaces the global input processor, so while the overlay is produced the play
		// screen's own handlers get no input.
		Gdx.input.setInputProcessor(inputs);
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
		
		// The alpha from action_value fades the background and the buttons together.
		batch.setColor(1, 1, 1, action_value);
	
		drawBackground();
		
		for(int i = 0; i < buttonDataGroup.buttonsData.size; ++i){
			// The cast holds because the constructor adds only ActionButtonData instances.
			ActionButtonData buttonData = (ActionButtonData)buttonDataGroup.buttonsData.get(i);
			
			float fw = 0.20f;
			// A button grows by up to 20% as curValue rises. curValue 1 and w 200 give 240 wide,
			// drawn from x = -120 so it stays centred.
			float scale = buttonData.curValue * fw + 1.0f;
			
			float w = buttonData.w * scale;
			float h = buttonData.h * scale;
			
			float x = buttonData.x - w / 2;
			float y = buttonData.y - h / 2;
			
			batch.draw(textureArray.get(i), x, y, w, h);
		}
		
		// The tint is reset so that later draws with this batch are not faded.
		batch.setColor(1, 1, 1, 1);
		
		batch.end();
	}

	public void drawBackground() 
	{
		float w = tex_pauseBG.getRegionWidth();
		float h = tex_pauseBG.getRegionHeight();
		
		// The background is centred on the world origin, the same origin the button column hangs
		// from.
		float x = -w / 2;
		float y = -h / 2;

		batch.draw(tex_pauseBG, x, y, w, h);
	}

}

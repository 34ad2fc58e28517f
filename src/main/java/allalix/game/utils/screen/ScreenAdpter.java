/*
 * Base for game screens that fade in from black when shown and fade to black before switching
 * screens. render() runs update() and the subclass's draw(), then, while a transition exists,
 * overlays a black texture at mask_alpha and advances it. show() and gotoScreen() each build a 0.5
 * second action that drives mask_alpha and clears tex_mask at its end. Input is switched off
 * during either transition, and produce() runs once the fade-in ends.
 */
package allalix.game.utils.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import allalix.game.utils.IGameMain;

/**
 * 重写Screen的方法，使其具备基本的显示与关闭动画
 *
 * @param <T>
 */
public abstract class ScreenAdpter<T extends IGameMain> implements Screen {
	public T game_main;
	public SpriteBatch batch;
	public OrthographicCamera camera;
	protected float mask_alpha;
	protected Texture tex_mask;
	protected TemporalAction action;

	public ScreenAdpter(T main) {
		game_main = main;
		batch = main.getSpriteBatch();
		camera = main.getOrthographicCamera();
	}

	/**
	 * 更新世界
	 *
	 * @param delta
	 */
	public void update(float delta) {
		// The transition action is advanced once a frame by render(), not here.
	}

	/**
	 * 绘制
	 *
	 * @param delta
	 */
	public abstract void draw(float delta);

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
		if (action != null) {
			if (tex_mask != null) {
				batch.begin();
				batch.setColor(1, 1, 1, mask_alpha);
				// Covers x from -400 to 400 and y from -240 to 240.
				batch.draw(tex_mask, -400, -240, 800, 480);
				batch.end();
				// Resets the tint so later drawing with this shared batch is not faded.
				batch.setColor(1, 1, 1, 1f);
			}
			// Advanced after drawing, so each frame shows the alpha from the previous step; once
			// the action has ended, tex_mask is null and the overlay stops.
			action.act(delta);
		}
	}

	/**
	 * 显示动画结束后调用
	 */
	public abstract void produce();

	/**
	 * 切换到另一个屏幕
	 *
	 * @param screen
	 */
	public void gotoScreen(@SuppressWarnings("hiding") final Screen screen) {
		Gdx.input.setInputProcessor(null);
		// Starts transparent; the action raises it to 1 over 0.5 s, then swaps screen.
		mask_alpha = 0;
		action = new TemporalAction(0.5f, Interpolation.circleOut) {

			@Override
			protected void update(float percent) {
				mask_alpha = percent;
			}

			@Override
			protected void end() {
				game_main.setScreen(screen);
				tex_mask = null;
				super.end();

			}
		};
		tex_mask = game_main.getResourceManager().assetManager.get("tex/bg/_black.png", Texture.class);
		action.restart();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		mask_alpha = 1;
		action = new TemporalAction(0.5f, Interpolation.circleIn) {
			@Override
			protected void update(float percent) {
				mask_alpha = 1 - percent;
			}

			@Override
			protected void end() {
				produce();
				tex_mask = null;
				super.end();

			}
		};
		action.restart();
		tex_mask = game_main.getResourceManager().assetManager.get("tex/bg/_black.png", Texture.class);
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
}

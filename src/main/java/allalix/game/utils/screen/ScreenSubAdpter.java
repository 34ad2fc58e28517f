/*
 * Base for an animated overlay drawn inside a parent screen, borrowing its batch and camera.
 * show() and hide() replay one 0.3 second fade forward or reversed, moving action_value between 0
 * and 1 for the subclass's draw(); the parent must call update() each frame to advance it.
 * showMode goes from showing to normal, running produce(), then from hiding to gone, restoring the
 * saved input processor.
 */
package allalix.game.utils.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import allalix.game.utils.IGameMain;

/**
 * 具有动画的对象，可作为屏幕的一部分显示或隐藏
 */
public abstract class ScreenSubAdpter<T extends ScreenSubAdpter.IScreenSub> {
	public interface IScreenSub {
		IGameMain getGameMain();

		OrthographicCamera getCamera();

		SpriteBatch getBatch();
	}

	public static final int STATE_SHOWING = 0;
	public static final int STATE_NORMAL = 1;
	public static final int STATE_HIDING = 2;
	public static final int STATE_DISPEAR = 3;
	protected float action_value;
	public T parent;
	protected OrthographicCamera camera;
	protected SpriteBatch batch;
	private boolean visible;
	private TemporalAction action;
	private int showMode;
	private InputProcessor last_input;

	public ScreenSubAdpter(T parent) {
		this.parent = parent;
		batch = parent.getBatch();
		camera = parent.getCamera();
		visible = false;

		action = new TemporalAction(0.3f, Interpolation.fade) {
			@Override
			protected void update(float percent) {
				action_value = percent;
			}

			@Override
			protected void end() {
				animEnd();
				super.end();
			}
		};

		showMode = STATE_DISPEAR;
		// Puts the action at its end, so the first update() completes it; showMode is
		// STATE_DISPEAR then, so animEnd() changes nothing.
		action.finish();
	}

	public void animEnd() {
		if (showMode == STATE_SHOWING) {
			showMode = STATE_NORMAL;
			produce();
		} else if (showMode == STATE_HIDING) {
			showMode = STATE_DISPEAR;
			dispear();
		}
	}

	/**
	 * 结束窗口的生命周期
	 */
	public void dispear() {
		visible = false;
		Gdx.input.setInputProcessor(last_input);
	}

	/**
	 * 更新世界
	 *
	 * @param delta
	 */
	public void update(float delta) {
		action.act(delta);
	}

	/**
	 * 绘制
	 *
	 * @param delta
	 */
	public abstract void draw(float delta);

	/**
	 * 是否可见
	 *
	 * @return
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * 为对象定义初始状态
	 */
	public abstract void produce();

	/**
	 * 显示对象
	 */
	public void show() {
		showMode = STATE_SHOWING;
		action_value = 0;
		// Saved so dispear() can hand input back after hiding; input is off while animating.
		last_input = Gdx.input.getInputProcessor();
		visible = true;
		Gdx.input.setInputProcessor(null);

		action.setReverse(false);
		action.restart();
	}

	public void showImmediately() {
		showMode = STATE_SHOWING;
		last_input = Gdx.input.getInputProcessor();
		visible = true;
		action_value = 1;

		// Skips the animation: moves straight to STATE_NORMAL, fully shown, and runs produce().
		animEnd();
	}

	/**
	 * 隐藏对象
	 */
	public void hide() {
		Gdx.input.setInputProcessor(null);
		showMode = STATE_HIDING;

		// Reversed, the action feeds 1 - percent, so action_value falls from 1 to 0.
		action.setReverse(true);
		action.restart();
	}
}

/*
 * Runs a pressable button whose highlight value curValue eases toward 1 on press and back to 0 on
 * release through one TemporalAction that update advances each frame. Callbacks run as down on
 * press, fire on a release that ends inside, and end once the release animation finishes; each one
 * that returns true flips toggle.
 */
package allalix.game.utils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class ActionButtonData extends ButtonData{

	private TemporalAction action;
	private float animDelay = 0.3f;
	//如果为真，则松开动画结束前不接受新的按下
	private boolean continueClick = false;

	/**
	 * Set on release only when continueClick is true; touchDown refuses presses while it holds,
	 * and end() clears it.
	 */
	private boolean isTouchUpAnim = false;
	//保存手指放开但是本轮松开动画结束事件未被触发的信息
	private boolean isOnRelease = false;
	//手指是否按下
	public boolean isTouchDowned;

	public float curValue;
	private float animBeginValue;
	private float animEndValue;

	/**
	 *
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param touchEvent
	 * @param continueClick 如果为真，则松开动画结束前不接受新的按下
	 */
	public ActionButtonData(float x, float y, float w,
							float h, ButtonEventImp touchEvent, boolean continueClick) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.touchEvent = touchEvent;
		action = new TemporalAction(animDelay) {
			@Override
			protected void update(float percent) {
				curValue = animBeginValue + (animEndValue - animBeginValue) * percent;
			}

			@Override
			protected void end() {
				// Only a finished release animation reports end; a press that restarts the action
				// first clears isOnRelease, so the interrupted release never reaches end.
				if (isOnRelease) {
					isTouchUpAnim = false;
					isOnRelease = false;
					if (ActionButtonData.this.touchEvent != null) {
						if(ActionButtonData.this.touchEvent.end(ActionButtonData.this)){
							toggle = !toggle;
						}
					}
				}
			}
		};
		// finish makes the first act apply the final value 0 and run end with isOnRelease false,
		// which does nothing.
		action.finish();
		curValue = 0;
		animBeginValue = animEndValue = curValue;
		this.continueClick = continueClick;
	}

	public ActionButtonData() {
		this(0, 0, 0, 0, null, false);
	}

	@Override
	public void setVisible(boolean visible) {
		// Jumps the animation to its end; the final value and any pending end callback are applied
		// at the next act, which update runs only while visible and enabled.
		action.finish();
		super.setVisible(visible);
	}

	@Override
	public void setEnable(boolean enable) {
		action.finish();
		super.setEnable(enable);
	}

	@Override
	public void update(float delta) {

		if(visible && enable){
			action.act(delta);
		}
	}

	@Override
	public boolean touchDown(float tx, float ty) {
		if(visible && enable && isTouchUpAnim == false && checkInside(tx,ty)){
			if (touchEvent!=null) {
				if(touchEvent.down(this)){
					toggle = !toggle;
				}
			}
			isOnRelease = false;
			isTouched = true;
			isTouchDowned = true;
			// Starting from curValue keeps the motion continuous: pressed again while releasing at
			// 0.4, the value eases from 0.4 up to 1 instead of jumping to 0 first.
			resetAction(curValue, 1f, Interpolation.swingOut);
			return true;
		}
		return false;
	}

	public boolean touchMove(float tx, float ty){
		if(visible && enable){
			// Dragging back inside re-highlights a press that began on this button, and dragging out
			// cancels, so touchUp fires only if the finger ends inside.
			if (checkInside(tx,ty) && !isTouched && isTouchDowned) {
				resetAction(curValue, 1f, Interpolation.swingOut);
				isTouched = true;
				return true;
			}else if (!checkInside(tx,ty) && isTouched) {
				resetAction(curValue, 0f, Interpolation.swingOut);
				isTouched = false;
				return false;
			}else {
				return false;
			}
		}else
			return false;
	}

	public boolean touchUp(){
		if(visible && enable){
			isTouchDowned = false;
			if (isTouched) {
				isTouchUpAnim = continueClick;
				isOnRelease = true;
				isTouched = false;
				if (touchEvent!=null) {
					if(touchEvent.fire(ActionButtonData.this)){
						toggle = !toggle;
					}
				}
				resetAction(curValue, 0f, Interpolation.swingOut);
				return true;
			}
		}
		return false;
	}

	public void resetAction(float beginAnimValue, float endAnimValue, Interpolation interpolation){
		animBeginValue = beginAnimValue;
		animEndValue = endAnimValue;
		action.setInterpolation(interpolation);
		action.restart();
	}

	public void setAnimDelay(float animDelay) {
		this.animDelay = animDelay;
	}
}

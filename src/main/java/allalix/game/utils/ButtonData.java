/*
 * Holds the shared state of a hit-testable button: its center and size, visibility, enable flag,
 * toggle state and the callback object that subclasses invoke from their touch handlers.
 */
package allalix.game.utils;

public abstract class ButtonData {
	public float x;
	public float y;
	public float w, h;
	protected ButtonEventImp touchEvent;
	protected boolean toggle = false;
	protected boolean isTouched = false;
	protected boolean visible = true;
	protected boolean enable = true;
	
	public abstract boolean touchDown(float tx, float ty);
	public abstract boolean touchMove(float tx, float ty);
	public abstract boolean touchUp();
	public abstract void update(float delta);
	
	public void setTouchEvent(ButtonEventImp touchEvent) {
		this.touchEvent = touchEvent;
	}
	public void set(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	public boolean getToggle(){
		return toggle;
	}
	public void setToggle(boolean isOn) {
		this.toggle = isOn;
	}

	/**
	 * x and y are the center, and the range is half-open: with x 100 and w 40, tx from 80 up to
	 * but not including 120 counts as inside.
	 */
	public boolean checkInside(float tx, float ty){// 比较点击坐标是否在button范围内
		boolean touChColumn = (tx - (x - w / 2) >= 0 && tx - (x - w / 2) < w);
		boolean touChRow = (ty - (y - h / 2) >= 0 && ty - (y - h / 2) < h);
		if(touChColumn && touChRow)
			return true;
		return false;
	}
	


	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean getEnable() {
		return enable;
	}

	public boolean getVisible() {
		return visible;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
	
	public static interface ButtonEventImp{
		boolean fire(Object actor);
		boolean down(Object actor);
		boolean end(Object actor);
	}
	
	/**
	 * Returns false from every callback, so a listener extending it flips toggle only in the
	 * methods it overrides to return true.
	 */
	public static class ButtonEventAdapter implements ButtonEventImp{
		@Override
		public boolean fire(Object actor) {
			return false;
		};
		
		@Override
		public boolean end(Object actor) {
			return false;
		};
		
		@Override
		public boolean down(Object actor) {
			return false;
		}
	}

	@Override
	public String toString() {
		return " x:" + x + " y:" + y + " w:" + w + " h:" + h;
	}
}

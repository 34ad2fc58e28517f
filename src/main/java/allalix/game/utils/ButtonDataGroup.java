/*
 * Routes libGDX touch input to a list of buttons, turning screen coordinates into world ones
 * through the camera and the shared scratch vector. Presses and releases stop at the first button,
 * by index, that accepts them; drags reach every button.
 */
package allalix.game.utils;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;

public class ButtonDataGroup extends InputAdapter{

	public boolean enable;
	public OrthographicCamera camera;
	public Array<ButtonData> buttonsData;

	public ButtonDataGroup(OrthographicCamera camera, int buttonNum) {
		this.camera = camera;
		buttonsData = new Array<ButtonData>(buttonNum);
		enable = true;
	}

	/**
	 * Writes the enable fields directly rather than calling setEnable, so running animations are
	 * not finished; an index outside the list throws.
	 */
	public void disbaleExcept(int ...idxs){
		disableAll();
		for (int i : idxs) {
			buttonsData.get(i).enable = true;
		}
	}

	public void enableAll(){
		for (int i = 0; i < buttonsData.size; i++) {
			buttonsData.get(i).enable = true;
		}
	}

	public void disableAll(){
		for (int i = 0; i < buttonsData.size; i++) {
			buttonsData.get(i).enable = false;
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Swallows the back key.
		if (keycode==Keys.BACK)return true;
		return super.keyDown(keycode);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		if (enable) {
			camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
			for (int i = 0; i < buttonsData.size; i++) {
				if (buttonsData.get(i).touchDown(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y)) 
					return true;
			}
			return false;
		}else {
			return false;
		}
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		if (enable) {
			for (int i = 0; i < buttonsData.size; i++) {
				if (buttonsData.get(i).touchUp()) 
					return true;
			}
			return false;
		}else {
			return false;
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		if (enable) {
			camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
			for (int i = 0; i < buttonsData.size; i++) {
				// Every button sees the drag so a pressed one can track the finger leaving or
				// re-entering; returning false leaves the drag for other processors.
				buttonsData.get(i).touchMove(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y);
			}
		}
		
		return false;
	}
	public void update(float delta){
		for (int i = 0; i < buttonsData.size; i++) {
			buttonsData.get(i).update(delta);
		}
	}
}

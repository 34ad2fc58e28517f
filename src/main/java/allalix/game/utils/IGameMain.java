/*
 * Gives screens access to the shared resource manager, the sprite batch and camera used for
 * drawing, and screen switching.
 */
package allalix.game.utils;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IGameMain {
	//获取资源管理对象
	ResourceManager getResourceManager();
	//获取绘制所需要的SpriteBatch
	SpriteBatch getSpriteBatch();
	//获取相机
	OrthographicCamera getOrthographicCamera();
	//设置场景
	void setScreen(Screen screen);
}

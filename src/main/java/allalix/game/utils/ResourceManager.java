/*
 * Owns the sprite batch, asset manager and an 800 by 480 camera, and disposes the first two.
 */
package allalix.game.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

public class ResourceManager implements Disposable {

	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	/**
	 * One scratch vector shared by every unproject call here, so its value holds only until the
	 * next touch event is converted.
	 */
	public static final Vector3 TMP_VECTOR = new Vector3();


	public SpriteBatch spriteBatch = new SpriteBatch();
	public AssetManager assetManager = new AssetManager();
	public OrthographicCamera camera = new OrthographicCamera(WIDTH,HEIGHT);




	@Override
	public void dispose() {

		spriteBatch.dispose();
		assetManager.dispose();

	}

}

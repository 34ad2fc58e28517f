/*
 * Stand-in for the Android device: starts the game in an 800 x 480 desktop window through
 * libGDX's own desktop backend (LWJGL, x86_64 only). Its platform answers as MainActivity's does,
 * but billing always answers unpaid, and about, more games, dialog and clickRecord only print a
 * line on the console.
 */
package allalix.game.catchpigs.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.util.HashMap;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.utils.PlatInterface;

public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "CatchPigs";
		cfg.width = 800;
		cfg.height = 480;
		cfg.useGL20 = false;
		CatchPigs catchPigs = new CatchPigs();
		catchPigs._platInterface = new PlatInterface() {
			public void showAbout() {
				System.out.println("about");
			}

			public void moreGame() {
				System.out.println("more games");
			}

			public boolean sound() {
				return false;
			}

			public void dialog(String title, String message) {
				System.out.println(title + ": " + message);
			}

			public void order(int orderid, GamePurchaseListener listener) {
				System.out.println("purchase " + orderid + ": not paid");
				listener.onBillingFinish(false, "");
			}

			public void quitApp() {
				Gdx.app.exit();
			}

			public void clickRecord(HashMap<String, String> maps) {
				System.out.println("record " + maps);
			}
		};
		new LwjglApplication(catchPigs, cfg);
	}
}

/*
 * Lists platform services the game calls: info pages, a sound setting, dialogs, purchases reported
 * through a listener, quitting and click logging.
 */
package allalix.game.utils;

import java.util.HashMap;

public interface PlatInterface {

	 void showAbout();

	 void moreGame();

	 boolean sound();

	 void dialog(String title, String message);

	 interface GamePurchaseListener {
		/**     * 结束     */
		void onBillingFinish(boolean isSuccess, String info);
	}

	 void order(int orderid,
			GamePurchaseListener gamePurchaseObserverImp);

	 void quitApp();

	 void clickRecord(HashMap<String, String> maps);
}

/*
 * Routes purchase requests to the platform interface when one is present.
 */
package allalix.game.catchpigs;

import allalix.game.utils.PlatInterface;

public class PurchaseManager
{
	public final static int PAY_ACTIVE = 0;
	public final static int PAY_TRAP = 1;
	public final static int PAY_UNLOCK = 2;
	
	private CatchPigs game_main;
	
	public PurchaseManager(CatchPigs main)
	{
		this.game_main = main;
	}
	
	public void purchase(final int payID, final PlatInterface.GamePurchaseListener purchaseListener)
	{
		
		if(game_main.getPlatInterface() != null)
			game_main.getPlatInterface().order(payID, purchaseListener);
		else{
			// With no platform interface, the listener is told the purchase finished with true and
			// a null second argument.
			purchaseListener.onBillingFinish(true, null);
		}
	}
}

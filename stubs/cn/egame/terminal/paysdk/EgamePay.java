/*
 * Stand-in for the EgamePay billing SDK, which no package registry serves. No payment is made:
 * every purchase answers unpaid through the listener, as the SDK reports a failed payment. Only a
 * test's own call to setPaid(true) makes it answer paid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay {
	/** The error code that an unpaid purchase reports. */
	public static final int NOT_PAID = -1;

	private static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void pay(Activity activity, String payCode, EgamePayListener listener) {
		if (paid)
			listener.paySuccess(payCode);
		else
			listener.payFailed(payCode, NOT_PAID);
	}
}

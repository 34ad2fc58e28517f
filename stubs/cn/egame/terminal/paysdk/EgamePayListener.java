/*
 * Stand-in for the EgamePay billing SDK's listener, which no package registry serves: the three
 * outcomes that MainActivity handles.
 */
package cn.egame.terminal.paysdk;

public interface EgamePayListener {
	void paySuccess(String payCode);

	void payFailed(String payCode, int errorCode);

	void payCancel(String payCode);
}

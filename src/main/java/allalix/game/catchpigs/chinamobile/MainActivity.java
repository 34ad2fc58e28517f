/*
 * Starts the libGDX game inside Android and gives it a platform bridge. Before the game starts, it
 * limits demo progress, prepares the quit and about dialogs, and installs a PlatInterface on
 * CatchPigs whose callbacks move UI work onto the Android UI thread. A purchase maps an item index
 * to a pay code and calls the payment SDK. The result is toasted, then reported to the game's
 * listener as a boolean.
 */
package allalix.game.catchpigs.chinamobile;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.util.HashMap;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.catchpigs.ProgressManager;
import allalix.game.utils.PlatInterface;

public class MainActivity extends AndroidApplication {
	
	AlertDialog.Builder quitAlert,aboutAlert;
	
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		// 默认前两关可玩
		ProgressManager.DEMO_OPENED_LEVEL = 2;
		// 不要进入"其他世界"
		ProgressManager.OTHER_STAGE_ACTIVE_GAME = false;
		
		// Both builders are created once here and reused; each show() call builds a fresh dialog
		// from them.
		quitAlert = new AlertDialog.Builder(this)
			.setMessage(R.string.app_quit)
			.setPositiveButton(R.string.app_yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					// Ends the libGDX application loop, which closes the activity, instead of only
					// dismissing the dialog.
					Gdx.app.exit();
				}
			})
			.setNegativeButton(R.string.app_no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					dialog.cancel();
				}
			});
		aboutAlert = new AlertDialog.Builder(this)
			.setTitle(R.string.app_aboutTitle)
			.setMessage(R.string.app_about)
			.setPositiveButton(R.string.text_sure, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					dialog.cancel();
				}
			});
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Selects the GLES 1.x backend, which matches the GL11 constants the renderer uses.
        cfg.useGL20 = false;
		CatchPigs catchPigs = new CatchPigs();
		// The bridge is assigned before initialize(), so the game already has it when it starts
		// running.
		catchPigs._platInterface = new PlatInterface(){

			public void showAbout(){
				// These callbacks arrive from the game's render thread, but dialogs must be shown
				// on the UI thread.
				runOnUiThread(new Runnable(){
						@Override
						public void run() {
							aboutAlert.show();
						}
					});
			}
			
			public void quitApp(){
				runOnUiThread(new Runnable(){
						@Override
						public void run() {
							quitAlert.show();
						}
					});
			}
			
			public boolean sound(){
				return false;
			}

			// No-op on this platform.
			public void dialog(String pTitle, String pText){
			}

			public void moreGame(){
				openUrl(MainActivity.this, "http://wapgame.189.cn");
			}

			// No-op on this platform.
			public void clickRecord(HashMap<String, String> pRecordFlag){
			}

			// order() uses its id to index this array, so valid ids are 0 to 2; any other id
			// throws before the SDK is reached.
			private final String[] PAY_IDS = {"124198","124199","124200"};
			
			public void order(final int id, final GamePurchaseListener listener){
				// The SDK call shows its own UI, so it is posted to the UI thread like the
				// dialogs.
				runOnUiThread(new Runnable(){
						@Override
						public void run() {
							EgamePay.pay(MainActivity.this, PAY_IDS[id], new EgamePayListener(){
									@Override
									public void paySuccess(String pPayCode){
										Toast.makeText(MainActivity.this, "道具(" + id + ")支付成功。", Toast.LENGTH_LONG).show();
										// Each SDK outcome calls onBillingFinish once; only
										// success passes true, and a cancel is reported the same
										// way as a failure.
										listener.onBillingFinish(true, "");
									}

									@Override
									public void payFailed(String pPayCode, int pErrorInt){
										Toast.makeText(MainActivity.this, "道具(" + id + ")支付失败。" + pErrorInt, Toast.LENGTH_LONG).show();
										listener.onBillingFinish(false, "");
									}

									@Override
									public void payCancel(String pPayCode){
										Toast.makeText(MainActivity.this, "道具(" + id + ")支付取消。", Toast.LENGTH_LONG).show();
										listener.onBillingFinish(false, "");							
									}

								});
						}
					});
			}
			
		};
		
        initialize(catchPigs, cfg);
	}
	
	/**
	 * A null context opens nothing.
	 */
	private void openUrl(Context pContext, String pUrl){
        if (pContext != null){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Pins the stock browser component; if it is absent, startActivity throws, the
                // exception is caught and logged, and no page opens.
                intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
                pContext.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

}

package allalix.game.catchpigs.chinamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.catchpigs.ProgressManager;
import allalix.game.utils.PlatInterface;
import cn.egame.terminal.paysdk.EgamePay;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private PlatInterface platform;
	private Boolean billed;

	@Before
	public void setUp() {
		// The activity starts without loading the libGDX native libraries, which Robolectric
		// cannot provide.
		GdxNativesLoader.disableNativesLoading = true;
		// Values that differ from the ones the activity sets on start, so that
		// startSetsTheDemoLimits can see them overwritten to 2 and false.
		ProgressManager.DEMO_OPENED_LEVEL = 6;
		ProgressManager.OTHER_STAGE_ACTIVE_GAME = true;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		platform = ((CatchPigs) activity.getApplicationListener()).getPlatInterface();
	}

	@After
	public void tearDown() {
		// The paid flag is static and would otherwise leak into later tests.
		EgamePay.setPaid(false);
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, which is where the dialogs, toasts and billing
		// callbacks are posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog latestDialog() {
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void startSetsTheDemoLimits() {
		assertEquals(2, ProgressManager.DEMO_OPENED_LEVEL);
		assertFalse(ProgressManager.OTHER_STAGE_ACTIVE_GAME);
		assertFalse(platform.sound());
	}

	@Test
	public void aboutShowsTitleAndTextAndItsButtonClosesIt() {
		platform.showAbout();
		AlertDialog dialog = latestDialog();
		assertEquals(activity.getString(R.string.app_aboutTitle), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.app_about), shadowOf(dialog).getMessage());
		assertEquals(activity.getString(R.string.text_sure),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void quitAsksNoClosesYesEnds() {
		platform.quitApp();
		AlertDialog dialog = latestDialog();
		assertEquals(activity.getString(R.string.app_quit), shadowOf(dialog).getMessage());
		// The negative button only dismisses the dialog; the activity must keep running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		platform.quitApp();
		// The positive button of a second quit dialog finishes the activity.
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGamesOpensTheBrowser() {
		platform.moreGame();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://wapgame.189.cn", intent.getDataString());
		assertEquals("com.android.browser", intent.getComponent().getPackageName());
	}

	private void order() {
		// Reset to null so that a callback that never arrives shows up as null rather than as a
		// leftover true or false.
		billed = null;
		platform.order(1, new PlatInterface.GamePurchaseListener() {
			@Override
			public void onBillingFinish(boolean isSuccess, String info) {
				billed = isSuccess;
			}
		});
		idle();
	}

	@Test
	public void onlyAPaidOrderSucceeds() {
		order();
		assertEquals(Boolean.FALSE, billed);
		// Only the start of the failure toast is checked, since whatever follows the prefix is not
		// fixed by this test.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("道具(1)支付失败"));

		// Billing succeeds only after this switch; the same order id then gives the success toast.
		EgamePay.setPaid(true);
		order();
		assertEquals(Boolean.TRUE, billed);
		assertEquals("道具(1)支付成功。", ShadowToast.getTextOfLatestToast());
	}
}

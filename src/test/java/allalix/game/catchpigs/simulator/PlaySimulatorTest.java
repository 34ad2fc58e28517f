/*
 * Plays level 0 through a PlaySimulator built on a mocked ScreenPlay, sending touches through the
 * same InputMultiplexer order the screen uses. The tests cover fences, traps, the play buttons and
 * trap purchase. The mocked camera turns window pixels into view coordinates, and the game mock
 * answers purchases at once with the current value of paid. Each test starts from a deleted save
 * and world 0, level 0, so progress written by one test cannot affect another.
 */
package allalix.game.catchpigs.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.catchpigs.ProgressManager;
import allalix.game.catchpigs.renderer.PlayRender;
import allalix.game.catchpigs.screen.ScreenPlay;
import allalix.game.utils.PlatInterface;
import allalix.game.utils.astar.GameNode;

/**
 * Plays level 0 (one slow pig at row 4, col 6; the exit at row 9, col 11 behind the corridor cell
 * at row 8, col 11) through PlaySimulator, joined as ScreenPlay joins it. The GL-bound parts of the
 * screen are mocks: the camera maps an 800 x 480 window onto the centred view.
 */
public class PlaySimulatorTest {
	private ScreenPlay screen;
	private CatchPigs game;
	private PlaySimulator simulator;
	private InputMultiplexer input;
	private boolean paid;

	@Before
	public void setUp() {
		Gdx.files = new LwjglFiles();
		Gdx.app = mock(Application.class);
		Gdx.files.local("save_1.01").delete();
		ProgressManager.init();
		ProgressManager._currentWorld = 0;
		ProgressManager._currentLevelInWorld = 0;

		OrthographicCamera camera = mock(OrthographicCamera.class);
		// Unproject maps window (x, y) to (x - 400, 240 - y); for example the window centre (400,
		// 240) becomes (0, 0).
		doAnswer(invocation -> {
			Vector3 v = invocation.getArgument(0);
			return v.set(v.x - 400, 240 - v.y, 0);
		}).when(camera).unproject(any(Vector3.class));
		game = mock(CatchPigs.class);
		// The billing listener is called synchronously, so the purchase result is visible straight
		// after the press.
		doAnswer(invocation -> {
			invocation.<PlatInterface.GamePurchaseListener>getArgument(1).onBillingFinish(paid, "");
			return null;
		}).when(game).purchase(anyInt(), any(PlatInterface.GamePurchaseListener.class));
		screen = mock(ScreenPlay.class);
		screen.camera = camera;
		screen.game_main = game;
		screen.renderer = mock(PlayRender.class);
		screen.renderer.camera = camera;

		simulator = new PlaySimulator(screen);
		simulator.populate();
		// The simulator's own input comes first in the multiplexer, then the play buttons.
		input = new InputMultiplexer(simulator.input, simulator.buttonDataGroup);
	}

	private void run(float seconds) {
		// Advances in 1/60 s frames until the time is used up, which is about 60 frames per second
		// asked for.
		for (float t = 0; t < seconds; t += 1 / 60f)
			simulator.update(1 / 60f);
	}

	private void tap(int col, int row) {
		// Cells are 48 pixels square, so each tap hits the centre of the cell; the 3 seconds that
		// follow let the pig's turn finish.
		input.touchDown(col * 48 + 24, row * 48 + 24, 0, 0);
		input.touchUp(col * 48 + 24, row * 48 + 24, 0, 0);
		run(3);
	}

	/** Taps a play button: 0 trap, 1 restart, 2 music, 3 pause. */
	private void press(int button) {
		// A button's view y is -190 + 90 * button, turned into a window y; button 0 gives 430 and
		// button 3 gives 160, while x 760 becomes view x 360.
		int y = 240 - (-190 + 90 * button);
		input.touchDown(760, y, 0, 0);
		input.touchUp(760, y, 0, 0);
		run(1);
	}

	private PlayRole pig() {
		return simulator.playRoles.get(0);
	}

	@Test
	public void fenceMovesThePigAndAnEscapeRestartsTheLevel() {
		tap(2, 2);
		assertEquals(PlayData.FETCH_ID, simulator.playMap.mapData[2][2]);
		assertEquals(PlaySimulator.GAMESTATE_WAIT, simulator.mode);
		// With the fence in place the pig's way to the exit is 9 steps.
		assertEquals(9, simulator.playMap.findShortestPathToGoals(pig().col, pig().row).size());

		// fences away from its way until the pig gets out and the level starts again
		for (int col = 1; col <= 12 && simulator.playMap.mapData[2][2] == PlayData.FETCH_ID; col++)
			if (simulator.playMap.mapData[1][col] == 0)
				tap(col, 1);
		assertEquals(0, simulator.playMap.mapData[2][2]);
		assertEquals(6, pig().col);
		assertEquals(4, pig().row);
		assertEquals(PlaySimulator.GAMESTATE_WAIT, simulator.mode);
		verify(screen, never()).showSubScreen(anyInt());
	}

	@Test
	public void pigFencedInWinsTheLevelAndOpensTheNext() {
		// Fencing the corridor cell in front of the exit leaves the pig no way out, which wins the
		// level.
		tap(11, 8);
		assertEquals(PlaySimulator.GAMESTATE_WIN, simulator.mode);
		verify(screen).showSubScreen(ScreenPlay.SCREEN_WIN);
		// init followed by read shows that the win was written to the save, not only kept in
		// memory.
		ProgressManager.init();
		ProgressManager.read();
		assertEquals(ProgressManager.LEVEL_STATUS_PASS, ProgressManager._levelStatuses[0][0]);
		assertEquals(ProgressManager.LEVEL_STATUS_OPEN, ProgressManager._levelStatuses[0][1]);
	}

	@Test
	public void trapRestsThePigATurn() {
		assertEquals(3, simulator.trap_num);
		GameNode next = simulator.playMap.findShortestPathToGoals(pig().col, pig().row).get(0);
		// Pressing the trap button (button 0) enters trap-moving mode, and releasing over the
		// pig's next cell places the trap there.
		input.touchDown(760, 430, 0, 0);
		assertEquals(PlaySimulator.GAMESTATE_MOVINGTRAP, simulator.mode);
		input.touchDragged(400, 300, 0);
		input.touchUp(next.getxPosition() * 48 + 24, next.getyPosition() * 48 + 24, 0, 0);
		assertEquals(2, simulator.trap_num);
		assertEquals(1, simulator.traps.size);

		// Any fence ends the player's turn, so the pig steps into the trap and the trap is used
		// up.
		tap(2, 2);
		assertEquals(next.getxPosition(), pig().col);
		assertEquals(next.getyPosition(), pig().row);
		assertTrue(pig().isTrap());
		assertEquals(0, simulator.traps.size);
		// The trapped pig skips one refill, so it stays put for this turn and moves only on the
		// turn after.
		tap(3, 2);
		assertEquals(next.getxPosition(), pig().col);
		assertEquals(next.getyPosition(), pig().row);
		tap(4, 2);
		assertFalse(next.getxPosition() == pig().col && next.getyPosition() == pig().row);
	}

	@Test
	public void withNoTrapsLeftOnlyAPaidPurchaseGivesOne() {
		// With no traps left, the trap button places a purchase of order 1 instead; an unpaid
		// answer changes neither count.
		simulator.trap_num = 0;
		press(0);
		verify(game).purchase(eq(1), any(PlatInterface.GamePurchaseListener.class));
		assertEquals(0, simulator.trap_num);
		assertEquals(0, ProgressManager.getPurchaseTrap());

		paid = true;
		press(0);
		assertEquals(1, simulator.trap_num);
		assertEquals(1, ProgressManager.getPurchaseTrap());
	}

	@Test
	public void playButtonsRestartToggleMusicAndPause() {
		tap(2, 2);
		// Restart clears the fence, music toggles the game's music, and pause opens the pause
		// subscreen.
		press(1);
		assertEquals(0, simulator.playMap.mapData[2][2]);
		press(2);
		verify(game).toggleMusic();
		press(3);
		verify(screen).showSubScreen(ScreenPlay.SCREEN_PAUSE);
	}
}

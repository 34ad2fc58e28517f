/*
 * Checks ActionButtonData's touch handling. A release inside the button fires it and turns the
 * toggle on, and the end event follows only after update has run the release animation. Dragging
 * out cancels the press, a disabled button ignores touches, and a press that begins outside cannot
 * fire. With continueClick set, a new press is refused until the animation has ended.
 */
package allalix.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ActionButtonDataTest {
	private int fired, ended;

	private ActionButtonData button(boolean continueClick) {
		// The button is centred on (100, 50) with half-width 20 and half-height 10, so x runs from
		// 80 to 120 and y from 40 to 60.
		return new ActionButtonData(100, 50, 40, 20, new ButtonData.ButtonEventAdapter() {
			@Override
			public boolean fire(Object actor) {
				fired++;
				return true;
			}

			@Override
			public boolean end(Object actor) {
				ended++;
				return false;
			}
		}, continueClick);
	}

	@Test
	public void releaseInsideFiresAndEndsAfterItsAnimation() {
		ActionButtonData button = button(false);
		// x 121 lies just past the right edge at 120, while (80, 41) lies just inside the corner.
		assertFalse(button.touchDown(121, 50));
		assertTrue(button.touchDown(80, 41));
		assertTrue(button.touchUp());
		assertEquals(1, fired);
		assertTrue(button.getToggle());
		assertEquals(0, ended);
		button.update(1);
		assertEquals(1, ended);
	}

	@Test
	public void draggingOutCancelsAndDisabledIgnores() {
		ActionButtonData button = button(false);
		button.touchDown(100, 50);
		// Moving outside the area before the release cancels the press, so touchUp returns false
		// and nothing fires.
		button.touchMove(200, 50);
		assertFalse(button.touchUp());
		assertEquals(0, fired);
		button.setEnable(false);
		assertFalse(button.touchDown(100, 50));
	}

	@Test
	public void draggingInWithoutAPressDoesNotFire() {
		ActionButtonData button = button(false);
		assertFalse(button.touchDown(200, 50));
		assertFalse(button.touchMove(100, 50));
		assertFalse(button.touchUp());
		assertEquals(0, fired);
	}

	@Test
	public void continueClickWaitsForTheReleaseAnimation() {
		ActionButtonData button = button(true);
		button.touchDown(100, 50);
		button.touchUp();
		// The release animation is still running, so a new press is refused until update ends it.
		assertFalse(button.touchDown(100, 50));
		button.update(1);
		assertEquals(1, ended);
		assertTrue(button.touchDown(100, 50));
	}
}

/*
 * Checks the five-item SlideData strip. Taps on either side move one item, a tap at the centre
 * selects the current item, and a drag snaps to the nearest item within both ends. Each tap ends
 * with update(1), which completes the slide animation so that positions can be checked exactly.
 */
package allalix.game.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SlideDataTest {
	private SlideData slider;
	private List<Integer> selected;

	@Before
	public void setUp() {
		slider = new SlideData(5);
		selected = new ArrayList<Integer>();
		slider.listener = new SlideData.SlideDataListener() {
			@Override
			public void select(int index) {
				selected.add(index);
			}
		};
	}

	private void tap(float x) {
		slider.touchDown(x, 0);
		slider.touchUp(x, 0);
		slider.update(1);
	}

	@Test
	public void tapsStepToTheSidesAndPickTheCentre() {
		// Already at item 0, so a tap on the left side leaves the index unchanged.
		tap(-200);
		assertEquals(0, slider.cur_index);
		tap(200);
		tap(200);
		assertEquals(2, slider.cur_index);
		// Items sit 250 apart, so centring item 2 puts the strip at -2 * 250 = -500, with that
		// item at x 0 and full scale.
		assertEquals(-500, slider.slide_x, 0.001);
		assertEquals(0, slider.btns_x[2], 0.001);
		assertEquals(slider.DEFULT_SCALE, slider.btns_scale[2], 0.001);
		tap(0);
		assertEquals(2, (int) selected.get(0));
	}

	@Test
	public void dragSnapsToTheNearestItemAndStopsAtTheEnds() {
		slider.touchDown(0, 0);
		slider.touchDragged(-200, 0);
		slider.touchDragged(-400, 0);
		// A drag of -400 moves the strip to -240 here; on release it snaps to item 1, which sits
		// at -250.
		assertEquals(-240, slider.slide_x, 0.001);
		slider.touchUp(-400, 0);
		slider.update(1);
		assertEquals(1, slider.cur_index);
		assertEquals(-250, slider.slide_x, 0.001);

		slider.touchDown(0, 0);
		slider.touchDragged(-100, 0);
		// A drag far to the left stops at the last item, index 4, and drags never call select.
		slider.touchDragged(-2000, 0);
		slider.touchUp(-2000, 0);
		slider.update(1);
		assertEquals(4, slider.cur_index);
		assertEquals(0, selected.size());
	}
}

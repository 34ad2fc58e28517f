/*
 * Drives a horizontal carousel: drags move the offset slide_x, a release snaps it to a multiple of
 * PER_WIDTH through a TemporalAction, and update lays out each item's x and scale from slide_x.
 * isStopping is true only while no drag or snap runs, and a release in that state is read as a tap
 * that selects or steps. The camera field must be set before the int-coordinate touch methods run;
 * every handler returns true, consuming the event.
 */
package allalix.game.utils;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class SlideData extends InputAdapter{
	public int SPAN = 10, GROUP_WIDTH = 320, PER_WIDTH = 250;

	public int max_num;// 总共要显示的item数
	public int cur_index;// 当前选中的item的下标
	public float slide_x;// 滑动数据信息中的x坐标
	public float slide_y;// 滑动数据信息中的y坐标
	public float[] btns_scale;// 记录每一个item的缩放倍数
	public float[] btns_x;// 记录每一个item当前的x坐标
	public OrthographicCamera camera;
	public SlideDataListener listener;

	private TemporalAction action;
	private float down_x;
	private float down_slide_x;
	private float anim_origin_value;
	private float anim_dest_value;
	private boolean isDraging ;
	public boolean isStopping ;
	public float DEFULT_SCALE = 1.5f;// 屏幕中间的item初始放大1.5倍

	public SlideData(int item_nums) {
		this.max_num = item_nums;
		slide_y = 0;
		slide_x = 0;
		cur_index = 0;
		anim_origin_value = 0;
		anim_dest_value = 0;
		isDraging = false;
		isStopping = true;
		btns_scale = new float[item_nums];
		btns_x = new float[item_nums];
		action = new TemporalAction(0.5f, Interpolation.swingOut) {
			@Override
			protected void update(float percent) {
				
				slide_x = anim_origin_value + (anim_dest_value - anim_origin_value) * percent;
			}
			@Override
			protected void end() {
				isStopping = true;
			}
		};
		action.finish();
	}

	public void update(float delta) {
		action.act(delta);
		float draw_x = slide_x;
		for (int j = 0; j < max_num; j++) {
			// 从当前矩形的scale值递推出范围内所有item的放大倍数
			btns_x[j] = draw_x;
			// Scale falls linearly with distance from x 0: with slide_x -250, item 0 sits at -250
			// with scale 1.5 - 250/320 = 0.71875, and item 1 sits at 0 with scale 1.5.
			btns_scale[j] = DEFULT_SCALE - Math.abs(draw_x) / GROUP_WIDTH;
			draw_x += PER_WIDTH;
		}
	}

	public boolean touchDown(int screenX, int screenY, int pointer,
			int button) {
		camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
		return touchDown(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y);
	}
	
	public boolean touchDown(float wx, float wy){
		down_x = wx;
		down_slide_x = slide_x;
		return true;
	}
	
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
		return touchUp(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y);
	}
	
	public boolean touchUp(float wx, float wy){
		isDraging = false;
		if (isStopping) {
			// A release within 100 units of the world origin selects; otherwise a release more
			// than 120 units right or left steps one item if one exists there.
			if (wx*wx+wy*wy<10000) {
				if(listener != null) listener.select(cur_index);return true;//如果停下来接下，就会触发选中机制
			}
			if (wx > 120) {
				if (cur_index < max_num - 1) {
					moveTo(cur_index + 1);
				}
			}else if (wx < -120) {
				if (cur_index > 0) {
					moveTo(cur_index - 1);
				}
			}
		}else {
			// Rounds to the nearest item: slide_x -400 gives 525/250 = 2.1, so index 2 and target
			// -500; the result is then clamped to the valid range.
			cur_index = (int) (-(slide_x-(PER_WIDTH/2))/PER_WIDTH);
			if (cur_index<0) cur_index = 0;
			else if (cur_index>=max_num) cur_index=max_num-1;//超过范围回退
			anim_dest_value = -cur_index * PER_WIDTH;
			anim_origin_value = slide_x;
			action.restart();
		}
		return true;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {

		camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
		return touchDragged(ResourceManager.TMP_VECTOR.x, ResourceManager.TMP_VECTOR.y);
	}
	
	public boolean touchDragged(float wx, float wy){
		
		// Rebasing down_x to the current point when the threshold is crossed makes the slide start
		// from down_slide_x instead of jumping by the 20 units already moved.
		if (isStopping && Math.abs(down_x-wx)>20) {//大于20才认为是拖动，否则就是一个失误的点击
			isDraging = true;//在停止状态下，只有在大于20的时候才能说进入拖动模式
			isStopping = false;//这个时候就设置isStopping为false
			down_x = wx;
		}
		if (isDraging) {
			slide_x = down_slide_x + (wx-down_x) * 1.2f;
		}
		return true;
	}

	public void moveTo(int nextIdx) {// 点击或滑动结束时被调用，去向idx

		cur_index = nextIdx;
		isStopping = false;//开始移动，设置为false
		anim_dest_value = -cur_index * PER_WIDTH;
		anim_origin_value = slide_x;
		action.restart();
	}
	
	public static interface SlideDataListener{
		void select(int index);
	}


}

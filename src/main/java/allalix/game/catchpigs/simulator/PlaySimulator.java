/*
 * Runs one level of a grid game in which the player blocks cells and drops traps to stop pigs from
 * reaching goal cells. populate() builds the level, map and pigs from ProgressManager's current
 * world and level, and update(delta) is called each frame to advance whichever phase the mode
 * field selects. A tap in the waiting phase places a block, which hands out new steps to the pigs
 * through rolesAction; the moving phase then keeps calling rolesAction until no pig has steps left
 * and returns to waiting. The level is won when every pig is dead; when a pig's win animation
 * ends, the level is lost and reloaded behind a fade.
 */
package allalix.game.catchpigs.simulator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.List;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.catchpigs.ProgressManager;
import allalix.game.catchpigs.screen.ScreenPlay;
import allalix.game.utils.ActionButtonData;
import allalix.game.utils.ButtonData;
import allalix.game.utils.ButtonDataGroup;
import allalix.game.utils.PlatInterface;
import allalix.game.utils.astar.GameNode;

public class PlaySimulator {

	/**
	 * Values for mode; update advances only WAIT, PLAYERMOVE and REFRESH, so in any other mode the
	 * pigs stop updating while the buttons and the trap effect keep ticking.
	 */
	public static final int GAMESTATE_WAIT = 0;
	public static final int GAMESTATE_PLAYERMOVE = 1;
	public static final int GAMESTATE_MOVINGTRAP = 2;
	public static final int GAMESTATE_LOSE = 3;
	public static final int GAMESTATE_WIN = 4;
	public static final int GAMESTATE_PAUSE = 5;
	public static final int GAMESTATE_REFRESH = 6;

	/**
	 * Shared scratch vector that each touch handler overwrites through unproject, so its contents
	 * only hold within one handler call.
	 */
	public static final Vector3 TMP_VECTOR = new Vector3();

	public PlayData playData;
	public PlayMap playMap;
	public ScreenPlay screen;
	public int mode;

	public ButtonDataGroup buttonDataGroup;
	
	/**
	 * Trap sprite that follows the finger while a trap is dragged; it is placed in camera
	 * coordinates and hidden otherwise.
	 */
	public PlayEntity trap_moved;
	/**
	 * Placed traps as grid cells, with x holding the column and y the row, matching how the catch
	 * check compares them to col_next and row_next.
	 */
	public Array<Vector2> traps;
	public Array<PlayRole> playRoles;

	public InputAdapter input;

	/**
	 * Whether taps may place blocks; it is cleared once a pig about to win finishes a run step and
	 * is set again by populate.
	 */
	public boolean fetch_enable;
	public int trap_num;
	public int world;

	private TemporalAction action_refresh;
	public float refresh_alpha;
	/**
	 * Progress from 0 to 1 of the catch effect, or -1 when no effect plays.
	 */
	public float trap_effect_time;
	public Array<Vector2> traps_effect_pos;

	private TemporalAction trap_effect_action;

	public PlaySimulator(ScreenPlay screen) {
		this.screen = screen;

		init();
	}

	private void init() {

		input = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					PlaySimulator.this.screen.showSubScreen(ScreenPlay.SCREEN_PAUSE);
				}
				return false;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer,
					int button) {
				boolean handled = false;
				PlaySimulator.this.screen.renderer.camera
						.unproject(TMP_VECTOR.set(screenX, screenY, 0));
				switch (PlaySimulator.this.mode) {
				case GAMESTATE_WAIT:
					if (PlaySimulator.this.fetch_enable) {
						// convert camera coordinates to map grid coordinates
						float _2d_x = TMP_VECTOR.x + 400f;
						float _2d_y = 480f - (TMP_VECTOR.y + 240f);

						// The int cast truncates toward zero, so only cells inside the row and
						// column limits pass the check below.
						int col = (int) (_2d_x / PlayData.TILE_SIZE);
						int row = (int) (_2d_y / PlayData.TILE_SIZE);
						if (row < PlayData.TILE_MAX_ROWS && col < PlayData.TILE_MAX_COLS
								&& row >= 0 && col >= 0) {
							putBlock(col, row);
							handled = true;
						}
					}
					break;
				default:
					break;
				}
				return handled;
			};

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				switch (PlaySimulator.this.mode) {
				case GAMESTATE_MOVINGTRAP:
					PlaySimulator.this.screen.renderer.camera
							.unproject(TMP_VECTOR.set(screenX, screenY, 0));
					PlaySimulator.this.trap_moved.x = TMP_VECTOR.x;
					PlaySimulator.this.trap_moved.y = TMP_VECTOR.y;
					break;
				default:
					break;
				}
				return false;
			};

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer,
					int button) {
				// In this mode, releasing a touch in the top-right corner (camera x above 320 and
				// y above 190) wins the level at once, whatever the mode.
				if (CatchPigs.SUPER_MODE) {

					PlaySimulator.this.screen.renderer.camera
							.unproject(TMP_VECTOR.set(screenX, screenY, 0));

					if (TMP_VECTOR.x > 320 && TMP_VECTOR.y > 190) {
						gameWin();
						return true;
					}
				}
				switch (PlaySimulator.this.mode) {
				case GAMESTATE_MOVINGTRAP:
					PlaySimulator.this.screen.renderer.camera
							.unproject(TMP_VECTOR.set(screenX, screenY, 0));

					float _2d_x = TMP_VECTOR.x + 400f;
					float _2d_y = 480f - (TMP_VECTOR.y + 240f);

					int col = (int) (_2d_x / PlayData.TILE_SIZE);
					int row = (int) (_2d_y / PlayData.TILE_SIZE);

					// The drag ends and the buttons come back before the bounds check, so a drop
					// outside the grid cancels the trap without spending it and falls through to
					// return false.
					PlaySimulator.this.trap_moved.visible = false;
					PlaySimulator.this.mode = PlaySimulator.GAMESTATE_WAIT;
					PlaySimulator.this.buttonDataGroup.enableAll();

					if (row < PlayData.TILE_MAX_ROWS && col < PlayData.TILE_MAX_COLS
							&& row >= 0 && col >= 0) {
						// The count and the stored purchase are only used up when putTrap accepts
						// the cell.
						if (putTrap(col, row)) {
							PlaySimulator.this.trap_num--;
							ProgressManager.usePurchaseTrap();
						}
						return true;
					}
				default:
					return false;
				}
			};
		};

		buttonDataGroup = new ButtonDataGroup(screen.camera, 4);
		// Each added button moves y up, so the buttons sit at -190, -100, -10 and 80; the order is
		// relied on elsewhere: index 0 is the trap button kept by disbaleExcept(0), and index 2 is
		// the music toggle set in populate.
		float size = 72, h = 72, x = 360, y = -240;

		buttonDataGroup.buttonsData.add(new ActionButtonData(x, y += 50, size,
				h, new ButtonData.ButtonEventAdapter() {

					public boolean down(Object target) {
						if (PlaySimulator.this.trap_num > 0) {
							ActionButtonData buttonData = (ActionButtonData) target;

							PlaySimulator.this.trap_moved.visible = true;
							PlaySimulator.this.trap_moved.x = buttonData
									.getX();
							PlaySimulator.this.trap_moved.y = buttonData
									.getY();

							// Every button but the trap button is disabled until the trap is
							// dropped.
							PlaySimulator.this.mode = GAMESTATE_MOVINGTRAP;
							PlaySimulator.this.buttonDataGroup
									.disbaleExcept(0);
						} else {
							// With no traps left, pressing the button requests one purchase, and
							// the count only grows if billing reports success.
							screen.game_main.purchase(1,
									new PlatInterface.GamePurchaseListener() {

										@Override
										public void onBillingFinish(
												boolean success, String error) {
											if (success) {
												ProgressManager.purchaseTrap();
												PlaySimulator.this.trap_num++;
											}
										}
									});
						}
						return true;
					}
				}, false));
		buttonDataGroup.buttonsData.add(new ActionButtonData(x, y += 90, size,
				h, new ButtonData.ButtonEventAdapter() {

					public boolean fire(Object target) {
						PlaySimulator.this.gameRefresh();
						return true;
					}
				}, false));
		buttonDataGroup.buttonsData.add(new ActionButtonData(x, y += 90, size,
				h, new ButtonData.ButtonEventAdapter() {

					public boolean fire(Object target) {
						PlaySimulator.this.screen.game_main.toggleMusic();
						Gdx.app.debug("button music", "press");
						return true;
					}
				}, false));
		buttonDataGroup.buttonsData.add(new ActionButtonData(x, y += 90, size,
				h, new ButtonData.ButtonEventAdapter() {

					public boolean fire(Object target) {
						PlaySimulator.this.screen
								.showSubScreen(ScreenPlay.SCREEN_PAUSE);
						return true;
					}
				}, false));

		// Fade over 0.8 seconds that drives refresh_alpha from 1 to 0 after a reload; when it
		// ends, play returns to WAIT and the buttons are enabled again.
		action_refresh = new TemporalAction(0.8f, Interpolation.fade) {

			@Override
			protected void begin() {
				PlaySimulator.this.refresh_alpha = 1f;
				super.begin();
			}

			@Override
			protected void update(float percent) {
				PlaySimulator.this.refresh_alpha = 1f - percent;
			}

			@Override
			protected void end() {
				PlaySimulator.this.mode = GAMESTATE_WAIT;
				PlaySimulator.this.buttonDataGroup.enable = true;
			};
		};
		// Finished at once so that it stays idle until gameRefresh restarts it.
		action_refresh.finish();

		trap_moved = new PlayEntity();
		trap_moved.visible = false;
		// Catch effect over 0.4 seconds; it runs every frame from update and is restarted by
		// reset() whenever a pig falls into a trap.
		trap_effect_action = new TemporalAction(0.4f) {

			@Override
			protected void begin() {
				PlaySimulator.this.trap_effect_time = 0f;
				super.begin();
			}

			protected void update(float percent) {
				PlaySimulator.this.trap_effect_time = percent;
			};

			@Override
			protected void end() {
				PlaySimulator.this.trap_effect_time = -1f;
				// All recorded catch positions are cleared together when the effect ends, so
				// catches made before the end share one animation.
				PlaySimulator.this.traps_effect_pos.clear();
				super.end();
			}
		};
		traps_effect_pos = new Array<Vector2>();
	}

	/**
	 * Rebuilds all level state, so it also serves as the reload after a loss or a refresh; it
	 * resets mode to WAIT and re-enables blocking and the buttons.
	 */
	public void populate() {
		mode = GAMESTATE_WAIT;
		world = ProgressManager._currentWorld;

		// Levels are numbered across worlds: the level index is world times LEVELS_PER_WORLD plus
		// the level within that world.
		playData = new PlayData(
				ProgressManager._currentWorld * ProgressManager.LEVELS_PER_WORLD
						+ ProgressManager._currentLevelInWorld);

		playMap = new PlayMap(this);

		fetch_enable = true;
		buttonDataGroup.enableAll();
		// Available traps are the level's own count plus stored purchased traps.
		trap_num = playData.trapNum + ProgressManager.getPurchaseTrap();
		traps = new Array<Vector2>(trap_num);
		buttonDataGroup.buttonsData.get(2)
				.setToggle(screen.game_main.isMusic());

		int roles_num = playData.rolesData.length;
		playRoles = new Array<PlayRole>(roles_num);

		PlayRole.AnimEndRun on_anim_end_run = new PlayRole.AnimEndRun() {

			@Override
			public void run(PlayRole role, int anim) {
				switch (anim) {
				// A finished run step: a pig about to win stops further blocking, otherwise a pig
				// landing on a trap is caught and that trap is used up.
				case PlayRole.ANIM_RUN:
					if (role.nextAction == PlayRole.ANIM_WIN)
						PlaySimulator.this.fetch_enable = false;
					else
						for (int i = 0; i < PlaySimulator.this.traps.size; i++) {
							// Only the first trap on the pig's next cell is consumed, and that pig
							// is caught.
							if (role.col_next == PlaySimulator.this.traps
									.get(i).x
									&& role.row_next == PlaySimulator.this.traps
											.get(i).y) {
								role.inTrap();
								PlaySimulator.this.traps.removeIndex(i);
								PlaySimulator.this.trap_effect_action.reset();
								PlaySimulator.this.traps_effect_pos
										.add(new Vector2(role.col_next,
												role.row_next));
								break;
							}
						}
					break;

				// A finished win animation loses the level, which reloads it.
				case PlayRole.ANIM_WIN:
					PlaySimulator.this.gameLose();
					break;

				default:
					break;
				}
			}
		};

		for (int i = 0; i < roles_num; i++) {
			PlayRole role = new PlayRole(i, playData.rolesData[i][0],
					playData.rolesData[i][1], playData.rolesData[i][2]);
			role.setAnimEndRun(on_anim_end_run);
			playRoles.add(role);
		}

		// Marks no effect as playing and stops any effect left over from the previous level.
		trap_effect_time = -1f;
		trap_effect_action.finish();
	}

	/**
	 * Dispatches the frame to the handler for the current mode; the buttons and the trap effect
	 * update in every mode.
	 */
	public void update(float delta) {
		switch (mode) {
		case GAMESTATE_WAIT:
			gameOnWait(delta);
			break;

		case GAMESTATE_PLAYERMOVE:
			gameOnPlayMoving(delta);
			break;

		case GAMESTATE_REFRESH:
			gameOnRefresh(delta);
			break;

		default:
			break;
		}
		this.buttonDataGroup.update(delta);
		this.trap_effect_action.act(delta);
	}

	private boolean gameOnRefresh(float delta) {
		action_refresh.act(delta);
		return false;
	}

	/**
	 * Updates every pig, and only when none is still in its run animation does it ask rolesAction
	 * for the next step.
	 */
	private boolean gameOnPlayMoving(float delta) {
		PlayRole role;
		boolean hasMovedRole = false;
		for (Iterator<PlayRole> itr = playRoles.iterator(); itr.hasNext();) {
			role = itr.next();
			role.update(delta);
			// The move phase lasts while any pig still runs; only then is the next step
			// taken.
			if (!hasMovedRole)
				if (role.anim == PlayRole.ANIM_RUN)
					hasMovedRole = true;
		}
		if (!hasMovedRole) {
			// rolesAction sets mode to PLAYERMOVE itself, so WAIT here only sticks when no pig had
			// a step left.
			if (!rolesAction(false)) {
				mode = GAMESTATE_WAIT;
				Gdx.app.debug("change mode", "game waiting");
			}
		}
		playMap.update(delta);
		return false;
	}

	private boolean gameOnWait(float delta) {
		PlayRole role;
		boolean all_role_dead = true;
		for (Iterator<PlayRole> itr = playRoles.iterator(); itr.hasNext();) {
			role = itr.next();
			if (!role.dead)
				all_role_dead = false;
			role.update(delta);
		}
		// With no pigs at all, the level also counts as won.
		if (all_role_dead) {
			gameWin();
			return true;
		}
		return false;
	}

	/**
	 * Rejects a cell that holds a pig, a goal or a trap; otherwise, if the map accepts the block,
	 * every pig's steps are reset and a new turn starts.
	 */
	private void putBlock(int col, int row) {

		for (Iterator<PlayRole> itr = playRoles.iterator(); itr.hasNext();) {
			PlayRole role = itr.next();
			if (col == role.col && role.row == row)
				return;
		}
		int i;
		// goalsData rows store the row first and then the column.
		for (i = 0; i < playMap.goalsData.length; i++) {
			if ((playMap.goalsData[i][0] == row)
					&& (playMap.goalsData[i][1] == col))
				return;
		}
		for (i = 0; i < traps.size; i++) {
			if (traps.get(i).x == col && traps.get(i).y == row)
				return;
		}
		boolean success = playMap.setFetch(col, row);
		if (success)
			rolesAction(true);
	}

	/**
	 * Same rejections as putBlock, plus the cell must be walkable; on success it only records the
	 * trap and does not start a turn.
	 */
	private boolean putTrap(int col, int row) {

		for (Iterator<PlayRole> itr = playRoles.iterator(); itr.hasNext();) {
			PlayRole role = itr.next();
			if (col == role.col && role.row == row)
				return false;
		}
		int i;
		for (i = 0; i < playMap.goalsData.length; i++) {
			if ((playMap.goalsData[i][0] == row)
					&& (playMap.goalsData[i][1] == col))
				return false;
		}
		for (i = 0; i < traps.size; i++) {
			if (traps.get(i).x == col && traps.get(i).y == row)
				return false;
		}
		if (playMap.getWalkable(col, row)) {

			traps.add(new Vector2(col, row));

			return true;
		}
		return false;
	}

	/**
	 * Gives each pig that still has steps one move toward its nearest goal, in index order, and
	 * returns whether any pig acted; reset_step first refills the steps at the start of a turn.
	 */
	private boolean rolesAction(boolean reset_step) {
		mode = GAMESTATE_PLAYERMOVE;
		boolean hasMove = false;
		int i;
		for (i = 0; i < playRoles.size; i++)
			if (reset_step)
				playRoles.get(i).resetStep();

		for (i = 0; i < playRoles.size; i++) {

			PlayRole role = playRoles.get(i);
			if (role.step > 0) {

				for (Iterator<PlayRole> itr = playRoles.iterator(); itr
						.hasNext();) {
					PlayRole _role = itr.next();
					// Other pigs' next cells are made unwalkable during this pig's search so that
					// two pigs do not head for the same cell; they are made walkable again
					// afterward.
					if (_role != role)
						playMap.setWalkable(_role.col_next, _role.row_next,
								false);
				}

				List<GameNode> nodesList = playMap.findShortestPathToGoals(
						role.col, role.row);

				if (nodesList != null && nodesList.size() > 0) {

					// The first node is the next cell to enter, and the path length is passed
					// along with it.
					GameNode node = nodesList.get(0);

					role.moveTo(node.getxPosition(), node.getyPosition(),
							nodesList.size());

				} else {
					// No path to any goal: the pig plays its lose animation instead of moving.
					role.change2anim(PlayRole.ANIM_LOSE);
				}

				role.step--;
				hasMove = true;

				if (!reset_step)
					Gdx.app.debug("role" + i + " have step " + (role.step + 1),
							"has move");

				for (Iterator<PlayRole> itr = playRoles.iterator(); itr
						.hasNext();) {
					PlayRole _role = itr.next();
					if (_role != role)
						playMap.setWalkable(_role.col_next, _role.row_next,
								true);
				}

				// When a pig is about to win, every pig's steps are cleared and no other pig
				// moves this turn.
				if (role.nextAction == PlayRole.ANIM_WIN) {
					for (Iterator<PlayRole> itr = playRoles.iterator(); itr
							.hasNext();)
						itr.next().step = 0;
					return hasMove;
				}
			}
		}
		return hasMove;
	}

	/**
	 * LOSE is replaced at once by REFRESH inside gameRefresh.
	 */
	private void gameLose() {
		mode = GAMESTATE_LOSE;
		gameRefresh();
	}

	/**
	 * populate resets mode to WAIT, so REFRESH must be set after it for the fade to run and block
	 * input until the fade ends.
	 */
	private void gameRefresh() {
		action_refresh.restart();
		populate();
		mode = GAMESTATE_REFRESH;
		buttonDataGroup.enable = false;
		System.gc();
	}

	/**
	 * Saves the passed level before showing the win screen; WIN is not handled by update, so the
	 * pigs stop updating.
	 */
	private void gameWin() {
		ProgressManager.passCurrLevel();
		ProgressManager.save();
		mode = GAMESTATE_WIN;
		screen.showSubScreen(ScreenPlay.SCREEN_WIN);
	}

	/**
	 * Advances progress to the next level and then calls show() on the screen.
	 */
	public void gameNextStage() {
		ProgressManager.setNextLevel();
		screen.show();
	}
}

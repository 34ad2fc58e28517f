/*
 * Runs a level: a PlaySimulator advances the game and takes input, a PlayRender draws it, and one
 * optional sub-screen (pause, win or in-game help) overlays both. While a sub-screen is visible,
 * update() feeds it instead of the simulator, so the level is frozen until the sub-screen hides
 * and is dropped. The renderer, simulator and sub-screens are built in an instance initializer
 * that runs right after super(main) returns.
 */
package allalix.game.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.catchpigs.ProgressManager;
import allalix.game.catchpigs.renderer.PlayRender;
import allalix.game.catchpigs.simulator.PlaySimulator;
import allalix.game.utils.IGameMain;
import allalix.game.utils.screen.ScreenAdpter;
import allalix.game.utils.screen.ScreenSubAdpter;

public class ScreenPlay extends ScreenAdpter<CatchPigs> implements ScreenSubAdpter.IScreenSub {
    public final static int SCREEN_PAUSE = 0, SCREEN_WIN = 1;
    // SUB SCREEN
    public transient ScreenSubAdpter<ScreenPlay> sub_screen;
    public PlayRender renderer;
    public PlaySimulator simulator;
    public ScreenPlayWin win_screen;
    public ScreenPlayPause pause_screen;
    public ScreenPlayHelp help_screen;
    public InputMultiplexer input_multi;

    {
        renderer = new PlayRender(this);
        simulator = new PlaySimulator(this);
        win_screen = new ScreenPlayWin(this);
        pause_screen = new ScreenPlayPause(this);
        help_screen = new ScreenPlayHelp(this);
        // The simulator's own adapter is offered each event before its buttons.
        input_multi = new InputMultiplexer(simulator.input, simulator.buttonDataGroup);
    }

    public ScreenPlay(CatchPigs main) {
        super(main);
    }

    /**
     * Music track for each world index, used in show(): world 0 plays gm_1.ogg, and so does world
     * 3.
     */
    public final static int[] MUSIC_ARR = {1, 2, 3, 1, 2};

    // INTERFACE
    public void showSubScreen(int screenId) {
        // Any id other than SCREEN_PAUSE or SCREEN_WIN leaves no sub-screen shown.
        sub_screen = null;
        switch (screenId) {
            case SCREEN_PAUSE:
                sub_screen = pause_screen;
                break;
            case SCREEN_WIN:
                sub_screen = win_screen;
                break;
            default:
                break;
        }
        // 显示
        if (sub_screen != null) {
            sub_screen.show();
        }
    }

    @Override
    public void show() {
        super.show();
        // Coming back from the help screen keeps the level as it was; last_screen is cleared so
        // that the next entry starts the level afresh.
        if (game_main.last_screen != game_main.screenHelp) {
            renderer.population();
            simulator.populate();
            // SHOW HELP TIP
            sub_screen = null;
            // MUSIC
            game_main.playMusic("audio/gm_" + MUSIC_ARR[ProgressManager._currentWorld] + ".ogg");
        } else
            game_main.last_screen = null;// 恢复为null

    }

    @Override
    public void produce() {
        Gdx.input.setInputProcessor(input_multi);
        // With no sub-screen open, checks whether this stage's flat number, world ×
        // LEVELS_PER_WORLD + level, is listed in SHOW_HELP_STAGES with its tip not yet shown. The
        // first match is marked shown so it appears once, and its position i selects the help
        // page.
        if (sub_screen == null) {// SHOW HELP

            for (int i = 0; i < ProgressManager.SHOW_HELP_STAGES.length; i++)
                if ((ProgressManager._currentWorld * ProgressManager.LEVELS_PER_WORLD + ProgressManager._currentLevelInWorld) == ProgressManager.SHOW_HELP_STAGES[i]
                        && !ProgressManager._showHelpTip[i]) {
                    ProgressManager._showHelpTip[i] = true;
                    sub_screen = help_screen;
                    help_screen.show(i);
                    break;
                }

            return;
        }
        // An already open sub-screen, such as pause, is shown again at once.
        sub_screen.showImmediately();

    }

    @Override
    public void update(float delta) {
        // A sub-screen that has hidden itself is dropped here, and the simulator resumes on the
        // next frame.
        if (sub_screen != null) {
            if (sub_screen.isVisible())
                sub_screen.update(delta);
            else
                sub_screen = null; /* OVER */
            return;
        }
        simulator.update(delta);
    }

    @Override
    public void draw(float delta) {
        // The level is always drawn, and a visible sub-screen is layered on top.
        renderer.renderer(simulator, delta);
        if (sub_screen != null && sub_screen.isVisible())
            sub_screen.draw(delta);
    }

    @Override
    public SpriteBatch getBatch() {
        return batch;
    }

    @Override
    public OrthographicCamera getCamera() {
        return camera;
    }

    @Override
    public IGameMain getGameMain() {
        return game_main;
    }
}

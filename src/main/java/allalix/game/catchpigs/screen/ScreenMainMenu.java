/*
 * Builds and runs the main menu: a title, five buttons (start, help, about, a two-state music
 * toggle and quit) and, when ProgressManager.SHOW_MORE_GAME is set, a rotated more-games badge in
 * the lower-right corner. The constructor lays the buttons out in a ButtonDataGroup in BTN_* order
 * and keeps a parallel list of textures in the same order, which drawButtons pairs by index each
 * frame. show() sets the background, starts the menu music and syncs the music toggle. produce()
 * installs the input, with the badge's hit test placed ahead of the buttons when the badge is
 * shown.
 */
package allalix.game.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.catchpigs.ProgressManager;
import allalix.game.utils.ActionButtonData;
import allalix.game.utils.ButtonData;
import allalix.game.utils.ButtonDataGroup;
import allalix.game.utils.ResourceManager;
import allalix.game.utils.screen.ScreenAdpter;

public class ScreenMainMenu extends ScreenAdpter<CatchPigs> {
    /**
     * Indices into both buttonDataGroup.buttonsData and buttonsTex; they hold only because the
     * constructor adds the buttons in exactly this order.
     */
    public static final int BTN_BEGIN = 0, BTN_HELP = 1, BTN_ABOUT = 2, BTN_MUSCI = 3, BTN_QUIT = 4;
    /**
     * Number of buttons, used as the initial capacity of the texture list and the button group.
     */
    private static final int BUTTON_SPAN = 5;

    // BG
    private TextureRegion tex_bg;
    // RES
    private TextureAtlas textureAtlas = game_main.getResourceManager().assetManager.get("tex/mainmenu.atlas");
    private TextureRegion tex_title = textureAtlas.findRegion("tex_logo");
    private TextureRegion tex_more_game = textureAtlas.findRegion("moregame");
    private Array<TextureRegion[]> buttonsTex;
    private ButtonDataGroup buttonDataGroup;
    private InputMultiplexer inputMulti;

    public ScreenMainMenu(CatchPigs main) {
        super(main);
        // RES
        TextureRegion tex_btn_begin = textureAtlas.findRegion("btn_mainmenubegin");
        TextureRegion tex_btn_help = textureAtlas.findRegion("btn_help");
        TextureRegion tex_btn_about = textureAtlas.findRegion("btn_about");
        TextureRegion tex_btn_music_off = textureAtlas.findRegion("btn_music_off");
        TextureRegion tex_btn_music_on = textureAtlas.findRegion("btn_music_on");
        TextureRegion tex_btn_quit = textureAtlas.findRegion("btn_exit");
        buttonsTex = new Array<TextureRegion[]>(BUTTON_SPAN);
        buttonsTex.add(new TextureRegion[]{tex_btn_begin});
        buttonsTex.add(new TextureRegion[]{tex_btn_help});
        buttonsTex.add(new TextureRegion[]{tex_btn_about});
        // The music button has two textures, off at 0 and on at 1, chosen by its toggle state in
        // drawButtons.
        buttonsTex.add(new TextureRegion[]{tex_btn_music_off, tex_btn_music_on});
        buttonsTex.add(new TextureRegion[]{tex_btn_quit});
        super.show();
        // EVENT
        {
            buttonDataGroup = new ButtonDataGroup(camera, BUTTON_SPAN) {
                @Override
                public boolean keyDown(int keycode) {
                    // Back on the main menu exits the game.
                    if (keycode == Input.Keys.BACK) {
                        game_main.exit();
                    }
                    return false;
                }
            };
            // Positions given to ActionButtonData are button centres, since drawButtons subtracts
            // half the size when drawing; start is centred 180 below the middle.
            ActionButtonData btn_begin = new ActionButtonData(0, -180, tex_btn_begin.getRegionWidth(),
                    tex_btn_begin.getRegionHeight(), new ButtonData.ButtonEventAdapter() {
                @Override
                public boolean end(Object target) {
                    gotoScreen(game_main.screenChooseStage);
                    return true;
                }
            }, false);
            buttonDataGroup.buttonsData.add(btn_begin);
            float x = -400, y = 240, w, h;
            w = tex_btn_help.getRegionWidth();
            h = tex_btn_help.getRegionHeight();
            // Help goes in the top-left corner with a 5-unit margin: a 60-wide, 40-high region
            // gives a centre of (-365, 215).
            x += w / 2 + 5;
            y += -h / 2 - 5;
            buttonDataGroup.buttonsData.add(new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
                @Override
                public boolean end(Object target) {
                    gotoScreen(game_main.screenHelp);
                    return super.end(target);
                }
            }, false));
            w = tex_btn_about.getRegionWidth();
            h = tex_btn_about.getRegionHeight();
            // Moves the centre right by the about button's width plus a 5-unit gap, staying on the
            // same top row.
            x += w + 5;
            buttonDataGroup.buttonsData.add(new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
                @Override
                public boolean end(Object target) {
                    game_main.showAbout();
                    return super.end(target);
                }
            }, false));
            // x becomes the quit button's centre, 5 units in from the right edge; the music button
            // is centred its own width plus 5 further left on that row.
            x = 400 - tex_btn_quit.getRegionWidth() / 2 - 5;
            w = tex_btn_music_off.getRegionWidth();
            h = tex_btn_music_off.getRegionHeight();
            buttonDataGroup.buttonsData.add(new ActionButtonData(x - w - 5, y, w, h,
                    new ButtonData.ButtonEventAdapter() {
                        @Override
                        public boolean end(Object target) {
                            game_main.toggleMusic();
                            return true;
                        }
                    }, false));
            w = tex_btn_quit.getRegionWidth();
            h = tex_btn_quit.getRegionHeight();
            buttonDataGroup.buttonsData.add(new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter() {
                @Override
                public boolean end(Object target) {
                    game_main.exit();
                    return super.end(target);
                }
            }, false));
        }
        // The badge's adapter comes first in the multiplexer, so a release in its corner (x > 320,
        // y < -160) is consumed before the buttons see it; any other release falls through to
        // them.
        if (ProgressManager.SHOW_MORE_GAME)
            inputMulti = new InputMultiplexer(new InputAdapter() {
                @Override
                public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                    camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
                    if (ResourceManager.TMP_VECTOR.x > 320f && ResourceManager.TMP_VECTOR.y < -160f) {
                        game_main.moreGame();
                        Gdx.app.log("touch down the more game", "");
                        return true;
                    }
                    return false;
                }
            }, buttonDataGroup);
        else
            inputMulti = new InputMultiplexer(buttonDataGroup);
    }

    @Override
    public void show() {
        // Each visit sets the menu background on game_main and takes its top-left 800×480 as the
        // full view.
        tex_bg = new TextureRegion(game_main.setGameBackground("tex/bg/tex_mainmenu_bg_s.png"), 800, 480);
        // MUSIC
        game_main.playMusic("audio/mainmenu.ogg");
        // The toggle is reset from game_main.isMusic() on every show, so the icon matches the
        // music state even when it was changed elsewhere.
        buttonDataGroup.buttonsData.get(BTN_MUSCI).setToggle(game_main.isMusic());
        super.show();
    }

    @Override
    public void produce() {
        Gdx.input.setInputProcessor(inputMulti);
    }

    @Override
    public void update(float delta) {
        buttonDataGroup.update(delta);
    }

    @Override
    public void draw(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        drawBG(batch);
        drawTitle(batch);
        drawButtons(batch);
        if (ProgressManager.SHOW_MORE_GAME)
            drawMoreGame();
        batch.end();
    }

    // DRAW
    public void drawMoreGame() {
        float w = tex_more_game.getRegionWidth(), h = tex_more_game.getRegionHeight();
        // Drawn at (180, -195), rotated 45 degrees about its own centre, inside the corner that
        // the touch test covers.
        batch.draw(tex_more_game, 180, -195, w / 2, h / 2, w, h, 1, 1, 45);
    }

    public void drawBG(SpriteBatch batch) {
        // Blending is off for the opaque background and drawTitle turns it back on, so draw() must
        // keep the background first.
        batch.disableBlending();
        batch.draw(tex_bg, -tex_bg.getRegionWidth() / 2, -tex_bg.getRegionHeight() / 2);
    }

    public void drawTitle(SpriteBatch batch) {
        batch.enableBlending();
        // The title is centred horizontally and hangs down from the top edge.
        batch.draw(tex_title, -tex_title.getRegionWidth() / 2, 240 - tex_title.getRegionHeight());
    }

    public void drawButtons(SpriteBatch batch) {
        Array<ButtonData> buttonsData = buttonDataGroup.buttonsData;
        TextureRegion buttonTex;
        ActionButtonData buttonData;

        for (int i = 0; i < buttonsData.size; i++) {
            buttonData = (ActionButtonData) buttonsData.get(i);

            // Single-texture buttons always use entry 0; the two-texture music button uses its
            // toggle to choose.
            buttonTex = (buttonsTex.get(i).length == 1) ? buttonsTex.get(i)[0] :
                    buttonsTex.get(i)[buttonData.getToggle() ? 1 : 0];

            // Sets v2 from v so the region spans curValue × 14 fewer pixel rows than the button's
            // h. The image loses rows from its bottom and is drawn that much shorter, with its
            // lower edge in place; e.g. h = 60 and curValue = 0.5 draw 53 rows. v2 is recomputed
            // from v each frame, so the crop does not accumulate.
            buttonTex.setV2(buttonTex.getV() + (buttonData.h - buttonData.curValue * 14) / buttonTex.getTexture().getHeight());

            batch.draw(buttonTex,
                    buttonData.x - buttonData.w / 2, buttonData.y - buttonData.h / 2);
        }
    }
}

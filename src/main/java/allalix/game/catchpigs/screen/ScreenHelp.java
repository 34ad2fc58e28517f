/*
 * Shows the stand-alone help screen: a horizontally sliding set of help cards, each one a shared
 * panel, a picture from the help atlas and a caption, drawn over the game background with a back
 * button in the top-right corner. Touch input goes to a SlideData slider, which supplies each
 * card's x offset and scale every frame. Releases in the button corner, or the BACK and ESCAPE
 * keys, return to whatever screen game_main.last_screen holds. The view is centred on the origin
 * with edges at ±400 by ±240, matching the 800×480 background.
 */
package allalix.game.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.utils.ResourceManager;
import allalix.game.utils.SlideData;
import allalix.game.utils.screen.ScreenAdpter;

public class ScreenHelp extends ScreenAdpter<CatchPigs> {
    public int help_index;
    //BG
    public TextureRegion tex_bg;

    //EVENT
    public InputAdapter input = new InputAdapter() {
        @Override
        public boolean keyDown(int keycode) {
            // Both the Android back key and desktop Escape leave the screen, and the method
            // returns false in either case.
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                gotoScreen(game_main.last_screen);
            }
            return false;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            return help_slider.touchDown(screenX, screenY, pointer, button);
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            // Converts the touch to world coordinates in the shared TMP_VECTOR. The test below
            // covers the rectangle from 400 minus the button width to the right edge and from 240
            // minus its height to the top edge, so a release there never reaches the slider.
            camera.unproject(ResourceManager.TMP_VECTOR.set(screenX, screenY, 0));
            if (ResourceManager.TMP_VECTOR.x > 400 - tex_btn_back.getRegionWidth() &&
                    ResourceManager.TMP_VECTOR.y > 240 - tex_btn_back.getRegionHeight()) {
                gotoScreen(game_main.last_screen);
                Gdx.app.debug("Screen Help", "touchUp()");
                return true;
            }
            return help_slider.touchUp(screenX, screenY, pointer, button);
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            return help_slider.touchDragged(screenX, screenY, pointer);
        }
    };
    //RES
    public TextureAtlas atlas = game_main.getResourceManager().assetManager.get("tex/help.atlas");
    public TextureRegion help_bg = atlas.findRegion("tex_help_bg");
    /**
     * findRegions gathers every indexed help_piece_ region, and its size fixes how many cards the
     * slider holds and how many get drawn. These initializers must therefore stay ahead of
     * help_slider's.
     */
    public Array<TextureAtlas.AtlasRegion> help_pieces = atlas.findRegions("help_piece_");
    public BitmapFont help_font = game_main.getResourceManager().assetManager.get("tex/txt.fnt");
    public TextureRegion tex_btn_back;

    //HELP SLIDER
    public SlideData help_slider = new SlideData(help_pieces.size);

    public ScreenHelp(CatchPigs main) {
        super(main);
        //SLIDER
        help_slider.camera = camera;
        help_slider.DEFULT_SCALE = 1F;
        help_slider.GROUP_WIDTH = 1000;

        //BTN
        TextureAtlas atlas = game_main.getResourceManager().assetManager.get("tex/mainmenu.atlas");
        tex_btn_back = atlas.findRegion("btn_exit");
    }

    @Override
    public void show() {
        // Takes the top-left 800×480 of the current game background texture, which is the full
        // view, and drawBG centres it at the origin.
        tex_bg = new TextureRegion(game_main.getGameBackground(), 800, 480);
        //FONT
        help_font.setColor(1, 1, 1, 1);

        super.show();
    }

    @Override
    public void update(float delta) {
        help_slider.update(delta);
        super.update(delta);
    }

    @Override
    public void draw(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);//视图矩阵
        batch.begin();
        {
            // Background goes first with blending off, then the cards, then the back button inset
            // 10 units from the top-right corner.
            drawBG(batch);
            drawHelpSlider();
            //bTN
            batch.draw(tex_btn_back, 400 - tex_btn_back.getRegionWidth() - 10, 240 - tex_btn_back.getRegionHeight() - 10);
        }
        batch.end();
    }

    //DRAW
    public void drawHelpSlider() {
        batch.enableBlending();
        // Each card is drawn at the slider's x for it stretched by 1.8 and at the slider's scale,
        // so on-screen spacing is 1.8 times the slider's own.
        for (int i = 0; i < help_pieces.size; i++)
            drawHelp(i, help_slider.btns_x[i] * 1.8F, 0F, help_slider.btns_scale[i]);
    }

    public void drawBG(SpriteBatch batch) {
        // The background is opaque, so blending is switched off; drawHelpSlider turns it back on
        // for the cards and the button.
        batch.disableBlending();
        batch.draw(tex_bg, -tex_bg.getRegionWidth() / 2, -tex_bg.getRegionHeight() / 2);
    }

    /**
     * Draws one card centred at (x, y): the panel is scaled about its centre, the picture sits
     * with its bottom edge at height 0 whatever y is, and the caption for that index starts just
     * below it. Captions are centred on x by starting half their wrap width to the left, e.g. 280
     * wide from x - 140, and indices past 2 get no caption.
     */
    public void drawHelp(int index, float x, float y, float scale) {
//BG
        float w, h;
        w = help_bg.getRegionWidth() * scale;
        h = help_bg.getRegionHeight() * scale;
        batch.draw(help_bg, -w / 2 + x, -h / 2 + y, w, h);
//PIC
        TextureRegion texture = help_pieces.get(index);
        w = texture.getRegionWidth() * scale;
        h = texture.getRegionHeight() * scale;
        batch.draw(texture, -w / 2 + x, 0,
                w, h);
//TXT
        help_font.setScale((scale < 0 ? 0.1F : scale));
        switch (index) {
            case 0:
                help_font.drawWrapped(batch, "用触摸点击的方式在格子上放入障碍围堵盗贼们。",
                        x - 70 * 2, -5, 280);
                break;
            case 1:
                help_font.drawWrapped(batch, "用触摸拖拽到方式把陷阱摆在盗贼们的路径上，踩到它的家伙休息一回合。",
                        x - 75 * 2, -5, 300);
                break;
            case 2:
                help_font.drawWrapped(batch, "盗贼团会有一些行动速度很快的家伙，想把他们都抓到就要谨慎的行动。",
                        x - 75 * 2, -5, 300);
                break;
            default:
                break;
        }
    }

    @Override
    public void produce() {
        Gdx.app.debug("Screen Help", "produce() set input processor");
        // Input goes straight to this screen's adapter, replacing any earlier processor.
        Gdx.input.setInputProcessor(input);
    }
}

/*
 * Shows one help card as a fading overlay on a running level, with a close button at the card's
 * top-right corner. ScreenPlay opens it through show(int) with the page to show, and the close
 * button's handler calls hide(). draw() uses the sub-screen's action_value as alpha for both the
 * batch and the font. While it is open, produce() routes input only to its one-button group.
 */
package allalix.game.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import allalix.game.utils.ActionButtonData;
import allalix.game.utils.ButtonData;
import allalix.game.utils.ButtonDataGroup;
import allalix.game.utils.screen.ScreenSubAdpter;

public class ScreenPlayHelp extends ScreenSubAdpter<ScreenPlay> {
    public int help_index;
    //BG
    public TextureRegion tex_bg;
    /**
     * Field initializers run after super(parent), so parent.game_main is already available here.
     */
    public TextureAtlas atlas = parent.game_main.
            getResourceManager().assetManager.get("tex/help.atlas");
    public TextureRegion help_bg = atlas.findRegion("tex_help_bg");
    public Array<TextureAtlas.AtlasRegion> help_pieces = atlas.findRegions("help_piece_");
    public BitmapFont help_font = parent.game_main.getResourceManager().assetManager.get("tex/txt.fnt");
    //btn
    public TextureRegion tex_btn_back = ((TextureAtlas) parent.game_main.
            getResourceManager().assetManager.get("tex/mainmenu.atlas"))
            .findRegion("btn_exit");
    public ButtonDataGroup btns_group = new ButtonDataGroup(camera, 1);
    public ActionButtonData btn_close;

//INIT
    public ScreenPlayHelp(ScreenPlay parent) {
        super(parent);
        float w = tex_btn_back.getRegionWidth(),
                h = tex_btn_back.getRegionHeight();
        // Centring the button at half the difference of the two sizes puts its top-right corner on
        // the card's: a 600 × 400 card and a 60 × 40 button give a centre of (270, 180).
        btns_group.buttonsData.add(
                btn_close = new ActionButtonData((help_bg.getRegionWidth() - w) / 2, (help_bg.getRegionHeight() - h) / 2,
                        w, h,
                        new ButtonData.ButtonEventAdapter() {
                            @Override
                            public boolean end(Object target) {
                                hide();
                                return true;
                            }
                        }, false));
    }

    @Override
    public void show() {
        super.show();
    }

    public void show(int index) {
        // The page index is stored before show() so that draw() has it from the first frame.
        help_index = index;
        show();
    }

    @Override
    public void update(float delta) {
        btns_group.update(delta);
        super.update(delta);
    }

    @Override
    public void produce() {
        Gdx.input.setInputProcessor(btns_group);
    }

    @Override
    public void draw(float delta) {
        //Batch 设置透明度
        batch.begin();
        // Alpha from action_value fades the whole card, and the colour is restored to opaque
        // afterwards so later drawing with this batch is unaffected.
        batch.setColor(1, 1, 1, action_value);
        drawHelp(help_index, 0, 0, 1);
        drawButton();
        batch.setColor(1, 1, 1, 1);
        batch.end();
    }

    public void drawButton() {
        // The button grows with curValue, e.g. to 1.2× at curValue 1, while staying centred on its
        // position.
        float a = (btn_close.curValue * 0.2F + 1),
                w = btn_close.w * a,
                h = btn_close.h * a,
                x = btn_close.x - w / 2,
                y = btn_close.y - h / 2;
        batch.draw(tex_btn_back, x, y, w, h);
    }

//DRAW
    public void drawHelp(int index, float x, float y, float scale) {
//BG
        float w, h;
        // Uses the same layout as the stand-alone help screen: panel centred at (x, y), picture
        // with its bottom at 0, caption below it centred on x.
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
        // The font needs its own alpha because its colour is separate from the batch colour. It is
        // left at this value, so the shared font keeps it until another screen resets it.
        help_font.setColor(1, 1, 1, action_value);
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
}

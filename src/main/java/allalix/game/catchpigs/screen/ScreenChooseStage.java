/*
 * Runs the world and stage selection screen: a horizontal slider of world buttons and a two-row
 * grid of ten stage buttons, drawn in camera space centred on the origin of an 800 by 480 view.
 * Touch events are unprojected into camera coordinates and offered first to the back button, then
 * to whichever group the current mode selects. Switching between the groups restarts one shared
 * tween that moves both groups' y offsets together. ProgressManager's static world and level
 * fields carry the choice to the play screen, and locked worlds and stages start a purchase
 * through the game object instead of opening.
 */
package allalix.game.catchpigs.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Array;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.catchpigs.ProgressManager;
import allalix.game.utils.ActionButtonData;
import allalix.game.utils.ButtonData;
import allalix.game.utils.PlatInterface;
import allalix.game.utils.SlideData;
import allalix.game.utils.screen.ScreenAdpter;

public class ScreenChooseStage extends ScreenAdpter<CatchPigs> {

    /** stage按钮组隐藏时的y轴坐标 */
    private static final int STAGEBUTTONSGROUP_Y = -400;
    /** stage模式下world按钮组的y轴坐标 */
    private static final int WORLDBUTTONSGROUP_Y = 250;
    /** world模式，世界选择按钮控制 */
    private static final int MODE_WORLD = 0;
    /**
     * In stage mode touches go to the stage grid, and Back returns to the world slider instead of
     * leaving the screen.
     */
    private static final int MODE_STAGE = 1;

    /**
     * Scratch vector shared by every touch callback, so no vector is allocated per event; its
     * value holds only until the next unproject.
     */
    private static final Vector3 TMP_VECTOR = new Vector3();

    /**
     * Installed by produce; each touch handler gives the back button first claim and forwards to
     * the active group only if the back button did not take the event.
     */
    public InputAdapter input=new InputAdapter(){
        @Override
        public boolean keyDown(int keycode) {
            // The Back key runs the same mode-dependent back() as the on-screen button, and the
            // event is reported as unhandled either way.
            if(keycode== Input.Keys.BACK){
                ScreenChooseStage.this.back();
            }
            return false;
        }
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            camera.unproject(TMP_VECTOR.set(screenX, screenY, 0));
            boolean handled = false;
            if(btn_back.touchDown(TMP_VECTOR.x, TMP_VECTOR.y)){
                handled = true;
            } else {
                switch (mode) {
                    case MODE_WORLD:
                        handled = worldButtonsGroup.slider.touchDown(TMP_VECTOR.x, TMP_VECTOR.y);
                        break;
                    case MODE_STAGE:
                        handled = stageButtonsGroup.touchDown(TMP_VECTOR.x, TMP_VECTOR.y);
                        break;
                }
            }
            return handled;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            camera.unproject(TMP_VECTOR.set(screenX, screenY, 0));
            boolean handled = false;
            // The release is tied to a press that started on the back button, not to where the
            // finger lifts, so a press begun there is always ended by that button.
            if(btn_back.isTouchDowned){
                btn_back.touchUp();
                handled = true;
            } else {
                switch (mode) {
                    case MODE_WORLD:
                        handled = worldButtonsGroup.slider.touchUp(TMP_VECTOR.x, TMP_VECTOR.y);
                        break;
                    case MODE_STAGE:
                        handled = stageButtonsGroup.touchUp(TMP_VECTOR.x, TMP_VECTOR.y);
                        break;
                }
            }
            return handled;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            camera.unproject(TMP_VECTOR.set(screenX, screenY, 0));
            boolean handled = false;
            // touchMove runs first so the back button can track the finger; while it is still
            // pressed the drag is swallowed, so the slider cannot start scrolling during that
            // press.
            if(btn_back.touchMove(TMP_VECTOR.x, TMP_VECTOR.y) || btn_back.isTouchDowned){

                handled = true;
            } else {
                switch (mode) {
                    case MODE_WORLD:
                        handled = worldButtonsGroup.slider.touchDragged(TMP_VECTOR.x, TMP_VECTOR.y);
                        break;
                    case MODE_STAGE:
                        handled = stageButtonsGroup.touchMove(TMP_VECTOR.x, TMP_VECTOR.y);
                        break;
                }
            }
            return handled;
        }
    };

    /**
     * Starts at 0, so the screen opens on the world slider; it keeps its value while the play
     * screen is shown, which lets show() restore the stage grid.
     */
    private int mode;
    /**
     * Start and end y values for each group, captured just before the tween restarts and blended
     * in the tween's update.
     */
    private float world_group_origin_y;
    private float world_group_dest_y;
    private float stage_group_origin_y;
    private float stage_group_dest_y;

    private TextureAtlas textureAtlas;
    private TextureRegion tex_back;
    private TextureRegion tex_title;

    private ActionButtonData btn_back;

    private WorldButtonsGroup worldButtonsGroup;
    private StageButtonsGroup stageButtonsGroup;
    private TextureRegion tex_bg;

    /**
     * One tween drives both groups: 0.5 seconds with swingOut easing, which overshoots the
     * destination slightly before settling.
     */
    private TemporalAction action;

    public ScreenChooseStage(CatchPigs main) {
        super(main);
        textureAtlas = game_main.getResourceManager().assetManager.get("tex/world.atlas");

        worldButtonsGroup = new WorldButtonsGroup(this, textureAtlas);
        stageButtonsGroup = new StageButtonsGroup(this, textureAtlas);
        stageButtonsGroup.visible = false;

        tex_back = textureAtlas.findRegion("btn_back");
        tex_title = textureAtlas.findRegion("tex_title");

        action = new TemporalAction(0.5f, Interpolation.swingOut){
            @Override
            protected void update(float percent) {
                // Linear blend by the eased percent, e.g. from 0 toward 250 at percent 0.4 gives
                // group_y 100.
                worldButtonsGroup.group_y = world_group_origin_y + (world_group_dest_y - world_group_origin_y) * percent;
                stageButtonsGroup.group_y = stage_group_origin_y + (stage_group_dest_y - stage_group_origin_y) * percent;
            }
            @Override
            protected void end() {
                // The stage grid is hidden only when the slide back to the worlds has finished, so
                // it stays drawn while it moves off-screen.
                if(mode == MODE_WORLD){
                    stageButtonsGroup.visible = false;
                }
                super.end();
            }
        };
        action.finish();//处于完成状态，避免第一次进入的时候就播放动画

        float w, h, x, y;
        w = tex_back.getRegionWidth();
        h = tex_back.getRegionHeight();
        // The back button is placed by its centre: with the camera centred, x = 400 - 46 - w/2 and
        // y = 240 - 28 - h/2, near the top-right corner; e.g. a region 64 wide gives x = 322.
        x = -46 - w / 2;
        x += 400;
        y = 240 - h / 2 - 28;
        this.btn_back = new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter(){
            @Override
            public boolean end(Object target) {
                back();
                return true;
            }
        }, false);
    }

    @Override
    public void show() {
        // The background is fetched through the game on every show and wrapped in an 800 by 480
        // region, which draw places at the bottom-left corner (-400, -240).
        tex_bg = new TextureRegion(game_main.setGameBackground("tex/bg/tex_world_bg_s.png"), 800, 480);
        if(this.mode == MODE_STAGE){ // 从关卡返回时恢复界面
            // In stage mode the slider and the grid are moved back to the world stored in
            // ProgressManager.
            worldButtonsGroup.slider.moveTo(ProgressManager._currentWorld);
            stageButtonsGroup.show(ProgressManager._currentWorld);
        }
        super.show();
    }

    @Override
    public void produce() {
        // The input processor is installed here; in world mode the slider jumps to the stored
        // world only when its index differs.
        Gdx.input.setInputProcessor(input);
        if(mode == MODE_WORLD){
            if(ProgressManager._currentWorld != worldButtonsGroup.slider.cur_index){
                worldButtonsGroup.slider.moveTo(ProgressManager._currentWorld);
            }
        }
    }

    @Override
    public void update(float delta) {
        // 按钮组的切换动画
        action.act(delta);
        // Only the active group receives time, so the hidden group's animations do not advance.
        switch (mode) {
            case MODE_WORLD:
                worldButtonsGroup.update(delta);
                break;
            case MODE_STAGE:
                stageButtonsGroup.update(delta);
                break;
        }
        btn_back.update(delta);
    }

    @Override
    public void draw(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        // Blending is turned off for the opaque full-screen background and back on for the UI
        // drawn over it.
        batch.disableBlending();    // 一次性绘制背景
        batch.draw(tex_bg, -400, -240);
        batch.enableBlending();

        // draw ui
        worldButtonsGroup.draw(batch);
        // The grid is drawn over the world buttons and draws nothing while hidden; the title and
        // back button come last, so they stay on top.
        stageButtonsGroup.draw(batch);
        // The title is centred horizontally, 170 units above the screen centre.
        batch.draw(tex_title, -tex_title.getRegionWidth() / 2, - tex_title.getRegionHeight() / 2 + 170);
        drawBackButton();
        batch.end();
    }

    private void drawBackButton() {
        // Press feedback grows the button around its centre: a curValue of 0.5 gives scale 1.2.
        float scale = 1f + 0.4f * btn_back.curValue;
        float w = btn_back.w * scale, h = btn_back.h * scale;
        batch.draw(tex_back, btn_back.x - w / 2, btn_back.y - h / 2, w, h);
    }

    /**
     * option《世界》UI -> 《关卡》UI
     * @param index 世界序号
     */
    public void gotoWorld(int index) {
        // The mode is set before the tween restarts, so the end handler sees stage mode and keeps
        // the grid visible. The world group slides from its current y to 250 while the grid rises
        // from -400 to 0.
        this.mode = MODE_STAGE;
        world_group_origin_y = this.worldButtonsGroup.group_y;
        world_group_dest_y = WORLDBUTTONSGROUP_Y;
        stage_group_origin_y = STAGEBUTTONSGROUP_Y;
        stage_group_dest_y = 0;
        action.restart();
        // The chosen world is stored for show() to restore and for the grid's status lookups and
        // purchase checks.
        ProgressManager._currentWorld = index;
        stageButtonsGroup.show(ProgressManager._currentWorld);
    }

    /**
     * option 《关卡》UI -> 《世界》UI
     */
    public void back2world() {
        // Both groups start from their current y values, so going back during a running tween
        // reverses it from where it is, without a jump.
        this.mode = MODE_WORLD;
        world_group_origin_y = this.worldButtonsGroup.group_y;
        world_group_dest_y = 0;
        stage_group_origin_y = this.stageButtonsGroup.group_y;
        stage_group_dest_y = STAGEBUTTONSGROUP_Y;
        action.restart();
    }

    public void back() {
        // Two-level back: from the worlds it leaves for the main menu, and from the stages it only
        // slides back to the worlds.
        switch (mode){
            case MODE_WORLD:
                // 回退到游戏主界面
                gotoScreen(game_main.screenMainMenu);
                break;
            case MODE_STAGE:
                back2world();
                break;
        }
    }

    public void gotoPlay(int world, int index) {
        // Only the level index is stored here; the world is already held in
        // ProgressManager._currentWorld.
        ProgressManager._currentLevelInWorld = index;
        gotoScreen(game_main.screenPlay);
    }

//------------------------------------------------------------------------------------
//--------------------        inner class     ---------------------------------------

    public static class StageBtnSprite{
        /** 按钮背景 -> {未解锁，已通过，未通过} */
        private Array<AtlasRegion> tex_btn_bg;
        /** 数字的动画，0-9 */
        private Animation numbers;

        /**
         * These values index tex_btn_bg directly, so a state passed to draw must be 0, 1 or 2.
         */
        public final static int LOCK = 0, PASS = 1, NOPASS = 2;

        public StageBtnSprite(TextureAtlas atlas) {
            AtlasRegion tex_nums = atlas.findRegion("number");
            // Splits the number strip into ten frames of equal width, one per digit; with a frame
            // duration of 1, getKeyFrame(d) returns the frame for digit d.
            TextureRegion[] regions = tex_nums.split(tex_nums.getRegionWidth() / 10, tex_nums.getRegionHeight())[0];
            this.numbers = new Animation(1, regions);
            this.tex_btn_bg = atlas.findRegions("s");
        }

        public void draw(SpriteBatch batch, float x, float y, float scale, int stageIndex, int state){
            // draw background
            TextureRegion region = tex_btn_bg.get(state);
            float w, h;
            w = region.getRegionWidth() * scale; h = region.getRegionHeight() * scale;
            batch.draw(region, x - w / 2, y - h / 2, w, h);
            // draw the number
            if(state != LOCK){
                if(stageIndex < 10){// 一位的数字
                    region = numbers.getKeyFrame(stageIndex);
                    w = region.getRegionWidth() * scale; h = region.getRegionHeight() * scale;
                    batch.draw(region, x - w / 2, y - h / 2, w, h);
                } else {
                    // 第一个数字，高位
                    region = numbers.getKeyFrame(stageIndex / 10);
                    w = region.getRegionWidth() * scale; h = region.getRegionHeight() * scale;
                    batch.draw(region, x - w, y - h / 2, w, h);
                    // 第二位
                    region = numbers.getKeyFrame(stageIndex % 10);
                    batch.draw(region, x - 10, y - h / 2, w, h);
                }
            }
        }

        public int getWidth() {
            // The first background region's size is used as the hit area for every stage button.
            return tex_btn_bg.get(0).getRegionWidth();
        }

        public int getHeight() {
            return tex_btn_bg.get(0).getRegionHeight();
        }
    }

    public static class StageButtonsGroup {

        /**
         * Ten buttons in two rows of five; PER_COL * ROW sets the array length.
         */
        private static final int PER_COL = 5;
        private static final int ROW = 2;
        private static final int SPACE_MARGIN = 50;
        private static final int HIEGHT_SPAN = -40;
        private boolean visible;
        /** group position */
        private float group_y;

        ScreenChooseStage screen;
        private StageBtnSprite stageButtonSprite;
        private ActionButtonData[] stageButtons;
        int worldID;

        public StageButtonsGroup(ScreenChooseStage screen, TextureAtlas atlas) {
            this.screen = screen;
            stageButtonSprite = new StageBtnSprite(atlas);
            visible = true;
            group_y = 0;

            stageButtons = new ActionButtonData[PER_COL * ROW];
            ActionButtonData btns;
            float w, h, x, y;
            w = stageButtonSprite.getWidth();
            h = stageButtonSprite.getHeight();
            for(int i = 0; i < stageButtons.length; i++){
                // Column centres are 140 apart, starting at 125 - 400 = -275, so i = 7 (column 2)
                // gives x = 5. Rows give y = 40 for i < 5 and y = -(190 + 200 - 240 - 40) = -110
                // for the second row.
                x = SPACE_MARGIN * 2.5f + (i % PER_COL * 140);
                x -= 400;
                y = i / PER_COL * 190 + 200 - 240 + i / PER_COL * HIEGHT_SPAN;
                y = -y;
                // The callback captures a final copy of the loop index as the stage index within
                // the world.
                final int index = i;
                btns = new ActionButtonData(x, y, w, h, new ButtonData.ButtonEventAdapter(){
                    @Override
                    public boolean end(Object target) {
                        // Before activation, only stages below DEMO_OPENED_LEVEL whose status is
                        // not -1 can be played. The stage at DEMO_OPENED_LEVEL, or any other stage
                        // when OTHER_STAGE_ACTIVE_GAME is set, offers purchase 0, which on success
                        // only activates and does not start play.
                        if(!ProgressManager.isActive()){// 未激活
                            // demo版只能选择免费开放的已解锁关卡
                            if(index < ProgressManager.DEMO_OPENED_LEVEL && ProgressManager._levelStatuses[ProgressManager._currentWorld][index] != -1)
                                screen.gotoPlay(worldID, index);
                            // 继续游戏的关卡或者完整版开放的试玩关卡可进行激活
                            else if(ProgressManager.OTHER_STAGE_ACTIVE_GAME || index == ProgressManager.DEMO_OPENED_LEVEL){
                                ((CatchPigs) screen.game_main).purchase(0, new PlatInterface.GamePurchaseListener() {
                                    @Override
                                    public void onBillingFinish(boolean done, String msg) {
                                        if(done){// 激活游戏
                                            ProgressManager.setActive();
                                        }
                                    }
                                });
                            }
                        }
                        // 完整版的游戏普通关卡直接购买
                        else if(ProgressManager._levelStatuses[ProgressManager._currentWorld][index] == -1){
                            ((CatchPigs) screen.game_main).purchase(2, new PlatInterface.GamePurchaseListener() {
                                @Override
                                public void onBillingFinish(boolean done, String msg) {
                                    if(done){
                                        // The stage is unlocked and started only when billing
                                        // reports success; otherwise the grid stays as it was.
                                        ProgressManager.unlockLevel(index);
                                        screen.gotoPlay(worldID, index);
                                    }
                                }
                            });
                        }
                        else {
                            screen.gotoPlay(worldID, index);
                        }
                        // The press is always reported as handled, whichever branch ran.
                        return true;
                    }
                }, true);
                stageButtons[i] = btns;
            }
        }

        public void update(float delta) {
            for(int i = 0; i< stageButtons.length; i++){
                stageButtons[i].update(delta);
            }
        }
        public void draw(SpriteBatch batch) {
            if(!visible)
                return;
            // Each level status maps to one background: passed, open (shown as not passed) or
            // locked.
            int btn_state = -1;
            for(int i = 0; i< stageButtons.length; i++){
                if(ProgressManager._levelStatuses[ProgressManager._currentWorld][i] == ProgressManager.LEVEL_STATUS_PASS){
                    btn_state = StageBtnSprite.PASS;
                } else if(ProgressManager._levelStatuses[ProgressManager._currentWorld][i] == ProgressManager.LEVEL_STATUS_OPEN){
                    btn_state = StageBtnSprite.NOPASS;
                } else if(ProgressManager._levelStatuses[ProgressManager._currentWorld][i] == ProgressManager.LEVEL_STATUS_LOCKED){
                    btn_state = StageBtnSprite.LOCK;
                }
                // draw button
                float scale = 1f + 0.4f * stageButtons[i].curValue;

                // Buttons are offset by the tweened group_y, and the label is worldID * 10 + i +
                // 1, e.g. the fourth stage of world 1 shows 14.
                stageButtonSprite.draw(batch, stageButtons[i].x, stageButtons[i].y + group_y, scale, worldID * 10 + i + 1, btn_state);
            }
        }

        public boolean touchMove(float x, float y) {
            for(int i = 0; i < stageButtons.length; i++){
                // The first button that accepts the move claims the event.
                if(stageButtons[i].touchMove(x, y)){
                    return true;
                }
            }
            return false;
        }

        public boolean touchDown(float x, float y) {
            for(int i = 0; i< stageButtons.length; i++){
                if(stageButtons[i].touchDown(x, y)){
                    return true;
                }
            }
            // 点击上方区域返回世界选择
            if(y > 140){
                // A press above y = 140 that hit no button slides back to the worlds, but the
                // method still returns false.
                screen.back2world();
            }
            return false;
        }

        public boolean touchUp(float x, float y) {
            for(int i = 0; i < stageButtons.length; i++){
                if(stageButtons[i].touchUp()){
                    return true;
                }
            }
            return false;
        }

        public void show(int currentWorld) {
            // worldID is used only for the number labels; status lookups read
            // ProgressManager._currentWorld.
            this.worldID = currentWorld;
            visible = true;
        }

    }

    /**
     * 世界选择菜单
     */
    public static class  WorldButtonsGroup {
        ScreenChooseStage screen;

        private Array<AtlasRegion> tex_worldBtns;
        private Array<TextureRegion> tex_points;
        private TextureRegion tex_play;
        private float group_y;
        private float btn_width;
        private float btn_height;
        public SlideData slider;

        public WorldButtonsGroup(ScreenChooseStage screen, TextureAtlas atlas) {
            this.screen = screen;
            // draw uses the i-th region in this array for world i, and the first one sets the base
            // button size.
            tex_worldBtns = atlas.findRegions("level_");
            tex_points = new Array<TextureRegion>(2);
            // Entry 0 marks the other worlds and entry 1 marks the current one in drawThumb.
            tex_points.add(atlas.findRegion("thumb"));
            tex_points.add(atlas.findRegion("thumb_big"));
            tex_play = atlas.findRegion("sign_play");

            group_y = 0;//动画移动的y轴上的pos
            btn_width = tex_worldBtns.get(0).getRegionWidth();
            btn_height = tex_worldBtns.get(0).getRegionHeight();

            // One slider slot per world; draw reads its btns_x, btns_scale, cur_index and
            // isStopping.
            this.slider = new SlideData(ProgressManager.TOTAL_WORLDS);
            slider.listener = new SlideData.SlideDataListener(){
                @Override
                public void select(int index) {
                    // A world with a nonzero status opens its stage grid. A zero-status world
                    // starts purchase 0 before activation or purchase 2 after it; on success these
                    // only activate the game or unlock the world and do not open it.
                    if (ProgressManager._worldStatuses[index] != 0) {
                        screen.gotoWorld(index);
                    } else if (!ProgressManager.isActive()) {
                        ((CatchPigs) screen.game_main).purchase(0, new PlatInterface.GamePurchaseListener() {

                            @Override
                            public void onBillingFinish(boolean done, String msg) {
                                if(done){
                                    ProgressManager.setActive();
                                }
                            }
                        });
                    } else {
                        ((CatchPigs) screen.game_main).purchase(2, new PlatInterface.GamePurchaseListener() {
                            @Override
                            public void onBillingFinish(boolean done, String msg) {
                                if(done){
                                    ProgressManager.unlockWorld(index);
                                }
                            }
                        });
                    }
                }
            };
        }

        public void update(float delta) {
            slider.update(delta);
        }

        public void draw(SpriteBatch batch) {
            float w, h;
            // One button per world, so the atlas needs TOTAL_WORLDS "level_" regions.
            for (int i = 0; i < ProgressManager.TOTAL_WORLDS; i++) {
                // Each button is scaled by its own slider value and drawn around the slider's x,
                // with group_y as the vertical centre.
                w = btn_width * slider.btns_scale[i];
                h = btn_height * slider.btns_scale[i];
                // An unlocked world gets a half-transparent black copy whose corner is pushed 1.2
                // half-sizes out, i.e. shifted left and down by a tenth of its size, under the
                // full-colour image; a locked world is only the darkened image.
                if(ProgressManager._worldStatuses[i] != ProgressManager.WORLD_STATUS_LOCKED){
                    // 绘制阴影
                    batch.setColor(0, 0, 0, 0.5f);
                    batch.draw(tex_worldBtns.get(i), slider.btns_x[i] - 1.20f * w / 2,
                            group_y - 1.20f * h / 2, w, h);
                    // The colour is reset so later draws in the batch are not tinted.
                    batch.setColor(1, 1, 1, 1);
                    //draw world button(image)
                    batch.draw(tex_worldBtns.get(i), slider.btns_x[i] - w / 2, group_y - h / 2, w, h);
                } else {
                    batch.setColor(0, 0, 0, 0.5f);
                    batch.draw(tex_worldBtns.get(i), slider.btns_x[i] - w / 2,
                            group_y - h / 2, w, h);
                    batch.setColor(1, 1, 1, 1);
                }
                //draw play sign point
                if (i == slider.cur_index && slider.isStopping) {
                    batch.setColor(1, 1, 1, 0.6f);
                    batch.draw(tex_play, -50, -50 + group_y, 100, 100);
                    batch.setColor(1, 1, 1, 1);
                }
            }
            // The thumbs are drawn only in world mode, so they disappear as soon as gotoWorld
            // switches modes.
            if(screen.mode == MODE_WORLD){
                drawThumb(batch);
            }
        }

        private void drawThumb(SpriteBatch batch) {
            int span = 50;
            for(int i = 0; i < ProgressManager.TOTAL_WORLDS; i++){
                TextureRegion tex;
                if(i == this.slider.cur_index){
                    tex = tex_points.get(1);
                } else {
                    tex = tex_points.get(0);
                }
                // The thumbs are 50 apart with index 2 at x = 0, e.g. i = 0 is centred at -100;
                // they sit 200 below the centre, plus the group offset.
                float x = (i - 2) * span - tex.getRegionWidth() / 2;
                float y = -200 - tex.getRegionHeight() / 2 + group_y;
                batch.draw(tex, x, y);
            }
        }
    }
}

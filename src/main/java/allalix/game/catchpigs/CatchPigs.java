/*
 * Boots the game: create queues the shared textures, atlases and font, blocks until they load,
 * then init restores saved progress, builds the four screens and shows the main menu. Screens
 * reach the shared sprite batch, camera and asset manager through the IGameMain getters. The
 * background texture and the music track are each held one at a time, swapped by unloading the old
 * asset before loading the new one. Quitting, the about page, more games and purchases go through
 * _platInterface when it is set and fall back or do nothing when it is null.
 */
package allalix.game.catchpigs;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import allalix.game.catchpigs.screen.ScreenChooseStage;
import allalix.game.catchpigs.screen.ScreenHelp;
import allalix.game.catchpigs.screen.ScreenMainMenu;
import allalix.game.catchpigs.screen.ScreenPlay;
import allalix.game.utils.IGameMain;
import allalix.game.utils.PlatInterface;
import allalix.game.utils.ResourceManager;

public class CatchPigs extends Game implements IGameMain
{
	public PlatInterface _platInterface;
	private ResourceManager resourceManager;
	public static int APP_LOG_LEVEL = Application.LOG_DEBUG; 
			
	public static boolean SUPER_MODE
	= false; 
	
	
	public CatchPigs(){ }
	
	public ScreenMainMenu screenMainMenu;
	public ScreenHelp screenHelp;
	public ScreenPlay screenPlay;
	public ScreenChooseStage screenChooseStage;
	
	@Override
	public void create() {
		
			// Catches the Android back key so it reaches the screens instead of closing the app.
			Gdx.input.setCatchBackKey(true);
			
			resourceManager = new ResourceManager();
			
			resourceManager.assetManager.getLogger().setLevel(APP_LOG_LEVEL);
			
			// Load just texture
			resourceManager.assetManager.load("tex/bg/_black.png",Texture.class);
			resourceManager.assetManager.load("tex/bg/_white.png",Texture.class);

			resourceManager.assetManager.load("tex/mainmenu.atlas",TextureAtlas.class);
			resourceManager.assetManager.load("tex/world.atlas",TextureAtlas.class);
			resourceManager.assetManager.load("tex/playworld.atlas",TextureAtlas.class);
            resourceManager.assetManager.load("tex/subplay.atlas",TextureAtlas.class);
			
			resourceManager.assetManager.load("tex/help.atlas",TextureAtlas.class);
			
			resourceManager.assetManager.load("tex/txt.fnt",BitmapFont.class);
			
			// Blocks until every queued asset is in memory, so anything created in init can fetch
			// them at once.
			resourceManager.assetManager.finishLoading();

			this.init();
		
	}
	
	private PurchaseManager _purchaseManager;
	private Music gameMusic;
	private Texture gameBackground;

	private boolean isMusic;
	private void init() {
		_purchaseManager = new PurchaseManager(this);
		// init must run before read: it sets the save file handle and allocates the arrays that
		// read fills.
		ProgressManager.init();
		
		ProgressManager.read();
		
		isMusic = false;
		// Music stays off when no platform interface is set.
		if (_platInterface!=null) isMusic=_platInterface.sound();
		
		screenPlay = new ScreenPlay(this);
		screenChooseStage = new ScreenChooseStage(this);
		screenMainMenu = new ScreenMainMenu(this);
		screenHelp = new ScreenHelp(this);
		
		this.setScreen(screenMainMenu);
	}

	public Screen last_screen;
	  @Override
	  public void setScreen(Screen screen) {
		    // Remembers the outgoing screen; on the first call, from init, it is null.
		    last_screen = getScreen();
		    super.setScreen(screen);
	  }
	 
	@Override
	public void dispose() {
		super.dispose();
		resourceManager.dispose();
	}
	
	///////////////////////////////////////////////////////////////
	/////// IGameMain 
	@Override
	public SpriteBatch getSpriteBatch() {
		return resourceManager.spriteBatch;
	}

	@Override
	public OrthographicCamera getOrthographicCamera() {
		return resourceManager.camera;
	}

	@Override
	public ResourceManager getResourceManager(){
		return resourceManager;
	}
	

	public boolean exit()
	{

		// Quits through the platform when one is set, otherwise through libGDX; the result is true
		// on either path.
		if(_platInterface != null)
			_platInterface.quitApp();
		else 
			Gdx.app.exit();
		

		return true;
		
	}
	
	public Texture setGameBackground(final String filename_path){
		
		Texture returnedBG;	//The texture to return
		AssetManager ma = getResourceManager().assetManager; //The AssetManager
		
		if(gameBackground != null){ 
		
			// Looks up the path of the held background to compare with the request.
			String cur_filename_path = ma.getAssetFileName(gameBackground);
			
			 //The BG we want are same so the old one no need to be set.						
			if( cur_filename_path.equals(filename_path) ) 		
				returnedBG = gameBackground;
			
			else{
				// Unloads the old texture first, so switching from one background to another
				// leaves only the new one held.
				ma.unload(cur_filename_path);
				
				ma.load(filename_path,Texture.class);
				// finishLoading blocks, so the get below finds the texture loaded.
				ma.finishLoading();
				
				returnedBG = ma.get(filename_path);			
				gameBackground = returnedBG;
			}
		}
		else{
			
			// First call: there is nothing to unload.
			ma.load(filename_path,Texture.class);
			ma.finishLoading();
			
			returnedBG = ma.get(filename_path);
			gameBackground = returnedBG;
		}
			
		
		return returnedBG;
	}
	
	public Texture getGameBackground(){
		
		return this.gameBackground;
	}
	
	
	
	public void showAbout()
	{	
		if(_platInterface != null)
			_platInterface.showAbout();
		
	}
	
	
	
	
	public void playMusic(final String filepath)
	{
		AssetManager ma = getResourceManager().assetManager;
		
		if (gameMusic!=null){ 
			String cur_music = ma.getAssetFileName(gameMusic);
			// Asking for the track already loaded returns early, so it keeps playing from where it
			// is.
			if(cur_music.equals(filepath) ) return;
			gameMusic.stop();
			ma.unload(cur_music);
		}
		
		ma.load(filepath,Music.class);
		ma.finishLoading();
		gameMusic = ma.get(filepath);
		gameMusic.setLooping(true);
		// The track is loaded even with music off, left paused, so toggleMusic can later resume it
		// without reloading.
		if (isMusic)
			gameMusic.play();
		else
			gameMusic.pause();
		
	}
	
	public void toggleMusic()
	{		
		// Flips the in-memory setting and pauses or resumes the held track; the setting is not
		// saved here.
		if (isMusic)
		{
			isMusic = false;
			pauseMusic();
		}
		else
		{
			isMusic = true;
			resumeMusic();
		}
	}
	
	public boolean isMusic()
	{
		return isMusic;
	}

	public void pauseMusic()
	{
		if (gameMusic!=null) gameMusic.pause();
	}
	
	public void resumeMusic()
	{
		if (gameMusic!=null) gameMusic.play();
		
	}
	
	public void moreGame()
	{	
		if(_platInterface != null)
			_platInterface.moreGame();
		
	}

	public PlatInterface getPlatInterface()
	{
		return _platInterface;
	}
	
	public void purchase(int payID, PlatInterface.GamePurchaseListener purchaseListener)
	{
		// _purchaseManager exists only after create has run init.
		_purchaseManager.purchase(payID, purchaseListener);
	}
	
}

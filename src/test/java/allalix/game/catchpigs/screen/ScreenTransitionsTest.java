/*
 * Builds screens against a mocked CatchPigs whose resources answer any atlas or region lookup with
 * mocks. This lets ScreenHelp's fade-out timing and ScreenPlayPause's drawing after a
 * hide-and-restore sequence run without a GL context. The sprite batch mock is shared with the
 * screens so that draw calls can be verified.
 */
package allalix.game.catchpigs.screen;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import allalix.game.catchpigs.CatchPigs;
import allalix.game.utils.ResourceManager;

/**
 * Screen fades and the play screen's overlays, with the GL-bound parts (batch, camera, atlases,
 * font) as mocks.
 */
public class ScreenTransitionsTest {
	private CatchPigs game;
	private SpriteBatch batch;

	@Before
	public void setUp() {
		// Mocked GL and input turn the screens' clear and input calls into no-ops.
		Gdx.gl = mock(GLCommon.class);
		Gdx.input = mock(Input.class);
		batch = mock(SpriteBatch.class);
		TextureAtlas atlas = mock(TextureAtlas.class);
		when(atlas.findRegion(anyString())).thenReturn(mock(AtlasRegion.class));
		// Animation lookups get an empty array, so frame lists are built without any frames.
		when(atlas.findRegions(anyString())).thenReturn(new Array<AtlasRegion>());
		ResourceManager resources = mock(ResourceManager.class);
		resources.assetManager = mock(AssetManager.class);
		when(resources.assetManager.<Object>get(anyString())).thenReturn(atlas);
		// This narrower stub overrides the general one for the font path alone, so that path gets
		// a font and every other asset path gets the atlas.
		when(resources.assetManager.<Object>get("tex/txt.fnt")).thenReturn(mock(BitmapFont.class));
		game = mock(CatchPigs.class);
		when(game.getResourceManager()).thenReturn(resources);
		when(game.getSpriteBatch()).thenReturn(batch);
		when(game.getOrthographicCamera()).thenReturn(mock(OrthographicCamera.class));
	}

	@Test
	public void helpScreenFadesOutOverHalfASecondBeforeSwitching() {
		ScreenHelp help = new ScreenHelp(game);
		help.tex_bg = mock(TextureRegion.class);
		Screen next = mock(Screen.class);
		// 0.3 s into the fade the switch has not happened yet; after 0.6 s, which is past the half
		// second, it has.
		help.gotoScreen(next);
		help.render(0.3f);
		verify(game, never()).setScreen(any(Screen.class));
		help.render(0.3f);
		verify(game).setScreen(next);
	}

	@Test
	public void pauseOverlayRestoredAfterAnEarlierHideIsDrawnOpaque() {
		ScreenPlay play = mock(ScreenPlay.class);
		when(play.getGameMain()).thenReturn(game);
		when(play.getBatch()).thenReturn(batch);
		ScreenPlayPause pause = new ScreenPlayPause(play);
		pause.show();
		pause.update(1);
		pause.hide();
		// The overlay is first faded in and then hidden and faded out, before showImmediately
		// brings it back.
		pause.update(1);
		pause.showImmediately();
		// Clears earlier calls so that only this draw's calls on the batch are checked.
		clearInvocations(batch);
		pause.draw(0);
		// An opaque draw must not set the batch colour to alpha 0 left over from the earlier hide.
		verify(batch, never()).setColor(1, 1, 1, 0f);
		verify(batch).begin();
	}
}

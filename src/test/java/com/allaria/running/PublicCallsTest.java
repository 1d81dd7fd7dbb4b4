/*
 * Exercises the game's public entry points through the services registered with Game2 and checks
 * the results in the mocked log or in mocks passed in. It covers whether ads are allowed,
 * analytics events, the screen listener, pause and the asset lifecycle across dispose and resume.
 * It also starts the game with caller-supplied analytics, score and ad services, which must
 * replace the defaults.
 */
package com.allaria.running;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import com.allaria.running.a.AdManager;
import com.allaria.running.a.AdVisibilityListener;
import com.allaria.running.b.Analytics;
import com.allaria.running.score.ScoreManager;
import com.allaria.running.screens.GameScreen;
import com.allaria.running.screens.MainMenuScreen;
import com.allaria.running.screens.PauseDialog;
import com.allaria.running.store.StoreScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Test;

public class PublicCallsTest extends GameTest {

    @Test
    public void adsShowOnlyWhileTheStoreAllowsThemAndAlwaysHide() {
        AdManager ads = Game2.instance().get(AdManager.class);
        ads.showAdsIfAllowed();
        verify(log).log("DefaultAdController", "showAds:true");
        Gdx.app.getPreferences("store").putBoolean("adsEnabled", false);
        ads.showAdsIfAllowed();
        ads.hideAds();
        // Mockito's plain verify means exactly once, so this proves the second showAdsIfAllowed
        // did not show ads once the store preference turned them off.
        verify(log).log("DefaultAdController", "showAds:true");
        verify(log).log("DefaultAdController", "showAds:false");
    }

    @Test
    public void theGameLogsItsEventsToTheAnalytics() {
        game.startGame();
        game.showStore();
        verify(log).log("DefaultAnalytics", "Menu|play|null|null");
        verify(log).log("DefaultAnalytics", "Menu|store|null|null");
        Game2.instance().analytics().logError("no store", new IllegalStateException("closed"));
        // An error is logged as its message, a colon and the exception's message.
        verify(log).log("DefaultAnalytics", "no store: closed");
    }

    @Test
    public void theScreenListenerGetsEachNewScreenUntilItIsNull() {
        ScreenListener listener = mock(ScreenListener.class);
        game.setScreenListener(listener);
        game.startGame();
        verify(listener).onScreenChanged(GameScreen.class);
        // A null listener stops notification; the next screen change must reach nobody.
        game.setScreenListener(null);
        game.showStore();
        verify(listener, never()).onScreenChanged(StoreScreen.class);
    }

    @Test
    public void pauseGameShowsThePauseDialogAndResumeAndDisposeReloadAndFreeTheAssets() {
        game.startGame();
        frames(1);
        game.pauseGame();
        assertTrue(((GameScreen) game.getScreen()).isPaused());
        assertNotNull(find(inputStage().getRoot(), PauseDialog.class));

        Assets assets = Assets.get();
        // Dispose frees the shared assets, so the old instance must throw when asked for its skin.
        game.dispose();
        try {
            assets.getSkin();
            // The AssertionError from fail is not a GdxRuntimeException, so it is not caught and
            // the test fails if no exception was thrown.
            fail();
        } catch (GdxRuntimeException e) {
            // Resume must load a fresh asset set, reached again through Assets.get().
            game.resume();
            assertNotNull(Assets.get().getSkin());
        }
    }

    @Test
    public void theThreeArgumentConstructorRunsOnTheCallersServices() {
        Analytics analytics = mock(Analytics.class);
        ScoreManager scores = mock(ScoreManager.class);
        AdVisibilityListener ads = mock(AdVisibilityListener.class);
        // The harness's game is disposed before it is replaced, so the two games do not both hold
        // the assets.
        game.dispose();
        game = new RunningGame(analytics, scores, ads);
        game.create();
        assertSame(analytics, Game2.instance().analytics());

        click(button((MainMenuScreen) game.getScreen(), "playButton.png"));
        verify(analytics).logEvent("Menu", "play");
        verify(scores).startGame();
        Game2.instance().get(AdManager.class).showAdsIfAllowed();
        verify(ads).setAdsVisible(true);
        // Only setAdsVisible(true) may reach the ad listener; any hide or extra call fails here.
        verifyNoMoreInteractions(ads);
    }
}

/*
 * Top-level libGDX Game that registers services in Game2, loads assets and moves between the main
 * menu, game, store and score screens. Both constructors register analytics, the session
 * ScoreManager, an AdManager and a StoreItemRegistry before create runs. Scores and achievements
 * go directly through the session field, while other services are looked up through Game2. Every
 * screen change passes through setScreen, which reports the new screen's class to an optional
 * ScreenListener.
 */
package com.allaria.running;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.allaria.running.a.AdManager;
import com.allaria.running.a.AdVisibilityListener;
import com.allaria.running.a.DefaultAdController;
import com.allaria.running.b.Analytics;
import com.allaria.running.b.DefaultAnalytics;
import com.allaria.running.c.Ball;
import com.allaria.running.score.DefaultScoreManager;
import com.allaria.running.score.ScoreManager;
import com.allaria.running.screens.GameScreen;
import com.allaria.running.screens.MainMenuScreen;
import com.allaria.running.store.DefaultPurchaseController;
import com.allaria.running.store.StoreItemRegistry;
import com.allaria.running.store.StoreScreen;

public class RunningGame extends Game {
    private ScoreManager session;
    private ScreenListener screenListener;

    /**
     * Platform constructor: the caller supplies analytics, the session manager and the ad
     * visibility handler.
     */
    public RunningGame(Analytics analytics, ScoreManager sessionManager, AdVisibilityListener adController) {
        session = sessionManager;
        Game2.instance().register(analytics);
        Game2.instance().register(session);
        Game2.instance().register(new AdManager(adController));
        Game2.instance().register(new StoreItemRegistry());
    }

    /**
     * Default wiring uses the logging-only analytics and ad controller, and also registers a
     * DefaultPurchaseController.
     */
    public RunningGame() {
    	session = new DefaultScoreManager();
        Game2.instance().register(new DefaultAnalytics());
        Game2.instance().register(session);
        Game2.instance().register(new AdManager(new DefaultAdController()));
        Game2.instance().register(new DefaultPurchaseController());
        Game2.instance().register(new StoreItemRegistry());
    }

    public void create() {
        // Assets are loaded before Game2.init and before the first screen is shown.
        Assets.get().load();
        // Do not quit when pressing back or menu keys while the game is running
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        Game2.instance().init();
        showMainMenu();
    }

    @Override
    public void dispose() {
        super.dispose();
        Assets.dispose();
    }

    /**
     * Valid only while the current screen is a GameScreen, because any other screen fails the
     * cast.
     */
    public void pauseGame() {
        ((GameScreen) getScreen()).pause();
    }

    public void resume() {
        super.resume();
        // Assets are loaded again after the base class has resumed the current screen.
        Assets.get().load();
    }

    public void showScores() {
        session.showScores();
    }

    public void exitGame() {
        Game2.instance().analytics().logEvent("Menu", "exit");
        Gdx.app.exit();
    }

    public void startGame() {
        Game2.instance().analytics().logEvent("Menu", "play");
        Game2.instance().sound().playMenuMusic();
        session.startGame();
        Assets.get().stopMenuMusic();
        // Each start builds a new GameScreen.
        setScreen(new GameScreen(this));
    }

    /**
     * Unlike startGame, this keeps the current GameScreen and restarts it, so it must be called
     * while that screen is showing. A chance is spent from Game2's scores() first.
     */
    public void continueGame() {
        Game2.instance().analytics().logEvent("Menu", "continue");
        Game2.instance().scores().useAnotherChance();
        session.startGame();
        Assets.get().stopMenuMusic();
        ((GameScreen) getScreen()).restart();
    }

    public void showMainMenu() {
        System.gc(); // coletar memoria
        setScreen(new MainMenuScreen(this));
    }

    public void reportScore(Ball ball) {
        // Both the score and the coin count are taken from the ball at the moment of the call.
        session.submitScore(ball.getScore(), ball.getCoins());
    }

    public float getLocalBest() {
        return session.getLocalBest();
    }

    public void saveScore(float score) {
        // The score is added to the store total, and this session keeps it if it is a new best.
        Game2.instance().scores().addScore(score);
        session.saveLocalScore(score);
    }

    public void showStore() {
        Game2.instance().analytics().logEvent("Menu", "store");
        Game2.instance().sound().stopMenuMusic();
        setScreen(new StoreScreen(this));
    }

    public void showAchievements() {
    	session.showAchievements();
    }

    @Override
    public void setScreen(Screen screen) {
        // The listener is told only after the base class has switched screens. The screen must be
        // non-null whenever a listener is set, because its class is read.
        super.setScreen(screen);
        if (screenListener != null) {
            screenListener.onScreenChanged(screen.getClass());
        }
    }

    public void setScreenListener(ScreenListener screenListener) {
        this.screenListener = screenListener;
    }
}

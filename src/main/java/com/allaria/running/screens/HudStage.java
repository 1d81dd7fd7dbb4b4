/*
 * Draws the in-game overlay in screen units above the game: the score, the best score, and the
 * tutorial, pause and game-over windows that GameScreen asks for. GameScreen calls updateScore
 * each frame while the runner is alive and act every frame. It calls the show, hide and game-over
 * methods when those events happen.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.allaria.running.Assets;
import com.allaria.running.GameData;
import com.allaria.running.RunningGame;
import com.allaria.running.c.Ball;

public class HudStage extends Stage {

    private RunningGame game;
    private Label scoreTitleLabel;
    private Label scoreLabel;
    private Label bestLabel;
    private float lastScore = 0;
    private TutorialWindow tutorial;
    private Window pauseWindow;
    /**
     * Time since the score label last refreshed; updateScore resets it once it passes 0.1 s.
     */
    private float elapsed = 0;

    public HudStage(RunningGame game) {
        super(new ExtendViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
        this.game = game;
        scoreTitleLabel = new Label("Score: ", Assets.getInstance().getSkin().get(LabelStyle.class));
        scoreLabel = new Label("0.0", Assets.getInstance().getSkin().get(LabelStyle.class));
        LabelStyle style = new LabelStyle(Assets.getInstance().getSkin().get("best", LabelStyle.class));
        bestLabel = new Label("Best: " + game.getLocalBest(), style);

        Table t = new Table();
        t.setFillParent(true);
        t.top().left().padLeft(10);
        t.row();
        t.add(scoreTitleLabel);
        t.add(scoreLabel);
        t.row();
        t.add(bestLabel).left();
        t.pack();
        addActor(t);
    }

    public void updateScore(Ball runner, float delta) {
        elapsed += delta;
        // The label refreshes at most about ten times a second, and only when the score changed.
        // With frames of 0.016 s, the refresh falls on the seventh frame, when elapsed reaches
        // 0.112.
        if (elapsed > 0.1) {
            float score = runner.getScore();
            if (score != lastScore) {
                lastScore = score;
                scoreLabel.setText(String.valueOf(score));
            }
            elapsed = 0;
        }
    }

    @Override
    public void act(float delta) {
        // Actors act only while the tutorial window is on the stage. At other times the pause and
        // game-over windows receive no act calls.
        if (isTutorialShowing()) {
            super.act(delta);
        }
    }

    private boolean isTutorialShowing() {
        return tutorial != null && tutorial.getParent() != null;
    }

    public void showPauseMenu() {
        // A second call while the dialog is up adds nothing. hidePauseMenu nulls the field, so the
        // next pause builds a fresh dialog.
        if (pauseWindow == null) {
            pauseWindow = new PauseDialog(game, getWidth(), getHeight());
            addActor(pauseWindow);
        }
    }

    public void hidePauseMenu() {
        if (pauseWindow != null) {
            pauseWindow.remove();
            pauseWindow = null;
        }
    }

    public void onGameOver(Ball runner) {
        game.reportScore(runner);
        addActor(new GameOverWindow(this.game, runner, getWidth(), getHeight()));
        // disable hints if must
        if (runner.getScore() >= 100) {
            GameData.getInstance().getSettings().setShowTutorial(false);
        }
    }

    public void showTutorial() {
        if (GameData.getInstance().getSettings().isShowTutorial()) {
            tutorial = new TutorialWindow(getWidth(), getHeight());
            addActor(tutorial);
        }
    }

}

/*
 * Builds the modal game-over dialog that the HUD adds when a run ends. It is a centred window with
 * the run's score, the stored total score, an optional Continue button and a row of four image
 * buttons. Each button gets a listener that holds this window and the game. Most listeners call
 * close before handing control to the game; the leaderboards listener leaves the window open. The
 * buttons are fields, so they already exist when the constructor lays them out and wires them.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.allaria.running.Assets;
import com.allaria.running.GameData;
import com.allaria.running.RunningGame;
import com.allaria.running.c.Ball;
import com.allaria.running.settings.StoreSettings;

public class GameOverWindow extends Window {

    protected RunningGame game;
    protected Button menuButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getRegion("menuButton")));
    protected Button storeButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getRegion("storeButton")));
    protected Button restartButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getRegion("restartButton")));
    protected Button leaderboardsButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getRegion("leaderboardsButton")));
    protected Button continueButton = new TextButton("Continue", Assets.getInstance().getSkin());

    public GameOverWindow(RunningGame game, Ball runner, float width, float height) {
        super("", Assets.getInstance().getSkin().get(WindowStyle.class));
        this.game = game;

        Label title = new Label("Game Over!", Assets.getInstance().getSkin().get(LabelStyle.class));
        LabelStyle style = new LabelStyle(Assets.getInstance().getSkin().get("small", LabelStyle.class));
        Label encouragement = new Label("Don't stop running!", style);
        // The window takes a fixed share of the given size. For an 800 by 480 stage it is about
        // 444 wide and exactly 300 high.
        super.setWidth(width / 1.8f);
        super.setHeight(height / 1.6f);
        // Modal, so input outside the window does not reach the HUD actors behind it.
        setModal(true);
        setMovable(false);
        // This centres the window. With the numbers above, x is 400 - 222, about 178, and y is 240
        // - 150 = 90.
        setX(width / 2 - super.getWidth() / 2);
        setY(height / 2 - super.getHeight() / 2);

        Label score = new Label("Score: " + String.format("%.1f", runner.getScore()), Assets.getInstance().getSkin().get(LabelStyle.class));

        Table table = new Table();
        table.row().expandX();
        table.add(title).center();
        // The encouragement line appears only when the runner reports itself finished. It sits
        // between the title and the score.
        if (runner.isFinished()) {
            table.row().expandX();
            table.add(encouragement).center();
        }
        table.row().expandX();
        table.add(score).center();
        StoreSettings storeSettings = GameData.getInstance().getStoreSettings();
        table.row().expandX();
        table.add(new Label("Total Score: " + String.format("%.0f", storeSettings.getTotalScore()), Assets.getInstance().getSkin().get("small-disabled", LabelStyle.class))).center();

        // Continue is offered only when the store settings hold at least one extra chance and the
        // runner is not a clone.
        if (storeSettings.getAnotherChance() > 0 && !runner.isCloned()) {
            table.row().size(100, 40).padTop(10);
            Color colorGreen = new Color(0, 0.5f, 0, 1f);
            continueButton.setColor(colorGreen);
            table.add(continueButton).center();
        }
        table.pack();
        add(table);

        Table buttonTable = new Table();
        buttonTable.row().size(90, 65).padTop(10);
        buttonTable.add(menuButton);
        buttonTable.add(storeButton);
        buttonTable.add(leaderboardsButton);
        buttonTable.add(restartButton);
        buttonTable.pack();
        this.row();
        add(buttonTable);

        // Listeners are attached last. continueButton gets one even when it was not put in the
        // table; in that case it is never on screen, so it cannot be clicked.
        menuButton.addListener(new GameOverMenuListener(this, this.game));
        storeButton.addListener(new GameOverStoreListener(this, this.game));
        restartButton.addListener(new GameOverRestartListener(this, this.game));
        leaderboardsButton.addListener(new GameOverLeaderboardsListener(this, this.game));
        continueButton.addListener(new GameOverContinueListener(this, this.game));
    }

    /**
     * Detaches the window from whatever stage holds it. The listeners call this before they hand
     * control to the game.
     */
    final void close() {
        remove();
    }
}

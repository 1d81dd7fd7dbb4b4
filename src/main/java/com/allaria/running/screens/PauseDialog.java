/*
 * Builds a modal pause window at a fixed position, with a "Paused" title above a row of three
 * image buttons: main menu, restart and resume. Each button gets its own click listener, and each
 * listener receives this dialog and the game. Each listener calls dismiss to take the window off
 * its stage before it acts on the game.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.allaria.running.Assets;
import com.allaria.running.RunningGame;

public class PauseDialog extends Window {
    protected Button restartButton;
    protected Button menuButton;
    protected Button closeButton;
    protected RunningGame game;

    public PauseDialog(RunningGame game, float width, float height) {
        super("", Assets.getInstance().getSkin().get(WindowStyle.class));
        this.game = game;
        this.restartButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getRegion("restartButton")));
        this.menuButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getRegion("menuButton")));
        this.closeButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getRegion("closeButton")));

        Label title = new Label("Paused", Assets.getInstance().getSkin().get(Label.LabelStyle.class));
        // The window is sized at 1/2.5 of the given area, so an 800x480 area gives a 320x192
        // window.
        setWidth(width / 2.5f);
        setHeight(height / 2.5f);
        setModal(true);
        setMovable(false);
        // Centred horizontally. Vertically, the bottom edge sits a third of the window's height
        // below the area's centre: with height 480 and window height 192, y = 240 - 64 = 176.
        setX(width / 2 - getWidth() / 2);
        setY(height / 2 - getHeight() / 3);

        Table titleTable = new Table();
        titleTable.row().expandX();
        titleTable.add(title).center();
        titleTable.pack();
        add(titleTable);

        Table table = new Table();
        table.row().size(90, 65).padTop(10);
        table.add(menuButton);
        table.add(restartButton);
        table.add(closeButton);
        table.pack();
        row();
        add(table);

        menuButton.addListener(new MenuClickListener(this, game));
        restartButton.addListener(new RestartClickListener(this, game));
        closeButton.addListener(new ResumeClickListener(this, game));
    }

    /**
     * Package-private and final, so the listeners in this package can close the window. It only
     * detaches the window from its stage.
     */
    final void dismiss() {
        remove();
    }
}

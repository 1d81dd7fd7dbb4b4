/*
 * The store screen is both a scene2d Stage and a libGDX Screen, so it draws itself and takes input
 * directly. show builds a title with the total score and one row per registered item, and it
 * attaches an open-dialog listener to available items only. Each frame, render clears the screen,
 * updates the assets, acts and draws. An opened item dialog is kept in storeDialog, which lets the
 * Back key close it instead of leaving for the main menu.
 */
package com.allaria.running.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.allaria.running.Assets;
import com.allaria.running.GameData;
import com.allaria.running.RunningGame;
import com.allaria.running.store.items.StoreItem;

import java.util.List;

public class StoreScreen extends Stage implements Screen {
    RunningGame game;
    StoreItemDialog storeDialog;

    public StoreScreen(RunningGame game) {
        this.game = game;
        Assets.getInstance().load();
    }

    @Override
    public void render(float delta) {
        // Only the colour buffer is cleared, so the stage redraws over a blank frame each time.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Assets.getInstance().update();
        this.act(Gdx.graphics.getDeltaTime());
        this.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Always uses an 800x480 virtual size, stretched over the whole window whatever its size
        // is, with the camera centered. Dialogs are sized to the same numbers.
        getViewport().setWorldSize(800, 480);
        getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // setFillParent makes this table take the stage's full 800x480 world size.
        Table table = new Table();
        table.setFillParent(true);
        Table title = new Table();

        title.add(new Label("Pig Runner Store", Assets.getInstance().getSkin().get(LabelStyle.class))).padBottom(6).padLeft(10).left();
        // The score is read once when show runs, so the label changes only when the screen is
        // shown again.
        float score = GameData.getInstance().getStoreSettings().getTotalScore();
        title.add(new Label("Total Score: " + String.format("%.0f", score), Assets.getInstance().getSkin().get("small", LabelStyle.class))).padLeft(150).right();
        table.add(title);

        List<StoreItem> storeItems = GameData.getInstance().getStoreItemRegistry().getItems();
        for (final StoreItem item : storeItems) {
            table.row().padLeft(10).padBottom(10).fillX();
            Table itemTable = new Table();
            itemTable.setBackground(Assets.getInstance().getSkin().newDrawable("storeItemBg"));
            itemTable.padTop(8).padBottom(8);
            // Unavailable items are drawn with the disabled label style, and further down they get
            // no click listener.
            Label name = new Label(item.getName(), Assets.getInstance().getSkin().get(item.isAvailable() ? "default" : "default-disabled", LabelStyle.class));
            LabelStyle smallLabel = new LabelStyle(Assets.getInstance().getSkin().get("small-disabled", LabelStyle.class));
            Label description = new Label(item.getDescription(), smallLabel);
            itemTable.add(name).width(220).padLeft(10);
            itemTable.add(description).expandX().align(Align.left);
            if (!item.isAvailable()) {
                Label purchased = new Label("purchased", smallLabel);
                purchased.setColor(new Color(0, 1, 0, 0.8f));
                // The negative top padding pulls this extra line up under the name. The row's
                // bottom padding is dropped so the item box stays compact.
                itemTable.row().padTop(-15);
                itemTable.padBottom(0);
                itemTable.add(purchased).padLeft(20).align(Align.left);
            }
            // The owned count shows only for countable items that also have a point cost.
            if (item.isCountable() && item.getPoints() > 0) {
                Label itemsOwned = new Label("items: " + item.getOwnedCount(), smallLabel);
                itemsOwned.setColor(new Color(0, 1, 0, 0.8f));
                itemTable.row().padTop(-15);
                itemTable.padBottom(0);
                itemTable.add(itemsOwned).padLeft(20).align(Align.left);
            }
            table.add(itemTable).padRight(15).expandX();

            // Only available items open a dialog on click; purchased ones are shown but do not
            // respond.
            if (item.isAvailable()) {
                itemTable.addListener(new OpenStoreItemListener(this, item));
            }
        }

        // The background is added before the item table, so it is drawn behind it; both are
        // full-size tables.
        addBackground();
        table.pack();
        addActor(table);

        // Routes input to this stage, which is how keyDown below receives Back and B.
        Gdx.input.setInputProcessor(this);
    }

    private void addBackground() {
        Image img = new Image(Assets.getInstance().getTexture("menuBg"));
        img.setScaling(Scaling.fillX);
        img.setColor(1, 1, 1, 0.1f); // cor e transparencia

        Table background = new Table();
        background.setFillParent(true);
        background.add(img);
        addActor(background);
    }

    /**
     * Back or B closes an open item dialog if storeDialog is set. Otherwise it leaves through the
     * main menu. The key is reported as handled either way.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK || keycode == Keys.B) {
            if (storeDialog != null) {
                storeDialog.dismiss();
            } else {
                game.showMainMenu();
            }
            return true;
        }
        return false;
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

}

/*
 * Shows the main menu: a background image, a bottom-right column of play, store, leaderboards and
 * achievements buttons, and a sound toggle in its own table. show builds the layout and wires each
 * button to a listener. Each listener holds this screen and reaches the game through its game
 * field. The two sound listeners flip the audio setting and call refreshSoundButton to swap the
 * icon that is shown. render calls update on the assets before it acts and draws.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.allaria.running.Assets;
import com.allaria.running.GameData;
import com.allaria.running.RunningGame;

public class MainMenuScreen extends Stage implements Screen {

    private Table buttonTable;
    private Button playButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getMenuRegion("playButton")));
    private Button leaderboardsButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getMenuRegion("leaderboardsButton")));
    private Button achievementsButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getMenuRegion("achievementsButton")));
    private Button storeButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getMenuRegion("storeButton")));
    private ImageButton soundButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getMenuRegion("soundButton")));
    private ImageButton muteButton = new ImageButton(new TextureRegionDrawable(Assets.getInstance().getMenuRegion("muteButton")));
    RunningGame game;

    public MainMenuScreen(RunningGame game) {
        super(new ExtendViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
        this.game = game;
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Assets.getInstance().update();
        act(delta);
        draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {

        // Each listener keeps a reference to this screen and reaches the game through the
        // package-visible game field.
        soundButton.addListener(new MenuSoundOnListener(this));
        muteButton.addListener(new MenuSoundOffListener(this));
        achievementsButton.addListener(new MenuAchievementsListener(this));
        leaderboardsButton.addListener(new MenuLeaderboardsListener(this));
        storeButton.addListener(new MenuStoreListener(this));
        playButton.addListener(new MenuPlayListener(this));

        addBackground();

        Table t = new Table();
        t.setFillParent(true);
        // Aligns the contents to the bottom right with 30 pixels of right padding. Play and store
        // span both columns, while leaderboards and achievements share the last row.
        t.right().padRight(30).bottom();

        t.row().padBottom(15);
        t.add(playButton).colspan(2);
        t.row().padBottom(15);
        t.add(storeButton).colspan(2);
        t.row().padBottom(10);
        t.add(leaderboardsButton).padRight(20);
        t.add(achievementsButton);
        t.pack();
        addActor(t);

        buttonTable = new Table();
        // refreshSoundButton clears and fills buttonTable, so it must run after the table is
        // created.
        refreshSoundButton();
        buttonTable.pack();
        addActor(buttonTable);

        // This stage is the only input processor, so keyDown receives the back key.
        Gdx.input.setInputProcessor(new InputMultiplexer(this));
    }

    private void addBackground() {
        Image bg = new Image(Assets.getInstance().get("data/image/menuBg.jpg", Texture.class));
        // Scaling.fillX scales the image to the full available width while keeping its aspect
        // ratio.
        bg.setScaling(Scaling.fillX);
        Table t = new Table();
        t.setFillParent(true);
        t.add(bg);
        addActor(t);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back or B quits through the game; other keys are left unconsumed.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.B) {
            game.exitGame();
            return true;
        }
        return false;
    }

    final void refreshSoundButton() {
        buttonTable.clear();
        // When audio is off the mute icon shows, and its listener turns audio on. When audio is on
        // the sound icon shows, and its listener turns audio off.
        buttonTable.add(!GameData.getInstance().getSettings().isAudioEnabled() ? muteButton : soundButton).padLeft(10).padBottom(10);
    }

}

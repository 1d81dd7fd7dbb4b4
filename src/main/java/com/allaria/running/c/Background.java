/*
 * Scrolling backdrop that draws two copies of one texture side by side near the camera. Each frame
 * of play the copies drift slowly left, and they jump a tile to the right once they fall behind.
 */
package com.allaria.running.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.allaria.running.Assets;
import com.allaria.running.screens.GameScreen;

public class Background extends GameActor {
	private int tileWidth = 100;
	private int tileIndex = 0;
	private float scrollOffset;
	private float tileHeight = 60;
	private TextureRegion texture;
	private GameScreen screen;

	public Background(GameScreen screen) {
		this.screen = screen;
		this.texture = Assets.get().texture("bg");
		// Integer pixel sizes are divided before the result becomes a float. For example,
		// 1080*180/1920 gives 101.
		tileHeight = Gdx.graphics.getHeight() * 180 / Gdx.graphics.getWidth();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (screen.isPlaying()) {
			// The offset grows only while playing, so the tiles drift left at 3 units per second
			// relative to the camera.
			scrollOffset += 3 * delta;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float x = tileWidth * tileIndex + getStage().getCamera().position.x - scrollOffset;
		float y = getStage().getCamera().position.y - screen.getAspectRatio() * 50;

		// The left tile is shifted 0.1 right, so it overlaps the right tile slightly.
		batch.draw(texture, x - tileWidth + .1f, y, tileWidth, tileHeight);
		batch.draw(texture, x, y, tileWidth, tileHeight);

		// Once the right tile's left edge is more than 50 left of the camera centre, tileIndex
		// moves both tiles 100 units right.
		if (x + 50 < getStage().getCamera().position.x) {
			tileIndex += 1;
		}
	}
}

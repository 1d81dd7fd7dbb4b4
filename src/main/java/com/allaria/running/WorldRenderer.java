/*
 * Plays one explosion at a time. showExplosion stores a world position and restarts the clock, and
 * each render() projects that point to screen pixels through the game screen's camera and draws
 * the image grown and faded until the time runs out.
 */
package com.allaria.running;

import com.allaria.running.screens.GameScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Draws over the game's stage, in screen pixels: the explosion where the ball died, which grows and
 * fades out in half a second.
 */
public class WorldRenderer {
    private static final float EXPLOSION_TIME = 0.5f;

    private final GameScreen screen;
    private final TextureRegion explosion;
    private final Vector2 explosionAt = new Vector2();
    /**
     * Starts at the limit, so nothing is drawn until showExplosion is called.
     */
    private float explosionTime = EXPLOSION_TIME;

    public WorldRenderer(GameScreen screen) {
        this.screen = screen;
        explosion = Assets.get().texture("explosion");
    }

    public void showExplosion(Vector2 position) {
        explosionAt.set(position);
        explosionTime = 0;
    }

    public void render(SpriteBatch batch, float delta) {
        if (explosionTime < EXPLOSION_TIME) {
            Vector3 at = screen.getCamera().project(new Vector3(explosionAt, 0));
            // 40 pixels at the start, 140 at 0.25 s and nearly 240 at the end.
            float size = 40 + 400 * explosionTime;
            batch.setColor(1, 1, 1, 1 - explosionTime / EXPLOSION_TIME);
            batch.draw(explosion, at.x - size / 2, at.y - size / 2, size, size);
            // Back to opaque white so later draws on the batch are not faded.
            batch.setColor(1, 1, 1, 1);
            // Advanced after the draw, so the first frame shows the explosion at size 40 and fully
            // opaque.
            explosionTime += delta;
        }
    }
}

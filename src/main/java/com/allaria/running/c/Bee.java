/*
 * Flying hazard that starts 13 to 20 units above the given y with a small random leftward push. It
 * bobs by reversing a random vertical force whenever its vertical speed reaches ±2. All bees share
 * one static animation, so loadAnimation must run before any bee is drawn.
 */
package com.allaria.running.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.allaria.running.Assets;
import com.allaria.running.screens.GameScreen;

public class Bee extends Hazard {

    private static Animation<TextureRegion> flyAnimation;

    private float stateTime = 0;
    private int direction = 1;
    private int speedLimit = 2;

    public Bee(World world, float x, float y) {
        super(world, x, y);

        setWidth(radius * 2);
        setHeight(radius * 2);

        // MathUtils.random(int, int) includes both ends, so the lift is a whole number from 13 to
        // 20.
        body.setTransform(x, y + MathUtils.random(13, 20), 0);
        body.applyForceToCenter(-MathUtils.random(0.0f, 2.5f), 0, true);
    }

    public static void loadAnimation() {
        // Three frames of 0.06 s each loop every 0.18 s.
        flyAnimation = new Animation<TextureRegion>(0.06f, Assets.get().frames("bee", 3), PlayMode.LOOP);
    }

    public void act(float delta) {
        super.act(delta);

        if (body.getLinearVelocity().y >= speedLimit) {
            direction = -1;
        } else if (body.getLinearVelocity().y <= -speedLimit) {
            direction = 1;
        }

        // Each step applies a random force from 0 to 0.4 in the current direction.
        body.applyForceToCenter(0, direction * MathUtils.random(0.0f, 0.4f), true);
    }

    public void draw(Batch batch, float parentAlpha) {
        Vector2 position = body.getPosition();

        // The stage must be the GameScreen. Animation time stops while it is paused, so the wings
        // freeze.
        if (!((GameScreen) getStage()).isPaused())
            stateTime += Gdx.graphics.getDeltaTime();

        float angle = body.getAngle() * MathUtils.radiansToDegrees;
        batch.draw(flyAnimation.getKeyFrame(stateTime, true), position.x - radius, position.y - radius, radius, radius, getWidth(), getHeight(), 1.2f, 1.2f, angle);
    }
}

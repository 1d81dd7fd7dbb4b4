/*
 * Draws a shield image 1.6 times the ball's size, centred on the ball's body every frame, and
 * registers itself as the ball's death listener when built. When onDeath is called it spends a
 * stored shield through StoreSettings and leaves the stage; it also leaves once the ball has no
 * parent.
 */
package com.allaria.running.actors;

import com.allaria.running.Assets;
import com.allaria.running.GameData;
import com.allaria.running.c.Ball;
import com.allaria.running.c.DeathListener;
import com.allaria.running.screens.GameScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A shield round the ball that takes one hit in its place, spends one of the stored shields and is
 * gone.
 */
public class Shield extends Actor implements DeathListener {
    private final Ball ball;
    private final Sprite sprite;

    public Shield(GameScreen screen, Ball ball) {
        this.ball = ball;
        ball.setDeathListener(this);
        sprite = new Sprite(Assets.get().texture("shield"));
        sprite.setSize(ball.getWidth() * 1.6f, ball.getHeight() * 1.6f);
    }

    @Override
    public void onDeath() {
        GameData.getInstance().getStoreSettings().useShield();
        remove();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (ball.getParent() == null) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Read from the ball's Box2D body rather than from the actor, so the shield follows the
        // physics position in world units.
        Vector2 position = ball.getBody().getPosition();
        sprite.setCenter(position.x, position.y);
        sprite.draw(batch);
    }
}

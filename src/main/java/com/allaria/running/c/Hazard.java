/*
 * Creates a dynamic circle of radius 1.5 with no gravity and category 8, and draws its sprite at
 * the body's current position each frame. onCollision zeroes its speed after a contact with a
 * ball.
 */
package com.allaria.running.c;

import com.allaria.running.Assets;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A floating circle that kills the ball on contact, resting on the ground at the given height.
 * Gravity does not pull it, so only forces move it. It is category 8: a ball that has dropped bit 8
 * from its mask, after a shield's hit or as a continued copy, passes through it, not the ground.
 */
public class Hazard extends GameActor {
    protected float radius = 1.5f;

    public Hazard(World world, float x, float y) {
        this.world = world;
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.gravityScale = 0;
        // The centre is raised by the radius: for y = 5 it sits at 6.5, so the circle's bottom
        // touches height 5.
        bodyDef.position.set(x, y + radius);
        body = world.createBody(bodyDef);

        CircleShape circle = new CircleShape();
        circle.setRadius(radius);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        fixtureDef.density = 1f;
        fixtureDef.filter.categoryBits = 8;
        Fixture fixture = body.createFixture(fixtureDef);
        circle.dispose();
        // User data on both fixture and body lets code holding either one get back to this actor.
        fixture.setUserData(this);
        body.setUserData(this);

        sprite = new Sprite(Assets.get().texture("hazard"));
        sprite.setSize(radius * 2, radius * 2);
    }

    /**
     * The ball's hit does not push it away, so a ball that passes through it after a shield's hit,
     * or a copy built above it, leaves it behind.
     */
    @Override
    public void onCollision(GameActor actor, float collisionSpeed) {
        if (actor instanceof Ball) {
            // Only the linear velocity is cleared; any spin from the contact stays.
            body.setLinearVelocity(0, 0);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Vector2 position = body.getPosition();
        // Follows the body each frame, because forces and contacts can move it.
        sprite.setPosition(position.x - radius, position.y - radius);
        sprite.draw(batch);
    }
}

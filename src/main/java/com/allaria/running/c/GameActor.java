/*
 * Base for actors that own a Box2D body and a sprite. Each act checks whether the actor should go
 * and, if so, posts one release to the application for the next frame. release() removes the actor
 * and destroys its body; subclasses override it to do more, such as returning to a pool.
 */
package com.allaria.running.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that may have a Box2D body. Once destroyed, its right edge (body x plus width) left 100
 * units behind the camera, or forced
 * to update as its screen is left, it leaves the stage and its body the world. That happens at the
 * start of the next frame, outside the world's step and the stage's loops, so a subclass can still
 * use its body for the rest of its act.
 */
public abstract class GameActor extends Actor {
    protected World world;
    protected Body body;
    protected Sprite sprite;
    private boolean destroyed;
    private boolean forceUpdate;
    /**
     * True from the moment a release is posted until it has run, so an actor that stays eligible
     * for several acts posts only one.
     */
    private boolean releasing;

    /**
     * Called from the world's step with the strength of the contact; nothing happens by default.
     */
    public void onCollision(GameActor actor, float collisionSpeed) {
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!releasing && (destroyed || forceUpdate || isBehindCamera())) {
            releasing = true;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    release();
                    releasing = false;
                }
            });
        }
    }

    private boolean isBehindCamera() {
        // Camera at 300, body at 150 and width 40 give 110, which is over 100, so the actor is
        // released; both a body and a stage are needed.
        return body != null && getStage() != null && getStage().getCamera().position.x - body.getPosition().x - getWidth() > 100;
    }

    protected void release() {
        remove();
        if (body != null) {
            world.destroyBody(body);
        }
    }
}

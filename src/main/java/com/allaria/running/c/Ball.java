/*
 * Player ball: a Box2D circle pushed forward each frame that jumps up to maxJumps times between
 * ground contacts, leaves a fading trail and counts coins and boxes into a score. Its contact
 * listener passes every post-solve impulse to both GameActors and resets the jump count on Ground.
 * A hazard hit either goes to a one-shot DeathListener, with hazard collision briefly removed, or
 * costs a life. Falling too far behind the camera also ends the run. copy() builds a fresh body at
 * the last position and carries the counts over.
 */
package com.allaria.running.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.allaria.running.Assets;
import com.allaria.running.c.a.Ground;
import com.allaria.running.screens.GameScreen;

public class Ball extends GameActor {

    /**
     * Jumps used since the last Ground contact. beginContact resets it to 0, and jump() refuses
     * once it reaches maxJumps.
     */
    int jumpCount = 0;

    private int maxJumps = 2;
    private Vector2 lastPosition = new Vector2();
    private float radius = 2.3f;
    private int trailIndex;
    /**
     * Index of the newest trail point. -1 means nothing is recorded yet, so drawTrail draws
     * nothing. updateTrail keeps it odd: 1, 3, up to 19.
     */
    private int trailHead = -1;
    private int coins = 0;
    private int boxes = 0;
    /**
     * A normal hazard death takes one life and explodes at zero, so with this starting value the
     * first hit is fatal.
     */
    private int lives = 1;
    private boolean finished = false;
    /**
     * One-shot listener: the next hazard hit uses it, then onDeath clears it.
     */
    private DeathListener deathListener = null;
    private boolean cloned = false;
    /**
     * When false, act skips the check for falling behind. The hazard-collision toggles switch it.
     */
    private boolean autoFinish = true;

    private GameScreen screen;
    private Sound explosionSound, jumpSound, hitSound;
    private Vector2[] trailPoints;
    private Sprite trailSprite;

    public Ball(final GameScreen gameScreen, World world) {
        this(gameScreen, world, 40);
    }

    public Ball(final GameScreen gameScreen, World world, float startX) {
        this.world = world;
        screen = gameScreen;
        setWidth(radius * 2);
        setHeight(radius * 2);

        // Create a circle shape and set its radius
        CircleShape circle = new CircleShape();
        circle.setRadius(radius);

        // Create a fixture definition to apply our shape to
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1f;
        fixtureDef.friction = 1f;
        fixtureDef.restitution = 0.4f; // Make it bounce a little bit
        // In Box2D, fixtures that share a negative group index never collide, so a ball and its
        // copy pass through each other.
        fixtureDef.filter.groupIndex = -1;
        // disableHazardCollision and enableHazardCollision toggle mask bit 8 on this fixture.
        fixtureDef.filter.categoryBits = 2;
        fixtureDef.shape = circle;

        // Create our body definition
        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyDef.BodyType.DynamicBody;
        ballBodyDef.position.set(startX, 15);

        // Create a ball from the body defintion and add it to the world
        body = this.world.createBody(ballBodyDef);
        Fixture fixture = body.createFixture(fixtureDef);
        // The fixture carries this ball as user data, so postSolve can hand it to the other
        // actor's onCollision.
        fixture.setUserData(this);
        body.setUserData(this);

        // Apply one time impulse
        body.applyLinearImpulse(new Vector2(80 * radius, 0), body.getPosition(), true);

        // Set contact listener
        world.setContactListener(new ContactListener() {
            // A world keeps only one contact listener, so building another Ball in this world, as
            // copy does, replaces this one.
            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            // Both fixtures must hold a GameActor. Each actor then receives the other actor and
            // the first normal impulse, which onCollision treats as collision speed.
            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
                if (contact.getFixtureA().getUserData() instanceof GameActor
                        && contact.getFixtureB().getUserData() instanceof GameActor) {
                    ((GameActor) contact.getFixtureA().getUserData()).onCollision(((GameActor) contact.getFixtureB().getUserData()), impulse.getNormalImpulses()[0]);
                    ((GameActor) contact.getFixtureB().getUserData()).onCollision(((GameActor) contact.getFixtureA().getUserData()), impulse.getNormalImpulses()[0]);
                }
            }

            @Override
            public void endContact(Contact contact) {
            }

            // Any contact between this ball's first fixture and a Ground fixture, while the ball
            // is alive, restores both jumps.
            @Override
            public void beginContact(Contact contact) {
                if (isPlayerContact(contact)) {
                    jumpCount = 0;
                }
            }
        });

        // These assets must already be loaded when a Ball is built.
        explosionSound = Assets.get().asset("data/sound/explosion.ogg", Sound.class);
        jumpSound = Assets.get().asset("data/sound/jump.ogg", Sound.class);
        hitSound = Assets.get().asset("data/sound/hit.ogg", Sound.class);

        // Twenty points start at (-10, -10) until updateTrail overwrites them. The even length
        // keeps the head, which moves two at a time, odd.
        trailPoints = new Vector2[20];
        for (int i = 0; i < trailPoints.length; i++)
            trailPoints[i] = new Vector2(-10, -10);

        // The sprite is the 2*radius square scaled 1.2 about its centre, so it draws slightly
        // larger than the physics circle.
        sprite = new Sprite(Assets.get().texture("pig"));
        sprite.setSize(getWidth(), getHeight());
        sprite.setOrigin(radius, radius);
        sprite.setScale(1.2f);

        trailSprite = new Sprite(Assets.get().texture("trail"));
        trailSprite.setSize(getWidth(), getHeight());
        trailSprite.setOrigin(radius, radius);
    }

    /**
     * With the default of 2, the ball can jump once from the ground and once in the air. The
     * horizontal kick is 40*jumpCount: 0 on the first jump and 40 on the second. The vertical part
     * offsets the current vertical speed: falling at -10 gives 350+150 = 500, and rising at 4
     * gives 290.
     */
    public void jump() {
        if (jumpCount < maxJumps) {
            body.applyLinearImpulse(new Vector2(40 * jumpCount, 350f - (15 * body.getLinearVelocity().y)), body.getPosition(), true);
            jumpCount++;
            jumpSound.play();
        }
    }

    /**
     * Matches the body's first fixture, the one made in the constructor. A dead ball never counts
     * as landing.
     */
    private boolean isPlayerContact(Contact contact) {
        return isAlive() && (contact.getFixtureA() == body.getFixtureList().get(0) || contact.getFixtureB() == body.getFixtureList().get(0))
                && (contact.getFixtureA().getUserData() instanceof Ground || contact.getFixtureB().getUserData() instanceof Ground);
    }

    private void keepMoving(float delta) {
        // The step is capped at 0.02 s, so the push is at most 48 per frame.
        float timeStep = Math.min(0.02f, delta);
        // The push stops once horizontal speed reaches 15 + progress/700 (17 at progress 1400) or
        // jumpCount goes above 2.
        if (jumpCount <= 2 && body.getLinearVelocity().x < (15 + getProgress() / 700)) {
            body.applyForceToCenter(timeStep * 2400, 0, true);
        }
    }

    /**
     * Measured from the position saved in act, so it reads -40 before the first act. A copy that
     * starts further along still measures from 40.
     */
    public float getProgress() {
        return lastPosition.x - 40; // the ball starts at x=40
    }

    /**
     * Each box is worth 10 and each coin 5, and progress is added at a fiftieth rounded to one
     * decimal. For example, 2 boxes, 3 coins and progress 500 give 20 + 15 + 100/10 = 45.
     */
    public float getScore() {
        return boxes * 10 + coins * 5 + MathUtils.roundPositive(getProgress() * .2f) / 10f;
    }

    public Body getBody() {
        return body;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The trail is drawn first so the ball sprite covers it.
        drawTrail(batch, parentAlpha);
        batch.setColor(Color.WHITE);

        // get the ball's position and angle within the world
        Vector2 position = body.getPosition();
        float angle = body.getAngle() * MathUtils.radiansToDegrees;

        batch.setColor(Color.WHITE);
        sprite.setPosition(position.x - radius, position.y - radius);
        // The sprite turns at a quarter of the body's rotation.
        sprite.setRotation(angle / 4);
        sprite.draw(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // updateTrail must run before lastPosition is overwritten, because it takes the midpoint
        // between last frame's position and the current one.
        updateTrail();
        lastPosition.set(body.getPosition());
        keepMoving(delta);
        // Falling more than 48 units behind the camera ends the run. This check is off while
        // hazard collision is disabled.
        if (autoFinish && isAlive() && screen.getCamera().position.x - body.getPosition().x > 48) {
            startFinish();
        }
    }

    /**
     * Only this path sets finished, so isFinished tells falling behind apart from a hazard death.
     */
    private void startFinish() {
        finished = true;
        explode();
    }

    private void updateTrail() {
        // Wrapping takes the head from 19 to 21 - 20 = 1. Since it starts at -1 and the length is
        // even, it stays odd, so trailHead - 1 is never below 0.
        trailHead += 2;

        if (trailHead >= trailPoints.length) {
            trailHead -= trailPoints.length;
        }
        // One point with only one ball = looks bad
        // we will fake a move by adding a old position and the new
        trailPoints[trailHead - 1].set((body.getPosition().x + lastPosition.x) / 2, (body.getPosition().y + lastPosition.y) / 2);
        trailPoints[trailHead].set(body.getPosition());
    }

    private void drawTrail(Batch batch, float parentAlpha) {
        if (trailHead >= 0) {
            // Walks back from the newest point, wrapping below 0. Alpha falls from 1 for the
            // newest point to 1 - 19/20 = 0.05 for the oldest.
            for (int i = 0; i < trailPoints.length; i++) {
                trailIndex = trailHead - i;
                if (trailIndex < 0) {
                    trailIndex += trailPoints.length;
                }

                Vector2 point = trailPoints[trailIndex];

                trailSprite.setColor(1, 1, 1, 1 - ((float) i / trailPoints.length));
                trailSprite.setPosition(point.x - radius, point.y - radius);
                trailSprite.draw(batch);
            }
        }
    }

    public void addCoin() {
        coins++;
    }

    public int getCoins() {
        return coins;
    }

    @Override
    public void onCollision(GameActor actor, float collisionSpeed) {
        // The hazard check is separate from the sound checks below, so one contact can both kill
        // and play a hit sound.
        if (actor instanceof Hazard) { // kill on impact
            Gdx.app.log("Ball", "dead");
            onDeath();
        }
        // Ground hits above 120 play at speed/400 and box hits above 16 at speed/100, clamped to
        // 0..1. For example, a ground hit at 200 plays at 0.5.
        if (collisionSpeed > 120 && actor instanceof Ground) {
            playHitSound(collisionSpeed, 400);
        } else if (collisionSpeed > 16 && actor instanceof Box) {
            playHitSound(collisionSpeed, 100);
        }
    }

    private void playHitSound(float collisionSpeed, float speedLimit) {
        hitSound.play(MathUtils.clamp(collisionSpeed / speedLimit, 0f, 1f));
    }

    private void onDeath() {
        // death handled by the listener, hazard collision comes back later
        if (deathListener != null) {
            // Hazard collision is off while the listener runs, and a Timer turns it back on 1.5 s
            // later. The listener is cleared, so the next hit takes the normal path.
            disableHazardCollision();
            deathListener.onDeath();
            deathListener = null;

            Timer.schedule(new Task() {
                @Override
                public void run() {
                    enableHazardCollision();
                }
            }, 1.5f);
        } else {
            // normal death
            lives--;
            if (lives == 0) {
                explode();
            }
        }
    }

    private void explode() {
        explosionSound.play();
        screen.renderer.showExplosion(body.getPosition());
        setDestroyed(true);
        screen.onDeath();
        // lives is zeroed only after screen.onDeath, so on the falling-behind path isAlive still
        // returns true while the screen handles the death.
        lives = 0;
    }

    public boolean isAlive() {
        return lives > 0;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setMaxJumps(int value) {
        this.maxJumps = value;
    }

    public void disableHazardCollision() {
        autoFinish = false;
        // Keep hazards from detecting the ball
        Fixture fixture = body.getFixtureList().get(0);
        Filter fixtureFilter = fixture.getFilterData();
        // Clearing bit 8 stops contacts with category 8, the hazards. autoFinish is off meanwhile, so
        // falling behind cannot end the run.
        fixtureFilter.maskBits &= ~8;
        fixture.setFilterData(fixtureFilter);
    }

    public void enableHazardCollision() {
        // Also turns the falling-behind check back on. onDeath's timer calls this 1.5 s after
        // disableHazardCollision.
        autoFinish = true;
        // Hazards detect the ball again
        Fixture fixture = body.getFixtureList().get(0);
        Filter fixtureFilter = fixture.getFilterData();
        fixtureFilter.maskBits |= 8;
        fixture.setFilterData(fixtureFilter);
    }

    public void setDeathListener(DeathListener listener) {
        this.deathListener = listener;
    }

    /**
     * The copy gets a new body at height 15 and the constructor's starting impulse. Lives,
     * jumpCount and the death listener start fresh, and it takes over the world's contact
     * listener.
     */
    public Ball copy() {
        Ball ball = new Ball(screen, world, lastPosition.x);
        ball.setMaxJumps(maxJumps);
        ball.boxes = boxes;
        ball.coins = coins;
        ball.cloned = true;
        return ball;
    }

    public boolean isCloned() {
        return cloned;
    }

    public void addBox() {
        boxes++;
    }
}

/*
 * Implements the libGDX Sound interface with methods that do nothing. Every play and loop variant
 * returns the sound id 0, and every stop, pause, resume, setter and dispose method has an empty
 * body. Callers can hold and call a Sound object and no audio is produced.
 */
package com.allaria.running.audio;

import com.badlogic.gdx.audio.Sound;

public class NullSound implements Sound {
    @Override
    public long play() {
        // Returns 0 rather than a real instance id, so any id later passed to stop, setPitch or
        // the other id-based methods matches nothing, and those methods ignore it anyway.
        return 0;
    }

    @Override
    public long play(float volume) {
        return 0;
    }

    @Override
    public long play(float volume, float pitch, float pan) {
        return 0;
    }

    @Override
    public long loop() {
        return 0;
    }

    @Override
    public long loop(float volume) {
        return 0;
    }

    @Override
    public long loop(float volume, float pitch, float pan) {
        return 0;
    }

    @Override
    public void stop() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void stop(long soundId) {

    }

    @Override
    public void setLooping(long soundId, boolean looping) {

    }

    @Override
    public void setPitch(long soundId, float pitch) {

    }

    @Override
    public void setVolume(long soundId, float volume) {

    }

    @Override
    public void setPan(long soundId, float volume, float pan) {

    }

    public void setPriority(long soundId, int priority) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause(long soundId) {

    }

    @Override
    public void resume(long soundId) {

    }

}

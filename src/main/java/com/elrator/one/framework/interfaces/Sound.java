/*
 * Short sound effect that reports its length, plays at a relative volume and is released with
 * dispose.
 */
package com.elrator.one.framework.interfaces;

public interface Sound {
    public float length();

    public void play(float relVol);

    public void dispose();
}

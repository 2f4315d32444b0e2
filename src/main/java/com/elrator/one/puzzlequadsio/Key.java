/*
 * Holds the data of one key and has no methods: size and speed as 2D vectors, current and starting
 * positions as 3D vectors, label strings, timers, flags, sounds and a hit area. Its fields are
 * public or package-private, so other classes in this package read and write them directly.
 */
package com.elrator.one.puzzlequadsio;

import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.HitArea;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Sound;
import com.elrator.one.framework.managers.FontManager;

import java.util.List;

public class Key {
    public final static float FAR = 50;
    /**
     * The eleven int codes from NONE to HIDING have distinct values from 0 to 10, so a plain ==
     * comparison tells them apart.
     */
    public final static int NONE = 0;
    public final static int SHOW_FROM_LEFT = 1;
    public final static int SHOW_FROM_RIGHT = 2;
    public final static int SHOW_FROM_UP = 3;
    public final static int SHOW_FROM_DOWN = 4;
    public final static int HIDE_TO_LEFT = 5;
    public final static int HIDE_TO_RIGHT = 6;
    public final static int HIDE_TO_UP = 7;
    public final static int HIDE_TO_DOWN = 8;
    public final static int SHOWING = 9;
    public final static int HIDING = 10;
    public Vector2D size;
    public Vector2D speed;
    public Vector3D position;
    public Vector3D position0;
    int key;
    FontManager keyValue;
    public String keyValue0;
    public String keyValue1;
    public boolean isHidden;
    public boolean isShowed;

    public boolean isActive;
    Orthographic view;
    float touchX,touchY;
    Geometry button;
    boolean isReadyToPlayIntroSound;
    boolean isReadyToPlayRipSound;
    List<Sound> sounds;
    float timeToShow;
    float timeToHide;
    float waitToHide;
    /**
     * Each wait value is paired with a Backup field of the same float type.
     */
    float waitToHideBackup;
    float waitToShow;
    float waitToShowBackup;
    int showFrom;
    int hideTo;
    boolean isHiding;
    boolean isShowing;
    public boolean switchValue;
    boolean isSwitch;
    boolean isReadyToSwitch;
    public boolean isCapsChangeable;
    public HitArea hitArea;
}

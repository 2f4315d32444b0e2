package com.elrator.one.puzzlequads;

import com.elrator.one.framework.GLGame;

/**
 * All behaviour comes from GLGame; this subclass only supplies the concrete activity.
 */
public class MainActivity extends GLGame {
}

/*
 * Activity whose behavior comes entirely from GLGame, since it adds nothing.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.GLGame;

public class MainActivity extends GLGame {
}

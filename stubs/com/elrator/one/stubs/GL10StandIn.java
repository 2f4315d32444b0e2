package com.elrator.one.stubs;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the renderer: under Robolectric no GL thread ever gets a surface, so the host hands
 * the game's GL callbacks this GL10. Every call draws nothing; glGenTextures hands out fresh ids
 * and glGetError answers GL_NO_ERROR.
 */
public class GL10StandIn {
	public static GL10 create() {
		final int[] lastId = {0};
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							ids[(Integer) args[2] + i] = ++lastId[0];
						}
					}
					if (method.getName().equals("glGetString")) {
						return "";
					}
					return method.getReturnType() == int.class ? GL10.GL_NO_ERROR : null;
				});
	}
}

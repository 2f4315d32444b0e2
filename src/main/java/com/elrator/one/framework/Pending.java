/*
 * Holds a score type and a time value, one entry of StoredData's pending list.
 */
package com.elrator.one.framework;

public class Pending {

	public int scoreType;
	public float timeToSubmit;
	
	public Pending(int type,float time) {
		this.scoreType = type;
		this.timeToSubmit = time;
	}
}

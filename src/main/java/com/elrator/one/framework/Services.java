/*
 * Button and sign-in flags plus a click count as public fields with no logic; StoredData creates
 * one.
 */
package com.elrator.one.framework;

public class Services {
	
	public boolean isGameServicesSignInButtonEnable;
	public boolean isGameServicesSignOutButtonEnable;
	public boolean isClicked;
	public boolean isSignedOut;
	public int clicked;
	
}

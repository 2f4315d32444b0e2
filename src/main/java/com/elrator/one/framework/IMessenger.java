/*
 * Carries a Services instance created for each messenger and a goBuy flag.
 */
package com.elrator.one.framework;

public class IMessenger {
    public Services services;
    public boolean goBuy;

    public IMessenger(){
        services = new Services();
    }
}

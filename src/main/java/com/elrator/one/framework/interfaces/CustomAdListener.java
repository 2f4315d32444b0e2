package com.elrator.one.framework.interfaces;

public interface CustomAdListener {
    /**
     * The flag is a boxed Boolean, so an implementation may be handed null.
     */
    public void callback(Boolean boolVar);
}

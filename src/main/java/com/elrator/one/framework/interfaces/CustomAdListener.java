/*
 * One-method callback that passes a Boolean result back to whoever registered it.
 */
package com.elrator.one.framework.interfaces;

public interface CustomAdListener {
    public void callback(Boolean boolVar);
}

/*
 * Android Handler subclass holding a Context and a CustomAdListener assigned through
 * setOnListener; it defines no message handling of its own.
 */
package com.elrator.one.framework;

import android.content.Context;
import android.os.Handler;

import com.elrator.one.framework.interfaces.CustomAdListener;

class Listener extends Handler {
   CustomAdListener listen;
   Context context;

    public Listener(Context context) {
        this.context = context;
    }

    public Listener(Context context, Object object) {}

    public void setOnListener(CustomAdListener customAdListener) {
        listen = customAdListener;
    }
}

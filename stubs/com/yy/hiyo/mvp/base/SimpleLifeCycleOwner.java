// Stand-in for the mvp library's lifecycle owner of a view: resumed when made, destroyed when the
// view leaves its window.
package com.yy.hiyo.mvp.base;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class SimpleLifeCycleOwner implements LifecycleOwner {
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public static SimpleLifeCycleOwner of(View view) {
        SimpleLifeCycleOwner owner = new SimpleLifeCycleOwner();
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                v.removeOnAttachStateChangeListener(this);
            }
        });
        return owner;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}

package com.google.firebase.m;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Wires the heartbeat provider into the component system. Each call to a(sdkName) reads one
 * timestamp and asks for the SDK check and the global check.
 */
public class d_2 implements f {
    private static final ThreadFactory b = runnable -> new Thread(runnable, "heartbeat-information-executor");
    private Provider<g> a;

    private d_2(Context context, Set<e> set) {
        // The pool has zero core threads and at most one thread, so queued tasks run one at a
        // time. An idle thread exits after 30 seconds.
        this(new Lazy<>(() -> g.a(context)), set,
                new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), b));
    }

    d_2(Provider<g> provider, Set<e> set, Executor executor) {
        a = provider;
    }

    public static Component<f> a() {
        Component.Builder<f> builder = Component.builder(f.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.setOf(e.class));
        builder.factory(container -> new d_2(container.get(Context.class), container.setOf(e.class)));
        return builder.build();
    }

    // Combines the SDK-specific and the global heartbeat checks into one code.
    @Override
    public f.a_2 a(String sdkName) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both checks share one timestamp, so they judge the same instant.
        boolean sdkHeartBeat = a.get().a(sdkName, currentTimeMillis);
        boolean globalHeartBeat = a.get().a(currentTimeMillis);
        // The combined case must be tested first, or GLOBAL or SDK would hide it.
        if (sdkHeartBeat && globalHeartBeat) {
            return f.a_2.COMBINED;
        }
        if (globalHeartBeat) {
            return f.a_2.GLOBAL;
        }
        if (sdkHeartBeat) {
            return f.a_2.SDK;
        }
        return f.a_2.NONE;
    }
}

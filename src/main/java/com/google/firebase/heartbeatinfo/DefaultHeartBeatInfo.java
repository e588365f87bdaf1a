package com.google.firebase.heartbeatinfo;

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
 * Wires the heartbeat provider into the component system. Each call to getHeartBeatCode(sdkName)
 * reads one timestamp and asks for the SDK check and the global check.
 */
public class DefaultHeartBeatInfo implements HeartBeatInfo {
    private static final ThreadFactory THREAD_FACTORY =
            runnable -> new Thread(runnable, "heartbeat-information-executor");
    private Provider<HeartBeatInfoStorage> storageProvider;

    private DefaultHeartBeatInfo(Context context, Set<HeartBeatConsumer> consumers) {
        // The pool has zero core threads and at most one thread, so queued tasks run one at a
        // time. An idle thread exits after 30 seconds.
        this(new Lazy<>(() -> HeartBeatInfoStorage.getInstance(context)), consumers,
                new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                        THREAD_FACTORY));
    }

    DefaultHeartBeatInfo(Provider<HeartBeatInfoStorage> provider, Set<HeartBeatConsumer> consumers,
            Executor executor) {
        storageProvider = provider;
    }

    public static Component<HeartBeatInfo> component() {
        Component.Builder<HeartBeatInfo> builder = Component.builder(HeartBeatInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.setOf(HeartBeatConsumer.class));
        builder.factory(container -> new DefaultHeartBeatInfo(container.get(Context.class),
                container.setOf(HeartBeatConsumer.class)));
        return builder.build();
    }

    // Combines the SDK-specific and the global heartbeat checks into one code.
    @Override
    public HeartBeat getHeartBeatCode(String sdkName) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both checks share one timestamp, so they judge the same instant.
        boolean sdkHeartBeat =
                storageProvider.get().shouldSendSdkHeartBeat(sdkName, currentTimeMillis);
        boolean globalHeartBeat =
                storageProvider.get().shouldSendGlobalHeartBeat(currentTimeMillis);
        // The combined case must be tested first, or GLOBAL or SDK would hide it.
        if (sdkHeartBeat && globalHeartBeat) {
            return HeartBeat.COMBINED;
        }
        if (globalHeartBeat) {
            return HeartBeat.GLOBAL;
        }
        if (sdkHeartBeat) {
            return HeartBeat.SDK;
        }
        return HeartBeat.NONE;
    }
}

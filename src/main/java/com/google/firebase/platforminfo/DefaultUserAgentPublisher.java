package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String libraryUserAgent;
    private final GlobalLibraryVersionRegistrar globalRegistrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> set,
            GlobalLibraryVersionRegistrar globalRegistrar) {
        // The set is joined once here. Later changes to it don't change the stored string.
        libraryUserAgent = toUserAgent(set);
        this.globalRegistrar = globalRegistrar;
    }

    // Joins the entries as "first/second" pairs separated by spaces.
    private static String toUserAgent(Set<LibraryVersion> set) {
        // For example, entries ("x", "1") and ("y", "2") give "x/1 y/2", and an empty set gives
        // "".
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion library = iterator.next();
            builder.append(library.getLibraryName());
            builder.append('/');
            builder.append(library.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(container -> new DefaultUserAgentPublisher(
                container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance()));
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // The second group is appended only when it has entries, so the result never ends in a
        // space.
        if (globalRegistrar.getRegisteredVersions().isEmpty()) {
            return libraryUserAgent;
        }
        return libraryUserAgent + " " + toUserAgent(globalRegistrar.getRegisteredVersions());
    }
}

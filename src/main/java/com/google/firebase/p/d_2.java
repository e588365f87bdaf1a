package com.google.firebase.p;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class d_2 implements i {
    private final String a;
    private final e b;

    d_2(Set<g> set, e b) {
        // The set is joined once here. Later changes to it don't change the stored string.
        a = a(set);
        this.b = b;
    }

    // Joins the entries as "first/second" pairs separated by spaces.
    private static String a(Set<g> set) {
        // For example, entries ("x", "1") and ("y", "2") give "x/1 y/2", and an empty set gives
        // "".
        StringBuilder builder = new StringBuilder();
        Iterator<g> iterator = set.iterator();
        while (iterator.hasNext()) {
            g library = iterator.next();
            builder.append(library.a());
            builder.append('/');
            builder.append(library.b());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public static Component<i> b() {
        Component.Builder<i> builder = Component.builder(i.class);
        builder.add(Dependency.setOf(g.class));
        builder.factory(container -> new d_2(container.setOf(g.class), e.b()));
        return builder.build();
    }

    @Override
    public String a() {
        // The second group is appended only when it has entries, so the result never ends in a
        // space.
        if (b.a().isEmpty()) {
            return a;
        }
        return a + " " + a(b.a());
    }
}

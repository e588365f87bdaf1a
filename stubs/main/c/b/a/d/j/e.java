// Stand-in for the success listener of Google Play services' tasks (shrunk name, served by no
// registry): the Firebase Instance ID stand-in hands its result to it.
package c.b.a.d.j;

public interface e<T> {
    void a(T result);
}

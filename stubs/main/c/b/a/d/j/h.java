// Stand-in for a Google Play services task (shrunk name, served by no registry): it holds a result
// that is already there and hands it to each success listener at once.
package c.b.a.d.j;

public class h<T> {
    private final T result;

    public h(T result) {
        this.result = result;
    }

    public void a(e<T> listener) {
        listener.a(result);
    }
}

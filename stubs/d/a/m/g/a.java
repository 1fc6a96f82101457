// Stand-in for the unserved RxJava library: observer of a single answer (e = next value, a = completed, onError = failure).
package d.a.m.g;

public abstract class a<T> {
    public abstract void e(T value);

    public abstract void a();

    public abstract void onError(Throwable e);
}

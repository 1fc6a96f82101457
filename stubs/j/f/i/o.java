// Stand-in for the unserved RxHttp library: request entry point; relative URLs resolve against the http.baseUrl property.
package j.f.i;

public class o {
    protected final String url;

    protected o(String url) { this.url = url; }

    /** Starts a GET request. */
    public static q n(String url) { return new q(url); }
}

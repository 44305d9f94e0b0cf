/**
 * Holds the GMIDlet passed to its constructor in a package-visible field.
 */
public final class AppRef {
    GMIDlet midlet;

    public AppRef(GMIDlet midlet) {
        this.midlet = midlet;
    }
}

/**
 * Start-up hook that GMIDlet creates and calls once. Every image, font and sound is loaded by the
 * class that draws or plays it, so there is nothing left for it to load.
 */
public final class ResourceLoader {
    /**
     * Left empty; anything added here runs once at start-up.
     */
    public static void load() {
    }
}

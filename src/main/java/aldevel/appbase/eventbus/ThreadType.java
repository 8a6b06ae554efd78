/*
 * Threads on which an @Event method can be delivered; MAIN is the only one.
 */
package aldevel.appbase.eventbus;

public enum ThreadType {
    MAIN
}

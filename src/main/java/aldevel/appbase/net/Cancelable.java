/*
 * Lets a caller report cancellation; bound to the builder through setLifecycle.
 */
package aldevel.appbase.net;

public interface Cancelable {
    boolean isCancelled();
}

/*
 * Receives a ResponseData result; bound to the builder through setDataCallback.
 */
package aldevel.appbase.net;

public interface DataCallback<T> {
    void onData(ResponseData<T> response);
}

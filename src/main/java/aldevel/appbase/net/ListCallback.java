/*
 * Receives a ResponseList result; bound to the builder through setListCallback.
 */
package aldevel.appbase.net;

public interface ListCallback<T> {
    void onList(ResponseList<T> responseList);
}

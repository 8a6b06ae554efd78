/*
 * Argument guard that throws an IllegalArgumentException with no message when the condition is
 * false.
 */
package aldevel.appbase.join;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}

/*
 * Null and emptiness checks for arbitrary objects and for collections.
 */
package aldevel.appbase.util;

import java.util.Collection;

public final class EmptyUtils {

    private EmptyUtils() {
    }

    /** null，或去掉空白后为空的字符串 */
    public static boolean isBlank(Object o) {
        // Only CharSequences are tested for blank text; any other non-null object counts as not
        // blank. trim removes characters up to U+0020, so a string of spaces and newlines is
        // blank.
        return o == null || (o instanceof CharSequence && o.toString().trim().length() == 0);
    }

    public static boolean isNotBlank(Object o) {
        return !isBlank(o);
    }

    public static boolean isEmpty(Collection<?> c) {
        // Both null and size 0 count as empty.
        return c == null || c.size() == 0;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }
}

/*
 * Joins a String map into key/value text. on sets the pair separator, withKeyValueSeparator gives
 * an immutable MapJoiner, and toCharSequence appends the entries in the map's iteration order.
 */
package aldevel.appbase.join;

import java.util.Map;

/**
 * 把map拼成 key=value 的字符串
 */
public class Joiner {
    private final String separator;

    private Joiner(String separator) {
        this.separator = separator;
    }

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    public MapJoiner withKeyValueSeparator(String keyValueSeparator) {
        return new MapJoiner(separator, keyValueSeparator);
    }

    public static final class MapJoiner {
        private final String separator;
        private final String keyValueSeparator;

        private MapJoiner(String separator, String keyValueSeparator) {
            this.separator = separator;
            this.keyValueSeparator = keyValueSeparator;
        }

        /**
         * Returns a new joiner with a different pair separator and leaves this one unchanged.
         */
        public MapJoiner on(String separator) {
            return new MapJoiner(separator, keyValueSeparator);
        }

        public CharSequence toCharSequence(Map<String, String> map) {
            StringBuilder builder = new StringBuilder();
            // The flag puts the separator only between entries: {a=1, b=2} with "&" and "=" gives
            // a=1&b=2.
            boolean first = true;
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (!first) {
                    builder.append(separator);
                }
                first = false;
                // A null key or value is appended as the text null.
                builder.append(e.getKey()).append(keyValueSeparator).append(e.getValue());
            }
            // Returns the builder itself; an empty map gives an empty sequence.
            return builder;
        }
    }
}

package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory {
    private MapFactory() {
    }

    /** A map of the pairs' firsts to their seconds, in the given order. */
    public static Map mapOf(ValuePair... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}

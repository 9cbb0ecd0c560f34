package shared.helper.common.util;

import java.util.Collection;

/**
 * Small checks used around book unlocking and the lists it reads.
 */
public class BookUnlockUtils {

    /**
     * False for null as well as for an empty collection.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}

package app.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** J43: ids made in a burst (many in one millisecond) are all different, compact and url-safe. */
public class UniqueIdGeneratorTest {

    @Test
    public void idsAreUniqueAndUrlSafe() {
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 5000; i++) {
            String id = UniqueIdGenerator.generateId();
            assertTrue(id, id.matches("[0-9A-Za-z_-]+(\\.[0-9A-Za-z_-]+)?"));
            ids.add(id);
        }
        assertEquals(5000, ids.size());
        assertEquals("11", UniqueIdGenerator.encodeLong(65));
    }
}

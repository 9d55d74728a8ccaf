/*
 * Checks that Json.from fills a model from reply text, either into a given instance or into a new
 * instance of a class, and that toJson followed by fromJson restores a model. Keys absent from the
 * text leave their fields null, an unknown key such as "other" is ignored, and a key the model
 * does not mark optional makes parsing throw.
 */
package net.zenvotro.winbase.json;

import net.zenvotro.winbase.datasrc.entity.Data399Entity;
import net.zenvotro.winbase.p.M336Result;
import net.zenvotro.winbase.p.M881Records;
import net.zenvotro.winbase.p.M881Result;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * Replies parsed into @JsonColumn models (399 lists, 881 records) and requests built from them.
 */
public class JsonTest {

    @Test
    public void replyFillsMarkedFieldsAndNestedLists() throws Exception {
        Data399Entity entity = new Data399Entity();
        Json.from("{\"list\":[{\"title\":\"a\",\"sort\":3},{\"title\":\"b\"}],\"other\":1}", entity);
        assertEquals(2, entity.list.size());
        assertEquals("a", entity.list.get(0).title);
        // A numeric 3 lands in the String field as "3", and the second item, which has no sort,
        // keeps null.
        assertEquals("3", entity.list.get(0).sort);
        assertNull(entity.list.get(1).sort);

        M881Result result = Json.from("{\"type\":\"1\",\"records\":[{\"poiName\":\"店\",\"latitude\":\"30.1\"}]}",
                M881Result.class);
        assertEquals("店", result.records.get(0).poiName);
        // Empty text returns null instead of throwing.
        assertNull(Json.from("", M881Result.class));
    }

    @Test
    public void missingRequiredKeyFails() {
        try {
            // The "result" key is absent, so parsing must throw; the catch accepts any Exception
            // type.
            Json.from("{\"records\":[\"x\"],\"type\":\"1\"}", new M336Result());
            fail("result is not optional");
        } catch (Exception expected) {
            // M336Result.result has no opt flag
        }
    }

    @Test
    public void modelRoundTripsThroughJson() {
        M881Records rec = new M881Records();
        rec.poiId = "p1";
        rec.longitude = "120.5";
        M881Records back = new M881Records();
        back.fromJson(rec.toJson());
        assertEquals("p1", back.poiId);
        assertEquals("120.5", back.longitude);
        // address was never set, so it stays null after the round trip.
        assertNull(back.address);
    }
}

/*
 * Checks JSONUtil's getters on present, missing, JSON-null and wrongly typed values, and on a null
 * object; in each case the getter returns null or a default instead of throwing.
 */
package com.dalsanex.dvt4.frame.data.datastructure.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JSONUtil as the entities' parse() rely on it: no exception, null or a default when a value is missing. */
@RunWith(RobolectricTestRunner.class)
public class JSONUtilTest {

    @Test
    public void presentValuesAreReadAndMissingOnesGiveNullOrTheDefault() throws Exception {
        JSONObject o = new JSONObject("{\"name\":\"CCTV-1\",\"count\":\"12\",\"id\":7,\"gone\":null,"
                + "\"exists\":true,\"list\":[1,2]}");

        assertEquals("CCTV-1", JSONUtil.getString(o, "name"));
        // A number is returned in its string form.
        assertEquals("7", JSONUtil.getString(o, "id"));
        assertNull(JSONUtil.getString(o, "absent"));
        // A JSON null gives null, not the string null.
        assertNull(JSONUtil.getString(o, "gone"));
        assertEquals("0", JSONUtil.getString(o, "absent", "0"));
        assertEquals(12L, JSONUtil.getLong(o, "count"));
        assertEquals(0L, JSONUtil.getLong(o, "absent"));
        // A value that is not a number falls back to the given default.
        assertEquals(5L, JSONUtil.getLong(o, "name", 5L));
        assertTrue(JSONUtil.getBoolean(o, "exists"));
        assertFalse(JSONUtil.getBoolean(o, "absent"));
        assertEquals(2, JSONUtil.getJSONArray(o, "list").length());
        // A string where an array is asked for gives null.
        assertNull(JSONUtil.getJSONArray(o, "name"));
    }

    @Test
    public void aNullObjectGivesDefaults() {
        assertNull(JSONUtil.getString(null, "a"));
        assertEquals("d", JSONUtil.getString(null, "a", "d"));
        assertEquals(0L, JSONUtil.getLong(null, "a"));
        assertFalse(JSONUtil.getBoolean(null, "a"));
        assertNull(JSONUtil.getJSONArray(null, "a"));
    }
}

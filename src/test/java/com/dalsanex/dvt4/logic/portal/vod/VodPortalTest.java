/*
 * Runs two VodManager requests against the portal and checks what the listener receives. A
 * listener registered in setUp and removed in tearDown appends each callback's class, message code
 * and Bundle to three parallel lists. await pumps the main looper until the first callback has
 * arrived, so each test reads index 0 of the lists.
 */
package com.dalsanex.dvt4.logic.portal.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsPrgramInfoList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanColumn;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VOD through VodManager as StartActivity and VodFragment call it, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VodPortalTest {

    /**
     * JUnit makes a new instance for each test, so these lists start empty every time and index 0
     * holds this test's first callback.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();
    private final OnPortalCallBackListener listener = (cls, code, data, keys) -> {
        classes.add(cls);
        codes.add(code);
        bundles.add(data);
    };

    @Before
    public void setUp() {
        VodManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        VodManager.getInstance().removeListener(listener);
    }

    /**
     * Idles the main looper every 20 ms so that callbacks posted to it run, and fails after 30
     * seconds with none; it returns only the first code, so later callbacks are not awaited.
     */
    private int await() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (codes.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no portal callback");
            }
            Thread.sleep(20);
        }
        return codes.get(0);
    }

    @Test
    public void initVodLoadsTheColumns() throws Exception {
        VodManager.getInstance().initVod();
        assertEquals(CommonMsgCode.MSG_ACTION_INIT_VOD_SUCCESS, await());
        List<String> names = new ArrayList<>();
        for (BeanColumn column : VodInfo.getInstance().getColumnList()) {
            names.add(column.columnName);
        }
        assertEquals(List.of("电影", "电视剧", "少儿", "资讯"), names);
        // Column ids come from the portal's reply; "10" is the first column's id and is the one
        // passed to the program list below.
        assertEquals("10", VodInfo.getInstance().getColumnList().get(0).columnId);
    }

    @Test
    public void programListSendsTheFilterPageAndSortOfVodHelper() throws Exception {
        // no category, no year: the column's films from location 3, best rated first, the first one only
        VodManager.getInstance().getProgramInfoList(
                VodHelper.getProgramInfoListParams("10", "", "0", "1", "1", "3", "").toString());
        assertEquals(CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, await());
        assertEquals(AbsPrgramInfoList.class, classes.get(0));
        ArrayList<BeanProgram> programs = bundles.get(0).getParcelableArrayList("data");
        assertEquals(1, programs.size());
        assertEquals("1003", programs.get(0).programID);
        assertEquals("星际迷航者", programs.get(0).programName);
    }
}

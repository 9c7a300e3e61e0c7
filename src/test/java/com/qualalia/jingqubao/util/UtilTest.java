package com.qualalia.jingqubao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules in util that the screens rest on: feed times. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void feedTimesCountFromNowInSeconds() {
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", DateUtil.msToFeedTime(now - 60));
        assertEquals("3小时前", DateUtil.msToFeedTime(now - 3 * 3600 - 60));
        assertEquals("2天前", DateUtil.msToFeedTime(now - 2 * 86400 - 60));
    }
}

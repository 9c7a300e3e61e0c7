/*
 * Checks rules in util that the screens rely on. DateUtil turns a time in seconds since the epoch
 * into a feed label counted from now, and it tells whether the clock is in the last minutes of an
 * hour. The image loader's disk cache drops its least recently used file once it holds more than a
 * hundred.
 */
package com.qualalia.jingqubao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualalia.jingqubao.TestSupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules in util that the screens rest on: feed times, the hour's marks, the image cache. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void feedTimesCountFromNowInSecondsAndTheHoursLastMinutesPrepareItsStart() {
        // msToFeedTime takes seconds, so now is in seconds too.
        long now = System.currentTimeMillis() / 1000;
        // Each time is set 60 seconds further back than its label, so one second passing during
        // the test can't change the label.
        assertEquals("刚刚", DateUtil.msToFeedTime(now - 60));
        assertEquals("3小时前", DateUtil.msToFeedTime(now - 3 * 3600 - 60));
        assertEquals("2天前", DateUtil.msToFeedTime(now - 2 * 86400 - 60));

        // the device's clock at minute 56 of its hour, in a zone a few minutes off UTC
        TimeZone zone = TimeZone.getDefault();
        try {
            // Example: at UTC minute 10 the offset is (56 - 10 + 60) % 60 = 46, and GMT+00:46
            // shows minute 56; at minute 58 the offset is 58, giving minute 56 of the next hour.
            int offset = (56 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.MINUTE) + 60) % 60;
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+00:%02d", offset)));
            assertTrue(DateUtil.isPointPrepareStart());
        } finally {
            // The default zone is restored even when the assert fails, since it is shared by every
            // later test in the JVM.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theImageCacheDropsTheLeastRecentlyUsedBeyondAHundredFiles() throws Exception {
        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        // Writes 101 files, one more than the limit; photo_0 is the least recently used.
        for (int i = 0; i <= 100; i++) {
            cache.save("https://v2.travel-app.example/files/photo_" + i + ".png", new ByteArrayInputStream(new byte[16]), null);
        }
        // looked for on disk: a get would make it the most recently used
        File first = new File(cache.getDirectory(), new Md5FileNameGenerator().generate("https://v2.travel-app.example/files/photo_0.png"));
        // The test waits for the file to go instead of checking it once.
        TestSupport.waitFor(() -> !first.exists());
        // The newest file is still in the cache.
        assertNotNull(cache.get("https://v2.travel-app.example/files/photo_100.png"));
    }
}

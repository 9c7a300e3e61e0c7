/*
 * Checks the feedback, about-us and system-message screens, each built from its own newIntent,
 * against the test server with the seeded user logged in. The feedback tests read what the server
 * stored after a submit. The system-message tests may add messages to the server's store before
 * opening the screen, then check both the rows shown and the local copies that LitePal keeps
 * through DataSupport. The read test opens the message screen twice, so its second opening shows
 * what is loaded from local records together with the server's new message.
 */
package com.qualalia.jingqubao.view.setting;

import static com.qualalia.jingqubao.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.model.ui.SystemMessage;
import com.qualalia.jingqubao.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member centre's screens in view.setting, opened as the left menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class MemberSettingTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Logs in the seeded user, whose uid 1 the stored feedback must carry.
        TestSupport.logInSeedUser(server);
    }

    private Activity feedbackScreen() {
        return Robolectric.buildActivity(FeedBackActivity.class,
                FeedBackActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void feedbackIsStoredForTheUser() throws Exception {
        Activity activity = feedbackScreen();
        ((EditText) activity.findViewById(R.id.edit_feedback)).setText("  讲解很清楚  ");
        // The typed text has spaces around it, and the stored value checked below has them trimmed
        // off.
        activity.findViewById(R.id.btn_feedback_commit).performClick();

        // Submitting is asynchronous; the screen closing shows that the answer came back, and only
        // then are the toast and the stored record checked.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("操作成功", toast());
        // The first feedback record is taken as this submit's, since the store holds none before
        // it, as the refusal test's size check of 0 also shows.
        JsonObject feedback = server.store().list("feedbacks").get(0).getAsJsonObject();
        assertEquals("讲解很清楚", feedback.get("feedback").getAsString());
        assertEquals(1, feedback.get("uid").getAsInt());
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        Activity activity = feedbackScreen();
        EditText edit = activity.findViewById(R.id.edit_feedback);
        Button commit = activity.findViewById(R.id.btn_feedback_commit);
        // The button's clickable state follows the text: one character enables it and an empty box
        // disables it.
        edit.setText("a");
        assertTrue(commit.isClickable());
        edit.setText("");
        assertFalse(commit.isClickable());

        // only spaces: the button takes it, the text is empty once trimmed and the server refuses it
        edit.setText("   ");
        commit.performClick();
        // The refusal comes back asynchronously, so the test waits for any toast before reading
        // it.
        TestSupport.waitFor(() -> toast() != null);
        assertEquals("反馈内容不能为空", toast());
        // On refusal the screen stays open and no record is stored.
        assertFalse(activity.isFinishing());
        assertEquals(0, server.store().list("feedbacks").size());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class,
                AboutUsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The version label joins the app name and its version, and the title bar shows this
        // screen's own title.
        assertEquals("景区宝 V1.0", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.nav_title)).getText().toString());
    }

    /**
     * Builds a fresh SystemMessageActivity on each call, which lets the read test see what a
     * second opening loads.
     */
    private ListView systemMessages() throws Exception {
        Activity activity = Robolectric.buildActivity(SystemMessageActivity.class,
                SystemMessageActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        return activity.findViewById(R.id.lv_system_message);
    }

    @Test
    public void systemMessagesAreKeptReadAndLinked() throws Exception {
        // Two unread messages are recorded before opening, so the screen's reset of the count to 0
        // can be seen.
        MainApplication.getPreferenceManager().setNewMsgNum(2);
        ListView list = systemMessages();
        // The three seeded messages arrive asynchronously, so the test waits for the count.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);

        // newest first; the link text ends the body: a web link's own text, else the details label
        TextView content = list.getChildAt(0).findViewById(R.id.tv_msg_content);
        assertEquals("秋季赏枫好去处，快来看看。查看详情>", content.getText().toString());
        TextView link = list.getChildAt(1).findViewById(R.id.tv_msg_content);
        assertEquals("景区宝新版上线，语音导览更清晰。了解详情>", link.getText().toString());
        // Row 0's time is shown as year.month.day with dots.
        assertEquals("2015.11.20", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_time)).getText().toString());
        // Opening the list clears the unread count and marks every local message read: no record
        // is left with hasread 0.
        assertEquals(0, MainApplication.getPreferenceManager().getNewMsgNum());
        assertTrue(DataSupport.where("hasread = ?", "0").find(SystemMessage.class).isEmpty());

        // the feedback answer links to the feedback screen
        TextView feedback = list.getChildAt(2).findViewById(R.id.tv_msg_content);
        assertEquals("感谢您的反馈，问题已修复。查看详情>", feedback.getText().toString());
        ((Spanned) feedback.getText()).getSpans(0, feedback.length(), ClickableSpan.class)[0].onClick(feedback);
        // Fires the first ClickableSpan in the body, which is the trailing link text; the screen
        // it opens is read back as the application's next started activity.
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // the server sends each message once: the kept ones show again with the one new since
        JsonObject news = server.store().list("system_messages").get(0).deepCopy().getAsJsonObject();
        // The added message is a deep copy, so giving it its own id and time leaves the original
        // stored entry unchanged.
        news.addProperty("id", 4);
        news.addProperty("ctime", 1450000000);
        server.store().list("system_messages").add(news);
        ListView again = systemMessages();
        // Four rows and four local records means the three kept from the first opening plus the
        // new one, with no duplicates.
        TestSupport.waitFor(() -> again.getAdapter().getCount() == 4);
        assertEquals(4, DataSupport.findAll(SystemMessage.class).size());
    }

    @Test
    public void scrolledSystemMessagesShowTheirOwnRows() throws Exception {
        // Adds ten copies of the third stored message with ids 11 to 20, bodies 第i条。 and a ctime i
        // seconds before 1440000000, so i = 10 has the smallest ctime, and the check below expects
        // it in the last row.
        for (int i = 1; i <= 10; i++) {
            JsonObject older = server.store().list("system_messages").get(2).deepCopy().getAsJsonObject();
            older.addProperty("id", 10 + i);
            older.addProperty("body", "第" + i + "条。");
            older.addProperty("ctime", 1440000000 - i);
            server.store().list("system_messages").add(older);
        }
        ListView list = systemMessages();
        // 3 seeded plus 10 added gives 13 rows, at positions 0 to 12.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 13);
        // the rows take no selection, so the finger scrolls the list
        while (list.getLastVisiblePosition() < 12) {
            // Scrolls by one list height per step until position 12 is on screen, after which the
            // last child is the last row.
            list.scrollListBy(list.getHeight());
        }
        TextView last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_msg_content);
        assertEquals("第10条。查看详情>", last.getText().toString());

        // back at the top, the web link's row shows its picture again
        while (list.getFirstVisiblePosition() > 0) {
            list.scrollListBy(-list.getHeight());
        }
        assertEquals("景区宝新版上线，语音导览更清晰。了解详情>", ((TextView) list.getChildAt(1).findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_msg).getVisibility());
    }
}

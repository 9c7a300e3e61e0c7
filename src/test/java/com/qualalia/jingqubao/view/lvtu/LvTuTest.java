/*
 * Drives the travel-post screens end to end under Robolectric, against the StandInServer from
 * TestSupport.server(). The tests seed, break and read back that server's JSON store. Most tests
 * start with openLvTu, which waits for the two posts of area 330100. From there they follow clicks
 * and started intents into the comment, publish, album, photo, pager and filter screens, building
 * each next screen from the intent the previous one started. Rows are rebuilt through the
 * adapter's getView, so assertions see the adapter's current data. Bimp keeps chosen pictures in
 * static lists shared by those screens, so setUp empties them before every test.
 */
package com.qualalia.jingqubao.view.lvtu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.TestSupport;
import com.qualalia.jingqubao.server.StandInServer;
import com.qualalia.jingqubao.util.Bimp;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.imgfilter.ImageFilterActivity;
import com.qualalia.jingqubao.view.imgfilter.ImageFilterFragment;
import com.qualalia.jingqubao.view.lvtu.adapter.LvTuListAdapter;
import com.qualalia.jingqubao.view.lvtu.model.Data;
import com.qualalia.jingqubao.view.lvtu.view.CommentListActivity;
import com.qualalia.jingqubao.view.lvtu.view.HandleExceptionViewPage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Travel posts of an area: browse, like, comment, publish with pictures, filter a photo. */
@RunWith(RobolectricTestRunner.class)
public class LvTuTest {
    /**
     * Replaced in every setUp. Tests write to its store to add or break records and read it to
     * check what the app sent.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Bimp.drr, Bimp.uploadDrr and Bimp.max are static and outlive a test. Without this reset,
        // pictures chosen in one publishing test would change the grid counts asserted in the
        // next.
        Bimp.drr.clear();
        Bimp.uploadDrr.clear();
        Bimp.max = 0;
    }

    @Test
    public void browsesPostsRefreshesLoadsMoreAndOpensPictures() throws Exception {
        LvTuActivity activity = openLvTu();
        ListAdapter posts = posts(activity);
        assertEquals("雷峰塔看日落", content(activity, 0));
        // Row 1 is the seeded post with one comment and one like. Row 0 has no attachments, so its
        // picture grid stays hidden.
        View seeded = row(activity, 1);
        assertEquals("查看全部1条评论", ((TextView) ((LinearLayout) seeded.findViewById(R.id.lvtu_list_item_commentlist)).getChildAt(0)).getText().toString());
        assertEquals(1, ((LinearLayout) seeded.findViewById(R.id.lvtu_list_item_zanlist)).getChildCount());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.lvtu_list_pic_gv).getVisibility());

        // 21 more posts in the area: a refresh shows the first page of 20, a pull up the rest
        for (int i = 0; i < 21; i++) {
            JsonObject post = new JsonObject();
            // Ids 100 to 120 are new to the store. Only the first one (feed 100) has empty text,
            // and it lands at row 20 once everything is loaded.
            post.addProperty("feed_id", 100 + i);
            post.addProperty("uid", 101);
            post.addProperty("area_id", "330100");
            post.addProperty("feed_content", i == 0 ? "" : "第" + i + "条");
            // Seconds, not milliseconds, like the publish_time strings elsewhere in this file.
            post.addProperty("publish_time", System.currentTimeMillis() / 1000);
            post.add("attach", new JsonArray());
            server.store().list("lvtu_posts").add(post);
        }
        PullToRefreshListView list = activity.findViewById(R.id.lvtu_listview);
        list.pullFromStart();
        // A refresh replaces the list with the first page only. It shows 20 rows, and the last
        // added post (feed 120, 第20条) is at the top.
        TestSupport.waitFor(() -> posts.getCount() == 20);
        assertEquals("第20条", content(activity, 0));
        // a load of more that fails (the server can't answer the oldest post) ends the pull and says so
        JsonArray stored = server.store().list("lvtu_posts");
        // The oldest stored record is kept here and restored after the failure, so the next pull
        // can succeed.
        JsonElement oldest = stored.get(0);
        JsonObject broken = new JsonObject();
        broken.addProperty("area_id", "330100");
        // A record with nothing but area_id is one the server cannot answer. The page that reaches
        // it fails, and the app must both end the pull and show the failure toast.
        stored.set(0, broken);
        list.pullFromEnd();
        TestSupport.waitForToast("请求失败");
        stored.set(0, oldest);
        list.pullFromEnd();
        // 23 = the 20 rows already shown, plus feed 100, plus the two seeded posts appended by the
        // second pull.
        TestSupport.waitFor(() -> posts.getCount() == 23);
        // a row without text, used again for a post with text, shows the text
        View textless = row(activity, 20);
        assertEquals(View.GONE, textless.findViewById(R.id.lvtu_list_content).getVisibility());
        ListView lv = list.getRefreshableView();
        // Row 20 is handed back as convertView. This checks that getView sets the content view
        // VISIBLE again instead of keeping the recycled GONE state.
        View reused = posts.getView(0, textless, lv);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.lvtu_list_content).getVisibility());

        // Row 22 is the seeded post with two pictures, now last in the list.
        GridView pictures = row(activity, 22).findViewById(R.id.lvtu_list_pic_gv);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping the second picture should open the pager on that same picture, index 1 of 2.
        pictures.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), opened.getComponent().getClassName());
        // The pager is built from the exact intent the list started, so the picture list and start
        // index come only from its extras.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, opened).setup().get();
        HandleExceptionViewPage page = pager.findViewById(R.id.image_pager);
        assertEquals(2, page.getAdapter().getCount());
        assertEquals(1, page.getCurrentItem());
    }

    @Test
    public void aRowUsedAgainShowsAPostWithoutPicturesOrAuthor() throws Exception {
        LvTuActivity activity = openLvTu();
        LvTuListAdapter adapter = (LvTuListAdapter) posts(activity);
        ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.lvtu_listview)).getRefreshableView();
        // Built fresh for the seeded post with pictures, then reused below as convertView for a
        // post with different data.
        View row = adapter.getView(1, null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lvtu_list_pic_gv).getVisibility());

        // an answer without the attach list: the pictures of the row's last post go
        adapter.setDatas(List.of(new Gson().fromJson("{feed_id:9,uid:'9',feed_content:'路过',publish_time:'1440000000'}", Data.class)));
        assertEquals(View.GONE, adapter.getView(0, row, lv).findViewById(R.id.lvtu_list_pic_gv).getVisibility());
        // The nickname is reset to empty rather than left from the earlier post.
        assertEquals("", ((TextView) row.findViewById(R.id.lvtu_list_nickname)).getText().toString());
        // A click on the row itself, not on a button inside it, opens the post's comments.
        row.performClick();
        assertEquals(CommentListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likesAndUnlikesAPost() throws Exception {
        // A like needs a logged-in user; the guest case is in
        // refusesAnEmptyCommentAndSendsGuestsToLogIn.
        TestSupport.logInSeedUser(server);
        LvTuActivity activity = openLvTu();
        // A fresh row is fetched for each click, so the click handler sees the adapter's current
        // data.
        row(activity, 0).findViewById(R.id.lvtu_list_zan).performClick();
        // diggs counts store records by feed_id, and feed 2 is the post at row 0. The wait also
        // needs the reloaded list to carry is_digg = 1, because the like is answered
        // asynchronously and then the list reloads.
        TestSupport.waitFor(() -> diggs(2) == 1 && posts(activity).getCount() == 2 && ((Data) posts(activity).getItem(0)).getIs_digg() == 1);
        assertEquals(1, ((LinearLayout) row(activity, 0).findViewById(R.id.lvtu_list_item_zanlist)).getChildCount());

        // The same button on a liked post takes the like back.
        row(activity, 0).findViewById(R.id.lvtu_list_zan).performClick();
        TestSupport.waitFor(() -> diggs(2) == 0 && posts(activity).getCount() == 2 && ((Data) posts(activity).getItem(0)).getIs_digg() == 0);
        // With its only like gone, the whole like area is hidden, not just the name list inside
        // it.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.lvtu_list_item_zanlist_all).getVisibility());
    }

    @Test
    public void commentsOnAPostAndAnswersAComment() throws Exception {
        TestSupport.logInSeedUser(server);
        LvTuActivity lvtu = openLvTu();
        // Row 1 is the post with one seeded comment.
        row(lvtu, 1).performClick();
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(lvtu).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.comment_listview)).getRefreshableView();
        // Comments load asynchronously after setup, so the adapter may still be null at first.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("小游:", commentText(list, 0, R.id.comment_list_nickname));

        EditText input = activity.findViewById(R.id.comment_inputcomment);
        input.setText("我也想去");
        // tap goes through real touch events, so the send button's clickable state is honoured
        // (see tap).
        tap(activity.findViewById(R.id.comment_send_comment));
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("我也想去", commentText(list, 1, R.id.comment_list_content));
        // A successful send clears the input for the next comment.
        assertEquals("", input.getText().toString());

        // Clicking a comment's text makes the next send a reply: the hint names the comment's
        // author.
        list.getAdapter().getView(0, null, list).findViewById(R.id.comment_list_content).performClick();
        assertEquals("@小游:", input.getHint().toString());
        input.setText("谢谢");
        tap(activity.findViewById(R.id.comment_send_comment));
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        // Replies render as "author 回复 addressee:". Both are the same user here, so the name
        // appears twice.
        assertEquals("小游 回复 小游:", commentText(list, 2, R.id.comment_list_nickname));
        JsonObject answer = server.store().find("lvtu_comments", "content", "谢谢");
        // The stored reply carries the replied-to author's uid as to_uid, which is 1 for the
        // seeded comment.
        assertEquals("1", answer.get("to_uid").getAsString());

        // a refresh that fails (the server can't answer a comment of the post) ends the pull and says so
        JsonObject broken = new JsonObject();
        // A comment record holding only this post's feed_id, taken from the id extra the list
        // passed, is one the server cannot answer.
        broken.addProperty("feed_id", activity.getIntent().getStringExtra("id"));
        server.store().list("lvtu_comments").add(broken);
        PullToRefreshListView refresh = activity.findViewById(R.id.comment_listview);
        refresh.pullFromStart();
        TestSupport.waitForToast("请求失败");
        server.store().list("lvtu_comments").remove(broken);
        refresh.pullFromStart();
        // With the broken record removed, a second refresh brings back the three real comments.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);

        // the screen's back button tells the list that it changed
        activity.findViewById(R.id.comment_back).performClick();
        // After a comment was sent, back returns 200. LvTuActivity treats that code as a cue to
        // reload the list.
        assertEquals(200, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusesAnEmptyCommentAndSendsGuestsToLogIn() throws Exception {
        LvTuActivity lvtu = openLvTu();
        // No one is logged in here, so the like must fail with the server's auth message.
        row(lvtu, 0).findViewById(R.id.lvtu_list_zan).performClick();
        TestSupport.waitFor(() -> shadowOf(lvtu).peekNextStartedActivity() != null);
        // Guests are sent to LoginActivity with that toast, and no digg is stored for feed 2.
        assertEquals(LoginActivity.class.getName(), shadowOf(lvtu).getNextStartedActivity().getComponent().getClassName());
        assertEquals("认证失败,请登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(0, diggs(2));

        // Opened directly with the extras the list would pass: post id and author userid.
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("id", "1").putExtra("userid", "101")).setup().get();
        EditText input = activity.findViewById(R.id.comment_inputcomment);
        View send = activity.findViewById(R.id.comment_send_comment);
        input.setText("路");
        // Typing then clearing the text must leave send unclickable again, not just unclickable at
        // start.
        input.setText("");
        assertFalse(send.isClickable());
        // Because send is not clickable, this touch-driven tap sends nothing.
        tap(send);
        // nothing was sent: back reports no change to the list
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        input.setText("路过");
        tap(send);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // A guest's non-empty comment also leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The store still holds only the seeded comment: nothing from the guest was saved.
        assertEquals(1, server.store().list("lvtu_comments").size());
    }

    @Test
    public void publishesAPostWithPicturesFromTheAlbum() throws Exception {
        TestSupport.logInSeedUser(server);
        // Two JPEGs in the media store, which the album shows as one bucket of two images.
        addPicture("a.jpg");
        addPicture("b.jpg");
        LvTuActivity lvtu = openLvTu();
        lvtu.findViewById(R.id.lvtu_publish).performClick();
        Intent publishing = shadowOf(lvtu).getNextStartedActivity();
        ActivityController<PublishedActivity> controller = Robolectric.buildActivity(PublishedActivity.class, publishing).setup();
        PublishedActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.noScrollgridview);
        // With nothing chosen, the grid shows only the add tile.
        assertEquals(1, grid.getAdapter().getCount());

        // The add tile opens a popup offering the camera or the album.
        grid.performItemClick(null, 0, 0);
        popupButton(R.id.item_popupwindows_Photo).performClick();
        TestPicActivity album = Robolectric.buildActivity(TestPicActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((ListView) album.findViewById(R.id.pic_bucket_list)).performItemClick(null, 0, 0);
        GridView images = album.findViewById(R.id.pic_image_grid);
        assertEquals(2, images.getAdapter().getCount());
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 1, 1);
        album.findViewById(R.id.pic_finish).performClick();
        assertTrue(album.isFinishing());
        // The grid is rebuilt on resume, so the chosen pictures appear only after this lifecycle
        // cycle: 2 pictures + the add tile = 3.
        controller.pause().stop().restart().start().resume();
        assertEquals(3, grid.getAdapter().getCount());

        // the first picture is looked at and deleted
        grid.performItemClick(null, 0, 0);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        photo.findViewById(R.id.photo_delete).performClick();
        photo.findViewById(R.id.photo_back).performClick();
        // Deleting in PhotoActivity and coming back leaves 1 picture + the add tile = 2.
        controller.pause().stop().restart().start().resume();
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.share_content_et)).setText("西湖边走走");
        activity.findViewById(R.id.tv_publish).performClick();
        // Publishing uploads asynchronously, and the screen finishes only after the server has
        // answered.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(200, shadowOf(activity).getResultCode());
        JsonObject post = server.store().find("lvtu_posts", "feed_content", "西湖边走走");
        // The post takes its area from the LvTuActivity that opened the publish screen.
        assertEquals("330100", post.get("area_id").getAsString());
        JsonArray attach = post.getAsJsonArray("attach");
        assertEquals(1, attach.size());
        String url = attach.get(0).getAsJsonObject().get("url").getAsString();
        // The attachment url points into the server's files. The text after "/files/" (7
        // characters) is the stored file's key, which must exist.
        assertNotNull(server.store().file(url.substring(url.indexOf("/files/") + 7)));

        // Hands LvTuActivity the publish screen's 200 result. That makes it reload, putting the
        // new post first among 3.
        shadowOf(lvtu).receiveResult(publishing, 200, null);
        TestSupport.waitFor(() -> posts(lvtu).getCount() == 3);
        assertEquals("西湖边走走", content(lvtu, 0));
        assertEquals(1, ((GridView) row(lvtu, 0).findViewById(R.id.lvtu_list_pic_gv)).getAdapter().getCount());
    }

    @Test
    public void publishesAFilteredPhotoFromTheCamera() throws Exception {
        TestSupport.logInSeedUser(server);
        // Opened without the list, so the area is given directly in the "arearid" extra.
        ActivityController<PublishedActivity> controller = Robolectric.buildActivity(PublishedActivity.class,
                new Intent().putExtra("arearid", "330100")).setup();
        PublishedActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.noScrollgridview);
        grid.performItemClick(null, 0, 0);
        popupButton(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Stands in for the camera app: a picture is written to the EXTRA_OUTPUT path before
        // RESULT_OK is returned.
        writePicture(new File(output.getPath()));

        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent filtering = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFilterActivity.class.getName(), filtering.getComponent().getClassName());
        // The camera result goes straight to the filter screen with the same file path.
        assertEquals(output.getPath(), filtering.getStringExtra("file_path"));
        ImageFilterActivity filter = Robolectric.buildActivity(ImageFilterActivity.class, filtering).setup().get();
        // Lets the RecyclerView lay out its filter items, so getChildAt finds all five.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView filters = filter.findViewById(R.id.img_filter_comp);
        assertEquals(5, filters.getChildCount());
        assertEquals("黑白", ((TextView) filters.getChildAt(2).findViewById(R.id.img_filter_name)).getText().toString());
        // Item 2 is the filter named 黑白. Saving finishes the filter with the saved file's path
        // under "filepath".
        filters.getChildAt(2).performClick();
        filter.findViewById(R.id.img_act_save).performClick();
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        String saved = result.getStringExtra("filepath");
        assertTrue(new File(saved).isFile());

        // back from the filter: the screen restarts, then gets the filtered picture
        controller.pause().stop().restart().start();
        // The result is delivered after restart but before resume. The grid is rebuilt on resume,
        // so it shows the filtered file: 1 picture + the add tile = 2.
        shadowOf(activity).receiveResult(filtering, shadowOf(filter).getResultCode(), result);
        controller.resume();
        assertEquals(saved, Bimp.drr.get(0));
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.share_content_et)).setText("黑白的雷峰塔");
        activity.findViewById(R.id.tv_publish).performClick();
        TestSupport.waitFor(activity::isFinishing);
        // One attachment: the filtered picture from Bimp.drr.
        assertEquals(1, server.store().find("lvtu_posts", "feed_content", "黑白的雷峰塔").getAsJsonArray("attach").size());
    }

    @Test
    public void aPictureSavedAfterTheFilterWasLeftIsDropped() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        writePicture(photo);
        ActivityController<ImageFilterActivity> controller = Robolectric.buildActivity(ImageFilterActivity.class,
                new Intent().putExtra("file_path", photo.getPath())).setup();
        ImageFilterFragment filter = (ImageFilterFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.base_main_container);
        // The activity is destroyed before the save callback arrives.
        controller.pause().stop().destroy();
        // GPUImage tells of the saved picture from its saving thread, after the user has gone
        filter.onPictureSaved(Uri.fromFile(photo));
        // The late callback must not set a result; RESULT_CANCELED is the activity's default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    }

    private LvTuActivity openLvTu() throws InterruptedException {
        // The area id 330100 goes in the "id" extra. Posts load asynchronously, so this waits for
        // the two seeded posts.
        LvTuActivity activity = Robolectric.buildActivity(LvTuActivity.class, new Intent().putExtra("id", "330100")).setup().get();
        TestSupport.waitFor(() -> posts(activity).getCount() == 2);
        return activity;
    }

    private static ListAdapter posts(LvTuActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lvtu_listview)).getRefreshableView().getAdapter();
    }

    /**
     * Builds a new row with convertView null on every call. It reflects the adapter's data now,
     * whatever the ListView has laid out.
     */
    private static View row(LvTuActivity activity, int position) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lvtu_listview)).getRefreshableView();
        return list.getAdapter().getView(position, null, list);
    }

    private static String content(LvTuActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.lvtu_list_content)).getText().toString();
    }

    private static String commentText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Counts digg records for one post in the server's store, whichever user made them.
     */
    private int diggs(int feedId) {
        int count = 0;
        for (JsonElement digg : server.store().list("lvtu_diggs")) {
            count += digg.getAsJsonObject().get("feed_id").getAsInt() == feedId ? 1 : 0;
        }
        return count;
    }

    private static View popupButton(int id) {
        // Takes the app's most recent popup and fails the test unless it is showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /** A finger's tap: a button that is not clickable takes no click. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down then an up 50 ms later at (1,1), the same path a finger takes. A view that is not
        // clickable ignores it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click from the up event, so the main looper must run before the click
        // takes effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture in the device's album (the media store), as the camera app leaves one. */
    private static void addPicture(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Puts the pictures under DCIM/Camera/, where a camera app saves its photos.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The media store chooses the file path. Reading DATA back gives it, and a real JPEG is
        // written there so the album can decode it.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            writePicture(new File(cursor.getString(0)));
        }
    }

    private static void writePicture(File file) throws Exception {
        // Creates missing folders, such as those of a camera output path.
        file.getParentFile().mkdirs();
        // A small 40x30 RGB image with one pixel set, written as JPEG through ImageIO on the test
        // JVM.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0x3366cc);
        ImageIO.write(image, "jpg", file);
    }
}

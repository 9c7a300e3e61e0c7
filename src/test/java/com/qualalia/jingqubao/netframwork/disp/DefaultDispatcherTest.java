/*
 * Drives DefaultDispatcher.onHandleResponse directly with raw body bytes and checks the order and
 * content of what follows. A filter added to the NetManager singleton and a handler both log into
 * calls. Filters see the parsed status first. A success goes to onHandleResponse with the parsed
 * content, and a failure goes to onFailed with the parsed status and msg. A body that is not JSON
 * leaves the HTTP status in place.
 */
package com.qualalia.jingqubao.netframwork.disp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualalia.jingqubao.netframwork.NetManager;
import com.qualalia.jingqubao.netframwork.ResponseContent;
import com.qualalia.jingqubao.netframwork.ResponseFilter;
import com.qualalia.jingqubao.netframwork.ResponseHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultDispatcherTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * Logs the status each filter run sees, so the order against the handler's calls can be
     * checked.
     */
    private final ResponseFilter filter = content -> calls.add("filter " + content.status);
    private ResponseContent handled;

    /**
     * Logs onHandleResponse and onFailed only; onSuccess is left empty because these tests never
     * rely on it.
     */
    private final ResponseHandler<Object> handler = new ResponseHandler<Object>() {
        @Override
        public void onHandleResponse(ResponseContent content) {
            calls.add("handle");
            handled = content;
        }

        @Override
        public void onSuccess(int status, String msg, Object data) {
        }

        @Override
        public void onFailed(int errorCode, String msg, Throwable throwable) {
            calls.add("failed " + errorCode + " " + msg);
        }
    };

    @Before
    public void addFilter() {
        // Added before and removed after each test, because the NetManager singleton outlives a
        // single test.
        NetManager.getInstance().addResponseFilter(filter);
    }

    @After
    public void removeFilter() {
        NetManager.getInstance().removeResponseFilter(filter);
    }

    private void respond(boolean fail, int statusCode, String body, Throwable error) {
        // The cast holds only while NetManager's dispatcher is a DefaultDispatcher.
        DefaultDispatcher dispatcher = (DefaultDispatcher) NetManager.getInstance().getNetDispatch();
        // Headers are passed as null; a null body stays null instead of becoming empty bytes.
        dispatcher.onHandleResponse(fail, handler, statusCode, null,
                body == null ? null : body.getBytes(StandardCharsets.UTF_8), error);
    }

    @Test
    public void jsonBodyPassesTheFiltersThenTheHandler() {
        respond(false, 200, "{\"status\":1,\"msg\":\"ok\",\"count\":2,\"data\":[1,2]}", null);

        // Status 1 comes from the body, not from HTTP 200, and the filter runs before the handler.
        assertEquals(List.of("filter 1", "handle"), calls);
        assertEquals("ok", handled.msg);
        assertEquals(2, handled.count);
        assertEquals(2, handled.data.getAsJsonArray().size());
    }

    @Test
    public void bodyThatIsNotJsonFallsBackToTheHttpStatus() {
        respond(false, 502, "<html>Bad gateway</html>", null);

        assertEquals(List.of("filter 502", "handle"), calls);
        // With an HTML body, status falls back to 502, and msg and data stay null.
        assertNull(handled.msg);
        assertNull(handled.data);
    }

    @Test
    public void failureGivesTheParsedStatusAndMsgToOnFailed() {
        Throwable error = new RuntimeException("down");
        respond(true, 500, "{\"status\":-3,\"msg\":\"server busy\"}", error);
        respond(true, 404, null, error);

        // First call: the body gives -3 and "server busy". Second call: no body, so 404 and a null
        // msg. onHandleResponse never runs for a failure.
        assertEquals(List.of("filter -3", "failed -3 server busy", "filter 404", "failed 404 null"), calls);
        assertNull(handled);
    }
}

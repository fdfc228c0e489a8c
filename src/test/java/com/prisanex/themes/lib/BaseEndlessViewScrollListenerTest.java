/*
 * Records each page passed to onLoad through an anonymous subclass with a threshold of 5. A load
 * fires when the last visible position plus 5 reaches the item count, at most once until the count
 * grows. Page numbers start again from 1 after the count falls to zero.
 */
package com.prisanex.themes.lib;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The paging rule behind the feed's and the pager's endless scrolling. */
public class BaseEndlessViewScrollListenerTest {

    private final List<Integer> loadedPages = new ArrayList<>();

    private final BaseEndlessViewScrollListener listener = new BaseEndlessViewScrollListener(5) {
        @Override
        public void onLoad(int page, int totalItemsCount) {
            loadedPages.add(page);
        }
    };

    @Test
    public void loadsOncePerPageWhenTheLastVisibleItemNearsTheEnd() {
        // With 60 items, 54 + 5 = 59 falls short, while 55 + 5 = 60 reaches the end, so page 1
        // loads at 55.
        listener.onScrolled(10, 60);
        listener.onScrolled(54, 60);
        assertEquals(0, loadedPages.size());

        listener.onScrolled(55, 60);
        // 58 on the same 60 items is within reach too, but the count has not grown, so no second
        // load fires.
        listener.onScrolled(58, 60);
        assertEquals("one load per page while it loads", 1, loadedPages.size());

        // The count rising to 120 ends the load; 100 + 5 falls short, and 119 then loads page 2.
        listener.onScrolled(100, 120);
        listener.onScrolled(119, 120);
        assertEquals(2, loadedPages.size());
        assertEquals(Integer.valueOf(2), loadedPages.get(1));
    }

    @Test
    public void aScrollCallbackFromOnLoadDoesNotLoadTheSamePageAgain() {
        BaseEndlessViewScrollListener nested = new BaseEndlessViewScrollListener(5) {
            @Override
            public void onLoad(int page, int totalItemsCount) {
                loadedPages.add(page);
                // Calls back into onScrolled with the same position during the load, which must
                // not start the same page again.
                onScrolled(59, 60);
            }
        };
        nested.onScrolled(59, 60);
        assertEquals(1, loadedPages.size());
    }

    @Test
    public void startsOverFromTheFirstPageWhenTheListShrinks() {
        listener.onScrolled(58, 60);
        listener.onScrolled(118, 120);
        assertEquals(2, loadedPages.size());

        // A count of 0 resets the listener. 0 + 5 reaches 0, yet no load fires while the list is
        // empty.
        listener.onScrolled(0, 0);
        listener.onScrolled(0, 0);
        assertEquals("an emptied list waits for items", 2, loadedPages.size());

        // After the reset, the next load is numbered from 1 again.
        listener.onScrolled(58, 60);
        assertEquals(Integer.valueOf(1), loadedPages.get(2));
    }
}

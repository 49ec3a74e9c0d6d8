package com.lc.pusihui.common.http;

import java.util.List;

/**
 * One page of a paged list.
 */
public class PageModel<T> {
    public int current_page;
    public int last_page;
    /** Shown as text only (one screen shows it as the month's earnings figure). */
    public String total;
    public List<T> data;
}

/*
 * Paging parameters: a page index starting at 1 and a page size defaulting to 20.
 */
package com.ixreren.framework.base;

import android.os.Binder;

public class IxrerenPageBean extends Binder {
    // 加载的取第几页
    public int pageIndex = 1;
    public int pageSize = DEFAULT_PAGE_SIZE;
    public static final int DEFAULT_PAGE_SIZE = 20;

    public IxrerenPageBean() {

    }

}

package cn.brilelix.partybuild.ui.base;

/**
 * The page that a paged list asks for next: pageIndex from 0, pageSize rows, as many pages as the
 * server's pageCount.
 */
public class PageManager {
    private int pageIndex;
    private int pageSize = 10;
    private int pageCount;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void reset() {
        pageIndex = 0;
    }

    /**
     * Moves to the next page; false when the last page is already shown.
     */
    public boolean nextPage() {
        if (pageIndex + 1 >= pageCount) return false;
        pageIndex++;
        return true;
    }
}

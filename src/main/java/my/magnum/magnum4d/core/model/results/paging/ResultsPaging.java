/*
 * Gson-mapped holder for the "last" and "next" lists of ResultsPrevNext entries, each read and
 * replaced through a plain getter and setter with no copying or null checks, so callers get the
 * stored list itself.
 */
package my.magnum.magnum4d.core.model.results.paging;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultsPaging {

    @SerializedName("last")
    private List<ResultsPrevNext> mLastResultsPaging;

    @SerializedName("next")
    private List<ResultsPrevNext> mNextResultsPaging;

    public List<ResultsPrevNext> getLast() {
        return mLastResultsPaging;
    }

    public List<ResultsPrevNext> getNext() {
        return mNextResultsPaging;
    }

    public void setLast(List<ResultsPrevNext> last) {
        mLastResultsPaging = last;
    }

    public void setNext(List<ResultsPrevNext> next) {
        mNextResultsPaging = next;
    }
}

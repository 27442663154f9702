/*
 * Gson-mapped page of draw results: the Draw list under "items", the paging counters currentPage,
 * pageSize, totalPages and totalResults, and an ActiveDrawInfo block, all read-only.
 */
package my.magnum.magnum4d.core.model.results.pastresults;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import my.magnum.magnum4d.core.model.results.ActiveDrawInfo;
import my.magnum.magnum4d.core.model.results.draw.Draw;

public class ResponseData {

    @SerializedName("activeDrawInfo")
    private ActiveDrawInfo activeDrawInfo;

    /**
     * Primitive ints stay 0 when the JSON omits them, so a missing counter cannot be told apart
     * from a real zero.
     */
    @SerializedName("currentPage")
    private int currentPage;

    /**
     * Read from the "items" key; the getter returns this stored list reference, so callers share
     * it with this object.
     */
    @SerializedName("items")
    private List<Draw> drawList;

    @SerializedName("pageSize")
    private int pageSize;

    @SerializedName("totalPages")
    private int totalPages;

    @SerializedName("totalResults")
    private int totalResults;

    public ActiveDrawInfo getActiveDrawInfo() {
        return activeDrawInfo;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<Draw> getDrawList() {
        return drawList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalResults() {
        return totalResults;
    }
}

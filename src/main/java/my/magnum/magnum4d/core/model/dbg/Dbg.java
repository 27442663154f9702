package my.magnum.magnum4d.core.model.dbg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One game's bet of a ticket: its bet options (such as "mbox", "sb" or "mgold") and its boards.
 */
public class Dbg {
  @SerializedName("options") private List<String> mOptions;
  @SerializedName("boards") private List<DbgBoard> mBoards;

  public List<String> getOptions() {
    return mOptions;
  }

  public List<DbgBoard> getBoards() {
    return mBoards;
  }
}

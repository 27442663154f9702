/*
 * Holds one board as Gson deserializes it: the SerializedName keys "boardId", "multipliers" and
 * "panels" map JSON fields onto these members, and the getters and setters pass the values through
 * without validation.
 */
package my.magnum.magnum4d.core.model.dbg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DbgBoard {
  
  @SerializedName("boardId") private String mBoardId;
  @SerializedName("multipliers") private List<String> mMultipliers;
  @SerializedName("panels") private List<DbgPanel> mDbgPanels;
  
  /**
   * Gson can create instances through this no-argument constructor, and every field stays null
   * until it is set.
   */
  public DbgBoard() {}
  
  public String getBoardId() {
    return mBoardId;
  }
  
  public List<String> getMultipliers() {
    return mMultipliers;
  }
  
  public List<DbgPanel> getPanels() {
    return mDbgPanels;
  }
  
  public void setBoardId(String boardId) {
    mBoardId = boardId;
  }
  
  public void setMultipliers(List<String> multipliers) {
    mMultipliers = multipliers;
  }
  
  public void setPanels(List<DbgPanel> panels) {
    mDbgPanels = panels;
  }

}

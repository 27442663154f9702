/*
 * Gson-mapped holder for the list under the "drawOffsets" key, returned as-is by its getter; it is
 * null when the key is absent.
 */
package my.magnum.magnum4d.core.model.dbg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DbgParticipatingDraws {
  
  @SerializedName("drawOffsets") private List<String> mDrawOffsets;
  
  public List<String> getDrawOffsets() {
    return mDrawOffsets;
  }
  
  public void setDrawOffsets(List<String> drawOffsets) {
    mDrawOffsets = drawOffsets;
  }

}

package my.magnum.magnum4d.core.model.dbg;

import com.google.b.a.c_2;

import java.util.List;

public class DbgParticipatingDraws {
  
  /**
   * Draw offsets are kept as strings.
   */
  @c_2(a = "drawOffsets") private List<String> mDrawOffsets;
  
  public List<String> getDrawOffsets() {
    return mDrawOffsets;
  }
  
  public void setDrawOffsets(List<String> drawOffsets) {
    mDrawOffsets = drawOffsets;
  }

}

package my.magnum.magnum4d;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import my.magnum.magnum4d.core.model.configuration.rules.pojo.MultipleDraws;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's first check: the app's rules models load from the configuration's JSON under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void multipleDrawsRangeIndexesFromMinimum() {
        MultipleDraws draws = new Gson().fromJson("{\"minimumValue\":\"2\",\"maximumValue\":\"5\"}", MultipleDraws.class);
        assertEquals(2, draws.getMaxMinSelectionPos(4));
        assertEquals(-1, draws.getMaxMinSelectionPos(6));
    }
}

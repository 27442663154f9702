package my.magnum.magnum4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.core.model.statistics.StatisticsResponse;
import my.magnum.magnum4d.event.ProgressEvent;
import my.magnum.magnum4d.util.EventBus2;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** Every request's error path: with no server to answer, the screen is told (null response) and its progress bar goes. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientProviderTest {
    @Test
    public void requestWithoutConnectionFailsWithNoResponseAndHidesProgress() {
        List<Boolean> progress = new ArrayList<>();
        EventBus2.getInstance().subscribe(this, ProgressEvent.class, event -> progress.add(event.visible), false);
        List<Response<StatisticsResponse>> failures = new ArrayList<>();
        ApiClientProvider.getInstance(RuntimeEnvironment.getApplication()).getStatistics(5285, "repeats",
                new CallbackResponseInterface<StatisticsResponse>() {
                    @Override
                    public void onSuccess(Response<StatisticsResponse> response) {
                        throw new AssertionError("no server runs");
                    }

                    @Override
                    public void onFailure(Response<StatisticsResponse> response) {
                        failures.add(response);
                    }
                });
        TestSupport.await(() -> !failures.isEmpty());
        EventBus2.getInstance().unsubscribe(this);
        assertNull(failures.get(0));
        assertEquals(2, progress.size());
        assertFalse(progress.get(1));
    }
}
